// Stand-in for Tensura's TensuraParticleHelper: spawns particles around entities and positions.
package io.github.manasmods.tensura.particle;

public final class TensuraParticleHelper {
    private TensuraParticleHelper() {
    }
}
