/*
 * Adds an extra fluid tank to MekaSuit helmets when the armor item is built. The tank can only be
 * filled, accepts only the potion fluid, and takes its transfer rate and capacity from the mod
 * config. For any given stack, the tank applies only when the potion injection unit module is
 * installed.
 */
package dev.torroria.brewingfactory.mixin;

import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.registries.BFFluids;
import dev.torroria.brewingfactory.common.registries.BFModules;

import java.util.List;

import mekanism.common.capabilities.fluid.item.FluidTankSpec;
import mekanism.common.content.gear.IModuleContainerItem;
import mekanism.common.item.gear.ItemMekaSuitArmor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemMekaSuitArmor.class)
public abstract class ItemMekaSuitArmorMixin {

    /**
     * The armor item's own list of tank specs, which the injected code appends to.
     */
    @Shadow
    @Final
    private List<FluidTankSpec> fluidTankSpecs;

    /**
     * Runs at TAIL, so the constructor has already added its own tanks and the potion tank goes
     * after them.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void brewingfactory$addPotionTank(ArmorItem.Type armorType, Item.Properties properties, CallbackInfo ci) {
        if (armorType != ArmorItem.Type.HELMET)
            return;   // input tank lives on the helmet only

        // The cast goes through Object because the mixin class is not declared as the interface,
        // while at runtime `this` is the armor item.
        IModuleContainerItem self = (IModuleContainerItem) (Object) this;

        // The config values are read once, when the item is constructed.
        fluidTankSpecs.add(FluidTankSpec.createFillOnly(
                BrewingFactoryConfig.INSTANCE.potionModuleTransferRate,
                BrewingFactoryConfig.INSTANCE.potionModuleCapacity,
                fluid -> fluid.is(BFFluids.POTION.get()),
                stack -> self.hasModule(stack, BFModules.POTION_INJECTION_UNIT)));
    }
}
