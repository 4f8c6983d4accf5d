// Stand-in for Minecraft's MobEffects: the effects of the vanilla potions the jobs use.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {

    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", 0x33EBFF, false);
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", 0xFFC700, false);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", 0xC2FF66, false);
    public static final Holder<MobEffect> HEAL = register("instant_health", 0xF82423, true);

    /**
     * Unlike Minecraft, no attribute modifiers are attached here, so speed and strength change no
     * stats.
     */
    private static Holder<MobEffect> register(String name, int color, boolean instantaneous) {
        return BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(name), new MobEffect(color, instantaneous));
    }
}
