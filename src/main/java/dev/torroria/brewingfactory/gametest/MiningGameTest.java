/*
 * Checks that a stone pickaxe is the correct tool for drops on the default state of each machine
 * block: the chamber, the decanter and one block per tier, with all failures gathered into a
 * single report.
 */
package dev.torroria.brewingfactory.gametest;

import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Proves every machine drops when mined with a pickaxe.
 */
@GameTestHolder("brewingfactory")
public class MiningGameTest {

	@PrefixGameTestTemplate(false)
	@GameTest(template = "empty15")
	public void everyMachineBreaksWithAPickaxe(final GameTestHelper helper) {
		List<Block> machines = new ArrayList<>();
		machines.add(BFBlocks.BREWING_CHAMBER.get());
		machines.add(BFBlocks.POTION_DECANTER.get());
		// Loops over every tier value, so adding a tier adds its block to the check without
		// touching this list.
		for (BrewingFactoryTier tier : BrewingFactoryTier.values()) {
			machines.add(BFBlocks.byTier(tier).get());
		}
		//isCorrectToolForDrops is tier-aware, so check with a stone pickaxe
		ItemStack pickaxe = new ItemStack(Items.STONE_PICKAXE);
		// Problems are collected rather than failing at the first, so one run names every machine
		// that would not drop.
		List<String> problems = new ArrayList<>();
		for (Block block : machines) {
			BlockState state = block.defaultBlockState();
			if (!pickaxe.isCorrectToolForDrops(state)) {
				problems.add(block + " does not drop when mined with a pickaxe");
			}
		}
		if (!problems.isEmpty()) {
			helper.fail(String.join("; ", problems));
		}
		// fail ends the test by throwing, so this is reached only when no problem was found.
		helper.succeed();
	}
}
