// Stand-in for Minecraft's ParticleType: particles are not rendered here.
package net.minecraft.core.particles;

public class ParticleType {
}
