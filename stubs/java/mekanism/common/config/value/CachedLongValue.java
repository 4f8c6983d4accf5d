// Stand-in for Mekanism's CachedLongValue: a cached long config entry.
package mekanism.common.config.value;

import java.util.function.LongSupplier;

import mekanism.common.config.IMekanismConfig;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public class CachedLongValue extends CachedValue<Long> implements LongSupplier {
    private CachedLongValue(IMekanismConfig config, ConfigValue<Long> internal) {
        super(config, internal);
    }

    public static CachedLongValue wrap(IMekanismConfig config, ConfigValue<Long> internal) {
        return new CachedLongValue(config, internal);
    }

    public long getOrDefault() {
        return value();
    }

    @Override
    public long getAsLong() {
        return getOrDefault();
    }
}
