// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

/**
 * Minecraft's colours also carry an index id; here only col is kept.
 */
public record MapColor(int col) {

    public static final MapColor NONE = new MapColor(0);
    public static final MapColor METAL = new MapColor(0xA7A7A7);
    public static final MapColor COLOR_ORANGE = new MapColor(0xD87F33);
    public static final MapColor COLOR_RED = new MapColor(0x993333);
    public static final MapColor COLOR_PURPLE = new MapColor(0x7F3FB2);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
}
