// Stand-in for Mekanism's ModuleRegistryObject: the registry holder of a module type.
package mekanism.common.registration.impl;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IModuleDataProvider;
import mekanism.api.gear.ModuleData;

import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModuleRegistryObject<MODULE extends ICustomModule<MODULE>> extends DeferredHolder<ModuleData<?>, ModuleData<MODULE>>
      implements IModuleDataProvider<MODULE> {

    public ModuleRegistryObject(ResourceKey<ModuleData<?>> key) {
        super(key);
    }

    @Override
    public ModuleData<MODULE> getModuleData() {
        return get();
    }
}
