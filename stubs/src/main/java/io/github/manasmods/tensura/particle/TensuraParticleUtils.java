// Stand-in for Tensura's TensuraParticleUtils: particle option builders.
package io.github.manasmods.tensura.particle;

public final class TensuraParticleUtils {
    private TensuraParticleUtils() {
    }
}
