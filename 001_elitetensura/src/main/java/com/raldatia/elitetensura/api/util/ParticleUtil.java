package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Particle emission + radial spawn patterns.
 *
 * <p>{@link #spawnParticle} branches on the side: server emits via
 * {@link ServerLevel#sendParticles}, client uses {@link Level#addParticle} with Gaussian
 * jitter. Both paths use a 0.1 particle speed.
 *
 * <p>{@link #generateParticleCircle} and {@link #generateVortexParticles} both centre on
 * the player's position and emit one particle per equal-angle step.
 */
@PublicApi
public final class ParticleUtil {
	/** Default particle velocity speed. */
	private static final double PARTICLE_SPEED = 0.1;

	private ParticleUtil() {}

	/** Side-aware particle spawn: server-replicates, client-Gaussian-jitters. */
	public static void spawnParticle(Level world, SimpleParticleType particle, double x, double y, double z,
			double xSpeed, double ySpeed, double zSpeed) {
		if (world instanceof ServerLevel serverLevel) {
			// On the server the three speed arguments act as spread offsets for a single particle,
			// and PARTICLE_SPEED is its speed.
			serverLevel.sendParticles(particle, x, y, z, 1, xSpeed, ySpeed, zSpeed, PARTICLE_SPEED);
		} else {
			RandomSource rand = world.random;
			// On the client the same arguments scale a Gaussian position jitter. Zero spread
			// places the particle exactly on the point.
			world.addParticle(particle, x + xSpeed * rand.nextGaussian(), y + ySpeed * rand.nextGaussian(),
					z + zSpeed * rand.nextGaussian(), PARTICLE_SPEED * rand.nextGaussian(),
					PARTICLE_SPEED * rand.nextGaussian(), PARTICLE_SPEED * rand.nextGaussian());
		}
	}

	/**
	 * Emits {@code numParticles} evenly spaced around a horizontal circle of {@code radius}
	 * at player's X/Z and {@code y + yOffset}.
	 */
	public static void generateParticleCircle(Level world, Player player,
			SimpleParticleType particle, double radius, int numParticles,
			double yOffset) {
		// This guards the division by numParticles in the angle step.
		if (numParticles <= 0) return;
		double centreX = player.getX();
		double centreY = player.getY() + yOffset;
		double centreZ = player.getZ();

		for (int i = 0; i < numParticles; i++) {
			// Angles step by 2π/n, so 4 particles land at 0°, 90°, 180° and 270°, and the last
			// never repeats the first.
			double angle = 2.0 * Math.PI * i / numParticles;
			double px = centreX + radius * Math.cos(angle);
			double pz = centreZ + radius * Math.sin(angle);
			spawnParticle(world, particle, px, centreY, pz, 0, 0, 0);
		}
	}

	/**
	 * Emits {@code numParticles} WITCH + ENCHANT particles around a horizontal ring of
	 * {@code radius} at the player's base position ({@code y + 0.25}).
	 */
	public static void generateVortexParticles(Level world, Player player,
			double radius, int numParticles) {
		// This guards the division by numParticles in the angle step.
		if (numParticles <= 0) return;
		double centreX = player.getX();
		double centreY = player.getY();
		double centreZ = player.getZ();

		for (int i = 0; i < numParticles; i++) {
			double angle = 2.0 * Math.PI * i / numParticles;
			double dx = radius * Math.cos(angle);
			double dz = radius * Math.sin(angle);
			double px = centreX + dx;
			double pz = centreZ + dz;

			// Witch + enchant particles on each ring point.
			spawnParticle(world, ParticleTypes.WITCH, px, centreY + 0.25, pz, 1, 0, 0.1);
			// The spread is 1 on X, 0.1 on Z and none on Y, so each ring point blurs mostly along
			// X.
			spawnParticle(world, ParticleTypes.ENCHANT, px, centreY + 0.25, pz, 1, 0, 0.1);
		}
	}
}
