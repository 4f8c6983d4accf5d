// Stand-in for Mekanism's AttachedSideConfig: an item's saved side configuration per transmission type.
package mekanism.common.attachments.component;

import java.util.EnumMap;
import java.util.Map;

import mekanism.api.RelativeSide;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.config.DataType;

public record AttachedSideConfig(Map<TransmissionType, LightConfigInfo> configInfo) {

    /** The data type of each side and whether the type ejects. */
    public record LightConfigInfo(Map<RelativeSide, DataType> sides, boolean ejecting) {

        /** Input on the left, output on the right, energy at the back. */
        public static final LightConfigInfo MACHINE = new LightConfigInfo(Map.of(
              RelativeSide.LEFT, DataType.INPUT, RelativeSide.RIGHT, DataType.OUTPUT, RelativeSide.BACK, DataType.ENERGY), false);
        public static final LightConfigInfo OUT_EJECT = everySide(DataType.OUTPUT, true);
        public static final LightConfigInfo INPUT_ONLY = everySide(DataType.INPUT, false);

        private static LightConfigInfo everySide(DataType type, boolean ejecting) {
            Map<RelativeSide, DataType> sides = new EnumMap<>(RelativeSide.class);
            for (RelativeSide side : RelativeSide.values()) {
                sides.put(side, type);
            }
            return new LightConfigInfo(Map.copyOf(sides), ejecting);
        }
    }
}
