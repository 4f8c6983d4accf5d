// Stand-in for Mekanism's InventorySlotInfo: the item slots a data type exposes.
package mekanism.common.tile.component.config.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

public class InventorySlotInfo extends BaseSlotInfo<IInventorySlot> {

    public InventorySlotInfo(boolean canInput, boolean canOutput, IInventorySlot... slots) {
        this(canInput, canOutput, List.of(slots));
    }

    public InventorySlotInfo(boolean canInput, boolean canOutput, List<IInventorySlot> slots) {
        super(canInput, canOutput, slots);
    }
}
