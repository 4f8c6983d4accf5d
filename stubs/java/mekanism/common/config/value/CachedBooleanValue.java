// Stand-in for Mekanism's CachedBooleanValue: a cached boolean config entry.
package mekanism.common.config.value;

import java.util.function.BooleanSupplier;

import mekanism.common.config.IMekanismConfig;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public class CachedBooleanValue extends CachedValue<Boolean> implements BooleanSupplier {
    private CachedBooleanValue(IMekanismConfig config, ConfigValue<Boolean> internal) {
        super(config, internal);
    }

    public static CachedBooleanValue wrap(IMekanismConfig config, ConfigValue<Boolean> internal) {
        return new CachedBooleanValue(config, internal);
    }

    public boolean getOrDefault() {
        return value();
    }

    @Override
    public boolean getAsBoolean() {
        return getOrDefault();
    }
}
