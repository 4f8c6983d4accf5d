// Stand-in for Mekanism's NBTUtils: reads a tag value only when it is there.
package mekanism.common.util;

import mekanism.common.inventory.container.sync.SyncableBoolean.BooleanConsumer;

import net.minecraft.nbt.CompoundTag;

public final class NBTUtils {

    public static void setBooleanIfPresent(CompoundTag nbt, String key, BooleanConsumer setter) {
        if (nbt.contains(key)) {
            setter.accept(nbt.getBoolean(key));
        }
    }
}
