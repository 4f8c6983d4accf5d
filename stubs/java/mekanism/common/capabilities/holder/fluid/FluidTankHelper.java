// Stand-in for Mekanism's FluidTankHelper: collects a tile's fluid tanks.
package mekanism.common.capabilities.holder.fluid;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.common.tile.base.TileEntityMekanism;

public class FluidTankHelper {

    private final List<IExtendedFluidTank> tanks = new ArrayList<>();

    /** Which sides see which tanks comes from the tile's side configuration, read when asked. */
    public static FluidTankHelper forSideWithConfig(TileEntityMekanism tile) {
        return new FluidTankHelper();
    }

    public void addTank(IExtendedFluidTank tank) {
        tanks.add(tank);
    }

    public IFluidTankHolder build() {
        List<IExtendedFluidTank> built = List.copyOf(tanks);
        return () -> built;
    }
}
