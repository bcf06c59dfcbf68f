/*
 * Declares the tunable numbers for three spells, Static Chain, Kamehameha and Gravity Well, as
 * public fields on nested sub-config objects held by one ManasConfig subclass. Most settings come
 * in pairs, a normal value plus a mastered or charged counterpart, so the code that reads these
 * fields has to pick one from each pair per cast. Cast times and durations are counted in ticks
 * while cooldowns are counted in seconds, so values must not be copied between the two kinds of
 * field. The class carries @SyncToClient and overrides getFileName to choose where its values are
 * stored.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

/**
 * ManasCore config for Elite Tensura magic spells.
 * Auto-registered under /config/tensura/ as EliteTensura/MagicConfig.
 */
@SyncToClient
public class ETMagicConfig extends ManasConfig {

    /**
     * Each field has the same name as its nested class. In expressions the simple name refers to
     * the field and in type positions to the class, so callers read values as
     * config.StaticChain.baseDamage.
     */
    public StaticChain StaticChain = new StaticChain();
    public Kamehameha Kamehameha = new Kamehameha();
    public GravityWell GravityWell = new GravityWell();

    /**
     * Uses the same tensura/EliteTensura prefix as the magicule-world config's file name, so both
     * files land in one folder and only the last segment tells them apart.
     */
    @Override
    public String getFileName() {
        return "tensura/EliteTensura/MagicConfig";
    }

    public static class StaticChain extends ManasSubConfig {

        @Comment("Cast time in ticks (20 = 1s).")
        public int castTime = 30;

        @Comment("Cast time in ticks when mastered.")
        public int castTimeMastered = 20;

        @Comment("Magicule cost per normal cast.")
        public double magiculeCost = 120.0;

        @Comment("Magicule cost for the charged (mastered, held-longer) cast.")
        public double magiculeCostCharged = 200.0;

        /**
         * Both cooldowns default to 0 seconds. The default cast times work out to 1.5 s for a
         * normal cast and 1 s once mastered.
         */
        @Comment("Cooldown in seconds.")
        public int cooldown = 0;

        @Comment("Cooldown in seconds when mastered.")
        public int cooldownMastered = 0;

        @Comment("Magic damage dealt to the first target (decays each hop).")
        public float baseDamage = 20.0f;

        @Comment("Base damage for the charged cast.")
        public float baseDamageCharged = 35.0f;

        /**
         * Worked with the defaults and the per-hop rule in the comment, a normal cast deals 20,
         * 13, 8.45, then about 5.49 across its 4 targets. A charged cast at 0.8 deals 35, 28,
         * 22.4, 17.92.
         */
        @Comment("Damage multiplier applied per chain hop (0.65 = each hop deals 65% of the previous).")
        public float damageDecay = 0.65f;

        @Comment("Damage decay per hop for the charged cast (higher = holds damage longer).")
        public float chargedDamageDecay = 0.8f;

        @Comment("Maximum number of targets the arc chains through.")
        public int maxHops = 4;

        /**
         * With the defaults the charged cast reaches 4 + 4 = 8 targets, and at the 0.8 decay its
         * eighth hit is about 35 × 0.8^7 ≈ 7.34.
         */
        @Comment("Extra hops added by the charged cast.")
        public int chargedBonusHops = 4;

        @Comment("Range (blocks) to acquire the first target in the look direction.")
        public double initialRange = 14.0;

        @Comment("Max distance (blocks) the arc can jump between chain links.")
        public double chainRange = 6.0;

        @Comment("Radius (blocks) of each lightning strike's area damage at a link.")
        public float strikeRadius = 1.5f;

        @Comment("Glowing effect duration (ticks) applied to each hit target.")
        public int glowingDuration = 60;

        @Comment("Slowness effect duration (ticks) applied to each hit target.")
        public int slowDuration = 30;

        @Comment("Slowness amplifier (0-indexed; 2 = Slowness III).")
        public int slowAmplifier = 2;

        @Comment("If true the arc also chains onto players in the caster's own nation or hunt party. "
                + "The deliberately-aimed first target is never filtered.")
        public boolean friendlyFire = false;
    }

    /**
     * The default charge is 60 ticks, or 3 s, and 40 ticks, or 2 s, when mastered. The cooldown
     * drops from 10 s to 3 s once mastered.
     */
    public static class Kamehameha extends ManasSubConfig {

        @Comment("Cast (charge) time in ticks (20 = 1s).")
        public int castTime = 60;

        @Comment("Cast (charge) time in ticks when mastered.")
        public int castTimeMastered = 40;

        @Comment("Magicule cost per normal cast.")
        public double magiculeCost = 2500.0;

        @Comment("Magicule cost for the charged (mastered, held-longer) cast.")
        public double magiculeCostCharged = 5000.0;

        @Comment("Cooldown in seconds.")
        public int cooldown = 10;

        @Comment("Cooldown in seconds when mastered.")
        public int cooldownMastered = 3;

        @Comment("Damage per beam hit. The beam hits targets repeatedly while they stay inside it, "
                + "so total damage over the full beam duration is several times this value.")
        public float damage = 20.0f;

        @Comment("Damage per beam hit for the charged cast.")
        public float damageCharged = 35.0f;

        @Comment("Beam thickness (blocks).")
        public float beamSize = 1.5f;

        @Comment("Beam thickness for the charged cast.")
        public float beamSizeCharged = 2.5f;

        @Comment("Beam reach (blocks).")
        public float range = 40.0f;

        /**
         * At the default 60 ticks with a 20-tick fade, the beam stays at full strength for 40
         * ticks. If the charged 100-tick beam fades over the same 20 ticks, it gets 80.
         */
        @Comment("How long the beam lasts, in ticks (the final 20 ticks fade out).")
        public int beamDuration = 60;

        @Comment("Beam duration in ticks for the charged cast.")
        public int beamDurationCharged = 100;

        @Comment("Explosion radius where the beam meets terrain or targets (0 = no explosion).")
        public float explosionRadius = 1.5f;

        @Comment("Explosion radius for the charged cast.")
        public float explosionRadiusCharged = 3.0f;
    }

    /**
     * Charged values widen the sphere from 6 to 9 blocks and stretch it from 8 s to 10 s (160 and
     * 200 ticks).
     */
    public static class GravityWell extends ManasSubConfig {

        @Comment("Cast (charge) time in ticks (20 = 1s).")
        public int castTime = 60;

        @Comment("Cast (charge) time in ticks when mastered.")
        public int castTimeMastered = 40;

        @Comment("Magicule cost per normal cast.")
        public double magiculeCost = 500.0;

        @Comment("Magicule cost for the charged (mastered, held-longer) cast.")
        public double magiculeCostCharged = 900.0;

        @Comment("Cooldown in seconds.")
        public int cooldown = 25;

        @Comment("Cooldown in seconds when mastered.")
        public int cooldownMastered = 18;

        @Comment("Sphere radius in blocks.")
        public double radius = 6.0;

        @Comment("Sphere radius for the charged cast.")
        public double radiusCharged = 9.0;

        @Comment("How long the well lasts, in ticks (20 = 1s).")
        public int durationTicks = 160;

        @Comment("Well duration in ticks for the charged cast.")
        public int durationTicksCharged = 200;

        /**
         * Example: a victim with 200 max health takes 6 per second at 3% and 10 per second at 5%.
         * Over a full 8 s or 10 s well that comes to 24% or 50% of max health, before the cap
         * applies.
         */
        @Comment("Crush damage per second as a fraction of the victim's max health (0.03 = 3%).")
        public double crushPercent = 0.03;

        @Comment("Crush fraction per second for the charged cast.")
        public double crushPercentCharged = 0.05;

        /**
         * The cap only binds once max health × fraction exceeds 100. That happens above about 3333
         * max health for the 3% crush and above 2000 for the 5% charged crush.
         */
        @Comment("Hard cap on a single crush hit, in half-hearts of damage. Keeps percent-max-HP "
                + "crush from melting huge-HP bosses. 0 = uncapped.")
        public double crushDamageCap = 100.0;

        @Comment("Inward pull strength per tick at the sphere's rim (pull weakens toward the centre).")
        public double pullStrength = 0.15;

        @Comment("Max distance (blocks) at which the well can be anchored along the caster's aim.")
        public double castRange = 24.0;

        @Comment("If true the well also pulls and crushes players in the caster's own nation or hunt party.")
        public boolean friendlyFire = false;
    }
}
