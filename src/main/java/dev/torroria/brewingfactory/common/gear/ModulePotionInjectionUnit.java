/*
 * Doses the wearer of Mekanism gear from potion fluid held in the gear's own fluid tank. On each
 * server tick it finds the first tank holding potion fluid and reads the potion effects from the
 * bottled item that fluid carries, through PotionFluids.toItem. If at least one lasting effect
 * needs topping up and the configured energy can be paid, it spends that energy, drains one
 * configured dose and applies every effect. The HUD element shows the same stored potion as a
 * fraction of the configured module capacity.
 */
package dev.torroria.brewingfactory.common.gear;

import dev.torroria.brewingfactory.BrewingFactory;
import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.registries.BFFluids;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IHUDElement;
import mekanism.api.gear.IModule;
import mekanism.api.gear.IModuleContainer;
import mekanism.api.gear.IModuleHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class ModulePotionInjectionUnit implements ICustomModule<ModulePotionInjectionUnit> {

    /** HUD icon. */
    private static final ResourceLocation ICON = BrewingFactory.rl("gui/hud/potion_injection_unit.png");

    @Override
    public void tickServer(IModule<ModulePotionInjectionUnit> module, IModuleContainer moduleContainer, ItemStack container, Player player) {
        if (player.isSpectator()) {
            return;
        }

        // The gear stack must expose an item fluid handler, or the tick does nothing.
        IFluidHandlerItem tank = FluidUtil.getFluidHandler(container).orElse(null);
        if (tank == null) {
            return;
        }
        int dosage = BrewingFactoryConfig.INSTANCE.potionModuleDosage.getOrDefault();
        FluidStack stored = storedPotion(tank);
        // A dose is all or nothing: with a dosage of 250 and 200 mB stored, nothing happens. An
        // empty result from storedPotion has amount 0, so it also stops here whenever the dosage
        // is positive.
        if (stored.getAmount() < dosage) {
            return;
        }

        // Effects of the potion the stored fluid stands for.
        List<MobEffectInstance> effects = potionEffects(stored);
        // Because this runs first, the energy test below is only made on ticks that would actually
        // dose.
        if (!needsTopUp(player, effects)) {
            return;
        }

        // A dose is only taken when an effect needs topping up and its energy can be paid.
        long energy = BrewingFactoryConfig.INSTANCE.potionModuleEnergyPerDose.getOrDefault();
        if (!module.canUseEnergy(player, container, energy)) {
            return;
        }

        module.useEnergy(player, container, energy);
        // copyWithAmount keeps the fluid and its bottled-item data, so the drain request names the
        // same potion, limited to one dose.
        tank.drain(stored.copyWithAmount(dosage), IFluidHandler.FluidAction.EXECUTE);
        for (MobEffectInstance effect : effects) {
            // A fresh copy so the player never shares an instance with the potion data.
            player.addEffect(new MobEffectInstance(effect));
        }
    }

    private static List<MobEffectInstance> potionEffects(FluidStack stored) {
        PotionContents contents = PotionFluids.toItem(stored).get(DataComponents.POTION_CONTENTS);
        if (contents == null) {
            return List.of();
        }
        List<MobEffectInstance> effects = new ArrayList<>();
        // getAllEffects is copied into a list because the effects are walked twice: once by
        // needsTopUp and once when they are applied.
        contents.getAllEffects().forEach(effects::add);
        return effects;
    }

    /**
     * Whether any timed effect is missing, lower than the potion grants, or
     * about to lapse. Instant effects never trip this, so a potion containing
     * one is not dosed forever.
     */
    private static boolean needsTopUp(Player player, List<MobEffectInstance> effects) {
        int threshold = BrewingFactoryConfig.INSTANCE.potionModuleRefreshThreshold.getOrDefault();
        for (MobEffectInstance effect : effects) {
            if (effect.getEffect().value().isInstantenous()) {
                continue;
            }
            MobEffectInstance active = player.getEffect(effect.getEffect());
            // One lagging effect is enough to dose, and the dose then reapplies all effects. Take
            // a threshold of 100 and a potion granting amplifier 1. An active copy at amplifier 0
            // returns true, and so does one at amplifier 1 with 80 ticks left. One at amplifier 1
            // with 200 ticks left moves on to the next effect.
            if (active == null || active.getAmplifier() < effect.getAmplifier()
                  || active.getDuration() <= threshold) {
                return true;
            }
        }
        return false;
    }

    private static FluidStack storedPotion(IFluidHandlerItem tank) {
        for (int i = 0; i < tank.getTanks(); i++) {
            FluidStack contents = tank.getFluidInTank(i);
            if (!contents.isEmpty() && contents.is(BFFluids.POTION.get())) {
                return contents;
            }
        }
        return FluidStack.EMPTY;
    }

    @Override
    public void addHUDElements(IModule<ModulePotionInjectionUnit> module, IModuleContainer moduleContainer,
          ItemStack container, Player player, Consumer<IHUDElement> hudElementAdder) {
        if (!module.isEnabled()) {
            return;
        }
        IFluidHandlerItem tank = FluidUtil.getFluidHandler(container).orElse(null);
        if (tank == null) {
            return;
        }
        FluidStack stored = storedPotion(tank);
        // Capacity is clamped to at least 1 so the division never divides by zero. With 4000
        // configured and 1000 mB stored, the HUD shows 0.25.
        double capacity = Math.max(1, BrewingFactoryConfig.INSTANCE.potionModuleCapacity.getOrDefault());
        // Fill level of the stored potion.
        hudElementAdder.accept(IModuleHelper.INSTANCE.hudElementPercent(ICON, stored.getAmount() / capacity));
    }
}
