// Stand-in for Mekanism's AttributeSideConfig: the transmission types a machine's sides can be configured for.
package mekanism.common.block.attribute;

import java.util.List;

import mekanism.common.lib.transmitter.TransmissionType;

public record AttributeSideConfig(List<TransmissionType> supportedTypes) implements Attribute {

    public static AttributeSideConfig create(TransmissionType... types) {
        return new AttributeSideConfig(List.of(types));
    }
}
