// Stand-in for Mekanism's block capabilities: a machine's items, fluids and energy as seen from one side.
package mekanism.common.capabilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.slot.BaseSlotInfo;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** A side shows the contents of its data type as EXTERNAL: inserting only where that allows input, extracting only where it allows output. */
public final class TileCapabilities {

    private static final Set<BlockEntityType<?>> REGISTERED = new HashSet<>();

    /** Registers the item, fluid and energy providers for a machine type (once per type). */
    @SuppressWarnings("unchecked")
    public static synchronized void register(BlockEntityType<?> blockEntityType) {
        if (REGISTERED.add(blockEntityType)) {
            BlockEntityType<TileEntityMekanism> type = (BlockEntityType<TileEntityMekanism>) blockEntityType;
            Capabilities.ItemHandler.BLOCK.registerBlockEntity(type, (tile, side) -> handler(tile, TransmissionType.ITEM, side, Items::new));
            Capabilities.FluidHandler.BLOCK.registerBlockEntity(type, (tile, side) -> handler(tile, TransmissionType.FLUID, side, Fluids::new));
            Capabilities.EnergyStorage.BLOCK.registerBlockEntity(type, (tile, side) -> handler(tile, TransmissionType.ENERGY, side, Energy::new));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T, H> H handler(TileEntityMekanism tile, TransmissionType type, Direction side, Factory<T, H> factory) {
        BaseSlotInfo<?> info = tile.getSlotInfo(type, side);
        return info == null ? null : factory.make((List<T>) info.getContents(), info.canInput(), info.canOutput());
    }

    private interface Factory<T, H> {

        H make(List<T> contents, boolean canInput, boolean canOutput);
    }

    private record Items(List<IInventorySlot> slots, boolean canInput, boolean canOutput) implements IItemHandler {

        @Override
        public int getSlots() {
            return slots.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return slots.get(slot).getStack();
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return canInput ? slots.get(slot).insertItem(stack, Action.get(!simulate), AutomationType.EXTERNAL) : stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return canOutput ? slots.get(slot).extractItem(amount, Action.get(!simulate), AutomationType.EXTERNAL) : ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return slots.get(slot).getLimit(slots.get(slot).getStack());
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slots.get(slot).isItemValid(stack);
        }
    }

    private record Fluids(List<IExtendedFluidTank> tanks, boolean canInput, boolean canOutput) implements IFluidHandler {

        @Override
        public int getTanks() {
            return tanks.size();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return tanks.get(tank).getFluid();
        }

        @Override
        public int getTankCapacity(int tank) {
            return tanks.get(tank).getCapacity();
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return tanks.get(tank).isFluidValid(stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            FluidStack left = resource;
            for (int i = 0; canInput && i < tanks.size() && !left.isEmpty(); i++) {
                left = tanks.get(i).insert(left, Action.get(action.execute()), AutomationType.EXTERNAL);
            }
            return resource.getAmount() - left.getAmount();
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            for (IExtendedFluidTank tank : tanks) {
                if (canOutput && !resource.isEmpty() && FluidStack.isSameFluidSameComponents(tank.getFluid(), resource)) {
                    return tank.extract(resource.getAmount(), Action.get(action.execute()), AutomationType.EXTERNAL);
                }
            }
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            for (IExtendedFluidTank tank : tanks) {
                if (canOutput && !tank.isEmpty()) {
                    return tank.extract(maxDrain, Action.get(action.execute()), AutomationType.EXTERNAL);
                }
            }
            return FluidStack.EMPTY;
        }
    }

    /** Energy moves one joule per FE here. */
    private record Energy(List<IEnergyContainer> containers, boolean canReceive, boolean canExtract) implements IEnergyStorage {

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            long left = toReceive;
            for (int i = 0; canReceive && i < containers.size() && left > 0; i++) {
                left = containers.get(i).insert(left, Action.get(!simulate), AutomationType.EXTERNAL);
            }
            return (int) (toReceive - left);
        }

        @Override
        public int extractEnergy(int toExtract, boolean simulate) {
            long taken = 0;
            for (int i = 0; canExtract && i < containers.size() && taken < toExtract; i++) {
                taken += containers.get(i).extract(toExtract - taken, Action.get(!simulate), AutomationType.EXTERNAL);
            }
            return (int) taken;
        }

        @Override
        public int getEnergyStored() {
            return (int) Math.min(Integer.MAX_VALUE, containers.stream().mapToLong(IEnergyContainer::getEnergy).sum());
        }

        @Override
        public int getMaxEnergyStored() {
            return (int) Math.min(Integer.MAX_VALUE, containers.stream().mapToLong(IEnergyContainer::getMaxEnergy).sum());
        }
    }
}
