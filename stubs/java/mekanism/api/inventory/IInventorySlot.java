// Stand-in for Mekanism's IInventorySlot: one item slot of a machine.
package mekanism.api.inventory;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IInventorySlot {

    ItemStack getStack();

    void setStack(ItemStack stack);

    /** Returns what was not inserted. */
    ItemStack insertItem(ItemStack stack, Action action, AutomationType automationType);

    ItemStack extractItem(int amount, Action action, AutomationType automationType);

    int getLimit(ItemStack stack);

    boolean isItemValid(ItemStack stack);

    /** Returns how many were removed. */
    int shrinkStack(int amount, Action action);

    /** The slot shown in a machine's menu, or null when it has none. */
    InventoryContainerSlot createContainerSlot();

    default boolean isEmpty() {
        return getStack().isEmpty();
    }

    default int getCount() {
        return getStack().getCount();
    }

    default void setEmpty() {
        setStack(ItemStack.EMPTY);
    }

    default CompoundTag serializeNBT(HolderLookup.Provider provider) {
        return isEmpty() ? new CompoundTag() : getStack().save(provider);
    }

    default void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        setStack(nbt.contains("id") ? ItemStack.parseOptional(provider, nbt) : ItemStack.EMPTY);
    }
}
