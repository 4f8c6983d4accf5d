// Stand-in for Mekanism's mod class: registers the Mekanism content the mod uses and reads the IMC sent to it.
package mekanism.common;

import mekanism.common.content.gear.ModuleHelper;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.registries.MekanismItems;
import mekanism.common.registries.MekanismSounds;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.InterModProcessEvent;

@Mod(Mekanism.MODID)
public class Mekanism {

    public static final String MODID = "mekanism";

    public Mekanism(IEventBus modEventBus, ModContainer modContainer) {
        // Only three registers here, while the real mod class also registers blocks, block
        // entities, menus and more.
        MekanismDataComponents.DATA_COMPONENTS.register(modEventBus);
        MekanismItems.ITEMS.register(modEventBus);
        MekanismSounds.SOUND_EVENTS.register(modEventBus);
        modEventBus.addListener(InterModProcessEvent.class, event -> ModuleHelper.processIMC());
    }

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
