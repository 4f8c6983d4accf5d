// Stand-in for Mekanism's FluidTankSpec: describes one tank an item may hold.
package mekanism.common.capabilities.fluid.item;

import java.util.function.IntSupplier;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** A fill-only tank: fluid from outside goes in at most {@code rate} mB per fill; it leaves through the item's handler. */
public record FluidTankSpec(IntSupplier rate, IntSupplier capacity, Predicate<FluidStack> isValid, Predicate<ItemStack> supportsStack) {

    public static FluidTankSpec createFillOnly(IntSupplier rate, IntSupplier capacity, Predicate<FluidStack> isValid,
          Predicate<ItemStack> supportsStack) {
        return new FluidTankSpec(rate, capacity, isValid, supportsStack);
    }
}
