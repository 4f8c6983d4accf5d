// Stand-in for Mekanism's AttributeEnergy: a machine's energy use and buffer, read from config when asked.
package mekanism.common.block.attribute;

import java.util.function.LongSupplier;

import mekanism.api.math.MathUtils;

public class AttributeEnergy implements Attribute {

    private final LongSupplier usage;
    private final LongSupplier storage;

    /** A null storage means usage x 400. */
    public AttributeEnergy(LongSupplier usage, LongSupplier storage) {
        this.usage = usage;
        this.storage = storage;
    }

    public long getUsage() {
        return usage.getAsLong();
    }

    /** The buffer, never less than one tick's usage. */
    public long getStorage() {
        long use = getUsage();
        return Math.max(storage == null ? MathUtils.multiplyClamped(use, 400) : storage.getAsLong(), use);
    }
}
