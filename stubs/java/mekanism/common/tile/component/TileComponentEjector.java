// Stand-in for Mekanism's TileComponentEjector: pushes a machine's outputs out of its output sides each tick.
package mekanism.common.tile.component;

import java.util.List;
import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.RelativeSide;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.BaseSlotInfo;
import mekanism.common.util.EnumUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Each tick, for every output type whose config is ejecting and allowed by canEject, pushes the
 * OUTPUT contents into the neighbour on each side set to OUTPUT.
 */
public class TileComponentEjector implements ITileComponent {

    private final TileEntityMekanism tile;
    private TileComponentConfig config;
    private List<TransmissionType> types = List.of();
    private Predicate<TransmissionType> canEject = type -> true;

    public TileComponentEjector(TileEntityMekanism tile) {
        this.tile = tile;
        tile.addComponent(this);
    }

    public TileComponentEjector setOutputData(TileComponentConfig config, TransmissionType... types) {
        this.config = config;
        this.types = List.of(types);
        return this;
    }

    public TileComponentEjector setCanEject(Predicate<TransmissionType> canEject) {
        this.canEject = canEject;
        return this;
    }

    @Override
    public void tick() {
        Level level = tile.getLevel();
        if (level == null || config == null) {
            return;
        }
        for (TransmissionType type : types) {
            ConfigInfo info = config.getConfig(type);
            if (info == null || !info.isEjecting() || !canEject.test(type) || info.getSlotInfo(DataType.OUTPUT) == null) {
                continue;
            }
            List<?> outputs = info.getSlotInfo(DataType.OUTPUT).getContents();
            for (RelativeSide side : EnumUtils.SIDES) {
                if (info.getDataType(side) == DataType.OUTPUT) {
                    Direction direction = side.getDirection(tile.getDirection());
                    eject(level, type, outputs, tile.getBlockPos().relative(direction), direction.getOpposite());
                }
            }
        }
    }

    private static void eject(Level level, TransmissionType type, List<?> outputs, BlockPos target, Direction face) {
        // Only item and fluid outputs move here; any other type reaching this method does nothing,
        // unlike Mekanism's ejector, which also emits energy and chemicals.
        if (type == TransmissionType.ITEM) {
            IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, target, face);
            if (handler == null) {
                return;
            }
            for (Object output : outputs) {
                IInventorySlot slot = (IInventorySlot) output;
                ItemStack left = slot.getStack().copy();
                for (int i = 0; i < handler.getSlots() && !left.isEmpty(); i++) {
                    left = handler.insertItem(i, left, false);
                }
                slot.extractItem(slot.getCount() - left.getCount(), Action.EXECUTE, AutomationType.INTERNAL);
            }
        } else if (type == TransmissionType.FLUID) {
            IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, target, face);
            if (handler == null) {
                return;
            }
            for (Object output : outputs) {
                IExtendedFluidTank tank = (IExtendedFluidTank) output;
                if (!tank.isEmpty()) {
                    int filled = handler.fill(tank.getFluid().copy(), IFluidHandler.FluidAction.EXECUTE);
                    tank.extract(filled, Action.EXECUTE, AutomationType.INTERNAL);
                }
            }
        }
    }
}
