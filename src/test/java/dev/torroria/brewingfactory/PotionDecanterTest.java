/*
 * Checks the potion decanter: its game tests through JUnit, then decanters placed in a new level,
 * covering fluid sent to a neighbour, energy per tick of work, and loading saved data. place()
 * puts a decanter at any position, so two can sit side by side. A new decanter starts out
 * unbottling, and nextMode() flips it between unbottling and bottling.
 */
package dev.torroria.brewingfactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;
import dev.torroria.brewingfactory.gametest.DecanterThroughputGameTest;
import dev.torroria.brewingfactory.gametest.PotionDecanterGameTest;

import java.nio.file.Path;
import java.util.List;

import mekanism.api.RelativeSide;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PotionDecanterTest {

    private static final ItemStack SWIFTNESS = PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS);

    @BeforeAll
    static void boot() {
        ModLoader.boot(Path.of("target", "test-world"));
    }

    @Test
    void decanterGameTestsPass() {
        // Both game test classes run in one call and must report an empty list.
        assertEquals(List.of(), GameTestServer.runTests(PotionDecanterGameTest.class, DecanterThroughputGameTest.class));
    }

    @Test
    void ejectsPotionIntoTheNeighbourOnlyWhileUnbottling() {
        ServerLevel level = level();
        TileEntityPotionDecanter source = place(level, BlockPos.ZERO);
        // The target goes on the side that RELATIVE RIGHT maps to from NORTH, next to the source.
        TileEntityPotionDecanter target = place(level, BlockPos.ZERO.relative(RelativeSide.RIGHT.getDirection(Direction.NORTH)));
        // One nextMode turns the target to bottling while the source stays unbottling, so only the
        // source gives fluid out.
        target.nextMode();
        source.getFluidTank().setStack(PotionFluids.toFluid(SWIFTNESS, 1000));

        level.tick();
        assertTrue(target.getFluidTank().getFluidAmount() > 0, "nothing was ejected into the bottling neighbour");
        // The total staying at 1000 shows that the fluid moved, with none created or lost.
        assertEquals(1000, source.getFluidTank().getFluidAmount() + target.getFluidTank().getFluidAmount());

        // After the source switches to bottling, the target amount recorded here must not change
        // over five more ticks.
        source.nextMode();
        int before = target.getFluidTank().getFluidAmount();
        for (int i = 0; i < 5; i++) {
            level.tick();
        }
        assertEquals(before, target.getFluidTank().getFluidAmount(), "a bottling decanter ejected its supply");
    }

    @Test
    void drawsItsUsageEachTickOfWorkAndWarnsWhenOutOfEnergy() {
        TileEntityPotionDecanter tile = place(level(), BlockPos.ZERO);
        long usage = tile.getEnergyContainer().getEnergyPerTick();
        // Usage is 100 per tick, so the energy below is 2 × 100 + 50 = 250.
        assertEquals(100, usage);
        tile.getEnergyContainer().setEnergy(2 * usage + 50);
        tile.getInputSlot().setStack(SWIFTNESS.copy());

        ServerLevel level = (ServerLevel) tile.getLevel();
        level.tick();
        level.tick();
        // Two working ticks of 100 each leave 250 − 200 = 50.
        assertEquals(50, tile.getEnergyContainer().getEnergy());
        assertEquals(2, tile.getOperatingTicks());

        // With 50 left, less than one tick's usage, the third tick neither advances progress nor
        // draws a partial amount, and it raises the not-enough-energy warning.
        level.tick();
        assertEquals(2, tile.getOperatingTicks(), "progress without energy");
        assertEquals(50, tile.getEnergyContainer().getEnergy());
        assertTrue(tile.getWarningCheck(TileEntityPotionDecanter.warningNotEnoughEnergy()).getAsBoolean());
    }

    @Test
    void olderSaveKeepsItsUnbottlingMode() {
        ServerLevel level = level();
        TileEntityPotionDecanter tile = place(level, BlockPos.ZERO);
        CompoundTag nbt = new CompoundTag();
        // Only the unbottling flag is set, so this checks that loadAdditional reads that key on
        // its own into the mode.
        nbt.putBoolean("unbottling", true);
        tile.loadAdditional(nbt, level.registryAccess());
        assertFalse(tile.isFillingBottles(), "a save made while unbottling loaded in bottling mode");
    }

    private static ServerLevel level() {
        return new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
    }

    /**
     * Places a decanter at pos with flag 3 and returns its block entity. Unlike the brewing tests,
     * no energy is added here, so callers set energy themselves.
     */
    private static TileEntityPotionDecanter place(ServerLevel level, BlockPos pos) {
        level.setBlock(pos, BFBlocks.POTION_DECANTER.get().defaultBlockState(), 3);
        return (TileEntityPotionDecanter) level.getBlockEntity(pos);
    }
}
