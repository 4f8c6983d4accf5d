// Stand-in for NeoForge's ItemCapability: providers registered per item.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Keyed by item: empty stacks give null; later registrations overwrite earlier ones.
 */
public final class ItemCapability<T, C> {

    private final Map<Item, ICapabilityProvider<ItemStack, C, T>> providers = new HashMap<>();

    public void registerForItems(ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike item : items) {
            providers.put(item.asItem(), provider);
        }
    }

    public T getCapability(ItemStack stack, C context) {
        ICapabilityProvider<ItemStack, C, T> provider = stack.isEmpty() ? null : providers.get(stack.getItem());
        return provider == null ? null : provider.getCapability(stack, context);
    }
}
