// Stand-in for Mekanism's BasicFluidTank: one fluid tank with insert/extract rules and a validator.
package mekanism.common.capabilities.fluid;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.fluid.IExtendedFluidTank;

import net.neoforged.neoforge.fluids.FluidStack;

public class BasicFluidTank implements IExtendedFluidTank {

    private final int capacity;
    private final BiPredicate<FluidStack, AutomationType> canExtract;
    private final BiPredicate<FluidStack, AutomationType> canInsert;
    private final Predicate<FluidStack> validator;
    private final IContentsListener listener;
    private FluidStack stored = FluidStack.EMPTY;

    public static BasicFluidTank create(int capacity, BiPredicate<FluidStack, AutomationType> canExtract,
          BiPredicate<FluidStack, AutomationType> canInsert, Predicate<FluidStack> validator, IContentsListener listener) {
        return new BasicFluidTank(capacity, canExtract, canInsert, validator, listener);
    }

    protected BasicFluidTank(int capacity, BiPredicate<FluidStack, AutomationType> canExtract,
          BiPredicate<FluidStack, AutomationType> canInsert, Predicate<FluidStack> validator, IContentsListener listener) {
        this.capacity = capacity;
        this.canExtract = canExtract;
        this.canInsert = canInsert;
        this.validator = validator;
        this.listener = listener;
    }

    @Override
    public FluidStack getFluid() {
        return stored;
    }

    @Override
    public void setStack(FluidStack stack) {
        // Any fluid and amount is stored here unchecked, unlike Mekanism's tank, which throws when
        // its validator rejects a non-empty fluid.
        stored = stack.copy();
        listener.onContentsChanged();
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public boolean isFluidValid(FluidStack stack) {
        return validator.test(stack);
    }

    @Override
    public FluidStack insert(FluidStack stack, Action action, AutomationType automationType) {
        if (stack.isEmpty() || !isFluidValid(stack) || !canInsert.test(stack, automationType)
            || !stored.isEmpty() && !FluidStack.isSameFluidSameComponents(stored, stack)) {
            return stack;
        }
        int toAdd = Math.min(stack.getAmount(), capacity - stored.getAmount());
        if (toAdd <= 0) {
            return stack;
        }
        if (action.execute()) {
            stored = stack.copyWithAmount(stored.getAmount() + toAdd);
            listener.onContentsChanged();
        }
        return stack.copyWithAmount(stack.getAmount() - toAdd);
    }

    @Override
    public FluidStack extract(int amount, Action action, AutomationType automationType) {
        if (stored.isEmpty() || amount <= 0 || !canExtract.test(stored, automationType)) {
            return FluidStack.EMPTY;
        }
        FluidStack taken = stored.copyWithAmount(Math.min(amount, stored.getAmount()));
        if (action.execute()) {
            stored = stored.copyWithAmount(stored.getAmount() - taken.getAmount());
            listener.onContentsChanged();
        }
        return taken;
    }
}
