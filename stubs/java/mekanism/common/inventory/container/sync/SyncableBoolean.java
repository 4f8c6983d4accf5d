// Stand-in for Mekanism's SyncableBoolean: a boolean a menu tracks, read and written through the tile (one process: no packets).
package mekanism.common.inventory.container.sync;

import java.util.function.BooleanSupplier;

public record SyncableBoolean(BooleanSupplier getter, BooleanConsumer setter) implements ISyncableData {

    public static SyncableBoolean create(BooleanSupplier getter, BooleanConsumer setter) {
        return new SyncableBoolean(getter, setter);
    }

    public boolean get() {
        return getter.getAsBoolean();
    }

    public void set(boolean value) {
        setter.accept(value);
    }

    @FunctionalInterface
    public interface BooleanConsumer {

        void accept(boolean value);
    }
}
