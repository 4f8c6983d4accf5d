/*
 * Supplies the potion fluid's look: every stack uses the same still and flowing textures. The
 * per-stack tint is found by turning the fluid back into a bottled item and reading that item's
 * potion contents color.
 */
package dev.torroria.brewingfactory.client;

import dev.torroria.brewingfactory.common.fluid.PotionFluids;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Visuals for the potion fluid: fixed Mekanism liquid textures, tinted at render time to the color
 * of whatever potion is carried.
 */
public class PotionFluidClientExtensions implements IClientFluidTypeExtensions {

    /**
     * The constructor is private, so this single instance is the one registered for the fluid
     * type.
     */
    public static final PotionFluidClientExtensions INSTANCE = new PotionFluidClientExtensions();

    private static final ResourceLocation STILL = ResourceLocation.fromNamespaceAndPath("mekanism", "liquid/liquid");
    private static final ResourceLocation FLOWING = ResourceLocation.fromNamespaceAndPath("mekanism", "liquid/liquid_flow");
    /**
     * Opaque ARGB color with alpha 0xFF, used when no stack is given or the stack carries no
     * potion contents.
     */
    private static final int FALLBACK_TINT = 0xFF4C9EFF;

    private PotionFluidClientExtensions() {
    }

    @Override
    public ResourceLocation getStillTexture() {
        return STILL;
    }

    @Override
    public ResourceLocation getFlowingTexture() {
        return FLOWING;
    }

    @Override
    public int getTintColor() {
        return FALLBACK_TINT;
    }

    @Override
    public int getTintColor(FluidStack stack) {
        ItemStack bottled = PotionFluids.toItem(stack);
        PotionContents contents = bottled.get(DataComponents.POTION_CONTENTS);
        if (contents == null) {
            return FALLBACK_TINT;
        }
        // ORing with 0xFF000000 forces the alpha byte to fully opaque, so a color of 0x3F76E4
        // becomes 0xFF3F76E4.
        return 0xFF000000 | contents.getColor();
    }
}
