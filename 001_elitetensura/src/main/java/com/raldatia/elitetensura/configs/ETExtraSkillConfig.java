/*
 * Holds tuning values for four extra skills, one sub-config each: Meditation, Iron Resolve,
 * Scavenger and Ancient Soul. Each one has an enabled flag and an EP requirement for learning, and
 * most add magicule costs and effect strengths. Time values mix units, ticks in some fields and
 * seconds in others as the comments state; at 20 ticks per second, one second equals 20 ticks.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

@SyncToClient
public class ETExtraSkillConfig extends ManasConfig {
    public ETExtraSkillConfig.MeditationSkill MeditationSkill = new ETExtraSkillConfig.MeditationSkill();
    /**
     * The field name has an underscore that the class name IronResolve does not.
     */
    public ETExtraSkillConfig.IronResolve Iron_Resolve = new ETExtraSkillConfig.IronResolve();
    public ETExtraSkillConfig.ScavengerSkill Scavenger = new ETExtraSkillConfig.ScavengerSkill();
    public ETExtraSkillConfig.AncientSoul AncientSoul = new ETExtraSkillConfig.AncientSoul();

    public static class MeditationSkill extends ManasSubConfig {
        @Comment("True/False Disable this skill?")
        public boolean enabled = true;
        @Comment("EP Requirement for Learning Meditation.")
        public double epAcquirement = 500d;
        @Comment("Magicule Cost to activate .")
        public double magiculeCost = 20d;
        @Comment("Aura Regen rate.")
        public double auraRegenRate = 0.5d;
        @Comment("Mana Regen rate")
        public double manaRegenRate = 0.5d;
        @Comment("SHP Regen rate")
        public double shpRegenRate = 0.5d;
    }

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/ExtraSkillConfig";
    }

    public static class IronResolve extends ManasSubConfig {
        public double mpAcquirement = 10000;
        /**
         * Amplifiers are 0-indexed like vanilla potion amplifiers: hasteAmplifier 9 is Haste X,
         * surgeStrengthAmplifier 2 is Strength III and lastStandResistanceAmplifier 4 is
         * Resistance V.
         */
        public int hasteAmplifier = 9;
        public double aegisMaxReduction = 40.0d;
        public double surgeMagiculeCost = 2000.0d;
        public int surgeStrengthAmplifier = 2;
        /**
         * 6000 ticks is 5 minutes at 20 ticks per second. The mastered value below doubles it to
         * 10 minutes.
         */
        public long surgeDurationTicks = 6000L;
        // Resolute Surge duration once mastered, in ticks. Default: 12000 (10 min).
        public long surgeDurationMasteredTicks = 12000L;
        @Comment("Cooldown after using Resolute Surge, in SECONDS. Default 360 = 6 minutes.")
        public int surgeCooldownSeconds = 360;
        @Comment("Cooldown after using Resolute Surge when mastered, in SECONDS. Default 720 = 12 minutes.")
        public int surgeCooldownMasteredSeconds = 720;
        /**
         * Held as a percentage figure (40.0 means forty percent), not as a 0-1 fraction like the
         * share values in other configs.
         */
        public float lastStandThresholdPct = 40.0f;
        @Comment("Duration of the Last Stand immunity window, in TICKS. Default 60 = 3 seconds.")
        public int lastStandImmunityTicks = 60;
        public int lastStandResistanceAmplifier = 4;
        @Comment("Internal cooldown before Last Stand can re-fire, in TICKS. Default 300 = 15 seconds.")
        public int lastStandInternalCooldownTicks = 300;
        public boolean enabled = true;
        public double epAcquirement = 20000;
    }

    public static class ScavengerSkill extends ManasSubConfig {
        @Comment("Magicule cost to learn Scavenger.")
        public double mpAcquirement = 500;
        @Comment("Luck amplifier for unmastered holders (0=Luck I, 1=Luck II, 2=Luck III). Default: 1 = Luck II.")
        public int baseLuckAmplifier = 1;
        @Comment("Luck amplifier for mastered holders with toggle active (0=Luck I, 1=Luck II, 2=Luck III). Default: 2 = Luck III.")
        public int masteredLuckAmplifier = 2;
        public boolean enabled = true;
        public double epAcquirement = 15000;
    }

    public static class AncientSoul extends ManasSubConfig {
        @Comment("True/False — is the Ancient Soul skill enabled (acquirable)?")
        public boolean enabled = true;
        @Comment("EP requirement for learning Ancient Soul.")
        public double epAcquirement = 5000d;
        @Comment("Magicule acquiring cost to learn the skill.")
        public double mpAcquirement = 0d;
        @Comment("Magicule drained per tick while the skill is held (passive upkeep).")
        public double magiculeDrainPerTick = 2.0d;

        @Comment("Radius (blocks) of the Aura of the Ancient ally buff.")
        public double buffRadius = 25.0d;
        @Comment("Radius (blocks) within which Soul Sight outlines entities.")
        public double soulSightRadius = 30.0d;

        @Comment("Strength effect amplifier (0-indexed; 2 = Strength III).")
        public int strengthAmplifier = 2;
        @Comment("Regeneration effect amplifier (0-indexed; 2 = Regeneration III).")
        public int regenAmplifier = 2;
        @Comment("Resistance effect amplifier (0-indexed; 0 = Resistance I).")
        public int resistanceAmplifier = 0;

        @Comment("Duration (ticks) applied to the aura effects on each refresh. Keep >= 100: ManasCore refreshes toggle skills every 100 game ticks.")
        public int effectDurationTicks = 120;
        @Comment("Legacy — the aura now refreshes on every 100-tick skill tick; this value is no longer read.")
        public int refreshIntervalTicks = 120;
    }
}
