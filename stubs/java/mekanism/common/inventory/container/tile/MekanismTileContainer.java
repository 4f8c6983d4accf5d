// Stand-in for Mekanism's MekanismTileContainer: the menu of a machine, over the tile itself.
package mekanism.common.inventory.container.tile;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;

public class MekanismTileContainer<T extends TileEntityMekanism> extends MekanismContainer {

    protected final T tile;
    private final List<InventoryContainerSlot> inventoryContainerSlots = new ArrayList<>();

    public MekanismTileContainer(ContainerTypeRegistryObject<?> type, Inventory inv, T tile) {
        super(type, inv);
        this.tile = tile;
        for (IInventorySlot slot : tile.getInventorySlots(null)) {
            InventoryContainerSlot containerSlot = slot.createContainerSlot();
            if (containerSlot != null) {
                // Mekanism adds each of these slots to the menu itself; this stub only gathers
                // them into this list.
                inventoryContainerSlots.add(containerSlot);
            }
        }
        tile.addContainerTrackers(this);
    }

    public T getTileEntity() {
        return tile;
    }

}
