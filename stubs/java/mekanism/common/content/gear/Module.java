// Stand-in for Mekanism's Module: one installed module (its type, count and switch), kept on the stack.
package mekanism.common.content.gear;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IModule;
import mekanism.api.gear.ModuleData;
import mekanism.common.item.gear.ItemMekaSuitArmor;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record Module<MODULE extends ICustomModule<MODULE>>(ModuleData<MODULE> data, int installedCount, boolean enabled)
      implements IModule<MODULE> {

    @Override
    public MODULE getCustomInstance() {
        return data.getCustomInstance();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    // Module energy comes from the energy store of the item holding the module.
    @Override
    public boolean canUseEnergy(Player player, ItemStack stack, long energy) {
        return player.isCreative() || ItemMekaSuitArmor.getEnergy(stack) >= energy;
    }

    @Override
    public void useEnergy(Player player, ItemStack stack, long energy) {
        if (!player.isCreative()) {
            ItemMekaSuitArmor.setEnergy(stack, ItemMekaSuitArmor.getEnergy(stack) - energy);
        }
    }

    /** Runs the module's code for the worn stack, when switched on. */
    void tick(ModuleContainer container, ItemStack stack, Player player) {
        if (enabled) {
            getCustomInstance().tickServer(this, container, stack, player);
        }
    }
}
