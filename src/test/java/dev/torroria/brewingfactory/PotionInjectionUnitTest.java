/*
 * Checks the potion injection module on a MekaSuit helmet: its game tests through JUnit, dosing
 * the wearer from the helmet's potion tank, and its HUD element. chargedHelmetWithSwiftness()
 * builds a helmet with the module installed, full energy and 1000 of swiftness fluid. wear() puts
 * the helmet on a new survival player and adds that player to the level's players, so the level's
 * ticks include it.
 */
package dev.torroria.brewingfactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.gear.ModulePotionInjectionUnit;
import dev.torroria.brewingfactory.common.registries.BFModules;
import dev.torroria.brewingfactory.gametest.PotionModuleGameTest;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mekanism.api.gear.IHUDElement;
import mekanism.api.gear.IModule;
import mekanism.api.gear.IModuleContainer;
import mekanism.api.gear.IModuleHelper;
import mekanism.common.content.gear.ModuleContainer;
import mekanism.common.item.gear.ItemMekaSuitArmor;
import mekanism.common.registries.MekanismItems;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PotionInjectionUnitTest {

    @BeforeAll
    static void boot() {
        ModLoader.boot(Path.of("target", "test-world"));
    }

    @Test
    void moduleGameTestsPass() {
        // The module game tests must report an empty list.
        assertEquals(List.of(), GameTestServer.runTests(PotionModuleGameTest.class));
    }

    @Test
    void drinksOneDoseWhenTheEffectIsMissingAndOnlyWithEnergy() {
        ServerLevel level = new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
        ItemStack helmet = chargedHelmetWithSwiftness();
        Player player = wear(level, helmet);

        // The player lacks Speed, so one tick takes one 250 dose, leaving 1000 − 250 = 750, and
        // draws 10,000 from a full energy buffer.
        level.tick();
        assertNotNull(player.getEffect(MobEffects.MOVEMENT_SPEED), "no speed after a dose");
        assertEquals(750, tank(helmet).getFluidInTank(0).getAmount());
        assertEquals(ItemMekaSuitArmor.MAX_ENERGY - 10_000, ItemMekaSuitArmor.getEnergy(helmet));

        // The effect is now current, so a second tick must leave the tank at 750.
        level.tick();
        assertEquals(750, tank(helmet).getFluidInTank(0).getAmount(), "dosed while the effect was current");

        // The helmet moves to a new player with no Speed, and its energy is set to zero, so only
        // the missing energy can stop the dose.
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        ItemMekaSuitArmor.setEnergy(helmet, 0);
        Player unpowered = wear(level, helmet);
        level.tick();
        assertNull(unpowered.getEffect(MobEffects.MOVEMENT_SPEED), "dosed without energy");
        assertEquals(750, tank(helmet).getFluidInTank(0).getAmount());
    }

    @Test
    void hudShowsTheStoredFillOfTheConfiguredCapacity() {
        ServerLevel level = new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
        ItemStack helmet = chargedHelmetWithSwiftness();
        IModuleContainer modules = IModuleHelper.INSTANCE.getModuleContainer(helmet);
        IModule<ModulePotionInjectionUnit> module = modules.getModule(BFModules.POTION_INJECTION_UNIT);
        List<IHUDElement> elements = new ArrayList<>();
        // The module adds its HUD elements for the worn helmet into a plain list.
        module.getCustomInstance().addHUDElements(module, modules, helmet, wear(level, helmet), elements::add);
        assertEquals(1, elements.size());
        // The single element's ratio is stored over capacity: 1000 / 8000 = 0.125, compared within
        // 1e-9 because it is a double.
        assertEquals(1000 / 8000.0, elements.get(0).getRatio(), 1e-9);
    }

    /**
     * addModule installs one module; the helmet is then charged to MAX_ENERGY. The tank is filled
     * in 250 steps until it holds at least 1000, which is exactly 1000 when each fill is taken
     * whole.
     */
    private static ItemStack chargedHelmetWithSwiftness() {
        ItemStack helmet = new ItemStack(MekanismItems.MEKASUIT_HELMET.asItem());
        ((ModuleContainer) IModuleHelper.INSTANCE.getModuleContainer(helmet)).addModule(null, helmet, BFModules.POTION_INJECTION_UNIT, 1);
        ItemMekaSuitArmor.setEnergy(helmet, ItemMekaSuitArmor.MAX_ENERGY);
        ItemStack swiftness = PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS);
        while (tank(helmet).getFluidInTank(0).getAmount() < 1000) {
            tank(helmet).fill(PotionFluids.toFluid(swiftness, 250), FluidAction.EXECUTE);
        }
        return helmet;
    }

    /**
     * Looks the handler up again on every call, so each read sees the helmet's current contents;
     * orElseThrow fails if the helmet has no fluid handler.
     */
    private static IFluidHandlerItem tank(ItemStack helmet) {
        return FluidUtil.getFluidHandler(helmet).orElseThrow();
    }

    /**
     * The player is equipped and also added to level.players(), so later ticks of the level
     * include it.
     */
    private static Player wear(ServerLevel level, ItemStack helmet) {
        Player player = new Player(level, GameType.SURVIVAL);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        level.players().add(player);
        return player;
    }
}
