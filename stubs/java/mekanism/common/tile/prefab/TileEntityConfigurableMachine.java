// Stand-in for Mekanism's TileEntityConfigurableMachine: a machine with side configuration and an ejector.
package mekanism.common.tile.prefab;

import java.util.List;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeSideConfig;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;
import mekanism.common.tile.component.TileComponentEjector;
import mekanism.common.tile.component.config.slot.BaseSlotInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds the side config from the block's AttributeSideConfig types, or none, and answers sided
 * slot queries through it.
 */
public abstract class TileEntityConfigurableMachine extends TileEntityMekanism {

    /** Configures the types the block's AttributeSideConfig names. */
    public TileComponentConfig configComponent;
    /** Made by the subclass. */
    public TileComponentEjector ejectorComponent;

    public TileEntityConfigurableMachine(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        AttributeSideConfig sideConfig = Attribute.get(blockProvider, AttributeSideConfig.class);
        configComponent = new TileComponentConfig(this, sideConfig == null ? List.of() : sideConfig.supportedTypes());
    }

    @Override
    public BaseSlotInfo<?> getSlotInfo(TransmissionType type, Direction side) {
        return side == null ? super.getSlotInfo(type, null) : configComponent.getSlotInfo(type, side);
    }
}
