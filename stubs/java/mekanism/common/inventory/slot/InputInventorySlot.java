// Stand-in for Mekanism's InputInventorySlot: outside automation may insert (per the insert predicate) but not extract.
package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.ContainerSlotType;

import net.minecraft.world.item.ItemStack;

public class InputInventorySlot extends BasicInventorySlot {

    public static InputInventorySlot at(Predicate<ItemStack> validator, IContentsListener listener, int x, int y) {
        return new InputInventorySlot(validator, validator, listener, x, y);
    }

    protected InputInventorySlot(Predicate<ItemStack> insertPredicate, Predicate<ItemStack> validator, IContentsListener listener, int x, int y) {
        super((stack, automation) -> automation != AutomationType.EXTERNAL,
              (stack, automation) -> automation != AutomationType.EXTERNAL || insertPredicate.test(stack), validator, listener, x, y);
        setSlotType(ContainerSlotType.INPUT);
    }
}
