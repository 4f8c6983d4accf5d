// Stand-in for Mekanism's IEnergyContainer: stored energy (joules) of a machine.
package mekanism.api.energy;

import mekanism.api.Action;
import mekanism.api.AutomationType;

public interface IEnergyContainer {

    long getEnergy();

    void setEnergy(long energy);

    long getMaxEnergy();

    /** Returns what did not fit. */
    long insert(long amount, Action action, AutomationType automationType);

    /** Returns what was taken. */
    long extract(long amount, Action action, AutomationType automationType);

    default long getNeeded() {
        return Math.max(0, getMaxEnergy() - getEnergy());
    }
}
