// Stand-in for Mekanism's IMekanismConfig: a config that owns a spec and the cached values read from it.
package mekanism.common.config;

import mekanism.common.config.value.CachedValue;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public interface IMekanismConfig {
    String getFileName();

    String getTranslation();

    ModConfigSpec getConfigSpec();

    ModConfig.Type getConfigType();

    void clearCache(boolean unloading);

    void addCachedValue(CachedValue<?> value);
}
