// Stand-in for Mekanism's CachedValue: a config entry whose read value is kept until the config clears it.
package mekanism.common.config.value;

import mekanism.common.config.IMekanismConfig;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public abstract class CachedValue<T> {
    private final IMekanismConfig config;
    protected final ConfigValue<T> internal;
    private T cached;

    protected CachedValue(IMekanismConfig config, ConfigValue<T> internal) {
        this.config = config;
        this.internal = internal;
        config.addCachedValue(this);
    }

    protected T value() {
        if (cached != null) {
            return cached;
        }
        if (!config.getConfigSpec().isLoaded()) {
            return internal.getDefault();
        }
        return cached = internal.get();
    }

    public void clearCache() {
        internal.clearCache();
        cached = null;
    }
}
