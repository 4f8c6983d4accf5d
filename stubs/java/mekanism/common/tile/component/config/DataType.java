// Stand-in for Mekanism's DataType: what a side of a configurable machine is set to.
package mekanism.common.tile.component.config;

public enum DataType {
    NONE, INPUT, OUTPUT, INPUT_OUTPUT, ENERGY, EXTRA
}
