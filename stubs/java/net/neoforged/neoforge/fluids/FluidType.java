// Stand-in for NeoForge's FluidType: a fluid's name and properties.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;

public class FluidType {

    public static final int BUCKET_VOLUME = 1000;

    private final String descriptionId;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getDescription() {
        return Component.translatable(descriptionId);
    }

    public Component getDescription(FluidStack stack) {
        return getDescription();
    }

    /** The world behaviour flags are kept for their callers; fluids are not placed in the world here. */
    public static class Properties {

        /**
         * Without a descriptionId call, every type shares this fixed id in this stub; NeoForge
         * instead derives the id from the type's registry name.
         */
        private String descriptionId = "fluid_type.unnamed";
        private boolean canConvertToSource;
        private boolean canDrown;
        private boolean canSwim;
        private boolean supportsBoating;

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties canConvertToSource(boolean value) {
            this.canConvertToSource = value;
            return this;
        }

        public Properties canDrown(boolean value) {
            this.canDrown = value;
            return this;
        }

        public Properties canSwim(boolean value) {
            this.canSwim = value;
            return this;
        }

        public Properties supportsBoating(boolean value) {
            this.supportsBoating = value;
            return this;
        }
    }
}
