/*
 * An input slot built from a caller's validator that holds at most one item, because getLimit
 * returns 1 for every stack. The first predicate handed to the parent accepts anything, so the
 * validator is the only item check supplied here.
 */
package dev.torroria.brewingfactory.common.inventory;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.inventory.slot.InputInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BottleInventorySlot extends InputInventorySlot {

    public static BottleInventorySlot at(Predicate<@NotNull ItemStack> validator, @Nullable IContentsListener listener, int x, int y) {
        return new BottleInventorySlot(validator, listener, x, y);
    }

    private BottleInventorySlot(Predicate<@NotNull ItemStack> validator, @Nullable IContentsListener listener, int x, int y) {
        super(stack -> true, validator, listener, x, y);
    }

    @Override
    public int getLimit(ItemStack stack) {
        return 1;
    }
}
