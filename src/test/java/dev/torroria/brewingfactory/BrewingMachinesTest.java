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

import mekanism.api.Upgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BrewingMachinesTest {

    @BeforeAll
    static void boot() {
        ModLoader.boot(Path.of("target", "test-world"));
    }

    @Test
    void brewingAndMiningGameTestsPass() {
        assertEquals(List.of(), GameTestServer.runTests(BrewingFactoryGameTest.class, MiningGameTest.class));
    }

    @Test
    void bubblesWhileBrewingAndNotOnceFullyMuffled() {
        ServerLevel level = new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
        level.setBlock(BlockPos.ZERO, BFBlocks.BREWING_CHAMBER.get().defaultBlockState(), 3);
        TileEntityBrewingFactory tile = (TileEntityBrewingFactory) level.getBlockEntity(BlockPos.ZERO);
        tile.getEnergyContainer().setEnergy(tile.getEnergyContainer().getMaxEnergy());
        tile.getBottleSlot(0).setStack(PotionContents.createItemStack(Items.POTION, Potions.WATER));
        tile.getIngredientSlot().setStack(new ItemStack(Items.NETHER_WART));

        level.tick();
        assertTrue(bubbled(level), "no bubbling while brewing");

        tile.getComponent().addUpgrades(Upgrade.MUFFLING, Upgrade.MUFFLING.getMax());
        level.getPlayedSounds().clear();
        for (int i = 0; i < 100; i++) {
            level.tick();
        }
        assertTrue(tile.getActive(), "the muffled machine stopped brewing");
        assertFalse(bubbled(level), "a fully muffled machine still bubbled");
    }

    private static boolean bubbled(ServerLevel level) {
        return level.getPlayedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.BREWING_STAND_BREW);
    }
}
