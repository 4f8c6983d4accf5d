// Stand-in for Mekanism's TransmissionType: what a side configuration or ejector moves.
package mekanism.common.lib.transmitter;

public enum TransmissionType {
    ENERGY, FLUID, ITEM
}
