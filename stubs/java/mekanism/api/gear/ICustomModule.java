// Stand-in for Mekanism's ICustomModule: the code of a module type, called for each installed module.
package mekanism.api.gear;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface ICustomModule<MODULE extends ICustomModule<MODULE>> {

    /** Called each server tick while the item holding the module is worn. */
    default void tickServer(IModule<MODULE> module, IModuleContainer moduleContainer, ItemStack stack, Player player) {
    }

    default void addHUDElements(IModule<MODULE> module, IModuleContainer moduleContainer, ItemStack stack, Player player,
          Consumer<IHUDElement> hudElementAdder) {
    }
}
