// Stand-in for Minecraft's Fluids: empty and water.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluids {

    /**
     * Only empty and still water exist; Minecraft also has flowing water and both lavas.
     */
    public static final Fluid EMPTY = register("empty", "block.minecraft.air");
    public static final Fluid WATER = register("water", "block.minecraft.water");

    private static Fluid register(String name, String descriptionId) {
        FluidType type = new FluidType(FluidType.Properties.create().descriptionId(descriptionId));
        Fluid fluid = new Fluid() {
            @Override
            public FluidType getFluidType() {
                return type;
            }
        };
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), fluid).value();
    }
}
