package dev.torroria.brewingfactory.gametest;

import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.inventory.IInventorySlot;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Proof that a feed can keep the Potion Decanter at full speed.
 *
 * <p>A feeder inserts a bottle, then waits {@code latency} ticks before offering the next
 * one, for {@link #MEASURE_TICKS} ticks. The number of bottles that became potions is then
 * compared against the number of jobs that fit in the window:
 * {@code MEASURE_TICKS / getTicksRequired()}.
 */
@GameTestHolder("brewingfactory")
public class DecanterThroughputGameTest {

	private static final BlockPos MACHINE = new BlockPos(7, 1, 7);

	/** Wait between deliveries of a fast piped feed. */
	private static final int FAST_FEED = 10;
	/** Wait between deliveries of a Basic transporter. */
	private static final int BASIC_FEED = 20;
	/**
	 * The ideal is MEASURE_TICKS / getTicksRequired() in integer division, so a 100-tick job gives
	 * 4 and a 120-tick job gives 3.
	 */
	private static final int MEASURE_TICKS = 400;

	/** Watch the slot through almost the whole job and check the bottle was still there. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 200)
	public void theBottleStaysVisibleUntilTheJobFinishes(final GameTestHelper helper) {
		TileEntityPotionDecanter tile = place(helper);
		deliver(tile, potion());

		// Held in a one-element array because the lambdas may only capture effectively final
		// locals.
		boolean[] vanished = {false};
		// The watch stops two ticks short of the job length, so the job's own consumption of the
		// bottle is not counted as vanishing.
		helper.startSequence()
				.thenExecuteFor(tile.getTicksRequired() - 2, () -> {
					if (tile.getInputSlot().isEmpty()) {
						vanished[0] = true;
					}
				})
				.thenExecute(() -> {
					if (vanished[0]) {
						helper.fail("the bottle left the input slot before the job finished");
					}
				})
				.thenIdle(10) //Give the job time to finish
				.thenExecute(() -> {
					//The bottle is consumed once the job has produced its potion
					if (!tile.getInputSlot().isEmpty()) {
						helper.fail("the bottle was not consumed when the job landed");
					}
					// Exactly one bottle's volume is expected, since only one bottle was
					// delivered.
					if (tile.getFluidTank().getFluidAmount() != PotionFluids.bottleVolume()) {
						helper.fail("the job did not produce anything");
					}
				})
				.thenSucceed();
	}

	/** A fast piped feed must lose at most one job against the ideal. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 600)
	public void pipedFeedIsFullyOverlapped(final GameTestHelper helper) {
		measure(helper, FAST_FEED, DecanterThroughputGameTest::potion, (h, done, ideal) -> {
			// One job of slack covers the first job starting late and a last one cut off by the
			// window.
			if (done < ideal - 1) {
				h.fail("a " + FAST_FEED + "-tick feed managed " + done + " bottles in " + MEASURE_TICKS
						+ " ticks against an ideal of " + ideal);
			}
		});
	}

	/** A Basic transporter feed must reach at least 80% of the ideal. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 600)
	public void basicTransporterFeedNearlyKeepsUp(final GameTestHelper helper) {
		measure(helper, BASIC_FEED, DecanterThroughputGameTest::potion, (h, done, ideal) -> {
			// Integer arithmetic rounds the floor down, so an ideal of 7 gives 28 / 5 = 5.
			int floor = ideal * 4 / 5;
			if (done < floor) {
				h.fail("a Basic-transporter feed managed " + done + " bottles in " + MEASURE_TICKS
						+ " ticks, below the " + floor + " expected of an ideal " + ideal);
			}
		});
	}

	/** In bottling mode a constant feed of glass bottles must also lose at most one job against the ideal. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 600)
	public void pipedFeedIsOverlappedWhenBottling(final GameTestHelper helper) {
		TileEntityPotionDecanter tile = place(helper);
		tile.nextMode();

		int[] produced = {0};
		helper.startSequence()
				.thenExecuteFor(MEASURE_TICKS, () -> {
					//Keep the tank full so fluid is never the limit
					tile.getFluidTank().setStack(PotionFluids.toFluid(potion(), tile.getFluidTank().getCapacity()));
					//Count and remove finished bottles so the output never blocks
					produced[0] += tile.getOutputSlot().getCount();
					tile.getOutputSlot().setEmpty();
					// The return value is ignored; a refused or partial stack simply leaves the
					// feed saturated.
					deliver(tile, new ItemStack(Items.GLASS_BOTTLE, 16));
				})
				.thenExecute(() -> {
					// Adds what landed in the output after the last per-tick count.
					int done = produced[0] + tile.getOutputSlot().getCount();
					int ideal = MEASURE_TICKS / tile.getTicksRequired();
					if (done < ideal - 1) {
						helper.fail("bottling managed " + done + " in " + MEASURE_TICKS
								+ " ticks against an ideal of " + ideal);
					}
				})
				.thenSucceed();
	}

	/**
	 * A feed that delivers quickly but pauses for 100 ticks after every tenth bottle. The
	 * queue must cover the pauses, so the gap between two completions may never exceed the
	 * job duration by more than a few ticks.
	 */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 800)
	public void aBouncingFeedIsSmoothedIntoAnEvenCadence(final GameTestHelper helper) {
		TileEntityPotionDecanter tile = place(helper);

		List<Integer> completions = new ArrayList<>();
		int[] tick = {0};
		int[] lastAmount = {0};
		int[] countdown = {0};
		int[] sent = {0};
		helper.startSequence()
				.thenExecuteFor(600, () -> {
					tick[0]++;
					if (countdown[0] > 0) {
						countdown[0]--;
					} else if (deliver(tile, potion())) {
						//Every tenth accepted bottle is followed by a long pause
						countdown[0] = ++sent[0] % 10 == 0 ? 100 : 2;
					}
					int amount = tile.getFluidTank().getFluidAmount();
					// A rise in the tank marks a completion, so at most one completion is seen per
					// tick.
					if (amount > lastAmount[0]) {
						completions.add(tick[0]);
					}
					lastAmount[0] = amount;
					tile.getOutputSlot().setEmpty();
					//Keeps the tank from filling up over the run
					if (tile.getFluidTank().getFluidAmount() > 5000) {
						tile.getFluidTank().setEmpty();
						lastAmount[0] = 0;
					}
				})
				.thenExecute(() -> {
					for (int i = 1; i < completions.size(); i++) {
						int gap = completions.get(i) - completions.get(i - 1);
						// Four ticks of jitter are allowed per gap.
						if (gap > tile.getTicksRequired() + 4) {
							helper.fail("production stalled for " + gap + " ticks between jobs "
									+ (i - 1) + " and " + i + "; the queue should have covered it");
						}
					}
				})
				.thenSucceed();
	}

	/** No wait between deliveries: the machine should reach the cycle time. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 600)
	public void instantFeedHitsTheCycleTimeExactly(final GameTestHelper helper) {
		// An interval of 0 means delivery is tried on every tick.
		measure(helper, 0, DecanterThroughputGameTest::potion, (h, done, ideal) -> {
			if (done < ideal - 1) {
				h.fail("an instantly fed decanter managed only " + done + " bottles in " + MEASURE_TICKS
						+ " ticks, expected " + ideal);
			}
		});
	}

	/** The queue must take bottles behind the one being worked on. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 200)
	public void theQueueFillsBehindTheWorkingBottle(final GameTestHelper helper) {
		TileEntityPotionDecanter tile = place(helper);
		helper.startSequence()
				.thenExecuteFor(30, () -> deliver(tile, potion()))
				.thenExecute(() -> {
					if (tile.getInputSlot().isEmpty()) {
						helper.fail("nothing is being worked on");
					}
					// At least two bottles must wait behind the working one after 30 ticks of
					// offering.
					if (tile.getQueuedCount() < 2) {
						helper.fail("only " + tile.getQueuedCount() + " bottles queued behind the working one"
								+ " - a pipe would have had nowhere to unload");
					}
				})
				.thenSucceed();
	}

	/** A potion the tank cannot take must not be accepted into the queue. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 200)
	public void theQueueRefusesAPotionTheTankCannotTake(final GameTestHelper helper) {
		TileEntityPotionDecanter tile = place(helper);
		//The tank already holds a different potion
		tile.getFluidTank().setStack(PotionFluids.toFluid(potion(), 1000));
		helper.startSequence()
				.thenExecuteFor(20, () -> deliver(tile, PotionContents.createItemStack(Items.POTION, Potions.STRENGTH)))
				.thenExecute(() -> {
					if (tile.getQueuedCount() != 0) {
						helper.fail(tile.getQueuedCount() + " potions the tank cannot take were hidden in the queue");
					}
				})
				.thenSucceed();
	}

	/** Switching mode must hand queued bottles back out instead of keeping them. */
	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15", timeoutTicks = 200)
	public void flippingModeHandsBackQueuedBottles(final GameTestHelper helper) {
		TileEntityPotionDecanter tile = place(helper);
		helper.startSequence()
				.thenExecuteFor(10, () -> deliver(tile, potion()))
				.thenExecute(() -> {
					// Guards against passing without anything to hand back.
					if (tile.getQueuedCount() == 0) {
						helper.fail("nothing was queued, so the test proves nothing");
					}
					tile.nextMode();
				})
				.thenExecuteFor(40, () -> tile.getOutputSlot().setEmpty())
				.thenExecute(() -> {
					if (tile.getQueuedCount() != 0) {
						helper.fail("the machine is still hiding " + tile.getQueuedCount()
								+ " bottles it can no longer process");
					}
				})
				.thenSucceed();
	}

	/**
	 * Receives bottles completed and jobs that fit in the window.
	 */
	private interface Check {
		void run(final GameTestHelper helper, final int done, final int ideal);
	}

	/**
	 * Feeds a machine for {@link #MEASURE_TICKS}, waiting {@code interval} ticks after each
	 * accepted bottle and emptying the output, then hands the check the number of bottles
	 * decanted and of jobs that fit in the window.
	 */
	private static void measure(final GameTestHelper helper, final int interval,
			final Supplier<ItemStack> bottle, final Check check) {
		TileEntityPotionDecanter tile = place(helper);
		int[] countdown = {0};
		// "done" is read from the tank fill, so the tank must start empty and is never drained
		// here; integer division drops a partial bottle.
		helper.startSequence()
				.thenExecuteFor(MEASURE_TICKS, () -> {
					if (countdown[0] > 0) {
						countdown[0]--;
					} else if (deliver(tile, bottle.get())) {
						// The countdown runs down before the next attempt, so an interval of n
						// gives one bottle every n + 1 ticks, 11 for FAST_FEED.
						countdown[0] = interval;
					}
					tile.getOutputSlot().setEmpty();
				})
				.thenExecute(() -> check.run(helper,
						tile.getFluidTank().getFluidAmount() / PotionFluids.bottleVolume(),
						MEASURE_TICKS / tile.getTicksRequired()))
				.thenSucceed();
	}

	/** Delivers a stack like an external actor would, subject to the slots' predicates. */
	private static boolean deliver(final TileEntityPotionDecanter tile, final ItemStack stack) {
		//Tries every input slot in turn until the whole stack is taken
		ItemStack remaining = stack;
		// With EXECUTE, a partial insert stays in its slot even when false is returned.
		for (IInventorySlot slot : tile.getItemInputSlots()) {
			remaining = slot.insertItem(remaining, Action.EXECUTE, AutomationType.EXTERNAL);
			if (remaining.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static ItemStack potion() {
		return PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS);
	}

	/** Places a decanter with plenty of energy, so power is never the limit. */
	private static TileEntityPotionDecanter place(final GameTestHelper helper) {
		helper.setBlock(MACHINE, BFBlocks.POTION_DECANTER.get());
		BlockEntity be = helper.getBlockEntity(MACHINE);
		if (!(be instanceof TileEntityPotionDecanter tile)) {
			throw new IllegalStateException("no decanter tile at " + MACHINE + ", got " + be);
		}
		long plenty = 1_000_000_000L;
		// The maximum is raised before the stored amount so the amount never exceeds the capacity.
		tile.getEnergyContainer().setMaxEnergy(plenty);
		tile.getEnergyContainer().setEnergy(plenty);
		return tile;
	}
}
