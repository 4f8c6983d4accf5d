// Stand-in for Mekanism's MekanismItems: the Mekanism items the mod and its recipes use.
package mekanism.common.registries;

import mekanism.api.tier.BaseTier;
import mekanism.common.Mekanism;
import mekanism.common.item.ItemTierInstaller;
import mekanism.common.item.gear.ItemMekaSuitArmor;
import mekanism.common.registration.impl.ItemDeferredRegister;
import mekanism.common.registration.impl.ItemRegistryObject;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class MekanismItems {

    public static final ItemDeferredRegister ITEMS = new ItemDeferredRegister(Mekanism.MODID);

    public static final ItemRegistryObject<ItemTierInstaller> BASIC_TIER_INSTALLER = installer(null, BaseTier.BASIC);
    public static final ItemRegistryObject<ItemTierInstaller> ADVANCED_TIER_INSTALLER = installer(BaseTier.BASIC, BaseTier.ADVANCED);
    public static final ItemRegistryObject<ItemTierInstaller> ELITE_TIER_INSTALLER = installer(BaseTier.ADVANCED, BaseTier.ELITE);
    public static final ItemRegistryObject<ItemTierInstaller> ULTIMATE_TIER_INSTALLER = installer(BaseTier.ELITE, BaseTier.ULTIMATE);

    public static final ItemRegistryObject<ItemMekaSuitArmor> MEKASUIT_HELMET = ITEMS.register("mekasuit_helmet",
          properties -> new ItemMekaSuitArmor(ArmorItem.Type.HELMET, properties.stacksTo(1)));

    // Plain ingredients named by the mod's recipes.
    public static final ItemRegistryObject<Item> STEEL_CASING = ITEMS.register("steel_casing", Item::new);
    /**
     * Mekanism registers its alloys as ItemAlloy items that upgrade transmitters when used on
     * them, but here they are plain items that do nothing on use.
     */
    public static final ItemRegistryObject<Item> INFUSED_ALLOY = ITEMS.register("alloy_infused", Item::new);
    public static final ItemRegistryObject<Item> REINFORCED_ALLOY = ITEMS.register("alloy_reinforced", Item::new);
    public static final ItemRegistryObject<Item> ATOMIC_ALLOY = ITEMS.register("alloy_atomic", Item::new);

    private static ItemRegistryObject<ItemTierInstaller> installer(BaseTier from, BaseTier to) {
        return ITEMS.register(to.getLowerName() + "_tier_installer", properties -> new ItemTierInstaller(from, to, properties));
    }
}
