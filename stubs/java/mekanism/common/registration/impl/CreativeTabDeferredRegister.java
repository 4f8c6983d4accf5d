// Stand-in for Mekanism's CreativeTabDeferredRegister: a mod's main creative tab and its contents.
package mekanism.common.registration.impl;

import java.util.function.UnaryOperator;

import mekanism.api.text.ILangEntry;
import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTabDeferredRegister {

    private final DeferredRegister<CreativeModeTab> tabs;

    public CreativeTabDeferredRegister(String modid) {
        tabs = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, modid);
    }

    /** The tab is named after the mod. */
    public MekanismDeferredHolder<CreativeModeTab, CreativeModeTab> registerMain(ILangEntry title, ItemLike icon, UnaryOperator<CreativeModeTab.Builder> operator) {
        DeferredHolder<CreativeModeTab, CreativeModeTab> tab = tabs.register(tabs.getNamespace(), () -> operator.apply(CreativeModeTab.builder()
              .title(title.translate())
              .icon(() -> new ItemStack(icon))).build());
        return new MekanismDeferredHolder<>(ResourceKey.create(Registries.CREATIVE_MODE_TAB, tab.getId()));
    }

    public static void addToDisplay(BlockDeferredRegister register, CreativeModeTab.Output output) {
        register.getAllBlocks().forEach(output::accept);
    }

    public static void addToDisplay(ItemDeferredRegister register, CreativeModeTab.Output output) {
        // Each item goes in once as its plain stack, whereas Mekanism also lets an item add its
        // own variants to the tab, such as a charged one.
        register.getAllItems().forEach(output::accept);
    }

    public void register(IEventBus bus) {
        tabs.register(bus);
    }
}
