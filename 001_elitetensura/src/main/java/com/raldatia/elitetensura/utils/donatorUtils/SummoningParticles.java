/*
 * Plays a staged summoning display around a server player: a filled ground circle, a rising
 * pillar, a counter-rotating vortex that repeats and ends in a burst, and an orbiting ring that
 * repeats. Stages are chained with TimerUtil delays and repeating timers, keyed by "summoning_"
 * plus the player's UUID and a stage suffix. Each spawn method uses the player's position at the
 * moment it runs, returns early outside a ServerLevel, and scales its sizes by the SCALE
 * attribute. The circle, vortex, burst and orbit also use the SOUL and BLACK_FIRE particle types
 * from TensuraParticleTypes, fetched with get() at each use.
 */
package com.raldatia.elitetensura.utils.donatorUtils;

import com.raldatia.elitetensura.utils.TimerUtil;

import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class SummoningParticles {

    /**
     * The pillar runs 10 after the circle, and the vortex timer starts 20 later. The orbit is
     * scheduled 80 after the vortex timer starts, independent of when that timer finishes.
     */
    public static void playSummoningEffect(ServerPlayer player) {
        String uuidKey = "summoning_" + player.getUUID();

        // === Summoning circle ===
        spawnSummonCircle(player);

        // Delay -> Rising pillar of magical energy
        TimerUtil.scheduleTimer(uuidKey + "_pillar", 10, () -> {
            spawnPillar(player);

            // Delay -> Spinning summon vortex
            TimerUtil.scheduleTimer(uuidKey + "_vortex", 20, () -> {
                var spinTimer = TimerUtil.getOrCreateRepeatingTimer(uuidKey + "_vortex_loop");
                // The vortex timer gets 60, spawnVortex as the repeated action, and a finishing
                // action that plays the burst and then cancels its own key.
                spinTimer.start(60, () -> spawnVortex(player), () -> {
                    // Final burst
                    spawnSummonBurst(player);
                    TimerUtil.cancelTimer(uuidKey + "_vortex_loop");
                });

                // Delay -> Orbiting rune ring
                TimerUtil.scheduleTimer(uuidKey + "_orbit", 80, () -> {
                    var orbTimer = TimerUtil.getOrCreateRepeatingTimer(uuidKey + "_orbit_loop");
                    // The orbit timer gets 100 and spawnOrbitRing as the repeated action; its
                    // finishing action only cancels its key.
                    orbTimer.start(100, () -> spawnOrbitRing(player), () -> {
                        TimerUtil.cancelTimer(uuidKey + "_orbit_loop");
                    });
                });
            });
        });
    }

    private static double getScale(ServerPlayer player) {
        AttributeInstance scaleAttr = player.getAttribute(Attributes.SCALE);
        // A missing SCALE attribute means base size, 1.0.
        return scaleAttr != null ? scaleAttr.getValue() : 1.0;
    }

    private static double scaleForPlayer(ServerPlayer player, double value) {
        return value * getScale(player);
    }

    private static void spawnSummonCircle(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        // Summon chant sound
        level.playSound(null, x, y, z, SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, 1.5F, 0.5F);

        // Filled circle (scaled with player size)
        for (int i = 0; i < 360; i += 10) {
            double angle = Math.toRadians(i);
            for (double r = 0; r <= scaleForPlayer(player, 3.5); r += scaleForPlayer(player, 0.5)) {
                double xOff = Math.cos(angle) * r;
                double zOff = Math.sin(angle) * r;

                server.sendParticles(ParticleTypes.PORTAL, x + xOff, y + 0.1, z + zOff,
                        1, 0, scaleForPlayer(player, 0.05), 0, 0.01);

                server.sendParticles(TensuraParticleTypes.SOUL.get(), x + xOff, y + 0.1, z + zOff,
                        1, 0, scaleForPlayer(player, 0.05), 0, 0.01);
            }
        }

        // Burst at center
        server.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 60,
                scaleForPlayer(player, 0.3), scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.3), 0.3);
        server.sendParticles(ParticleTypes.ENCHANT, x, y, z, 80,
                scaleForPlayer(player, 0.5), scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.5), 0.8);
    }

    private static void spawnPillar(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        // Rising energy beam
        level.playSound(null, x, y, z, SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.0F, 0.6F);

        // The step is a fixed 0.15, but the top scales, so larger players get more layers: about
        // 30 at scale 1.
        for (double rise = 0; rise <= scaleForPlayer(player, 4.5); rise += 0.15) {
            // The spread shrinks by 0.08 per unit of rise and is clamped at zero. At scale 1 it
            // goes from 0.4 at the base to 0.04 at 4.5.
            double spread = Math.max(0, scaleForPlayer(player, 0.4) - (rise * 0.08)); // Narrow as it rises
            server.sendParticles(ParticleTypes.PORTAL, x, y + rise, z,
                    2, spread, 0, spread, 0.02);

            server.sendParticles(TensuraParticleTypes.BLACK_FIRE.get(), x, y + rise, z,
                    1, spread * 0.5, 0, spread * 0.5, 0.01);

            server.sendParticles(ParticleTypes.ENCHANT, x, y + rise, z,
                    1, spread, 0, spread, 0.05);
        }

        // Top swirl
        server.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y + scaleForPlayer(player, 4.5), z,
                40, scaleForPlayer(player, 0.8), scaleForPlayer(player, 0.2), scaleForPlayer(player, 0.8), 0.15);
        server.sendParticles(ParticleTypes.ENCHANT, x, y + scaleForPlayer(player, 4.5), z,
                40, scaleForPlayer(player, 0.8), scaleForPlayer(player, 0.2), scaleForPlayer(player, 0.8), 0.3);
    }

    private static void spawnVortex(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        // Two counter-rotating rings
        double baseAngle = (level.getGameTime() * 6) % 360;
        double radius = scaleForPlayer(player, 2.0);
        double innerRadius = scaleForPlayer(player, 1.0);
        double height = scaleForPlayer(player, 1.5);

        // 24 points per ring, 15° apart.
        for (int i = 0; i < 360; i += 15) {
            double angle = Math.toRadians(i + baseAngle);
            server.sendParticles(ParticleTypes.PORTAL,
                    x + Math.cos(angle) * radius, y + height, z + Math.sin(angle) * radius,
                    1, 0, scaleForPlayer(player, 0.05), 0, 0.01);

            server.sendParticles(TensuraParticleTypes.SOUL.get(),
                    x + Math.cos(angle) * radius, y + height, z + Math.sin(angle) * radius,
                    1, 0, scaleForPlayer(player, 0.03), 0, 0.01);

            angle = Math.toRadians(i - baseAngle);
            // The inner ring sits 0.2 scaled below the outer one.
            server.sendParticles(TensuraParticleTypes.BLACK_FIRE.get(),
                    x + Math.cos(angle) * innerRadius, y + height - scaleForPlayer(player, 0.2), z + Math.sin(angle) * innerRadius,
                    1, 0, scaleForPlayer(player, 0.03), 0, 0.01);

            server.sendParticles(ParticleTypes.ENCHANT,
                    x + Math.cos(angle) * innerRadius, y + height - scaleForPlayer(player, 0.2), z + Math.sin(angle) * innerRadius,
                    1, 0, scaleForPlayer(player, 0.05), 0, 0.02);
        }
    }

    private static void spawnSummonBurst(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        level.playSound(null, x, y, z, SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.PLAYERS, 2.0F, 0.7F);
        level.playSound(null, x, y, z, SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 0.5F, 1.5F);

        // Explosive summoning energy burst
        server.sendParticles(ParticleTypes.PORTAL, x, y + scaleForPlayer(player, 1.0), z,
                200, scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), 0.5);

        server.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y + scaleForPlayer(player, 1.0), z,
                150, scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), 0.4);

        server.sendParticles(ParticleTypes.ENCHANT, x, y + scaleForPlayer(player, 1.0), z,
                200, scaleForPlayer(player, 2.0), scaleForPlayer(player, 2.0), scaleForPlayer(player, 2.0), 1.0);

        server.sendParticles(TensuraParticleTypes.SOUL.get(), x, y + scaleForPlayer(player, 1.0), z,
                100, scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), 0.3);

        server.sendParticles(TensuraParticleTypes.BLACK_FIRE.get(), x, y + scaleForPlayer(player, 1.0), z,
                100, scaleForPlayer(player, 1.0), scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.0), 0.2);

        // Eight spokes outward
        for (int i = 0; i < 8; i++) {
            double angle = Math.toRadians(i * 45);
            for (double r = scaleForPlayer(player, 0.5); r <= scaleForPlayer(player, 4.0); r += scaleForPlayer(player, 0.3)) {
                server.sendParticles(ParticleTypes.PORTAL,
                        x + Math.cos(angle) * r, y + scaleForPlayer(player, 1.0), z + Math.sin(angle) * r,
                        2, scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.05), 0.05);
            }
        }

        // Ground ring
        double groundRadius = scaleForPlayer(player, 3.5);
        for (int i = 0; i < 360; i += 5) {
            double angle = Math.toRadians(i);
            server.sendParticles(ParticleTypes.PORTAL,
                    x + Math.cos(angle) * groundRadius, y + 0.1, z + Math.sin(angle) * groundRadius,
                    2, 0, scaleForPlayer(player, 0.1), 0, 0.05);

            server.sendParticles(TensuraParticleTypes.SOUL.get(),
                    x + Math.cos(angle) * groundRadius, y + 0.1, z + Math.sin(angle) * groundRadius,
                    1, 0, scaleForPlayer(player, 0.1), 0, 0.02);
        }
    }

    private static void spawnOrbitRing(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        // Orbiting rune particles
        double baseAngle = (level.getGameTime() * 3) % 360;
        double radius = scaleForPlayer(player, 1.2);

        // Eight points, 45° apart.
        for (int i = 0; i < 360; i += 45) {
            double angle = Math.toRadians(i + baseAngle);
            // Height follows the sine of each point's angle, so at scale 1 points run from 0.5 to
            // 1.5 above the feet and bob as the ring turns. The ENCHANT particle across the ring
            // reuses the same height.
            double height = y + (Math.sin(Math.toRadians(i + baseAngle)) * scaleForPlayer(player, 0.5) + scaleForPlayer(player, 1.0));

            server.sendParticles(TensuraParticleTypes.SOUL.get(),
                    x + Math.cos(angle) * radius, height, z + Math.sin(angle) * radius,
                    1, 0, scaleForPlayer(player, 0.02), 0, 0.005);

            server.sendParticles(ParticleTypes.ENCHANT,
                    x + Math.cos(angle + Math.PI) * radius, height, z + Math.sin(angle + Math.PI) * radius,
                    1, 0, scaleForPlayer(player, 0.02), 0, 0.005);
        }
    }
}
