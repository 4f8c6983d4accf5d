// Stand-in for Minecraft's BlockBehaviour: holds the block properties type.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {

        private MapColor mapColor = MapColor.NONE;
        private boolean requiresCorrectTool;

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor color) {
            this.mapColor = color;
            return this;
        }

        /**
         * Only stored here; in Minecraft drops then need the right tool.
         */
        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectTool = true;
            return this;
        }

        public MapColor getMapColor() {
            return mapColor;
        }

    }
}
