// Stand-in for Mekanism's MekanismAPI: the module registry.
package mekanism.api;

import mekanism.api.gear.ModuleData;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MekanismAPI {

    public static final String MEKANISM_MODID = "mekanism";
    public static final ResourceKey<Registry<ModuleData<?>>> MODULE_REGISTRY_NAME =
          ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath(MEKANISM_MODID, "module"));
    public static final Registry<ModuleData<?>> MODULE_REGISTRY = BuiltInRegistries.registry(MODULE_REGISTRY_NAME);
}
