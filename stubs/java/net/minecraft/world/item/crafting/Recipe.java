// Stand-in for Minecraft's Recipe: what a recipe makes.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {

    ItemStack getResultItem(HolderLookup.Provider registries);
}
