// Stand-in for Mekanism's IModule: one module installed on an item.
package mekanism.api.gear;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IModule<MODULE extends ICustomModule<MODULE>> {

    MODULE getCustomInstance();

    boolean isEnabled();

    /** Whether the item holding the module can pay the energy (always, for creative players). */
    boolean canUseEnergy(Player player, ItemStack stack, long energy);

    /** Takes the energy from the item holding the module; creative players pay nothing. */
    void useEnergy(Player player, ItemStack stack, long energy);
}
