/*
 * Registers the potion injection unit module, built through ModulePotionInjectionUnit::new and
 * flagged to render HUD data.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.gear.ModulePotionInjectionUnit;

import mekanism.api.gear.ModuleData;
import mekanism.common.registration.impl.ModuleDeferredRegister;
import mekanism.common.registration.impl.ModuleRegistryObject;

public class BFModules {

    private BFModules(){}

    public static final ModuleDeferredRegister MODULES = new ModuleDeferredRegister("brewingfactory");
    /**
     * The item is supplied through a lambda because BFItems reads this field while it initializes.
     * A direct reference could observe null during that initialization cycle.
     */
    public static final ModuleRegistryObject<ModulePotionInjectionUnit> POTION_INJECTION_UNIT = MODULES.registerInstanced("potion_injection_unit", ModulePotionInjectionUnit::new, () -> BFItems.MODULE_POTION_INJECTION, ModuleData.ModuleDataBuilder::rendersHUD);

}
