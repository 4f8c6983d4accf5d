// Stand-in for Mekanism's InventoryContainerSlot: a machine slot as shown in its menu, at its GUI position.
package mekanism.common.inventory.container.slot;

import mekanism.api.inventory.IInventorySlot;

public record InventoryContainerSlot(IInventorySlot slot, int x, int y, ContainerSlotType slotType) {
}
