// Stand-in for Minecraft's ShapedRecipe: a pattern of keyed ingredients and the item it makes.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

/** Each key maps to an item id, or "#" and an item tag id. */
public record ShapedRecipe(List<String> pattern, Map<Character, String> key, ItemStack result) implements Recipe<Object> {

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
