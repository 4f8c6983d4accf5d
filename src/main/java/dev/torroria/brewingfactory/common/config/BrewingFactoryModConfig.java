/*
 * A server-type mod config whose file handler moves its file out of the per-world folder into the
 * global config directory, with reading and unloading resolved through the same path redirect.
 */
package dev.torroria.brewingfactory.common.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.function.Function;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ConfigFileTypeHandler;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class BrewingFactoryModConfig extends ModConfig {

    /**
     * One handler instance serves every config of this class.
     */
    private static final GlobalTomlHandler HANDLER = new GlobalTomlHandler();

    public BrewingFactoryModConfig(ModContainer container, IConfigSpec<?> spec, String fileName) {
        super(Type.SERVER, spec, container, fileName);
    }

    @Override
    public ConfigFileTypeHandler getHandler() {
        return HANDLER;
    }

    private static class GlobalTomlHandler extends ConfigFileTypeHandler {

        // Keeps server configs in the global config directory instead of the per-world serverconfig folder.
        private static Path redirect(Path configBasePath) {
            // Path.endsWith compares whole name elements, so only a last element named exactly
            // serverconfig matches.
            if (configBasePath.endsWith("serverconfig")) {
                return FMLPaths.CONFIGDIR.get();
            }
            return configBasePath;
        }

        @Override
        public Function<ModConfig, CommentedFileConfig> reader(Path configBasePath) {
            return super.reader(redirect(configBasePath));
        }

        @Override
        public void unload(Path configBasePath, ModConfig config) {
            // Unloading must use the same redirected path that reader opened.
            super.unload(redirect(configBasePath), config);
        }
    }

}
