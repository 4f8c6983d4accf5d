// Stand-in for Mekanism's SyncableInt: an int read and written through the tile.
package mekanism.common.inventory.container.sync;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

public class SyncableInt implements ISyncableData {

    private final IntSupplier getter;
    private final IntConsumer setter;
    private int lastKnown;

    private SyncableInt(IntSupplier getter, IntConsumer setter) {
        this.getter = getter;
        this.setter = setter;
        this.lastKnown = getter.getAsInt();
    }

    public static SyncableInt create(IntSupplier getter, IntConsumer setter) {
        return new SyncableInt(getter, setter);
    }

    public int get() {
        return getter.getAsInt();
    }

    public void set(int value) {
        setter.accept(value);
    }

    @Override
    public boolean isDirty() {
        int value = get();
        boolean dirty = value != lastKnown;
        lastKnown = value;
        return dirty;
    }
}
