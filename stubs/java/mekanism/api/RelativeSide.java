// Stand-in for Mekanism's RelativeSide: a face of a block relative to the way it faces.
package mekanism.api;

import net.minecraft.core.Direction;

public enum RelativeSide {
    FRONT, LEFT, RIGHT, BACK, TOP, BOTTOM;

    /** The world direction of this side for a block facing {@code facing} (a horizontal direction). */
    public Direction getDirection(Direction facing) {
        return switch (this) {
            case FRONT -> facing;
            case BACK -> facing.getOpposite();
            // Left and right as seen by someone looking at the front.
            case LEFT -> facing.getClockWise();
            case RIGHT -> facing.getCounterClockWise();
            case TOP -> Direction.UP;
            case BOTTOM -> Direction.DOWN;
        };
    }

    public static RelativeSide fromDirections(Direction facing, Direction side) {
        for (RelativeSide relative : values()) {
            if (relative.getDirection(facing) == side) {
                return relative;
            }
        }
        return FRONT;
    }
}
