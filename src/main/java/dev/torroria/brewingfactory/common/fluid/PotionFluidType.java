package dev.torroria.brewingfactory.common.fluid;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Fluid type for the generic potion fluid. Since one fluid stands for every
 * potion, its description is taken from the stack's bottled item, falling
 * back to the default when there is none.
 */
public class PotionFluidType extends FluidType {

    public PotionFluidType(Properties properties) {
        super(properties);
    }

    @Override
    public Component getDescription(FluidStack stack) {
        ItemStack bottled = PotionFluids.toItem(stack);
        // Any stack that has no bottled item, including non-potion fluid, falls back to the fluid
        // type's default description.
        return bottled.isEmpty() ? super.getDescription(stack) : bottled.getHoverName();
    }
}
