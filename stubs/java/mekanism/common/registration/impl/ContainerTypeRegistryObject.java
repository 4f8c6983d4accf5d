// Stand-in for Mekanism's ContainerTypeRegistryObject: a registered menu type.
package mekanism.common.registration.impl;

import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;

public class ContainerTypeRegistryObject<CONTAINER> extends MekanismDeferredHolder<MenuType<?>, MenuType<CONTAINER>> {

    public ContainerTypeRegistryObject(ResourceKey<MenuType<?>> key) {
        super(key);
    }
}
