/*
 * Wires the mod into the loader. The constructor runs once with the mod event bus and container.
 * It hands each deferred register to that bus, registers the config, and subscribes sendIMC so the
 * MekaSuit module is offered to Mekanism during the inter-mod enqueue phase. The rl helper builds
 * resource locations in this mod's namespace.
 */
package dev.torroria.brewingfactory;

import com.mojang.logging.LogUtils;

import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.registries.BFContainerTypes;
import dev.torroria.brewingfactory.common.registries.BFCreativeTabs;
import dev.torroria.brewingfactory.common.registries.BFDataComponents;
import dev.torroria.brewingfactory.common.registries.BFFluids;
import dev.torroria.brewingfactory.common.registries.BFItems;
import dev.torroria.brewingfactory.common.registries.BFModules;
import dev.torroria.brewingfactory.common.registries.BFTileEntityTypes;

import mekanism.api.MekanismIMC;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;

import org.slf4j.Logger;

/**
 * The mod entry point: registers all content and the config, and sends IMC to Mekanism.
 */
@Mod(BrewingFactory.MODID)
public class BrewingFactory {

    public static final String MODID = "brewingfactory";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrewingFactory(IEventBus modEventBus, ModContainer modContainer) {
        BFBlocks.BLOCKS.register(modEventBus);
        BFFluids.FLUID_TYPES.register(modEventBus);
        BFFluids.FLUIDS.register(modEventBus);
        BFDataComponents.DATA_COMPONENTS.register(modEventBus);
        BFTileEntityTypes.TILE_ENTITY_TYPES.register(modEventBus);
        BFContainerTypes.CONTAINER_TYPES.register(modEventBus);
        BFItems.ITEMS.register(modEventBus);
        BFModules.MODULES.register(modEventBus);
        BFCreativeTabs.CREATIVE_TABS.register(modEventBus);

        BrewingFactoryConfig.register(modContainer, modEventBus);

        // Because the IMC call waits for InterModEnqueueEvent, it runs after registration has
        // finished rather than while the mod is being constructed.
        modEventBus.addListener(BrewingFactory::sendIMC);

        LOGGER.info("Brewing Factory loaded - the bottles await industrialization");
    }

    private static void sendIMC(InterModEnqueueEvent event) {
        // Register the Potion Injection Unit with Mekanism MekaSuit helmets
        MekanismIMC.addMekaSuitHelmetModules(BFModules.POTION_INJECTION_UNIT);
    }

    /**
     * Prefixes the path with this mod's namespace, so rl("potion") yields brewingfactory:potion.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
