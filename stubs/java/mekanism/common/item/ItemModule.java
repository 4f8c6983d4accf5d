// Stand-in for Mekanism's ItemModule: the item form of a module type.
package mekanism.common.item;

import mekanism.api.gear.IModuleDataProvider;

import net.minecraft.world.item.Item;

public class ItemModule extends Item {

    private final IModuleDataProvider<?> module;

    public ItemModule(IModuleDataProvider<?> module, Properties properties) {
        super(properties);
        this.module = module;
    }

    public IModuleDataProvider<?> getModuleData() {
        return module;
    }
}
