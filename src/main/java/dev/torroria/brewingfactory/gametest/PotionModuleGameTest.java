/*
 * Game tests for the MekaSuit helmet integration. They check that Mekanism's module helper links
 * the potion injection module and the helmet in both directions, and that the helmet takes potion
 * fluid only once the module is installed. A third test checks that the module's item holder
 * resolves to the registered module item. installModule casts the helmet's module container to
 * Mekanism's concrete class, adds one module and throws if the installed count is not one. Each
 * test works on fresh item stacks and ends with succeed unless a fail call throws first.
 */
package dev.torroria.brewingfactory.gametest;

import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.registries.BFItems;
import dev.torroria.brewingfactory.common.registries.BFModules;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.gear.IModuleHelper;
import mekanism.common.content.gear.ModuleContainer;
import mekanism.common.registries.MekanismItems;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Checks that the Potion Injection Unit is supported by, installs on, and adds a
 * potion tank to the MekaSuit helmet.
 */
@PrefixGameTestTemplate(false)
@GameTestHolder("brewingfactory")
public class PotionModuleGameTest {

    /**
     * Mekanism only honours a module on an item it has been told about; without
     * that, the module would install nowhere.
     */
    @GameTest(template = "empty15")
    public void moduleIsSupportedByTheHelmet(GameTestHelper helper) {
        ItemStack helmet = new ItemStack(MekanismItems.MEKASUIT_HELMET.asItem());

        // Support is checked both ways: the module among the helmet's supported modules, and the
        // helmet among the module's supported items.
        if (!IModuleHelper.INSTANCE.getSupported(helmet.getItem()).contains(BFModules.POTION_INJECTION_UNIT.get())) {
            helper.fail("the MekaSuit helmet does not list the Potion Injection Unit; the IMC handshake did not land");
        }
        if (!IModuleHelper.INSTANCE.getSupportedItems(BFModules.POTION_INJECTION_UNIT).contains(MekanismItems.MEKASUIT_HELMET.asItem())) {
            helper.fail("the module does not list the helmet as a container");
        }
        helper.succeed();
    }

    @GameTest(template = "empty15")
    public void helmetTankAppearsWithTheModule(GameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        FluidStack potion = PotionFluids.toFluid(
              PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS), PotionFluids.bottleVolume());

        // Without the module there is no tank: our mixin is conditional on it.
        ItemStack bare = new ItemStack(MekanismItems.MEKASUIT_HELMET.asItem());
        // A helmet with no fluid handler passes this check; only a handler that would accept some
        // of the potion fails.
        IFluidHandlerItem bareHandler = FluidUtil.getFluidHandler(bare).orElse(null);
        // A copy is offered, so the potion stack stays untouched for the comparison further down.
        if (bareHandler != null && bareHandler.fill(potion.copy(), IFluidHandler.FluidAction.SIMULATE) > 0) {
            problems.add("a helmet without the module accepted potion fluid");
        }

        // A fresh helmet, so the bare one above cannot affect this one.
        ItemStack equipped = new ItemStack(MekanismItems.MEKASUIT_HELMET.asItem());
        installModule(helper, equipped);
        IFluidHandlerItem handler = FluidUtil.getFluidHandler(equipped).orElse(null);
        if (handler == null) {
            problems.add("a helmet with the module exposes no fluid handler at all");
        } else {
            // EXECUTE really fills the tank, and the full bottleVolume has to be taken.
            int filled = handler.fill(potion.copy(), IFluidHandler.FluidAction.EXECUTE);
            if (filled != PotionFluids.bottleVolume()) {
                problems.add("helmet accepted " + filled + " mB of potion, expected "
                          + PotionFluids.bottleVolume() + " - the mixin that adds the tank did not apply");
            } else {
                // The drain is only simulated, so the helmet keeps its contents; the drained stack
                // must match the original potion in both fluid and components.
                FluidStack drained = handler.drain(PotionFluids.bottleVolume(), IFluidHandler.FluidAction.SIMULATE);
                if (!FluidStack.isSameFluidSameComponents(drained, potion)) {
                    problems.add("helmet stored " + drained + " instead of the potion put in");
                }
            }
        }

        if (!problems.isEmpty()) {
            helper.fail(String.join("; ", problems));
        }
        helper.succeed();
    }

    private static void installModule(GameTestHelper helper, ItemStack container) {
        // The cast to Mekanism's concrete container class is what gives access to addModule.
        ModuleContainer modules = (ModuleContainer) IModuleHelper.INSTANCE.getModuleContainer(container);
        // Asks for one module; the return value is how many were actually installed, which must be
        // exactly one.
        int installed = modules.addModule(
              helper.getLevel().registryAccess(), container, BFModules.POTION_INJECTION_UNIT, 1);
        if (installed != 1) {
            throw new IllegalStateException("failed to install the module: installed " + installed);
        }
    }

    /**
     * Compares by reference, so the module's item holder has to resolve to the very item instance
     * registered here.
     */
    @GameTest(template = "empty15")
    public void moduleItemIsRegistered(GameTestHelper helper) {
        // The module data entry has to point at our registered module item.
        if (BFItems.MODULE_POTION_INJECTION.asItem() != BFModules.POTION_INJECTION_UNIT.get().getItemHolder().value()) {
            helper.fail("the module data does not point at our module item");
        }
        helper.succeed();
    }
}
