/*
 * Plays a staged visual and sound display around a server player: a disc of rays, a double helix,
 * a pair of rings overhead, a firework-style burst, then a repeating orbiting aura. Each stage
 * schedules the next through nested TimerUtil delays, keyed by "donor_" plus the player's UUID and
 * a stage suffix, so each player's stages have their own keys. Every spawn method reads the
 * player's current position when it runs, and returns early unless the player's level is a
 * ServerLevel. All distances, spreads and radii pass through scaleForPlayer, so the display grows
 * with the player's SCALE attribute.
 */
package com.raldatia.elitetensura.utils.donatorUtils;

import com.raldatia.elitetensura.utils.TimerUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class DonorParticles {

    /**
     * Delays add up along the chain: the helix runs 15 after the disc, the rings at 40, the burst
     * at 60, and the aura timer starts at 70, all in TimerUtil's delay units.
     */
    public static void playDonorEffect(ServerPlayer player) {
        String uuidKey = "donor_" + player.getUUID();

        // === Radial disc around the player ===
        spawnSpiral(player);

        // Delay -> Helix swirl
        TimerUtil.scheduleTimer(uuidKey + "_spiral", 15, () -> {
            spawnHelix(player);

            // Delay -> Bell rings
            TimerUtil.scheduleTimer(uuidKey + "_halo", 25, () -> {
                spawnBellRings(player);

                // Delay -> Firework burst
                TimerUtil.scheduleTimer(uuidKey + "_burst", 20, () -> {
                    spawnFirework(player);

                    // Delay -> Repeating orbiting aura
                    TimerUtil.scheduleTimer(uuidKey + "_aura", 10, () -> {
                        // The repeating timer is fetched by its own "_aura_loop" key. start gets
                        // 140, spawnAuraOrbit as the repeated action, and a finishing action that
                        // cancels the same key.
                        var orbitTimer = TimerUtil.getOrCreateRepeatingTimer(uuidKey + "_aura_loop");
                        orbitTimer.start(140, () -> spawnAuraOrbit(player),
                                () -> TimerUtil.cancelTimer(uuidKey + "_aura_loop"));
                    });
                });
            });
        });
    }

    /**
     * Falls back to 1.0 when the player has no SCALE attribute, so the effect is drawn at base
     * size.
     */
    private static double getScale(ServerPlayer player) {
        AttributeInstance scaleAttr = player.getAttribute(Attributes.SCALE);
        return scaleAttr != null ? scaleAttr.getValue() : 1.0;
    }

    /**
     * Multiplies a base length by the current scale; for example, at scale 2.0 the disc radius 3.5
     * becomes 7.0. The attribute is re-read on every call.
     */
    private static double scaleForPlayer(ServerPlayer player, double value) {
        return value * getScale(player);
    }

    private static void spawnSpiral(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        level.playSound(null, x, y, z, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Rays of particles going out from the player
        for (int i = 0; i < 360; i += 8) {
            double angle = Math.toRadians(i);
            // The limit and the step both scale, so each ray gets about 9 points at any size: at
            // scale 1 these are 0, 0.4 … 3.2, and 3.6 is past 3.5.
            for (double r = 0; r <= scaleForPlayer(player, 3.5); r += scaleForPlayer(player, 0.4)) {
                double xOff = Math.cos(angle) * r;
                double zOff = Math.sin(angle) * r;

                // Villager and wax particles along each ray
                server.sendParticles(ParticleTypes.HAPPY_VILLAGER, x + xOff, y + 0.1, z + zOff,
                        1, 0, scaleForPlayer(player, 0.05), 0, 0.01);

                server.sendParticles(ParticleTypes.WAX_ON, x + xOff, y + 0.1, z + zOff,
                        1, 0, scaleForPlayer(player, 0.04), 0, 0.01);

                // Totem sparks near the center
                if (r <= scaleForPlayer(player, 1.5)) {
                    server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x + xOff, y + 0.1, z + zOff,
                            1, scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.1), 0.05);
                }
            }
        }

        // Totem and wax burst at the center
        server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 60,
                scaleForPlayer(player, 0.3), scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.3), 0.5);
        server.sendParticles(ParticleTypes.WAX_ON, x, y, z, 40,
                scaleForPlayer(player, 0.2), scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.2), 0.4);
    }

    private static void spawnHelix(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();
        level.playSound(null, x, y, z, SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 1.2F);

        // t runs from 0 to 59/60, so the top point sits just under 4.5 scaled. 12° per point over
        // 60 points gives two full turns. At scale 1 the radius widens from 0.8 to about 1.095.
        int points = 60;
        for (int i = 0; i < points; i++) {
            double t = (double) i / points;
            double height = t * scaleForPlayer(player, 4.5);
            double radius = scaleForPlayer(player, 0.8) + (t * scaleForPlayer(player, 0.3)); // Slightly widening helix
            double angle = Math.toRadians(i * 12);

            // Totem and wax on one strand
            server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    x + Math.cos(angle) * radius, y + height, z + Math.sin(angle) * radius,
                    1, scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.05), 0.02);

            server.sendParticles(ParticleTypes.WAX_ON,
                    x + Math.cos(angle) * radius, y + height, z + Math.sin(angle) * radius,
                    1, scaleForPlayer(player, 0.03), scaleForPlayer(player, 0.03), scaleForPlayer(player, 0.03), 0.01);

            // Villager and enchant on the opposite strand
            double oppAngle = Math.toRadians((i * 12) + 180);
            server.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    x + Math.cos(oppAngle) * radius, y + height, z + Math.sin(oppAngle) * radius,
                    1, scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.05), 0.02);

            server.sendParticles(ParticleTypes.ENCHANT,
                    x + Math.cos(oppAngle) * radius, y + height, z + Math.sin(oppAngle) * radius,
                    1, scaleForPlayer(player, 0.03), scaleForPlayer(player, 0.03), scaleForPlayer(player, 0.03), 0.02);
        }
    }

    private static void spawnBellRings(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        level.playSound(null, x, y, z, SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0F, 1.5F);
        level.playSound(null, x, y, z, SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 0.8F, 2.0F);

        // The rings sit 2.4 scaled above the feet; the inner ring is 0.1 scaled lower.
        double ringHeight = y + scaleForPlayer(player, 2.4);
        double radius = scaleForPlayer(player, 0.9);
        double innerRadius = scaleForPlayer(player, 0.5);

        // Outer ring
        for (int i = 0; i < 360; i += 6) {
            double angle = Math.toRadians(i);
            server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    x + Math.cos(angle) * radius, ringHeight, z + Math.sin(angle) * radius,
                    2, scaleForPlayer(player, 0.02), scaleForPlayer(player, 0.02), scaleForPlayer(player, 0.02), 0.02);

            server.sendParticles(ParticleTypes.WAX_ON,
                    x + Math.cos(angle) * radius, ringHeight, z + Math.sin(angle) * radius,
                    1, scaleForPlayer(player, 0.01), scaleForPlayer(player, 0.02), scaleForPlayer(player, 0.01), 0.01);
        }

        // Inner ring, slightly lower
        for (int i = 0; i < 360; i += 12) {
            double angle = Math.toRadians(i + 15);
            server.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    x + Math.cos(angle) * innerRadius, ringHeight - scaleForPlayer(player, 0.1), z + Math.sin(angle) * innerRadius,
                    1, scaleForPlayer(player, 0.02), scaleForPlayer(player, 0.02), scaleForPlayer(player, 0.02), 0.01);
        }

        // Eight denser totem points on the outer ring
        for (int i = 0; i < 8; i++) {
            double angle = Math.toRadians(i * 45);
            server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    x + Math.cos(angle) * radius, ringHeight, z + Math.sin(angle) * radius,
                    5, scaleForPlayer(player, 0.02), scaleForPlayer(player, 0.15), scaleForPlayer(player, 0.02), 0.05);
        }
    }

    private static void spawnFirework(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.PLAYERS, 1.5F, 1.0F);
        level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_TWINKLE, SoundSource.PLAYERS, 1.0F, 1.2F);

        // Totem burst
        server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y + scaleForPlayer(player, 1.0), z,
                250, scaleForPlayer(player, 2.0), scaleForPlayer(player, 2.0), scaleForPlayer(player, 2.0), 0.6);

        // Wax sparkles
        server.sendParticles(ParticleTypes.WAX_ON, x, y + scaleForPlayer(player, 1.0), z,
                150, scaleForPlayer(player, 2.0), scaleForPlayer(player, 2.0), scaleForPlayer(player, 2.0), 0.5);

        // Villager accents
        server.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y + scaleForPlayer(player, 1.0), z,
                100, scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), scaleForPlayer(player, 1.5), 0.4);

        // Enchant runes
        server.sendParticles(ParticleTypes.ENCHANT, x, y + scaleForPlayer(player, 1.0), z,
                150, scaleForPlayer(player, 2.5), scaleForPlayer(player, 2.5), scaleForPlayer(player, 2.5), 1.2);

        // Eight spokes outward
        for (int i = 0; i < 8; i++) {
            double angle = Math.toRadians(i * 45);
            for (double r = scaleForPlayer(player, 0.5); r <= scaleForPlayer(player, 4.0); r += scaleForPlayer(player, 0.3)) {
                server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                        x + Math.cos(angle) * r, y + scaleForPlayer(player, 1.0), z + Math.sin(angle) * r,
                        2, scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.1), scaleForPlayer(player, 0.05), 0.05);
                server.sendParticles(ParticleTypes.WAX_ON,
                        x + Math.cos(angle) * r, y + scaleForPlayer(player, 1.0), z + Math.sin(angle) * r,
                        1, scaleForPlayer(player, 0.03), scaleForPlayer(player, 0.05), scaleForPlayer(player, 0.03), 0.02);
            }
        }

        // Ring on the ground
        double groundRadius = scaleForPlayer(player, 4.0);
        for (int i = 0; i < 360; i += 5) {
            double angle = Math.toRadians(i);
            server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    x + Math.cos(angle) * groundRadius, y + 0.1, z + Math.sin(angle) * groundRadius,
                    2, 0, scaleForPlayer(player, 0.1), 0, 0.03);

            server.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    x + Math.cos(angle) * groundRadius, y + 0.1, z + Math.sin(angle) * groundRadius,
                    1, 0, scaleForPlayer(player, 0.05), 0, 0.02);
        }
    }

    /**
     * Runs once per repeat of the aura timer. Rotation comes from world game time, not from a
     * counter, so the pattern keeps turning between calls.
     */
    private static void spawnAuraOrbit(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel server)) return;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        long time = level.getGameTime();
        // 2.5° per game tick, so one turn takes 144 ticks.
        double baseAngle = (time * 2.5) % 360;

        // Three stacked layers: at scale 1 the radii are 1.0, 1.3 and 1.6, and the heights are
        // 0.8, 1.3 and 1.8.
        for (int layer = 0; layer < 3; layer++) {
            double radius = scaleForPlayer(player, 1.0 + layer * 0.3);
            double height = scaleForPlayer(player, 0.8 + layer * 0.5);
            double offset = baseAngle + layer * 60;

            int particles = 6;
            for (int i = 0; i < particles; i++) {
                double angle = Math.toRadians((360.0 / particles) * i + offset);

                // Main totem spin
                server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                        x + Math.cos(angle) * radius, y + height, z + Math.sin(angle) * radius,
                        1, 0, scaleForPlayer(player, 0.02), 0, 0.005);

                // Opposite side: wax on even points
                if (i % 2 == 0) {
                    server.sendParticles(ParticleTypes.WAX_ON,
                            x + Math.cos(angle + Math.PI) * radius, y + height, z + Math.sin(angle + Math.PI) * radius,
                            1, 0, scaleForPlayer(player, 0.02), 0, 0.003);
                } else {
                    // Villager particle on odd points
                    server.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                            x + Math.cos(angle + Math.PI) * radius, y + height, z + Math.sin(angle + Math.PI) * radius,
                            1, 0, scaleForPlayer(player, 0.02), 0, 0.003);
                }
            }
        }

        // Every third tick: a few random totem sparks around the feet
        if (time % 3 == 0) {
            for (int i = 0; i < 3; i++) {
                double rndAngle = Math.toRadians(level.random.nextInt(360));
                double dist = level.random.nextDouble() * scaleForPlayer(player, 1.5);
                server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                        x + Math.cos(rndAngle) * dist, y, z + Math.sin(rndAngle) * dist,
                        1, 0, scaleForPlayer(player, 0.1), 0, 0.05);
            }
        }
    }
}
