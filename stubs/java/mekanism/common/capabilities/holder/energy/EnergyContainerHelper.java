// Stand-in for Mekanism's EnergyContainerHelper: collects a tile's energy containers.
package mekanism.common.capabilities.holder.energy;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.energy.IEnergyContainer;
import mekanism.common.tile.base.TileEntityMekanism;

public class EnergyContainerHelper {

    private final List<IEnergyContainer> containers = new ArrayList<>();

    /** Which sides see which containers comes from the tile's side configuration, read when asked. */
    public static EnergyContainerHelper forSideWithConfig(TileEntityMekanism tile) {
        return new EnergyContainerHelper();
    }

    public void addContainer(IEnergyContainer container) {
        containers.add(container);
    }

    public IEnergyContainerHolder build() {
        List<IEnergyContainer> built = List.copyOf(containers);
        return () -> built;
    }
}
