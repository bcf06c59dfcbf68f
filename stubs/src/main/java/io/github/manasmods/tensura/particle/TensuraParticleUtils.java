// Stand-in for Tensura's TensuraParticleUtils: particle option builders.
package io.github.manasmods.tensura.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

public final class TensuraParticleUtils {
    private TensuraParticleUtils() {
    }

    /** A blue wave ring; the stand-in hands out a plain vanilla particle. */
    public static ParticleOptions getBlueWave(float alpha, float size, float ySpeed, boolean horizontal) {
        return ParticleTypes.END_ROD;
    }
}
