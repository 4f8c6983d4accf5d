/*
 * Registers the mod's items; the single item is the rare module item for the potion injection
 * unit, tied to its module in BFModules.
 */
package dev.torroria.brewingfactory.common.registries;

import mekanism.common.item.ItemModule;
import mekanism.common.registration.impl.ItemDeferredRegister;
import mekanism.common.registration.impl.ItemRegistryObject;

import net.minecraft.world.item.Rarity;

public class BFItems {

    private BFItems(){}

    public static final ItemDeferredRegister ITEMS = new ItemDeferredRegister("brewingfactory");

    public static final ItemRegistryObject<ItemModule> MODULE_POTION_INJECTION = ITEMS.registerModule(BFModules.POTION_INJECTION_UNIT, Rarity.RARE);
}
