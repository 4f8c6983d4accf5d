// Stand-in for Mekanism's ConfigInfo: one transmission type's data type per side, slot info per data type, and ejecting.
package mekanism.common.tile.component.config;

import java.util.EnumMap;
import java.util.Map;

import mekanism.api.RelativeSide;
import mekanism.common.tile.component.config.slot.BaseSlotInfo;

public class ConfigInfo {

    private final Map<DataType, BaseSlotInfo<?>> slotInfo = new EnumMap<>(DataType.class);
    private final Map<RelativeSide, DataType> sideConfig = new EnumMap<>(RelativeSide.class);
    private boolean ejecting;

    /** Replaces the info of that data type. */
    public void addSlotInfo(DataType dataType, BaseSlotInfo<?> info) {
        slotInfo.put(dataType, info);
    }

    public BaseSlotInfo<?> getSlotInfo(DataType dataType) {
        return slotInfo.get(dataType);
    }

    public void setDataType(DataType dataType, RelativeSide side) {
        sideConfig.put(side, dataType);
    }

    public DataType getDataType(RelativeSide side) {
        return sideConfig.getOrDefault(side, DataType.NONE);
    }

    public void setEjecting(boolean ejecting) {
        this.ejecting = ejecting;
    }

    public boolean isEjecting() {
        return ejecting;
    }
}
