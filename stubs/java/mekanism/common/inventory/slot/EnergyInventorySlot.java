// Stand-in for Mekanism's EnergyInventorySlot: charges a machine from an item that holds energy.
package mekanism.common.inventory.slot;

import java.util.function.Supplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.energy.IEnergyContainer;
import mekanism.common.inventory.container.slot.ContainerSlotType;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class EnergyInventorySlot extends BasicInventorySlot {

    private final IEnergyContainer container;

    /**
     * Mekanism also converts items through its item-to-energy recipes (for which it takes the level);
     * the stand-in has no such recipes, so only items exposing energy charge the machine.
     */
    public static EnergyInventorySlot fillOrConvert(IEnergyContainer container, Supplier<Level> levelSupplier, IContentsListener listener, int x, int y) {
        return new EnergyInventorySlot(container, listener, x, y);
    }

    private EnergyInventorySlot(IEnergyContainer container, IContentsListener listener, int x, int y) {
        // Outside automation takes the item back once it has nothing left to give.
        super((stack, automation) -> automation != AutomationType.EXTERNAL || !canGive(stack),
              (stack, automation) -> automation != AutomationType.EXTERNAL || canGive(stack),
              stack -> energyOf(stack) != null, listener, x, y);
        this.container = container;
        setSlotType(ContainerSlotType.ENERGY);
    }

    private static IEnergyStorage energyOf(ItemStack stack) {
        return stack.isEmpty() ? null : stack.getCapability(Capabilities.EnergyStorage.ITEM);
    }

    private static boolean canGive(ItemStack stack) {
        IEnergyStorage storage = energyOf(stack);
        return storage != null && storage.extractEnergy(1, true) > 0;
    }

    /** Moves as much energy from the item as the container still needs. */
    public void fillContainerOrConvert() {
        IEnergyStorage storage = energyOf(getStack());
        long needed = container.getNeeded();
        if (storage == null || needed <= 0) {
            return;
        }
        int taken = storage.extractEnergy((int) Math.min(needed, Integer.MAX_VALUE), false);
        if (taken > 0) {
            container.insert(taken, Action.EXECUTE, AutomationType.INTERNAL);
            onContentsChanged();
        }
    }
}
