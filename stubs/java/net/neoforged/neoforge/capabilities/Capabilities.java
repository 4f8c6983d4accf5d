// Stand-in for NeoForge's Capabilities: the item, fluid and energy capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Each capability is an unnamed plain instance, unlike NeoForge, which creates them by resource
 * location.
 */
public final class Capabilities {

    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>();
    }

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK = new BlockCapability<>();
        public static final ItemCapability<IFluidHandlerItem, Void> ITEM = new ItemCapability<>();
    }

    public static final class EnergyStorage {
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK = new BlockCapability<>();
        public static final ItemCapability<IEnergyStorage, Void> ITEM = new ItemCapability<>();
    }
}
