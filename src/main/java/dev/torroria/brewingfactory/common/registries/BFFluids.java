/*
 * Registers the potion fluid as one FluidType plus a source Fluid and a flowing Fluid that share
 * it. The properties helper ties the three holders together. Each fluid builds its properties only
 * when its supplier runs at registration time.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.BrewingFactory;
import dev.torroria.brewingfactory.common.fluid.PotionFluidType;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class BFFluids {
    private BFFluids(){}

    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(
            NeoForgeRegistries.Keys.FLUID_TYPES, "brewingfactory");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(
            Registries.FLUID, "brewingfactory");


    /**
     * Potion fluid cannot turn neighbouring flow into new source blocks. It can drown entities and
     * be swum in, but it does not carry boats.
     */
    public static final DeferredHolder<FluidType, FluidType> POTION_TYPE = FLUID_TYPES.register("potion", () -> new PotionFluidType(FluidType.Properties.create()
            .descriptionId(Util.makeDescriptionId("fluid_type", BrewingFactory.rl("potion")))
            .canConvertToSource(false)
            .canDrown(true)
            .canSwim(true)
            .supportsBoating(false)
    ));

    private static BaseFlowingFluid.Properties properties() {
        // POTION and FLOWING_POTION are read here although they are declared below. This works
        // because properties() is called only from the registration suppliers, and by then static
        // initialization has assigned both holders.
        return new BaseFlowingFluid.Properties(POTION_TYPE, POTION, FLOWING_POTION);
    }

    public static final DeferredHolder<Fluid, Fluid> POTION = FLUIDS.register("potion", () -> new BaseFlowingFluid.Source(properties()));
    public static final DeferredHolder<Fluid, Fluid> FLOWING_POTION = FLUIDS.register("flowing_potion", () -> new BaseFlowingFluid.Flowing(properties()));


}
