// Stand-in for Minecraft's Items: the vanilla items the mod and its jobs use.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.alchemy.PotionContents;

public class Items {

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", potionItem());
    public static final Item SPLASH_POTION = register("splash_potion", potionItem());
    public static final Item LINGERING_POTION = register("lingering_potion", potionItem());
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item NETHER_WART = register("nether_wart", new Item(new Item.Properties()));
    public static final Item SUGAR = register("sugar", new Item(new Item.Properties()));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Item.Properties()));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item GUNPOWDER = register("gunpowder", new Item(new Item.Properties()));
    /**
     * Unlike Minecraft, dragon's breath has no glass bottle left over after crafting and stays
     * common in rarity here.
     */
    public static final Item DRAGON_BREATH = register("dragon_breath", new Item(new Item.Properties()));
    /**
     * Carries no durability, mining speed or attack attributes, unlike Minecraft's stone pickaxe.
     */
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new DiggerItem(BlockTags.MINEABLE_WITH_PICKAXE,
          List.of(BlockTags.NEEDS_IRON_TOOL, BlockTags.NEEDS_DIAMOND_TOOL), new Item.Properties().stacksTo(1)));

    /**
     * Plain items here, so potions cannot be drunk or thrown as with Minecraft's potion item
     * classes.
     */
    private static Item potionItem() {
        return new Item(new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
