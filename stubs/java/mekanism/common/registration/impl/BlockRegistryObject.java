// Stand-in for Mekanism's BlockRegistryObject: a registered block and its item.
package mekanism.common.registration.impl;

import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class BlockRegistryObject<BLOCK extends Block, ITEM extends Item> extends MekanismDeferredHolder<Block, BLOCK> implements ItemLike {

    private final ItemRegistryObject<ITEM> itemHolder;

    public BlockRegistryObject(ResourceKey<Block> key, ItemRegistryObject<ITEM> itemHolder) {
        super(key);
        this.itemHolder = itemHolder;
    }

    public ItemRegistryObject<ITEM> getItemHolder() {
        return itemHolder;
    }

    @Override
    public ITEM asItem() {
        return itemHolder.get();
    }
}
