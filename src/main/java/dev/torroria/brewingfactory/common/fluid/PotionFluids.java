package dev.torroria.brewingfactory.common.fluid;

import dev.torroria.brewingfactory.BrewingFactory;
import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.registries.BFDataComponents;
import dev.torroria.brewingfactory.common.registries.BFFluids;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Conversions between potion items and the potion fluid.
 * <p>
 * Every decantable item becomes the same fluid; the item itself rides on the
 * fluid stack as a data component, so converting back keeps all of its data
 * and potion effects never have to be re-derived from a potion id.
 */
public final class PotionFluids {

    /** Millibuckets per bottle. */
    public static final int MB_PER_BOTTLE = 250;

    private PotionFluids() {
    }

    /** Millibuckets per filled bottle, from config. */
    public static int bottleVolume() {
        // Read on each call, so it follows the configured value rather than MB_PER_BOTTLE.
        return BrewingFactoryConfig.INSTANCE.bottleVolume.getOrDefault();
    }

    /** The items that may be decanted into potion fluid. */
    public static final TagKey<Item> DECANTABLE = ItemTags.create(BrewingFactory.rl("decantable"));

    /** Whether {@code stack} may be decanted (see {@link #DECANTABLE}). */
    public static boolean isDecantable(ItemStack stack) {
        // Empty stacks are rejected before the tag test, so an empty stack never counts as
        // decantable.
        return !stack.isEmpty() && stack.is(DECANTABLE);
    }

    /** Decants {@code bottled} into a fluid stack of {@code amount} mB. Empty for non-decantable items. */
    public static FluidStack toFluid(ItemStack bottled, int amount) {
        // Callers detect refusal by checking the result with isEmpty().
        if (!isDecantable(bottled)) {
            return FluidStack.EMPTY;
        }
        // The amount is used as given; the bottle's item count plays no part in the volume.
        FluidStack fluid = new FluidStack(BFFluids.POTION.get(), amount);
        // BottledItem keeps a one-item copy, so the quantity lives only in the fluid amount, and
        // later changes to the caller's stack do not reach the fluid.
        fluid.set(BFDataComponents.BOTTLED_ITEM, new BottledItem(bottled));
        return fluid;
    }

    /**
     * Converts a potion fluid back into its bottled item, preserving all data
     * components. Empty for anything that is not potion fluid.
     */
    public static ItemStack toItem(FluidStack fluid) {
        if (fluid.isEmpty() || !fluid.is(BFFluids.POTION.get())) {
            return ItemStack.EMPTY;
        }
        BottledItem bottled = fluid.get(BFDataComponents.BOTTLED_ITEM);
        // Potion fluid without the component gives EMPTY. A copy is returned so callers can modify
        // it without touching the component held by the fluid.
        return bottled == null ? ItemStack.EMPTY : bottled.copy();
    }

    /**
     * Converts a fluid back into a bottle item, turning plain water into a
     * water potion and potion fluid into its bottled item.
     */
    public static ItemStack toBottle(FluidStack fluid) {
        // Water has to be checked first, because toItem returns EMPTY for any fluid that is not
        // potion fluid. The water amount is ignored, and any non-empty water yields one water
        // bottle.
        if (!fluid.isEmpty() && fluid.is(Fluids.WATER)) {
            return PotionContents.createItemStack(Items.POTION, Potions.WATER);
        }
        return toItem(fluid);
    }
}
