// Stand-in for Mekanism's ITileComponent: a part of a tile that ticks with it and saves with it.
package mekanism.common.tile.component;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface ITileComponent {

    /** Runs each server tick, after the tile's own update. */
    default void tick() {
    }

    default void read(CompoundTag nbt, HolderLookup.Provider provider) {
    }

    default void write(CompoundTag nbt, HolderLookup.Provider provider) {
    }
}
