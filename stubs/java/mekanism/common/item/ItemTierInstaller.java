// Stand-in for Mekanism's ItemTierInstaller: upgrades a machine of its from-tier in place, keeping its contents.
package mekanism.common.item;

import mekanism.api.tier.BaseTier;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeTier;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.upgrade.IUpgradeData;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemTierInstaller extends Item {

    private final BaseTier fromTier;
    private final BaseTier toTier;

    /** A null from-tier upgrades blocks that have no tier. */
    public ItemTierInstaller(BaseTier fromTier, BaseTier toTier, Properties properties) {
        super(properties);
        this.fromTier = fromTier;
        this.toTier = toTier;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        AttributeUpgradeable upgradeable = Attribute.get(block, AttributeUpgradeable.class);
        if (player == null || level.isClientSide || upgradeable == null) {
            return InteractionResult.PASS;
        }
        AttributeTier<?> tier = Attribute.get(block, AttributeTier.class);
        BaseTier current = tier == null ? null : tier.tier().getBaseTier();
        if (current != fromTier || !(level.getBlockEntity(pos) instanceof TileEntityMekanism tile)) {
            return InteractionResult.FAIL;
        }
        IUpgradeData data = tile.getUpgradeData(level.registryAccess());
        if (data == null) {
            return InteractionResult.FAIL;
        }
        BlockState upgraded = upgradeable.getUpgradedBlock().get().defaultBlockState();
        // Only the facing carries over to the upgraded block here, whereas Mekanism copies the old
        // block's other state data as well, such as waterlogging.
        if (state.facing() != null && upgraded.facing() != null) {
            upgraded = upgraded.withFacing(state.facing());
        }
        level.setBlockAndUpdate(pos, upgraded);
        if (level.getBlockEntity(pos) instanceof TileEntityMekanism upgradedTile) {
            upgradedTile.parseUpgradeData(level.registryAccess(), data);
            upgradedTile.setChanged();
        }
        if (!player.isCreative()) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
