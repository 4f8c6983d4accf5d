// Stand-in for Minecraft's PotionBrewing: the vanilla potion and container mixes the jobs use.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PotionBrewing {

    public static final PotionBrewing EMPTY = new PotionBrewing(List.of(), List.of(), List.of());
    /**
     * Only a few vanilla mixes are listed; Minecraft's brewing set has many more potions and
     * upgrades.
     */
    public static final PotionBrewing VANILLA = new PotionBrewing(
          List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION),
          List.of(new Mix<>(Items.POTION, Items.GUNPOWDER, Items.SPLASH_POTION),
                new Mix<>(Items.SPLASH_POTION, Items.DRAGON_BREATH, Items.LINGERING_POTION)),
          List.of(new Mix<>(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD),
                new Mix<>(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS),
                new Mix<>(Potions.AWKWARD, Items.BLAZE_POWDER, Potions.STRENGTH),
                new Mix<>(Potions.AWKWARD, Items.GOLDEN_CARROT, Potions.NIGHT_VISION),
                new Mix<>(Potions.NIGHT_VISION, Items.REDSTONE, Potions.LONG_NIGHT_VISION),
                new Mix<>(Potions.AWKWARD, Items.GLISTERING_MELON_SLICE, Potions.HEALING),
                new Mix<>(Potions.HEALING, Items.GLOWSTONE_DUST, Potions.STRONG_HEALING)));

    private final List<Item> containers;
    private final List<Mix<Item>> containerMixes;
    private final List<Mix<Holder<Potion>>> potionMixes;

    public PotionBrewing(List<Item> containers, List<Mix<Item>> containerMixes, List<Mix<Holder<Potion>>> potionMixes) {
        this.containers = containers;
        this.containerMixes = containerMixes;
        this.potionMixes = potionMixes;
    }

    public boolean isInput(ItemStack stack) {
        return containers.contains(stack.getItem());
    }

    public boolean isIngredient(ItemStack stack) {
        return containerMixes.stream().anyMatch(m -> stack.is(m.ingredient())) || potionMixes.stream().anyMatch(m -> stack.is(m.ingredient()));
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) {
        return isInput(input) && mix(ingredient, input) != input;
    }

    /** The brewed result, keeping the container; the input itself when nothing mixes. */
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        if (input.isEmpty()) {
            return input;
        }
        // Container mixes copy the whole contents, custom colour and effects too, and apply even
        // with no potion; Minecraft returns a bottle without a potion unchanged and keeps only the
        // potion.
        for (Mix<Item> mix : containerMixes) {
            if (input.is(mix.from()) && ingredient.is(mix.ingredient())) {
                ItemStack result = new ItemStack(mix.to());
                result.set(DataComponents.POTION_CONTENTS, input.get(DataComponents.POTION_CONTENTS));
                return result;
            }
        }
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        for (Mix<Holder<Potion>> mix : potionMixes) {
            if (contents != null && contents.is(mix.from()) && ingredient.is(mix.ingredient())) {
                return PotionContents.createItemStack(input.getItem(), mix.to());
            }
        }
        return input;
    }

    public record Mix<T>(T from, Item ingredient, T to) {
    }
}
