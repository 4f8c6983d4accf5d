/*
 * Game tests for the brewing factory machine. Each test places a tile at a fixed spot in the
 * template, loads its bottle, ingredient and output slots, then checks the slots after a set
 * number of ticks. Slots are loaded either directly or through the block's item-handler capability
 * on one face. Shared helpers do the repeated work: place powers the machine, potion builds potion
 * stacks, isPotion reads their contents, insert pushes a stack through a handler, and handler
 * fetches a face's handler. Timed tests run as helper sequences: idle, act or check, then succeed.
 */
package dev.torroria.brewingfactory.gametest;

import dev.torroria.brewingfactory.BrewingFactory;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;
import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mekanism.api.Upgrade;
import mekanism.common.registries.MekanismItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

@GameTestHolder("brewingfactory")
public class BrewingFactoryGameTest {

    /** Where the machine is placed inside the template. */
    private static final BlockPos MACHINE = new BlockPos(7, 1, 7);

    /** Ticks to wait for one brewing cycle to finish. */
    private static final int CYCLE_WAIT = 440;

    /** The ultimate tier brews nine water bottles into awkward potions for three nether wart. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void ultimateBrewsNineForThreeWart(GameTestHelper helper) {
        // The ultimate tier is used so that nine bottle slots are available. place has already
        // filled the energy, so power never holds back the cycle.
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.ULTIMATE);
        for (int i = 0; i < 9; i++) {
            tile.getBottleSlot(i).setStack(potion(Potions.WATER));
        }
        // Six wart make the cost visible. If one batch spends three, three remain; if every bottle
        // spent one, the slot would run dry.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 6));

        // One idle of CYCLE_WAIT (440 ticks) precedes the check, which stays within the 700-tick
        // timeout.
        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  // helper.fail throws, so problems are gathered in a list and reported in one
                  // message rather than stopping at the first bad slot.
                  List<String> problems = new ArrayList<>();
                  for (int i = 0; i < 9; i++) {
                      if (!tile.getBottleSlot(i).isEmpty()) {
                          problems.add("bottle slot " + i + " was not consumed");
                      }
                      ItemStack out = tile.getOutputSlot(i).getStack();
                      if (out.isEmpty() || !isPotion(out, Potions.AWKWARD)) {
                          problems.add("output slot " + i + " holds " + out + " instead of an awkward potion");
                      }
                  }
                  //One batch brews every bottle at once and spends three reagent.
                  int wartLeft = tile.getIngredientSlot().getCount();
                  // The message derives the amount spent from what is left. For example, 0 left
                  // reports 6 - 0 = 6 consumed against the expected 3.
                  if (wartLeft != 3) {
                      problems.add("batch consumed " + (6 - wartLeft) + " nether wart, expected exactly 3");
                  }
                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    /** One nether wart starts every lane but brews only three of them. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void oneReagentCoversThreeLanes(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.ULTIMATE);
        for (int i = 0; i < 9; i++) {
            tile.getBottleSlot(i).setStack(potion(Potions.WATER));
        }
        // One wart for nine water bottles. The test expects all nine lanes to start, but only
        // three of them to finish.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 1));

        //Check mid-cycle that every lane is running with only a single wart loaded.
        helper.startSequence()
              .thenIdle(40)
              .thenExecute(() -> {
                  for (int i = 0; i < 9; i++) {
                      // The check runs 40 ticks in, well before the cycle ends. Any lane whose
                      // scaled progress is still zero fails the test.
                      if (tile.getScaledProgress(i) <= 0) {
                          helper.fail("lane " + i + " was not running; one wart should still start all nine");
                          return;
                      }
                  }
              })
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  List<String> problems = new ArrayList<>();
                  // brewed counts lanes whose output slot is filled. A lane with an empty output
                  // must still hold its water bottle, or the bottle was spent with nothing to show
                  // for it.
                  int brewed = 0;
                  for (int i = 0; i < 9; i++) {
                      if (!tile.getOutputSlot(i).isEmpty()) {
                          brewed++;
                          if (!isPotion(tile.getOutputSlot(i).getStack(), Potions.AWKWARD)) {
                              problems.add("slot " + i + " produced " + tile.getOutputSlot(i).getStack());
                          }
                      } else if (tile.getBottleSlot(i).isEmpty()) {
                          problems.add("slot " + i + " lost its bottle without producing anything");
                      }
                  }
                  // One wart covering three lanes means 9 bottles give exactly 3 brewed lanes,
                  // while 6 keep their bottles.
                  if (brewed != 3) {
                      problems.add("one nether wart brewed " + brewed + " lanes, expected 3");
                  }
                  if (!tile.getIngredientSlot().isEmpty()) {
                      problems.add("the nether wart was not consumed");
                  }
                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    /** Wart topped up mid-cycle still pays for the lanes that are already running. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void reagentToppedUpMidCycleStillCounts(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.ULTIMATE);
        for (int i = 0; i < 9; i++) {
            tile.getBottleSlot(i).setStack(potion(Potions.WATER));
        }
        // Only a single wart is present when the lanes start.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 1));

        //80 ticks in, overwrite the single wart with three.
        helper.startSequence()
              .thenIdle(80)
              .thenExecute(() -> tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 3)))
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  List<String> problems = new ArrayList<>();
                  for (int i = 0; i < 9; i++) {
                      // isPotion returns false for an empty stack because it has no potion
                      // contents, so an empty output also fails here.
                      if (!isPotion(tile.getOutputSlot(i).getStack(), Potions.AWKWARD)) {
                          problems.add("lane " + i + " holds " + tile.getOutputSlot(i).getStack());
                      }
                  }
                  if (!tile.getIngredientSlot().isEmpty()) {
                      problems.add("expected all 3 nether wart spent, " + tile.getIngredientSlot().getCount() + " left");
                  }
                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    /** Only bottles with a matching recipe brew; the others are left untouched. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void mixedBottlesOnlyBrewWhatMatches(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.ULTIMATE);
        // Lanes 0 to 2 get water, lanes 3 to 5 get awkward potions, and lanes 6 to 8 stay empty.
        for (int i = 0; i < 3; i++) {
            tile.getBottleSlot(i).setStack(potion(Potions.WATER));
        }
        for (int i = 3; i < 6; i++) {
            tile.getBottleSlot(i).setStack(potion(Potions.AWKWARD));
        }
        //Only the three water bottles have a recipe with nether wart.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 2));

        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  List<String> problems = new ArrayList<>();
                  for (int i = 0; i < 3; i++) {
                      ItemStack out = tile.getOutputSlot(i).getStack();
                      if (out.isEmpty() || !isPotion(out, Potions.AWKWARD)) {
                          problems.add("water bottle " + i + " did not brew (output " + out + ")");
                      }
                  }
                  for (int i = 3; i < 6; i++) {
                      // Each awkward bottle must still sit in its slot as an awkward potion, and
                      // its output must stay empty.
                      if (!isPotion(tile.getBottleSlot(i).getStack(), Potions.AWKWARD)) {
                          problems.add("non-matching bottle " + i + " was consumed");
                      }
                      if (!tile.getOutputSlot(i).isEmpty()) {
                          problems.add("non-matching slot " + i + " produced " + tile.getOutputSlot(i).getStack());
                      }
                  }
                  //One wart covers the three water bottles.
                  if (tile.getIngredientSlot().getCount() != 1) {
                      // Two wart were loaded and one pays for the three water lanes, so 2 - 1 = 1
                      // should remain.
                      problems.add("expected 1 nether wart left, found " + tile.getIngredientSlot().getCount());
                  }
                  if (!problems.isEmpty()) {
                      helper.fail(String.join("; ", problems));
                  }
              })
              .thenSucceed();
    }

    /** Without an ingredient the machine neither advances nor reports itself active. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 200)
    public void idlesWithoutAnIngredient(GameTestHelper helper) {
        // A basic tier gets one water bottle and nothing to brew it with.
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        tile.getBottleSlot(0).setStack(potion(Potions.WATER));
        //Ingredient slot deliberately left empty.

        helper.startSequence()
              .thenIdle(60)
              .thenExecute(() -> {
                  // After 60 ticks the operating-tick counter must still be zero and the active
                  // flag must be off. Both are checked, so either fault alone fails the test.
                  if (tile.getOperatingTicks() != 0) {
                      helper.fail("machine advanced to tick " + tile.getOperatingTicks() + " with an empty ingredient slot");
                  }
                  if (tile.getActive()) {
                      helper.fail("machine reported itself active with an empty ingredient slot");
                  }
              })
              .thenSucceed();
    }

    /** A basic tier installer turns the chamber into a basic factory in place. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 200)
    public void basicInstallerUpgradesTheChamber(GameTestHelper helper) {
        // A null starting tier makes place stage the brewing chamber, so this covers the step from
        // chamber to basic factory.
        installerUpgrade(helper, null, MekanismItems.BASIC_TIER_INSTALLER.asItem(),
              BFBlocks.BASIC_BREWING_FACTORY.get(), BrewingFactoryTier.BASIC);
    }

    /** An advanced tier installer upgrades a basic factory in place. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 200)
    public void tierInstallerUpgradesInPlace(GameTestHelper helper) {
        // Starts from a placed basic factory and expects the advanced block and tier afterwards.
        installerUpgrade(helper, BrewingFactoryTier.BASIC, MekanismItems.ADVANCED_TIER_INSTALLER.asItem(),
              BFBlocks.ADVANCED_BREWING_FACTORY.get(), BrewingFactoryTier.ADVANCED);
    }

    /** Stage the given starting block (null: the chamber) and swing the installer item at it. */
    private static void installerUpgrade(GameTestHelper helper, @Nullable BrewingFactoryTier from, Item installerItem,
                                         Block expectedBlock, BrewingFactoryTier expectedTier) {
        // The slots are filled before the upgrade so the test can check what carries over: one
        // water bottle and five wart.
        TileEntityBrewingFactory tile = place(helper, from);
        tile.getBottleSlot(0).setStack(potion(Potions.WATER));
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 5));

        // The hit result and UseOnContext take world coordinates, so MACHINE is converted here.
        // The helper calls below go back to the relative position.
        BlockPos abs = helper.absolutePos(MACHINE);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack installer = new ItemStack(installerItem);
        player.setItemInHand(InteractionHand.MAIN_HAND, installer);
        // The hit aims at the block's centre on its top face. useOn is called on the stack itself,
        // so only the item's own use logic runs, not a block interaction.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
        installer.useOn(new UseOnContext(helper.getLevel(), player, InteractionHand.MAIN_HAND, installer, hit));

        helper.assertBlockPresent(expectedBlock, MACHINE);
        // The tile is read anew from the position rather than reused from place, so the checks see
        // whatever block entity now sits there.
        if (!(helper.getBlockEntity(MACHINE) instanceof TileEntityBrewingFactory upgraded)) {
            helper.fail("upgraded block has no brewing factory tile");
            return;
        }
        if (upgraded.tier != expectedTier) {
            helper.fail("upgraded tile reports tier " + upgraded.tier);
        }
        if (!isPotion(upgraded.getBottleSlot(0).getStack(), Potions.WATER)) {
            helper.fail("bottle slot did not survive the upgrade: " + upgraded.getBottleSlot(0).getStack());
        }
        if (upgraded.getIngredientSlot().getCount() != 5) {
            helper.fail("ingredient slot did not survive the upgrade: " + upgraded.getIngredientSlot().getStack());
        }
        // Nothing here waits on ticks, so the test succeeds as soon as the checks pass.
        helper.succeed();
    }

    /** The chamber has a single bottle slot and brews it with one wart. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void chamberBrewsOneBottle(GameTestHelper helper) {
        // place with a null tier stages the chamber, whose processes count must be exactly one.
        TileEntityBrewingFactory tile = place(helper, null);
        if (tile.processes != 1) {
            helper.fail("the chamber reports " + tile.processes + " bottle slots");
        }
        tile.getBottleSlot(0).setStack(potion(Potions.WATER));
        // Two wart are loaded so one cycle should leave exactly one. The failure message reports 2
        // minus what remains.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 2));

        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  ItemStack out = tile.getOutputSlot(0).getStack();
                  if (!isPotion(out, Potions.AWKWARD)) {
                      helper.fail("the chamber produced " + out + " instead of an awkward potion");
                  }
                  if (tile.getIngredientSlot().getCount() != 1) {
                      helper.fail("the chamber consumed " + (2 - tile.getIngredientSlot().getCount()) + " nether wart");
                  }
              })
              .thenSucceed();
    }

    /**
     * An empty or normally brewing machine raises no warnings, and only the column with a bottle in it
     * shows progress.
     */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 300)
    public void idleMachineIsQuietAndArrowsTrackTheirOwnSlot(GameTestHelper helper) {
        // The machine starts with every slot empty.
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);

        helper.startSequence()
              .thenIdle(10)
              .thenExecute(() -> {
                  // After 10 ticks an empty machine must raise none of the three warnings. The
                  // bottle and wart are loaded in the same step, so brewing can begin from this
                  // tick.
                  assertNoWarnings(helper, tile, "an empty machine");
                  tile.getBottleSlot(0).setStack(potion(Potions.WATER));
                  tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 1));
              })
              .thenIdle(40)
              .thenExecute(() -> {
                  assertNoWarnings(helper, tile, "a machine that is brewing normally");
                  // Forty ticks later, column 0, which holds the bottle, must show progress.
                  // Columns 1 and 2 were never loaded and must read exactly zero.
                  if (tile.getScaledProgress(0) <= 0) {
                      helper.fail("the loaded column showed no progress");
                  }
                  for (int i = 1; i < 3; i++) {
                      if (tile.getScaledProgress(i) != 0) {
                          helper.fail("empty column " + i + " showed progress " + tile.getScaledProgress(i));
                      }
                  }
              })
              .thenSucceed();
    }

    /**
     * Looks up each of the three warning ids from the tile class and tests its boolean check.
     * helper.fail throws, so only the first warning raised is reported, together with the
     * situation text and the id.
     */
    private static void assertNoWarnings(GameTestHelper helper, TileEntityBrewingFactory tile, String situation) {
        for (int warning : new int[]{
              TileEntityBrewingFactory.warningNotEnoughEnergy(),
              TileEntityBrewingFactory.warningNoMatchingRecipe(),
              TileEntityBrewingFactory.warningNoSpaceInOutput()
        }) {
            if (tile.getWarningCheck(warning).getAsBoolean()) {
                helper.fail(situation + " raised warning " + warning);
            }
        }
    }

    /** Every block's own recipe is present and produces its own block. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15")
    public void recipesLoad(GameTestHelper helper) {
        // Recipes come from the running server's recipe manager, so this checks the loaded data
        // rather than just the code.
        RecipeManager recipes = helper.getLevel().getServer().getRecipeManager();
        List<String> problems = new ArrayList<>();
        // LinkedHashMap keeps insertion order, so problems are listed chamber first, then each
        // tier in enum order.
        Map<String, Item> expected = new LinkedHashMap<>();
        expected.put("brewing_chamber", BFBlocks.BREWING_CHAMBER.asItem());
        for (BrewingFactoryTier tier : BrewingFactoryTier.values()) {
            expected.put(tier.getBlockName(), BFBlocks.byTier(tier).asItem());
        }
        expected.forEach((name, item) -> {
            // The recipe id is the mod's namespace plus the block name. Each block's recipe must
            // therefore be named exactly after its block.
            ResourceLocation id = BrewingFactory.rl(name);
            Optional<RecipeHolder<?>> recipe = recipes.byKey(id);
            if (recipe.isEmpty()) {
                problems.add(id + " missing");
            } else if (recipe.get().value().getResultItem(helper.getLevel().registryAccess()).getItem() != item) {
                problems.add(id + " produces the wrong item");
            }
        });
        if (!problems.isEmpty()) {
            helper.fail(String.join("; ", problems));
        }
        // No timeoutTicks is set, so the annotation's default applies. The test finishes at once
        // on success.
        helper.succeed();
    }

    /** The bottom face feeds the ingredient slot; the top face takes bottles and passes wart on to the ingredient slot. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 200)
    public void sidesRouteToTheRightSlots(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        // Each face's handler is fetched separately from the block capability. handler throws if a
        // face exposes none.
        IItemHandler bottom = handler(helper, Direction.DOWN);
        IItemHandler top = handler(helper, Direction.UP);

        //Bottom face is the ingredient face: wart lands in the single ingredient slot.
        if (!insert(bottom, new ItemStack(Items.NETHER_WART)).isEmpty()) {
            helper.fail("the bottom face refused nether wart; it should map to the ingredient slot");
        }
        // The ingredient slot starts empty, so a count of 1 means the bottom-face wart went there.
        if (tile.getIngredientSlot().getCount() != 1) {
            helper.fail("nether wart did not reach the ingredient slot");
        }

        // insert tries slots from index 0 upward, so a water bottle accepted through the top face
        // is expected in bottle slot 0.
        if (!insert(top, potion(Potions.WATER)).isEmpty()) {
            helper.fail("an input face refused a water bottle");
        }
        if (tile.getBottleSlot(0).isEmpty()) {
            helper.fail("the water bottle did not reach a bottle slot");
        }

        //Reagent is accepted through an input face too, while bottles keep going to bottle slots.
        if (!insert(top, new ItemStack(Items.NETHER_WART)).isEmpty()) {
            helper.fail("an input face refused nether wart; it should fall through to the ingredient slot");
        }
        // One wart came from the bottom face and one from the top, so the slot should now hold 2.
        if (tile.getIngredientSlot().getCount() != 2) {
            helper.fail("nether wart from an input face did not reach the ingredient slot");
        }
        // Every bottle slot of the tier, up to processes, is scanned to be sure the top-face wart
        // did not land in one.
        for (int i = 0; i < tile.processes; i++) {
            ItemStack inBottleSlot = tile.getBottleSlot(i).getStack();
            if (inBottleSlot.is(Items.NETHER_WART)) {
                helper.fail("a bottle slot accepted nether wart");
            }
        }
        helper.succeed();
    }

    /**
     * Three bottles and one wart all arrive through the top face and brew as one batch that spends the
     * wart.
     */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void wholeRecipeFitsThroughOneFace(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        // Every item in this test goes through the top face, so the bottles and the reagent share
        // one handler.
        IItemHandler top = handler(helper, Direction.UP);

        //Bottles first, then the reagent, all down the single input face.
        for (int i = 0; i < 3; i++) {
            if (!insert(top, potion(Potions.WATER)).isEmpty()) {
                helper.fail("bottle " + i + " was refused");
            }
        }
        // The wart is inserted after all three bottles. That order tests that a filled set of
        // bottle slots still lets the reagent through.
        if (!insert(top, new ItemStack(Items.NETHER_WART)).isEmpty()) {
            helper.fail("the nether wart was refused through the same face as the bottles");
        }

        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  // Each of the first three lanes must hold an awkward potion, and the single wart
                  // must be gone, since one wart pays for three lanes.
                  for (int i = 0; i < 3; i++) {
                      ItemStack out = tile.getOutputSlot(i).getStack();
                      if (out.isEmpty() || !isPotion(out, Potions.AWKWARD)) {
                          helper.fail("lane " + i + " produced " + out + " instead of an awkward potion");
                          return;
                      }
                  }
                  if (!tile.getIngredientSlot().isEmpty()) {
                      helper.fail("the nether wart was not consumed");
                  }
              })
              .thenSucceed();
    }

    /** Stackable bottles still give each lane its own bottle. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void stackableWaterBottlesSpreadAcrossLanes(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        IItemHandler top = handler(helper, Direction.UP);
        ItemStack stackable = potion(Potions.WATER);
        // Setting the MAX_STACK_SIZE component lets three potions share one stack of count 3. This
        // checks whether the handler spreads a multi-item stack across lanes.
        stackable.set(DataComponents.MAX_STACK_SIZE, 64);
        stackable.setCount(3);
        // refused is whatever no slot accepted, and its count goes into the failure message.
        ItemStack refused = insert(top, stackable);
        if (!refused.isEmpty()) {
            helper.fail(refused.getCount() + " of 3 stackable water bottles were refused");
        }

        // Each lane must hold exactly one bottle, not three stacked in lane 0.
        for (int i = 0; i < 3; i++) {
            if (tile.getBottleSlot(i).getCount() != 1) {
                helper.fail("lane " + i + " holds " + tile.getBottleSlot(i).getCount() + " bottles, expected 1");
            }
        }
        // One wart is set directly, which is enough for three lanes.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART));

        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  for (int i = 0; i < 3; i++) {
                      ItemStack out = tile.getOutputSlot(i).getStack();
                      if (out.isEmpty() || !isPotion(out, Potions.AWKWARD)) {
                          helper.fail("lane " + i + " produced " + out + " instead of an awkward potion");
                          return;
                      }
                  }
              })
              .thenSucceed();
    }

    /** A full output slot stalls the lane without consuming anything. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 700)
    public void blockedOutputStallsWithoutLosingAnything(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        tile.getBottleSlot(0).setStack(potion(Potions.WATER));
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART, 2));
        // Output slot 0 is preloaded with an awkward potion, so the brewed result has nowhere to
        // go.
        tile.getOutputSlot(0).setStack(potion(Potions.AWKWARD));

        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  if (tile.getBottleSlot(0).isEmpty()) {
                      helper.fail("the input was consumed even though the output was full");
                  }
                  // Two wart were loaded, so any consumption would leave a count below 2.
                  if (tile.getIngredientSlot().getCount() != 2) {
                      helper.fail("an ingredient was consumed even though the output was full");
                  }
                  // Operating ticks must stay below the ticks required, which shows the cycle
                  // never completed.
                  if (tile.getOperatingTicks() >= tile.getTicksRequired()) {
                      helper.fail("the cycle completed into a full output slot");
                  }
              })
              .thenSucceed();
    }

    /** Maxed speed upgrades cut the cycle to a tenth and raise the energy draw. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 200)
    public void speedUpgradesShortenTheCycle(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        // The baseline is read before any upgrade is added.
        int baseline = tile.getTicksRequired();
        // Adds the maximum number of speed upgrades in one call. getTicksRequired is then expected
        // to reflect them without any ticks passing.
        tile.getComponent().addUpgrades(Upgrade.SPEED, Upgrade.SPEED.getMax());

        int upgraded = tile.getTicksRequired();
        // Integer division means the expected value is the baseline's tenth, rounded down.
        if (upgraded != baseline / 10) {
            helper.fail("expected " + (baseline / 10) + " ticks with maxed speed upgrades, got " + upgraded);
        }
        // The energy per tick with upgrades must be strictly above the base figure.
        if (tile.getEnergyContainer().getEnergyPerTick() <= tile.getEnergyContainer().getBaseEnergyPerTick()) {
            helper.fail("speed upgrades did not raise the energy draw");
        }
        helper.succeed();
    }

    /** The output of one cycle feeds the next: awkward potion plus blaze powder gives strength. */
    @PrefixGameTestTemplate(false)
    @GameTest(template = "empty15", timeoutTicks = 1200)
    public void brewsChainThroughTwoCycles(GameTestHelper helper) {
        TileEntityBrewingFactory tile = place(helper, BrewingFactoryTier.BASIC);
        tile.getBottleSlot(0).setStack(potion(Potions.WATER));
        // One wart for one water bottle makes the first cycle.
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART));

        helper.startSequence()
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  ItemStack awkward = tile.getOutputSlot(0).getStack();
                  if (!isPotion(awkward, Potions.AWKWARD)) {
                      helper.fail("first cycle produced " + awkward + " instead of an awkward potion");
                      return;
                  }
                  //Move the finished potion by hand, as a hopper would.
                  tile.getOutputSlot(0).setEmpty();
                  // The awkward stack, read before the output was cleared, becomes the bottle for
                  // the second cycle.
                  tile.getBottleSlot(0).setStack(awkward);
                  // Blaze powder replaces whatever is left in the ingredient slot.
                  tile.getIngredientSlot().setStack(new ItemStack(Items.BLAZE_POWDER));
              })
              .thenIdle(CYCLE_WAIT)
              .thenExecute(() -> {
                  // The second cycle's output must be a potion of strength, which proves the first
                  // cycle's result was usable as input.
                  ItemStack result = tile.getOutputSlot(0).getStack();
                  if (!isPotion(result, Potions.STRENGTH)) {
                      helper.fail("second cycle produced " + result + " instead of a potion of strength");
                  }
              })
              .thenSucceed();
    }

    private static IItemHandler handler(GameTestHelper helper, Direction side) {
        // The capability is looked up at the world position for the given face.
        IItemHandler handler = helper.getLevel()
              .getCapability(Capabilities.ItemHandler.BLOCK, helper.absolutePos(MACHINE), side);
        if (handler == null) {
            throw new IllegalStateException("no item handler on " + side);
        }
        return handler;
    }

    private static ItemStack insert(IItemHandler handler, ItemStack stack) {
        ItemStack remainder = stack;
        // Each insertItem call is made with simulate false, so it commits what that slot accepts.
        // The loop stops once nothing is left, and an empty result means the whole stack went in.
        for (int slot = 0; slot < handler.getSlots() && !remainder.isEmpty(); slot++) {
            remainder = handler.insertItem(slot, remainder, false);
        }
        return remainder;
    }

    private static ItemStack potion(Holder<Potion> potion) {
        // Builds a standard potion item carrying the given potion in its contents component.
        return PotionContents.createItemStack(Items.POTION, potion);
    }

    private static boolean isPotion(ItemStack stack, Holder<Potion> potion) {
        // A stack without POTION_CONTENTS, including an empty stack, yields null, so the method
        // returns false.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null && contents.is(potion);
    }

    /** Put the machine down with plenty of power. */
    private static TileEntityBrewingFactory place(GameTestHelper helper, @Nullable BrewingFactoryTier tier) {
        // A null tier places the brewing chamber; any other tier places the block from byTier.
        helper.setBlock(MACHINE, (tier == null ? BFBlocks.BREWING_CHAMBER : BFBlocks.byTier(tier)).get());
        BlockEntity be = helper.getBlockEntity(MACHINE);
        // Throws rather than going through the helper when the placed block carries no brewing
        // factory tile.
        if (!(be instanceof TileEntityBrewingFactory tile)) {
            throw new IllegalStateException("no brewing factory tile at " + MACHINE + ", got " + be);
        }
        // Capacity and stored energy are both set to a billion, so power does not run out during
        // any test's few hundred ticks.
        long plenty = 1_000_000_000L;
        tile.getEnergyContainer().setMaxEnergy(plenty);
        tile.getEnergyContainer().setEnergy(plenty);
        return tile;
    }
}
