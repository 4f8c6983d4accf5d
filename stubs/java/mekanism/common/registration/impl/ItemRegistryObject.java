// Stand-in for Mekanism's ItemRegistryObject: a registered item, usable as an ItemLike.
package mekanism.common.registration.impl;

import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ItemRegistryObject<ITEM extends Item> extends MekanismDeferredHolder<Item, ITEM> implements ItemLike {

    public ItemRegistryObject(ResourceKey<Item> key) {
        super(key);
    }

    @Override
    public ITEM asItem() {
        return get();
    }
}
