// Stand-in for Minecraft's MobEffect: a status effect's colour and whether it acts at once.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {

    private final int color;
    private final boolean instantaneous;

    public MobEffect(int color, boolean instantaneous) {
        this.color = color;
        this.instantaneous = instantaneous;
    }

    public int getColor() {
        return color;
    }

    public boolean isInstantenous() {
        return instantaneous;
    }

    public String getDescriptionId() {
        return "effect." + BuiltInRegistries.MOB_EFFECT.getKey(this).toString().replace(':', '.');
    }
}
