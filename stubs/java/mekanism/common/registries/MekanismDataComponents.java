// Stand-in for Mekanism's MekanismDataComponents: the item data Mekanism's machines carry.
package mekanism.common.registries;

import java.util.function.UnaryOperator;

import mekanism.common.Mekanism;
import mekanism.common.attachments.component.AttachedEjector;
import mekanism.common.attachments.component.AttachedSideConfig;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MekanismDataComponents {

    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, Mekanism.MODID);

    public static final DataComponentType<AttachedEjector> EJECTOR = register("ejector", builder -> builder);
    public static final DataComponentType<AttachedSideConfig> SIDE_CONFIG = register("side_config", builder -> builder);

    /** Makes the type at once (item properties may name it before registration) and registers that same type. */
    public static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        DataComponentType<T> type = builder.apply(DataComponentType.builder()).build();
        DATA_COMPONENTS.register(name, () -> type);
        return type;
    }

    // GEAR: a MekaSuit piece's energy, the modules on a stack, and the contents of an item's fluid tanks (one per tank spec).
    public static final DataComponentType<Long> ENERGY = register("energy", builder -> builder);
    public static final DataComponentType<mekanism.common.content.gear.ModuleContainer> MODULE_CONTAINER = register("module_container", builder -> builder);
    public static final DataComponentType<java.util.List<net.neoforged.neoforge.fluids.FluidStack>> FLUID_TANKS = register("fluid_tanks", builder -> builder);
}
