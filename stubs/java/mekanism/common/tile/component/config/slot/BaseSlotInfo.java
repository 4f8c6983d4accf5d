// Stand-in for Mekanism's slot infos: the slots, tanks or containers a data type exposes, and which way they move.
package mekanism.common.tile.component.config.slot;

import java.util.List;

public class BaseSlotInfo<T> {

    private final boolean canInput;
    private final boolean canOutput;
    private final List<T> contents;

    public BaseSlotInfo(boolean canInput, boolean canOutput, List<T> contents) {
        this.canInput = canInput;
        this.canOutput = canOutput;
        this.contents = List.copyOf(contents);
    }

    public boolean canInput() {
        return canInput;
    }

    public boolean canOutput() {
        return canOutput;
    }

    public List<T> getContents() {
        return contents;
    }
}
