// Stand-in for Mekanism's ContainerSlotType: what a slot in a machine's menu is for.
package mekanism.common.inventory.container.slot;

public enum ContainerSlotType {
    NORMAL, INPUT, OUTPUT, ENERGY
}
