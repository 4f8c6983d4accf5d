// Stand-in for Mekanism's BlockTile: a machine block whose type names its tile, tickers and attributes.
package mekanism.common.block.prefab;

import java.util.function.UnaryOperator;

import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockTile<TILE extends BlockEntity, TYPE extends BlockTypeTile<TILE>> extends Block implements EntityBlock {

    protected final TYPE type;

    public BlockTile(TYPE type, UnaryOperator<Properties> propertiesModifier) {
        super(propertiesModifier.apply(Properties.of().requiresCorrectToolForDrops()));
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    @Override
    protected boolean hasFacing() {
        return type.has(AttributeStateFacing.class);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.getTileType().get().create(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        TileEntityTypeRegistryObject<TILE> tileType = type.getTileType();
        if (blockEntityType != tileType.get()) {
            return null;
        }
        return (BlockEntityTicker<T>) (level.isClientSide ? tileType.getClientTicker() : tileType.getServerTicker());
    }
}
