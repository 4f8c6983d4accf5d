// Stand-in for Mekanism's MachineEnergyContainer: a machine's energy buffer, sized and drawn per its block and upgrades.
package mekanism.common.capabilities.energy;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.energy.IEnergyContainer;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.util.MekanismUtils;

public class MachineEnergyContainer<TILE extends TileEntityMekanism> implements IEnergyContainer {

    private final TILE tile;
    private final IContentsListener listener;
    private final long baseEnergyPerTick;
    private final long baseMaxEnergy;
    private long energyPerTick;
    private long maxEnergy;
    private long energy;

    /** A container that takes energy from outside and is only drawn from by its machine. */
    public static <TILE extends TileEntityMekanism> MachineEnergyContainer<TILE> input(TILE tile, IContentsListener listener) {
        // A block without an energy attribute gets a zero usage and zero buffer in this stub,
        // unlike Mekanism, which throws an IllegalArgumentException for such a block.
        AttributeEnergy attribute = Attribute.get(tile.getBlockHolder(), AttributeEnergy.class);
        long usage = attribute == null ? 0 : attribute.getUsage();
        long storage = attribute == null ? 0 : attribute.getStorage();
        return new MachineEnergyContainer<>(tile, listener, usage, Math.max(storage, usage));
    }

    protected MachineEnergyContainer(TILE tile, IContentsListener listener, long usage, long storage) {
        this.tile = tile;
        this.listener = listener;
        this.baseEnergyPerTick = usage;
        this.baseMaxEnergy = storage;
        updateEnergyPerTick();
        updateMaxEnergy();
    }

    public void updateEnergyPerTick() {
        energyPerTick = MekanismUtils.getEnergyPerTick(tile, baseEnergyPerTick);
    }

    public void updateMaxEnergy() {
        setMaxEnergy(MekanismUtils.getMaxEnergy(tile, baseMaxEnergy));
    }

    public long getEnergyPerTick() {
        return energyPerTick;
    }

    public long getBaseEnergyPerTick() {
        return baseEnergyPerTick;
    }

    public void setMaxEnergy(long maxEnergy) {
        this.maxEnergy = maxEnergy;
        if (energy > maxEnergy) {
            setEnergy(maxEnergy);
        }
    }

    @Override
    public long getMaxEnergy() {
        return maxEnergy;
    }

    @Override
    public long getEnergy() {
        return energy;
    }

    @Override
    public void setEnergy(long energy) {
        long clamped = Math.max(0, Math.min(energy, maxEnergy));
        if (clamped != this.energy) {
            this.energy = clamped;
            listener.onContentsChanged();
        }
    }

    @Override
    public long insert(long amount, Action action, AutomationType automationType) {
        long toAdd = Math.max(0, Math.min(amount, getNeeded()));
        if (toAdd > 0 && action.execute()) {
            setEnergy(energy + toAdd);
        }
        return amount - toAdd;
    }

    @Override
    public long extract(long amount, Action action, AutomationType automationType) {
        // Outside handlers may only fill a machine's input buffer.
        if (automationType == AutomationType.EXTERNAL) {
            return 0;
        }
        long taken = Math.max(0, Math.min(amount, energy));
        if (taken > 0 && action.execute()) {
            setEnergy(energy - taken);
        }
        return taken;
    }
}
