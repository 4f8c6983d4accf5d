// Stand-in for Minecraft's Fluid, with NeoForge's link to its fluid type.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {

    public abstract FluidType getFluidType();

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
