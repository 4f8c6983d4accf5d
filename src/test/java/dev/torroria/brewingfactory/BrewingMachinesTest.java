/*
 * Checks the brewing machines after the mod has booted. It runs the brewing and mining game tests
 * through JUnit, then checks a block entity placed at the origin of a new server level. Each
 * direct test builds its own level with level() and place(). place() fills the machine's energy
 * buffer to its maximum, so energy limits a test only where the test sets it itself. handler() and
 * drain() reach the machine through the block item-handler capability on one face, the way a
 * neighbouring block would.
 */
package dev.torroria.brewingfactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;
import dev.torroria.brewingfactory.gametest.BrewingFactoryGameTest;
import dev.torroria.brewingfactory.gametest.MiningGameTest;

import java.nio.file.Path;
import java.util.List;

import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;

import mekanism.api.RelativeSide;
import mekanism.api.Upgrade;
import mekanism.common.registries.MekanismItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BrewingMachinesTest {

    /**
     * Runs once for the class, so the boot has happened before any test calls
     * ModLoader.getRecipeManager() through level().
     */
    @BeforeAll
    static void boot() {
        ModLoader.boot(Path.of("target", "test-world"));
    }

    @Test
    void brewingAndMiningGameTestsPass() {
        // Both game test classes run in one call and the result must be an empty list; a non-empty
        // result is shown whole in the assertion message.
        assertEquals(List.of(), GameTestServer.runTests(BrewingFactoryGameTest.class, MiningGameTest.class));
    }

    @Test
    void bubblesWhileBrewingAndNotOnceFullyMuffled() {
        ServerLevel level = level();
        TileEntityBrewingFactory tile = place(level, BFBlocks.BREWING_CHAMBER.get());
        // A water bottle in bottle slot 0 and nether wart as the ingredient make a brewable pair,
        // so a single tick is enough for the first bubbling check.
        tile.getBottleSlot(0).setStack(PotionContents.createItemStack(Items.POTION, Potions.WATER));
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART));

        level.tick();
        assertTrue(bubbled(level), "no bubbling while brewing");

        // Fills the muffling upgrades to Upgrade.MUFFLING.getMax(), which is the fully muffled
        // case that the final assertion is about.
        tile.getComponent().addUpgrades(Upgrade.MUFFLING, Upgrade.MUFFLING.getMax());
        // Clearing the recorded sounds drops the bubbling from the first tick, so bubbled() later
        // sees only the 100 muffled ticks.
        level.getPlayedSounds().clear();
        for (int i = 0; i < 100; i++) {
            level.tick();
        }
        // Checking getActive first shows that the silence comes from muffling and not from the
        // brew having stopped.
        assertTrue(tile.getActive(), "the muffled machine stopped brewing");
        assertFalse(bubbled(level), "a fully muffled machine still bubbled");
    }

    @Test
    void potionsLeaveThroughTheOutputFaceOnly() {
        TileEntityBrewingFactory tile = place(level(), BFBlocks.BASIC_BREWING_FACTORY.get());
        tile.getOutputSlot(1).setStack(PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
        tile.getBottleSlot(0).setStack(PotionContents.createItemStack(Items.POTION, Potions.WATER));
        // RIGHT is turned into a world direction from the machine's facing, so the output face is
        // found whichever way the block faces.
        IItemHandler output = handler(tile, RelativeSide.RIGHT.getDirection(tile.getDirection()));
        IItemHandler input = handler(tile, Direction.UP);

        // drain takes one item from the first slot that gives one; an empty result from the top
        // face means nothing there could be extracted, neither the potion nor the bottle.
        assertTrue(drain(input).isEmpty(), "an input face gave out an item");
        assertTrue(drain(output).is(Items.POTION), "the output face gave out nothing");
        assertTrue(tile.getOutputSlot(1).isEmpty());
        // The water bottle still in slot 0 shows that the output face offers only the output
        // slots, not the bottles being brewed.
        assertFalse(tile.getBottleSlot(0).isEmpty(), "the output face gave out a bottle being brewed");
    }

    @Test
    void installerKeepsOutputsEnergyAndProgress() {
        ServerLevel level = level();
        TileEntityBrewingFactory basic = place(level, BFBlocks.BASIC_BREWING_FACTORY.get());
        basic.getOutputSlot(1).setStack(PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
        basic.getBottleSlot(0).setStack(PotionContents.createItemStack(Items.POTION, Potions.WATER));
        basic.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART));
        // Sets the energy to 20,000 after place() has filled it, so the carried-over amount is a
        // known, non-maximum value.
        basic.getEnergyContainer().setEnergy(20_000);
        // Five ticks of brewing give the operating-tick count of 5 that the advanced factory must
        // keep.
        for (int i = 0; i < 5; i++) {
            level.tick();
        }
        // Energy is read after the ticks because brewing draws from it; the upgraded machine must
        // hold exactly this amount.
        long energy = basic.getEnergyContainer().getEnergy();

        Player player = new Player(level, GameType.SURVIVAL);
        ItemStack installer = new ItemStack(MekanismItems.ADVANCED_TIER_INSTALLER.asItem());
        // Uses the advanced installer on the top face of the block at the origin. The block entity
        // is then read from the level again instead of reusing basic.
        installer.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, installer,
              new BlockHitResult(Vec3.atCenterOf(BlockPos.ZERO), Direction.UP, BlockPos.ZERO, false)));

        TileEntityBrewingFactory factory = (TileEntityBrewingFactory) level.getBlockEntity(BlockPos.ZERO);
        assertEquals(BrewingFactoryTier.ADVANCED, factory.tier);
        assertEquals(5, factory.getOperatingTicks());
        assertEquals(energy, factory.getEnergyContainer().getEnergy());
        assertFalse(factory.getOutputSlot(1).isEmpty(), "the brewed potion was lost");
        // A survival player's installer is used up, so the stack must be empty afterwards.
        assertTrue(installer.isEmpty(), "a survival player kept the installer");
    }

    /**
     * Extracts for real, not simulated, one item from the first slot that yields any, in slot
     * order. It returns EMPTY when no slot gives anything.
     */
    private static ItemStack drain(IItemHandler handler) {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack taken = handler.extractItem(slot, 1, false);
            if (!taken.isEmpty()) {
                return taken;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Asks the level, not the tile, for the capability at the machine's position on side, so the
     * per-face setup is the one a neighbouring block sees.
     */
    private static IItemHandler handler(TileEntityBrewingFactory tile, Direction side) {
        return tile.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, tile.getBlockPos(), side);
    }

    /**
     * Each call makes a new server and level, so tests never share placed blocks or recorded
     * sounds.
     */
    private static ServerLevel level() {
        return new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
    }

    /**
     * Places the block at the origin with flag 3, casts the new block entity and fills its buffer
     * to getMaxEnergy().
     */
    private static TileEntityBrewingFactory place(ServerLevel level, Block block) {
        level.setBlock(BlockPos.ZERO, block.defaultBlockState(), 3);
        TileEntityBrewingFactory tile = (TileEntityBrewingFactory) level.getBlockEntity(BlockPos.ZERO);
        tile.getEnergyContainer().setEnergy(tile.getEnergyContainer().getMaxEnergy());
        return tile;
    }

    /**
     * Scans every sound the level has recorded so far, not only the last tick's, for the
     * brewing-stand brew sound.
     */
    private static boolean bubbled(ServerLevel level) {
        return level.getPlayedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.BREWING_STAND_BREW);
    }
}
