// Stand-in for NeoForge's RegisterClientExtensionsEvent: mods attach client extensions to their fluid types.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * One static map serves all instances; registering a fluid type twice throws.
 */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {

    private static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new HashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) {
            if (FLUID_TYPES.putIfAbsent(type, extensions) != null) {
                throw new IllegalStateException("Duplicate client extensions for fluid type " + type.getDescriptionId());
            }
        }
    }

    static IClientFluidTypeExtensions fluidType(FluidType type) {
        return FLUID_TYPES.getOrDefault(type, IClientFluidTypeExtensions.DEFAULT);
    }
}
