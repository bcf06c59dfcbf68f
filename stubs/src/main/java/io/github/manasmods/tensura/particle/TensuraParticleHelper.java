// Stand-in for Tensura's TensuraParticleHelper: particle effects around entities and positions (visual only: nothing happens).
package io.github.manasmods.tensura.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class TensuraParticleHelper {
    private TensuraParticleHelper() {
    }

    public static void addParticlesAroundSelf(Entity entity, ParticleOptions particle) {
    }

    public static void addParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {
    }

    public static void addParticlesAroundPos(RandomSource random, Level level, Vec3 pos, ParticleOptions particle, double radius) {
    }

    public static void addParticlesAroundPos(RandomSource random, Level level, Vec3 pos, ParticleOptions particle, double radius, int amount) {
    }

    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {
    }

    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius, int amount) {
    }

    public static void addServerParticlesAroundPos(RandomSource random, Level level, Vec3 pos, ParticleOptions particle, double radius) {
    }

    public static void addServerParticlesAroundPos(RandomSource random, Level level, Vec3 pos, ParticleOptions particle, double radius, int amount) {
    }

    public static void spawnServerParticles(Level level, ParticleOptions particle, double x, double y, double z) {
    }
}
