// Stand-in for Mekanism's MachineUpgradeData: a machine's state handed to its upgraded block's tile.
package mekanism.common.upgrade;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.inventory.slot.EnergyInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism.RedstoneControl;
import mekanism.common.tile.component.ITileComponent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class MachineUpgradeData implements IUpgradeData {

    public final boolean redstone;
    public final RedstoneControl controlType;
    public final MachineEnergyContainer<?> energyContainer;
    public final int[] progress;
    public final EnergyInventorySlot energySlot;
    /** The old tile's own slots and container: the old tile is gone once its block is replaced. */
    public final List<IInventorySlot> inputSlots;
    public final List<IInventorySlot> outputSlots;
    /** What each component wrote. */
    public final CompoundTag components;

    /** {@code sorting} is a factory's auto-sort setting, which the stand-in does not have. */
    public MachineUpgradeData(HolderLookup.Provider provider, boolean redstone, RedstoneControl controlType,
          MachineEnergyContainer<?> energyContainer, int[] progress, EnergyInventorySlot energySlot, List<IInventorySlot> inputSlots,
          List<IInventorySlot> outputSlots, boolean sorting, List<ITileComponent> components) {
        this.redstone = redstone;
        this.controlType = controlType;
        this.energyContainer = energyContainer;
        this.progress = progress;
        this.energySlot = energySlot;
        this.inputSlots = inputSlots;
        this.outputSlots = outputSlots;
        this.components = new CompoundTag();
        for (ITileComponent component : components) {
            component.write(this.components, provider);
        }
    }
}
