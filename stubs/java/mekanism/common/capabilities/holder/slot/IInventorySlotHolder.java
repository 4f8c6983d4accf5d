// Stand-in for Mekanism's IInventorySlotHolder: the item slots a tile was built with.
package mekanism.common.capabilities.holder.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

@FunctionalInterface
public interface IInventorySlotHolder {

    List<IInventorySlot> getInventorySlots();
}
