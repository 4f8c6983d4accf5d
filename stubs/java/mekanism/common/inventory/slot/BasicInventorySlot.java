// Stand-in for Mekanism's BasicInventorySlot: an item slot with insert/extract rules, a validator and a listener.
package mekanism.common.inventory.slot;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.slot.ContainerSlotType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;

import net.minecraft.world.item.ItemStack;

public class BasicInventorySlot implements IInventorySlot {

    private final BiPredicate<ItemStack, AutomationType> canExtract;
    private final BiPredicate<ItemStack, AutomationType> canInsert;
    private final Predicate<ItemStack> validator;
    private final IContentsListener listener;
    private final int x;
    private final int y;
    private ContainerSlotType slotType = ContainerSlotType.NORMAL;
    private ItemStack current = ItemStack.EMPTY;

    protected BasicInventorySlot(BiPredicate<ItemStack, AutomationType> canExtract, BiPredicate<ItemStack, AutomationType> canInsert,
          Predicate<ItemStack> validator, IContentsListener listener, int x, int y) {
        this.canExtract = canExtract;
        this.canInsert = canInsert;
        this.validator = validator;
        this.listener = listener;
        this.x = x;
        this.y = y;
    }

    @Override
    public ItemStack getStack() {
        return current;
    }

    @Override
    public void setStack(ItemStack stack) {
        current = stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
        onContentsChanged();
    }

    @Override
    public ItemStack insertItem(ItemStack stack, Action action, AutomationType automationType) {
        if (stack.isEmpty() || !isItemValid(stack) || !canInsert.test(stack, automationType)
            || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) {
            return stack;
        }
        int toAdd = Math.min(stack.getCount(), getLimit(stack) - current.getCount());
        if (toAdd <= 0) {
            return stack;
        }
        if (action.execute()) {
            current = stack.copyWithCount(current.getCount() + toAdd);
            onContentsChanged();
        }
        return stack.copyWithCount(stack.getCount() - toAdd);
    }

    @Override
    public ItemStack extractItem(int amount, Action action, AutomationType automationType) {
        if (current.isEmpty() || amount < 1 || !canExtract.test(current, automationType)) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = current.copyWithCount(Math.min(amount, current.getCount()));
        shrinkStack(taken.getCount(), action);
        return taken;
    }

    /** How many of this stack the slot holds: by default the stack's own maximum. */
    @Override
    public int getLimit(ItemStack stack) {
        // The stub has no per-slot cap, so a stack fills the slot up to its own maximum, whereas
        // Mekanism's slot also caps this at a limit set when the slot is built.
        return stack.isEmpty() ? 64 : stack.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(ItemStack stack) {
        return validator.test(stack);
    }

    @Override
    public int shrinkStack(int amount, Action action) {
        int removed = Math.max(0, Math.min(amount, current.getCount()));
        if (removed > 0 && action.execute()) {
            current = current.copyWithCount(current.getCount() - removed);
            onContentsChanged();
        }
        return removed;
    }

    public void setSlotType(ContainerSlotType slotType) {
        this.slotType = slotType;
    }

    @Override
    public InventoryContainerSlot createContainerSlot() {
        return new InventoryContainerSlot(this, x, y, slotType);
    }

    protected void onContentsChanged() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }
}
