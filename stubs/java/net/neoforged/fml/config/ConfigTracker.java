// Stand-in for FML's ConfigTracker: the host's loader of per-world SERVER configs.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.function.Function;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * Loads each SERVER config of the container from worldDir/serverconfig, then posts the chosen
 * event on the mod's bus.
 */
public final class ConfigTracker {
    private ConfigTracker() {
    }

    // Each SERVER config lives at worldDir/serverconfig/<fileName>.
    public static void loadServerConfigs(ModContainer container, Path worldDir) {
        each(container, worldDir, ModConfigEvent.Loading::new);
    }

    public static void reload(ModContainer container, Path worldDir) {
        each(container, worldDir, ModConfigEvent.Reloading::new);
    }

    private static void each(ModContainer container, Path worldDir, Function<ModConfig, ModConfigEvent> event) {
        for (ModConfig config : container.getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) {
                config.getSpec().load(worldDir.resolve("serverconfig").resolve(config.getFileName()));
                container.getEventBus().post(event.apply(config));
            }
        }
    }
}
