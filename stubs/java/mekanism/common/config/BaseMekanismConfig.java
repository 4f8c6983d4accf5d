// Stand-in for Mekanism's BaseMekanismConfig: keeps the config's cached values and clears them together.
package mekanism.common.config;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.config.value.CachedValue;

public abstract class BaseMekanismConfig implements IMekanismConfig {
    private final List<CachedValue<?>> cachedValues = new ArrayList<>();

    @Override
    public void clearCache(boolean unloading) {
        cachedValues.forEach(CachedValue::clearCache);
    }

    @Override
    public void addCachedValue(CachedValue<?> value) {
        cachedValues.add(value);
    }
}
