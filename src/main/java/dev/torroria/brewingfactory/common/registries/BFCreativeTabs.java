/*
 * Registers the mod's single main creative tab, labelled by a lang entry and using the brewing
 * chamber's item as its icon.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.BrewingFactoryLang;

import mekanism.common.registration.MekanismDeferredHolder;
import mekanism.common.registration.impl.CreativeTabDeferredRegister;

import net.minecraft.world.item.CreativeModeTab;

public class BFCreativeTabs {
    private BFCreativeTabs(){}

    public static final CreativeTabDeferredRegister CREATIVE_TABS = new CreativeTabDeferredRegister("brewingfactory");

    public static final MekanismDeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = CREATIVE_TABS.registerMain(
            BrewingFactoryLang.CREATIVE_TAB, BFBlocks.BREWING_CHAMBER.getItemHolder(),
            builder -> builder.displayItems((displayParameters, output) -> {
                // Every entry in BFBlocks.BLOCKS is added first, then every entry in
                // BFItems.ITEMS, so new registrations show up in the tab without editing this
                // list.
                CreativeTabDeferredRegister.addToDisplay(BFBlocks.BLOCKS, output);
                CreativeTabDeferredRegister.addToDisplay(BFItems.ITEMS, output);
            })
    );
}
