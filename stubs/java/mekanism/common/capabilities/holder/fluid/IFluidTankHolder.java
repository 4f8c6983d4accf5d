// Stand-in for Mekanism's IFluidTankHolder: the fluid tanks a tile was built with.
package mekanism.common.capabilities.holder.fluid;

import java.util.List;

import mekanism.api.fluid.IExtendedFluidTank;

@FunctionalInterface
public interface IFluidTankHolder {

    List<IExtendedFluidTank> getTanks();
}
