package dev.torroria.brewingfactory.common.item;

import dev.torroria.brewingfactory.common.BrewingFactoryLang;
import dev.torroria.brewingfactory.common.registries.BFBlocks.BrewingFactoryBlock;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;

import java.util.List;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.item.block.ItemBlockTooltip;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;

/**
 * Block item of the brewing chamber and the four factory tiers; its stats tell how many bottles
 * one batch brews.
 */
public class ItemBlockBrewingFactory extends ItemBlockTooltip<BrewingFactoryBlock> {

    public ItemBlockBrewingFactory(BrewingFactoryBlock block, Properties properties) {
        super(block, true, properties);
    }

    @Override
    protected void addStats(@NotNull ItemStack stack, @NotNull TooltipContext context, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.addStats(stack, context, tooltip, flag);
        // The untiered chamber brews a single bottle per batch.
        BrewingFactoryTier tier = Attribute.getTier(getBlock(), BrewingFactoryTier.class);
        tooltip.add(BrewingFactoryLang.BOTTLES_PER_BATCH.translate(tier == null ? 1 : tier.processes));
    }
}
