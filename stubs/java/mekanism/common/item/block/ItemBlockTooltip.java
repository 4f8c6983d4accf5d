// Stand-in for Mekanism's ItemBlockTooltip: a block item whose tooltip gives the block type's description.
package mekanism.common.item.block;

import java.util.List;

import mekanism.common.block.prefab.BlockTile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class ItemBlockTooltip<BLOCK extends Block> extends BlockItem {

    private final boolean hasDetails;

    public ItemBlockTooltip(BLOCK block, Properties properties) {
        this(block, false, properties);
    }

    public ItemBlockTooltip(BLOCK block, boolean hasDetails, Properties properties) {
        super(block, properties);
        this.hasDetails = hasDetails;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BLOCK getBlock() {
        return (BLOCK) super.getBlock();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (getBlock() instanceof BlockTile<?, ?> tile) {
            tooltip.add(tile.getType().getDescription().translate());
        }
        addStats(stack, context, tooltip, flag);
        if (hasDetails) {
            addDetails(stack, context, tooltip, flag);
        }
    }

    /** Lines about what the block does; subclasses add theirs. */
    protected void addStats(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Lines about this stack's stored state; subclasses add theirs. */
    protected void addDetails(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }
}
