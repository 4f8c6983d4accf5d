// Stand-in for Mekanism's OutputInventorySlot: filled by its machine, emptied by anyone.
package mekanism.common.inventory.slot;

import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.ContainerSlotType;

public class OutputInventorySlot extends BasicInventorySlot {

    public static OutputInventorySlot at(IContentsListener listener, int x, int y) {
        return new OutputInventorySlot(listener, x, y);
    }

    private OutputInventorySlot(IContentsListener listener, int x, int y) {
        // Manual insertion passes here, whereas Mekanism's output slot admits only internal
        // insertion.
        super((stack, automation) -> true, (stack, automation) -> automation != AutomationType.EXTERNAL, stack -> true, listener, x, y);
        setSlotType(ContainerSlotType.OUTPUT);
    }
}
