// Stand-in for Mekanism's SyncableInt: an int a menu tracks, read and written through the tile (one process: no packets).
package mekanism.common.inventory.container.sync;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

public record SyncableInt(IntSupplier getter, IntConsumer setter) implements ISyncableData {

    public static SyncableInt create(IntSupplier getter, IntConsumer setter) {
        return new SyncableInt(getter, setter);
    }

    public int get() {
        return getter.getAsInt();
    }

    public void set(int value) {
        setter.accept(value);
    }
}
