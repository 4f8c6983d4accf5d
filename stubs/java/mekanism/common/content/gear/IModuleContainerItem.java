// Stand-in for Mekanism's IModuleContainerItem: an item that holds modules.
package mekanism.common.content.gear;

import mekanism.api.gear.IModuleContainer;
import mekanism.api.gear.IModuleDataProvider;
import mekanism.api.gear.IModuleHelper;

import net.minecraft.world.item.ItemStack;

public interface IModuleContainerItem {

    default boolean hasModule(ItemStack stack, IModuleDataProvider<?> type) {
        IModuleContainer container = IModuleHelper.INSTANCE.getModuleContainer(stack);
        return container != null && container.has(type);
    }
}
