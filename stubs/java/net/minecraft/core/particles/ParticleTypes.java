// Stand-in for Minecraft's ParticleTypes: just the particles the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {

    public static final ParticleType SMOKE = new ParticleType();
    public static final ParticleType EFFECT = new ParticleType();
}
