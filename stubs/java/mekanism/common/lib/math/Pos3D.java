// Stand-in for Mekanism's Pos3D: a point in space.
package mekanism.common.lib.math;

public record Pos3D(double x, double y, double z) {
}
