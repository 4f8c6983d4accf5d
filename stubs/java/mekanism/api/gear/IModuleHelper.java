// Stand-in for Mekanism's IModuleHelper: module lookups. The stand-in wires it straight to its one implementation.
package mekanism.api.gear;

import java.util.Set;

import mekanism.common.content.gear.ModuleHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IModuleHelper {

    IModuleHelper INSTANCE = new ModuleHelper();

    Set<ModuleData<?>> getSupported(Item item);

    Set<Item> getSupportedItems(IModuleDataProvider<?> type);

    /** The stack's modules, or null when its item holds no modules. */
    IModuleContainer getModuleContainer(ItemStack stack);

    IHUDElement hudElementPercent(ResourceLocation icon, double ratio);
}
