package dev.torroria.brewingfactory.common.fluid;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * The single item a potion fluid stands for, carried on the fluid stack as a
 * data component (see {@link PotionFluids}). Wrapping an {@link ItemStack}
 * lets one fluid carry every distinct potion together with its data
 * components, so the item round-trips through the fluid.
 * <p>
 * The wrapped stack always holds exactly one item.
 */
public final class BottledItem {

    /**
     * SINGLE_ITEM_CODEC encodes one item; the constructor also resets the count to 1, so decoded
     * values hold a single item either way.
     */
    public static final Codec<BottledItem> CODEC = ItemStack.SINGLE_ITEM_CODEC.xmap(BottledItem::new, BottledItem::stack);
    public static final StreamCodec<RegistryFriendlyByteBuf, BottledItem> STREAM_CODEC =
          ItemStack.STREAM_CODEC.map(BottledItem::new, BottledItem::stack);

    private final ItemStack stack;

    public BottledItem(ItemStack stack) {
        // Always a single-item stack.
        this.stack = stack.copyWithCount(1);
    }

    /** The wrapped bottle stack. Callers must not mutate it; use {@link #copy()}. */
    public ItemStack stack() {
        return stack;
    }

    public ItemStack copy() {
        return stack.copy();
    }

    @Override
    public boolean equals(Object o) {
        // ItemStack.matches compares item, data components and count; since the count is always 1,
        // two values are equal when item and components match.
        return o instanceof BottledItem that && ItemStack.matches(stack, that.stack);
    }

    @Override
    public int hashCode() {
        // The count is always 1, so the last term is constant; the hash stays consistent with
        // equals, which also ignores nothing but item and components.
        return ItemStack.hashItemAndComponents(stack) * 31 + stack.getCount();
    }

    @Override
    public String toString() {
        return "BottledItem[" + stack + "]";
    }
}
