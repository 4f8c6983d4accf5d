// Stand-in for Mekanism's CachedIntValue: a cached int config entry.
package mekanism.common.config.value;

import java.util.function.IntSupplier;

import mekanism.common.config.IMekanismConfig;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public class CachedIntValue extends CachedValue<Integer> implements IntSupplier {
    private CachedIntValue(IMekanismConfig config, ConfigValue<Integer> internal) {
        super(config, internal);
    }

    public static CachedIntValue wrap(IMekanismConfig config, ConfigValue<Integer> internal) {
        return new CachedIntValue(config, internal);
    }

    public int getOrDefault() {
        return value();
    }

    @Override
    public int getAsInt() {
        return getOrDefault();
    }
}
