/*
 * Game tests that place a real decanter block in an empty template, give it a billion units of
 * energy, load its tank and slots directly, wait, and then inspect the slots, tank, warnings and
 * active flag. Every machine test goes through place, which builds and powers the block. The tests
 * that wait use cycleWait, which sizes the idle step from the tile's own tick count. The
 * round-trip, mode and muffling tests make their checks straight away without waiting. Checks that
 * can fail together are gathered into a list and reported in one fail call.
 */
package dev.torroria.brewingfactory.gametest;

import dev.torroria.brewingfactory.common.MachineSounds;
import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.registries.BFFluids;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Drives the full block entity: power the machine, bottle and unbottle, and
 * watch the tank, the rejection paths and the idle state.
 */
@PrefixGameTestTemplate(false)
@GameTestHolder("brewingfactory")
public class PotionDecanterGameTest {

    /**
     * Position inside the empty15 template, relative to the test origin; place sets the block here
     * and reads its block entity back from the same spot.
     */
    private static final BlockPos MACHINE = new BlockPos(7, 1, 7);

    /** How long we wait, in ticks, before looking at the result. */
    private static final int SPIN_UP = 20;

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void unbottlingFillsTheTankAndReturnsTheGlass(GameTestHelper helper) {
        // A fresh decanter starts in unbottling mode, as theModeFlagMatchesItsLabel checks, so a
        // filled potion in the input is enough to start a cycle.
        TileEntityPotionDecanter tile = place(helper);
        tile.getInputSlot().setStack(potion(Items.POTION, Potions.STRENGTH));

        // The idle step lasts one full processing cycle plus SPIN_UP ticks, so a machine that
        // takes a few ticks to start still finishes before the checks run.
        helper.startSequence()
              .thenIdle(cycleWait(tile))
              .thenExecute(() -> {
                  // Problems are collected rather than failing on the first, since fail throws and
                  // would hide the remaining mismatches.
                  List<String> problems = new ArrayList<>();

                  FluidStack stored = tile.getFluidTank().getFluid();
                  // One bottle emptied into an empty tank holds exactly bottleVolume mB; any other
                  // amount means the conversion lost or duplicated fluid.
                  if (stored.getAmount() != PotionFluids.bottleVolume()) {
                      problems.add("tank holds " + stored.getAmount()
                                   + " mB, expected " + PotionFluids.bottleVolume());
                  }
                  // The tank must hold the mod's potion fluid rather than any other fluid.
                  if (!stored.is(BFFluids.POTION.get())) {
                      problems.add("tank holds the wrong fluid: " + stored);
                  }
                  if (!tile.getInputSlot().isEmpty()) {
                      problems.add("the bottle was not consumed");
                  }
                  // The emptied glass bottle is expected in the output slot, not left in the
                  // input.
                  if (!tile.getOutputSlot().getStack().is(Items.GLASS_BOTTLE)) {
                      problems.add("expected an empty glass bottle out, got "
                                   + tile.getOutputSlot().getStack());
                  }

                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void bottlingReturnsTheSamePotion(GameTestHelper helper) {
        TileEntityPotionDecanter tile = place(helper);
        // One toggle from the default mode switches to bottling.
        tile.nextMode();

        // Exactly one bottle's worth of fluid for a stack of four empty bottles.
        tile.getFluidTank().setStack(
              PotionFluids.toFluid(potion(Items.POTION, Potions.STRENGTH), PotionFluids.bottleVolume()));
        // Four bottles against one bottle's worth of fluid: one fills, the tank empties, and three
        // bottles stay in the input, which the count check below relies on.
        tile.getInputSlot().setStack(new ItemStack(Items.GLASS_BOTTLE, 4));

        helper.startSequence()
              .thenIdle(cycleWait(tile))
              .thenExecute(() -> {
                  List<String> problems = new ArrayList<>();

                  ItemStack out = tile.getOutputSlot().getStack();
                  // Both the item and its potion contents are checked, so a splash potion or a
                  // different potion fails too.
                  if (!out.is(Items.POTION) || !isPotion(out, Potions.STRENGTH)) {
                      problems.add("expected a potion of strength back, got " + out);
                  }
                  if (!tile.getFluidTank().isEmpty()) {
                      problems.add("tank still holds " + tile.getFluidTank().getFluid());
                  }
                  if (tile.getInputSlot().getCount() != 3) {
                      problems.add("expected 3 glass bottles left, found "
                                   + tile.getInputSlot().getCount());
                  }

                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    /**
     * Every bottle type and potion has to round-trip losslessly into the tank and back.
     *
     * <p>Not a machine cycle: this only exercises {@link PotionFluids}. All cases run
     * in one test so the failures report together.
     * </p>
     */
    @GameTest(template = "empty15")
    public void everyBottleTypeSurvivesTheRoundTrip(GameTestHelper helper) {
        // Three bottle items times four potions give twelve round trips, each converted to fluid
        // and straight back without a machine.
        List<String> problems = new ArrayList<>();

        for (Item item : List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION)) {
            for (Holder<Potion> potion : List.of(Potions.WATER, Potions.AWKWARD,
                                                 Potions.STRONG_HEALING, Potions.LONG_NIGHT_VISION)) {
                ItemStack original = potion(item, potion);
                ItemStack restored = PotionFluids.toItem(PotionFluids.toFluid(original, PotionFluids.bottleVolume()));

                // The comparison covers the item and every data component, so a dropped or altered
                // component fails even when the potion itself matches.
                if (!ItemStack.isSameItemSameComponents(original, restored)) {
                    problems.add(original + " came back as " + restored);
                }
            }
        }

        // The contents alone are not the item's identity: a custom name is a separate
        // data component. If it were dropped, a renamed potion would stack with plain
        // ones in the tank.
        ItemStack named = potion(Items.POTION, Potions.HEALING);
        // Adds a custom name component on top of the potion contents, so the two stacks differ
        // only by that component.
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Dolphin's Reserve"));
        FluidStack namedFluid = PotionFluids.toFluid(named, PotionFluids.bottleVolume());
        FluidStack plainFluid = PotionFluids.toFluid(potion(Items.POTION, Potions.HEALING), PotionFluids.bottleVolume());
        // If these two fluids compared equal, the tank would merge a renamed potion with plain
        // ones.
        if (FluidStack.isSameFluidSameComponents(namedFluid, plainFluid)) {
            problems.add("a renamed potion stacked with a plain one in the tank");
        }
        // The name has to be readable again on the item rebuilt from the fluid, not just kept
        // inside the fluid.
        if (!PotionFluids.toItem(namedFluid).getHoverName().equals(named.getHoverName())) {
            problems.add("the custom name did not survive the round trip");
        }

        if (!problems.isEmpty()) {
            helper.fail(String.join("; ", problems));
        }
        // No sequence is needed here: every check runs in this call, so the test succeeds at once.
        helper.succeed();
    }

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void plainWaterBottlesIntoWaterBottles(GameTestHelper helper) {
        TileEntityPotionDecanter tile = place(helper);
        // Bottling mode, so the input expects empty glass bottles.
        tile.nextMode();

        // Water piped in as plain water rather than potion fluid.
        FluidStack water = new FluidStack(Fluids.WATER, 1000);
        // insert returns what it could not take, so a non-empty result means some of the 1000 mB
        // was refused on the external automation path.
        if (!tile.getFluidTank().insert(water, Action.EXECUTE, AutomationType.EXTERNAL).isEmpty()) {
            helper.fail("the tank refused piped-in water in bottling mode");
        }
        tile.getInputSlot().setStack(new ItemStack(Items.GLASS_BOTTLE, 4));

        helper.startSequence()
              .thenIdle(cycleWait(tile))
              .thenExecute(() -> {
                  List<String> problems = new ArrayList<>();

                  ItemStack out = tile.getOutputSlot().getStack();
                  // Plain water fluid is expected to come out as a potion item carrying the water
                  // potion.
                  if (!out.is(Items.POTION) || !isPotion(out, Potions.WATER)) {
                      problems.add("expected a water bottle out, got " + out);
                  }
                  // The check allows for exactly one bottle filled in the wait: with 1000 mB piped
                  // in, the tank keeps 1000 minus bottleVolume.
                  if (tile.getFluidTank().getFluidAmount()
                      != 1000 - PotionFluids.bottleVolume()) {
                      problems.add("tank holds " + tile.getFluidTank().getFluidAmount()
                                   + " mB, expected " + (1000 - PotionFluids.bottleVolume()));
                  }

                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void mismatchedPotionIsRejected(GameTestHelper helper) {
        // Default unbottling mode, with the tank already holding a different potion than the one
        // offered.
        TileEntityPotionDecanter tile = place(helper);

        // Awkward potion already in the tank, strength potion offered.
        tile.getFluidTank().setStack(PotionFluids.toFluid(potion(Items.POTION, Potions.AWKWARD), 1000));
        tile.getInputSlot().setStack(potion(Items.POTION, Potions.STRENGTH));

        helper.startSequence()
              .thenIdle(cycleWait(tile))
              .thenExecute(() -> {
                  // Since fail throws, the first failing check here ends the test; the amount
                  // staying at 1000 mB shows nothing was poured in.
                  if (tile.getFluidTank().getFluidAmount() != 1000) {
                      helper.fail("the tank changed to " + tile.getFluidTank().getFluid());
                  }
                  if (tile.getInputSlot().isEmpty()) {
                      helper.fail("the mismatched bottle was consumed");
                  }
                  // A blocked input is expected to show as the no-space-in-output warning.
                  if (!tile.getWarningCheck(TileEntityPotionDecanter.warningNoSpaceInOutput()).getAsBoolean()) {
                      helper.fail("no warning was raised for a tank that cannot take the input");
                  }
              })
              .thenSucceed();
    }

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void idleDecanterIsQuiet(GameTestHelper helper) {
        // Nothing is loaded, so after spin-up no warning and no active state are expected.
        TileEntityPotionDecanter tile = place(helper);

        // Only SPIN_UP ticks, with no processing cycle, because there is nothing to process.
        helper.startSequence()
              .thenIdle(SPIN_UP)
              .thenExecute(() -> {
                  // Each of the three warnings checked here is read through the same warning-check
                  // lookup.
                  for (int warning : new int[]{
                        TileEntityPotionDecanter.warningNotEnoughEnergy(),
                        TileEntityPotionDecanter.warningNoMatchingRecipe(),
                        TileEntityPotionDecanter.warningNoSpaceInOutput()
                  }) {
                      if (tile.getWarningCheck(warning).getAsBoolean()) {
                          helper.fail("an empty decanter raised warning " + warning);
                      }
                  }
                  if (tile.getActive()) {
                      helper.fail("an empty decanter reported itself active");
                  }
              })
              .thenSucceed();
    }

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void theModeFlagMatchesItsLabel(GameTestHelper helper) {
        TileEntityPotionDecanter tile = place(helper);
        List<String> problems = new ArrayList<>();

        // The input slot's validator follows the mode, so each mode is checked both ways: what it
        // accepts and what it refuses.
        if (tile.isFillingBottles()) {
            problems.add("a fresh decanter should start out emptying bottles into the tank");
        }
        if (!tile.getInputSlot().isItemValid(potion(Items.POTION, Potions.STRENGTH))) {
            problems.add("unbottling mode will not accept a filled potion");
        }
        if (tile.getInputSlot().isItemValid(new ItemStack(Items.GLASS_BOTTLE))) {
            problems.add("unbottling mode accepted an empty glass bottle");
        }

        // The same tile is toggled once and rechecked, so both modes are tested on a single block.
        tile.nextMode();

        if (!tile.isFillingBottles()) {
            problems.add("toggling the mode did not switch to filling bottles");
        }
        if (!tile.getInputSlot().isItemValid(new ItemStack(Items.GLASS_BOTTLE))) {
            problems.add("bottling mode will not accept an empty glass bottle");
        }
        if (tile.getInputSlot().isItemValid(potion(Items.POTION, Potions.STRENGTH))) {
            problems.add("bottling mode accepted an already-filled potion");
        }

        if (!problems.isEmpty()) {
            helper.fail(String.join("; ", problems));
        }
        helper.succeed();
    }

    @GameTest(template = "empty15", timeoutTicks = 200)
    public void mufflingUpgradesSilenceTheFlavourSounds(GameTestHelper helper) {
        TileEntityPotionDecanter tile = place(helper);

        // An unmuffled machine has to report a volume above zero, or the muffled check below would
        // prove nothing.
        if (MachineSounds.volumeFor(tile) <= 0) {
            helper.fail("an unmuffled machine should still be audible");
        }

        // Installs as many muffling upgrades as the upgrade's maximum; the check below requires
        // the volume to be exactly zero, not just lower.
        tile.getComponent().addUpgrades(Upgrade.MUFFLING, Upgrade.MUFFLING.getMax());

        if (MachineSounds.volumeFor(tile) != 0) {
            helper.fail("a fully muffled machine is still at volume " + MachineSounds.volumeFor(tile));
        }
        helper.succeed();
    }

    /**
     * Builds a stack of the given bottle item carrying the given potion in its contents component.
     */
    private static ItemStack potion(Item item, Holder<Potion> potion) {
        return PotionContents.createItemStack(item, potion);
    }

    /**
     * A stack without potion contents, such as a plain glass bottle, counts as not matching.
     */
    private static boolean isPotion(ItemStack stack, Holder<Potion> potion) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null && contents.is(potion);
    }

    /**
     * Read once, when the sequence is built, from the tile's current required ticks, then padded
     * by SPIN_UP.
     */
    private static int cycleWait(TileEntityPotionDecanter tile) {
        return tile.getTicksRequired() + SPIN_UP;
    }

    private static TileEntityPotionDecanter place(GameTestHelper helper) {
        // Setting the block creates its block entity; the instanceof check makes sure a decanter
        // really came back.
        helper.setBlock(MACHINE, BFBlocks.POTION_DECANTER.get());
        BlockEntity be = helper.getBlockEntity(MACHINE);
        if (be instanceof TileEntityPotionDecanter tile) {
            // Capacity and stored energy are both set to one billion, so the machine is not
            // expected to run out of energy during a test.
            long plenty = 1_000_000_000L;
            tile.getEnergyContainer().setMaxEnergy(plenty);
            tile.getEnergyContainer().setEnergy(plenty);
            return tile;
        }
        // Throwing here ends the test before any check runs, with the block entity actually found
        // in the message.
        throw new IllegalStateException("no decanter tile at " + MACHINE + ", got " + be);
    }
}
