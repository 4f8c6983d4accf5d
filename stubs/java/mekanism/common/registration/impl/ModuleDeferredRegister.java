// Stand-in for Mekanism's ModuleDeferredRegister: registers module types into Mekanism's module registry.
package mekanism.common.registration.impl;

import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import mekanism.api.MekanismAPI;
import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.ModuleData;
import mekanism.api.gear.ModuleData.ModuleDataBuilder;
import mekanism.common.item.ItemModule;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModuleDeferredRegister extends DeferredRegister<ModuleData<?>> {

    public ModuleDeferredRegister(String modid) {
        super(MekanismAPI.MODULE_REGISTRY_NAME, modid);
    }

    /** A module type whose code is made by the constructor; the item is read lazily (it is registered elsewhere). */
    public <MODULE extends ICustomModule<MODULE>> ModuleRegistryObject<MODULE> registerInstanced(String name, Supplier<MODULE> constructor,
          Supplier<ItemRegistryObject<? extends ItemModule>> item, UnaryOperator<ModuleDataBuilder<MODULE>> builder) {
        return (ModuleRegistryObject<MODULE>) this.<ModuleData<MODULE>>register(name,
              () -> new ModuleData<>(builder.apply(ModuleDataBuilder.custom(constructor, () -> item.get().asItem()))));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <I extends ModuleData<?>> DeferredHolder<ModuleData<?>, I> createHolder(ResourceKey<? extends Registry<ModuleData<?>>> registryKey,
          ResourceLocation id) {
        return (DeferredHolder) new ModuleRegistryObject<>(ResourceKey.create(registryKey, id));
    }
}
