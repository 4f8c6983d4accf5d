/*
 * An input slot with no place in the container menu, since createContainerSlot returns null; for
 * that reason it is built at position 0, 0. As in BottleInventorySlot, the first predicate given
 * to the parent accepts every stack and the caller's validator does any filtering. Unlike that
 * slot, the stack size limit is left to the parent.
 */
package dev.torroria.brewingfactory.common.inventory;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.inventory.slot.InputInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class QueuedInputInventorySlot extends InputInventorySlot {

    public static QueuedInputInventorySlot create(Predicate<ItemStack> validator, IContentsListener listener) {
        return new QueuedInputInventorySlot(validator, listener);
    }

    private QueuedInputInventorySlot(Predicate<ItemStack> validator, IContentsListener listener) {
        super(stack -> true, validator, listener, 0, 0);
    }

    @Override
    public @Nullable InventoryContainerSlot createContainerSlot() {
        // This slot has no counterpart in the container menu.
        return null;
    }
}
