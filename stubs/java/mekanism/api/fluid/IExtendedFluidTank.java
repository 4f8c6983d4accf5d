// Stand-in for Mekanism's IExtendedFluidTank: one fluid tank of a machine.
package mekanism.api.fluid;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IExtendedFluidTank {

    /** The stored fluid; callers must not change it. */
    FluidStack getFluid();

    void setStack(FluidStack stack);

    int getCapacity();

    boolean isFluidValid(FluidStack stack);

    /** Returns what did not fit. */
    FluidStack insert(FluidStack stack, Action action, AutomationType automationType);

    FluidStack extract(int amount, Action action, AutomationType automationType);

    default int getFluidAmount() {
        return getFluid().getAmount();
    }

    default boolean isEmpty() {
        return getFluid().isEmpty();
    }

    default void setEmpty() {
        setStack(FluidStack.EMPTY);
    }
}
