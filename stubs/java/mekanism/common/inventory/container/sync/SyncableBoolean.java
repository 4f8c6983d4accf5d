// Stand-in for Mekanism's SyncableBoolean: a boolean read and written through the tile.
package mekanism.common.inventory.container.sync;

import java.util.function.BooleanSupplier;

public class SyncableBoolean implements ISyncableData {

    private final BooleanSupplier getter;
    private final BooleanConsumer setter;
    private boolean lastKnown;

    private SyncableBoolean(BooleanSupplier getter, BooleanConsumer setter) {
        this.getter = getter;
        this.setter = setter;
        this.lastKnown = getter.getAsBoolean();
    }

    public static SyncableBoolean create(BooleanSupplier getter, BooleanConsumer setter) {
        return new SyncableBoolean(getter, setter);
    }

    public boolean get() {
        return getter.getAsBoolean();
    }

    public void set(boolean value) {
        setter.accept(value);
    }

    @Override
    public boolean isDirty() {
        boolean value = get();
        boolean dirty = value != lastKnown;
        lastKnown = value;
        return dirty;
    }

    @FunctionalInterface
    public interface BooleanConsumer {

        void accept(boolean value);
    }
}
