// Stand-in for Mekanism's AttributeParticleFX: the particles an active machine gives off.
package mekanism.common.block.attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mekanism.common.lib.math.Pos3D;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

public class AttributeParticleFX implements Attribute {

    private final List<Particle> particles = new ArrayList<>();

    public AttributeParticleFX add(ParticleType type, Function<RandomSource, Pos3D> position) {
        particles.add(new Particle(type, position));
        return this;
    }

    /** A particle type and where it appears, relative to the block's front. */
    public record Particle(ParticleType type, Function<RandomSource, Pos3D> position) {
    }
}
