/*
 * Boots the mod and checks that each expected name is present in its registry and that the mod has
 * exactly one config, the server config. The expected map pairs each registry key with the names
 * that are looked up through BrewingFactory.rl. Only presence is checked, so extra entries in a
 * registry do not fail the test.
 */
package dev.torroria.brewingfactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import mekanism.api.MekanismAPI;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {

    /**
     * Six machine names, expected in the block, block entity type and menu registries alike.
     */
    private static final List<String> MACHINES = List.of("brewing_chamber", "basic_brewing_factory", "advanced_brewing_factory",
          "elite_brewing_factory", "ultimate_brewing_factory", "potion_decanter");

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bootRegistersEveryEntryAndTheServerConfig() {
        ModLoader.boot(Path.of("target", "test-world"));
        List<String> items = new java.util.ArrayList<>(MACHINES);
        // Items are the machines plus the module item, which has no block.
        items.add("module_potion_injection_unit");
        Map<ResourceKey<?>, List<String>> expected = Map.of(Registries.BLOCK, MACHINES, Registries.ITEM, items,
              Registries.BLOCK_ENTITY_TYPE, MACHINES, Registries.MENU, MACHINES, Registries.FLUID, List.of("potion", "flowing_potion"),
              NeoForgeRegistries.Keys.FLUID_TYPES, List.of("potion"), Registries.DATA_COMPONENT_TYPE, List.of("bottled_item"),
              MekanismAPI.MODULE_REGISTRY_NAME, List.of("potion_injection_unit"), Registries.CREATIVE_MODE_TAB, List.of("brewingfactory"));
        expected.forEach((key, names) -> {
            // The raw ResourceKey cast lets one lookup serve keys of different registry types.
            Registry<?> registry = BuiltInRegistries.registry((ResourceKey) key);
            names.forEach(name -> assertTrue(registry.containsKey(BrewingFactory.rl(name)), key.location() + " lacks " + name));
        });

        List<ModConfig> configs = ModLoader.getMods().get(BrewingFactory.MODID).getConfigs();
        // There must be exactly one config: of SERVER type, saved as brewingfactory.toml, and
        // backed by the very spec object of BrewingFactoryConfig.INSTANCE, compared by identity.
        assertEquals(1, configs.size());
        assertEquals(ModConfig.Type.SERVER, configs.get(0).getType());
        assertEquals("brewingfactory.toml", configs.get(0).getFileName());
        assertSame(BrewingFactoryConfig.INSTANCE.getConfigSpec(), configs.get(0).getSpec());
    }
}
