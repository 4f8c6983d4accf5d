/*
 * Client-only mod-bus subscriber whose two static handlers NeoForge calls during client setup. One
 * binds each menu type to the screen that draws it, and the other attaches the potion fluid's
 * visuals to its fluid type.
 */
package dev.torroria.brewingfactory.client;

import dev.torroria.brewingfactory.BrewingFactory;
import dev.torroria.brewingfactory.client.gui.GuiBrewingFactory;
import dev.torroria.brewingfactory.client.gui.GuiPotionDecanter;
import dev.torroria.brewingfactory.common.registries.BFContainerTypes;
import dev.torroria.brewingfactory.common.registries.BFFluids;

import mekanism.client.ClientRegistrationUtil;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = BrewingFactory.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BrewingFactoryClient {

    /**
     * The class is used only through its static event handlers, so it is never instantiated.
     */
    private BrewingFactoryClient() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The brewing chamber and every tiered factory share GuiBrewingFactory, which switches its
        // layout on whether the tile's tier is null. Only the decanter has its own screen.
        ClientRegistrationUtil.registerScreen(event, BFContainerTypes.BREWING_CHAMBER, GuiBrewingFactory::new);
        ClientRegistrationUtil.registerScreen(event, BFContainerTypes.POTION_DECANTER, GuiPotionDecanter::new);
        ClientRegistrationUtil.registerScreen(event, BFContainerTypes.BASIC_BREWING_FACTORY, GuiBrewingFactory::new);
        ClientRegistrationUtil.registerScreen(event, BFContainerTypes.ADVANCED_BREWING_FACTORY, GuiBrewingFactory::new);
        ClientRegistrationUtil.registerScreen(event, BFContainerTypes.ELITE_BREWING_FACTORY, GuiBrewingFactory::new);
        ClientRegistrationUtil.registerScreen(event, BFContainerTypes.ULTIMATE_BREWING_FACTORY, GuiBrewingFactory::new);
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // Links PotionFluidClientExtensions.INSTANCE to the registered potion fluid type, so that
        // fluid renders with its textures and per-stack tint.
        event.registerFluidType(PotionFluidClientExtensions.INSTANCE, BFFluids.POTION_TYPE.get());
    }
}
