// Stand-in for Mekanism's ItemMekaSuitArmor: a MekaSuit piece with an energy store, modules and item fluid tanks.
package mekanism.common.item.gear;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.capabilities.fluid.item.FluidTankSpec;
import mekanism.common.content.gear.IModuleContainerItem;
import mekanism.common.content.gear.ModuleContainer;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class ItemMekaSuitArmor extends ArmorItem implements IModuleContainerItem {

    /**
     * The capacity is fixed here, whereas Mekanism's MekaSuit capacity comes from its config and
     * grows with installed energy unit modules.
     */
    public static final long MAX_ENERGY = 16_000_000L;

    // Add-ons append tank specs here (at the end of the constructor); the pieces here carry none of their own.
    private final List<FluidTankSpec> fluidTankSpecs;

    public ItemMekaSuitArmor(Type type, Properties properties) {
        super(type, properties);
        fluidTankSpecs = new ArrayList<>();
        // A stack has a fluid handler when at least one spec supports it.
        Capabilities.FluidHandler.ITEM.registerForItems((stack, context) -> {
            FluidHandler handler = new FluidHandler(stack);
            return handler.tanks.isEmpty() ? null : handler;
        }, this);
    }

    public static long getEnergy(ItemStack stack) {
        return stack.getOrDefault(MekanismDataComponents.ENERGY, 0L);
    }

    /** Charges (or drains) the stack's energy store, kept within 0..MAX_ENERGY. */
    public static void setEnergy(ItemStack stack, long energy) {
        stack.set(MekanismDataComponents.ENERGY, Math.max(0, Math.min(MAX_ENERGY, energy)));
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Player player, int slot, boolean selected) {
        // Modules run only while the piece is worn in its own slot.
        if (!level.isClientSide && player.getItemBySlot(getType().getSlot()) == stack) {
            stack.getOrDefault(MekanismDataComponents.MODULE_CONTAINER, ModuleContainer.EMPTY).tickServer(stack, player);
        }
    }

    /** The tanks of the specs that support the stack; contents kept on the stack, one entry per spec. */
    private class FluidHandler implements IFluidHandlerItem {

        private final ItemStack stack;
        private final List<Integer> tanks = new ArrayList<>();

        FluidHandler(ItemStack stack) {
            this.stack = stack;
            for (int i = 0; i < fluidTankSpecs.size(); i++) {
                if (fluidTankSpecs.get(i).supportsStack().test(stack)) {
                    tanks.add(i);
                }
            }
        }

        @Override
        public ItemStack getContainer() {
            return stack;
        }

        @Override
        public int getTanks() {
            return tanks.size();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            List<FluidStack> stored = stack.getOrDefault(MekanismDataComponents.FLUID_TANKS, List.of());
            int spec = tanks.get(tank);
            return spec < stored.size() ? stored.get(spec).copy() : FluidStack.EMPTY;
        }

        private void setFluidInTank(int tank, FluidStack fluid) {
            List<FluidStack> stored = new ArrayList<>(stack.getOrDefault(MekanismDataComponents.FLUID_TANKS, List.of()));
            while (stored.size() < fluidTankSpecs.size()) {
                stored.add(FluidStack.EMPTY);
            }
            stored.set(tanks.get(tank), fluid.copy());
            stack.set(MekanismDataComponents.FLUID_TANKS, List.copyOf(stored));
        }

        @Override
        public int getTankCapacity(int tank) {
            return fluidTankSpecs.get(tanks.get(tank)).capacity().getAsInt();
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack fluid) {
            return fluidTankSpecs.get(tanks.get(tank)).isValid().test(fluid);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            int filled = 0;
            for (int tank = 0; tank < tanks.size() && filled < resource.getAmount(); tank++) {
                FluidStack stored = getFluidInTank(tank);
                if (resource.isEmpty() || !isFluidValid(tank, resource)
                      || !stored.isEmpty() && !FluidStack.isSameFluidSameComponents(stored, resource)) {
                    continue;
                }
                int rate = fluidTankSpecs.get(tanks.get(tank)).rate().getAsInt();
                int amount = Math.min(Math.min(resource.getAmount() - filled, rate), getTankCapacity(tank) - stored.getAmount());
                if (amount > 0) {
                    if (action.execute()) {
                        setFluidInTank(tank, resource.copyWithAmount(stored.getAmount() + amount));
                    }
                    filled += amount;
                }
            }
            return filled;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            return resource.isEmpty() ? FluidStack.EMPTY : drain(resource, resource.getAmount(), action);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return drain(null, maxDrain, action);
        }

        /** Drains the first tank holding the fluid asked for (any fluid when match is null). */
        private FluidStack drain(FluidStack match, int maxDrain, FluidAction action) {
            for (int tank = 0; tank < tanks.size(); tank++) {
                FluidStack stored = getFluidInTank(tank);
                if (!stored.isEmpty() && (match == null || FluidStack.isSameFluidSameComponents(stored, match))) {
                    int taken = Math.min(maxDrain, stored.getAmount());
                    if (action.execute()) {
                        setFluidInTank(tank, stored.copyWithAmount(stored.getAmount() - taken));
                    }
                    return stored.copyWithAmount(taken);
                }
            }
            return FluidStack.EMPTY;
        }
    }
}
