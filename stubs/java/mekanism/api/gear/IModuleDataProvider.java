// Stand-in for Mekanism's IModuleDataProvider: anything that names a module type.
package mekanism.api.gear;

import mekanism.api.MekanismAPI;

import net.minecraft.resources.ResourceLocation;

public interface IModuleDataProvider<MODULE extends ICustomModule<MODULE>> {

    ModuleData<MODULE> getModuleData();

    default ResourceLocation getRegistryName() {
        return MekanismAPI.MODULE_REGISTRY.getKey(getModuleData());
    }
}
