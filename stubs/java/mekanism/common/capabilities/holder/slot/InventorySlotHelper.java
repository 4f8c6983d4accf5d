// Stand-in for Mekanism's InventorySlotHelper: collects a tile's item slots.
package mekanism.common.capabilities.holder.slot;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;

public class InventorySlotHelper {

    private final List<IInventorySlot> slots = new ArrayList<>();

    /** Which sides see which slots comes from the tile's side configuration, read when asked. */
    public static InventorySlotHelper forSideWithConfig(TileEntityMekanism tile) {
        return new InventorySlotHelper();
    }

    public void addSlot(IInventorySlot slot) {
        slots.add(slot);
    }

    public IInventorySlotHolder build() {
        List<IInventorySlot> built = List.copyOf(slots);
        return () -> built;
    }
}
