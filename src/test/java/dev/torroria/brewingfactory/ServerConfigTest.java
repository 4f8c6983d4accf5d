/*
 * Edits the saved server config on disk, reloads it and checks which values reach a machine placed
 * afterwards. ticksRequired goes from 320 to 100, and a basic factory placed after the reload uses
 * 100. The edited bufferSize of 999 is not taken: the config still reads 8, and the file says 8
 * again after the reload.
 */
package dev.torroria.brewingfactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;

import org.junit.jupiter.api.Test;

class ServerConfigTest {

    @Test
    void anEditedFileReachesMachinesPlacedAfterTheReload() throws IOException {
        Path world = Path.of("target", "test-world");
        ModLoader.boot(world);
        Path file = world.resolve("serverconfig/brewingfactory.toml");
        String original = Files.readString(file);
        // Precondition: the file must hold the module section and a default of 320 before editing;
        // on failure the message prints the whole file.
        assertTrue(original.contains("[potion_injection_unit]") && original.contains("# Default: 320"), original);
        try {
            // Plain text replacement, so each edit applies only where the line appears exactly as
            // written.
            Files.writeString(file, original.replace("ticksRequired = 320", "ticksRequired = 100").replace("bufferSize = 8", "bufferSize = 999"));
            ConfigTracker.reload(ModLoader.getMods().get(BrewingFactory.MODID), world);

            ServerLevel level = new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
            level.setBlock(BlockPos.ZERO, BFBlocks.BASIC_BREWING_FACTORY.get().defaultBlockState(), 3);
            assertEquals(100, ((TileEntityBrewingFactory) level.getBlockEntity(BlockPos.ZERO)).getTicksRequired());
            assertEquals(8, BrewingFactoryConfig.INSTANCE.decanterBufferSize.getOrDefault());
            assertTrue(Files.readString(file).contains("bufferSize = 8"));
        } finally {
            Files.writeString(file, original);
            ConfigTracker.reload(ModLoader.getMods().get(BrewingFactory.MODID), world);
        }
    }
}
