/*
 * Holds the tunable values for a set of unique skills and for the Brain mob evaluator, with one
 * nested ManasSubConfig section per subject, each created with its defaults and exposed as a
 * public field on the root ManasConfig. getFileName supplies the storage name. Units differ
 * between fields. Drains are per tick and effect durations are in ticks, while cooldowns are in
 * seconds. Amplifiers start at zero, one below the displayed effect level. Most effect values come
 * in pairs, a base value and a mastered value.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

@SyncToClient
public class ETUniqueSkillConfig extends ManasConfig {
    /**
     * Every section is built eagerly in its field initialiser, so a freshly constructed config
     * never has a null section, even before any stored values are applied.
     */
    public Void_Edge VoidEdge = new Void_Edge();
    public HecateSkill Hecate = new HecateSkill();
    public Brain Brain = new Brain();
    public Stillness Stillness = new Stillness();
    public FortunesEye FortunesEye = new FortunesEye();
    public Unbreakable Unbreakable = new Unbreakable();
    public ElderSoul ElderSoul = new ElderSoul();
    public CrocodileSkin CrocodileSkin = new CrocodileSkin();
    /**
     * The returned name puts this file beside VoiceConfig and VoiceTtsConfig under the same
     * tensura/EliteTensura prefix.
     */
    @Override
    public String getFileName() {
        return "tensura/EliteTensura/UniqueSkillConfig";
    }

    public static class Brain extends ManasSubConfig {
        @Comment("Log Brain's per-evaluation AI decisions to the server console/log (skills toggled, skills pressed, magic buckets, cast attempts and why a cast did/didn't fire). Off by default — turn on to diagnose why a mob isn't using its abilities.")
        public boolean debug = false;
        /**
         * Values count passes, not ticks. A setting of 3 runs the Brain on every third passive
         * pass, about 15 seconds at the cadence described above.
         */
        @Comment("Number of skill-tick passes between Brain evaluations. ManasCore ticks passive skills every 100 game ticks (~5 seconds), so 1 = evaluate every ~5s (default), 2 = ~10s, etc. This is NOT in game ticks — the native passive-tick cadence is the floor.")
        public int evalInterval = 1;
        /**
         * This is a fraction, not a percent. With 0.5, a mob at 40 of 100 health counts as hurt
         * and one at 60 does not.
         */
        @Comment("Health fraction (0-1) below which the mob is treated as hurt: prioritises recovery magic and enables pressing active skills defensively.")
        public double lowHealthFraction = 0.5;
    }
    public static class HecateSkill extends ManasSubConfig {
        /**
         * Example: with 0.1, a spell that normally costs 1,000 magicules costs 100 while Hecate is
         * slotted, and a setting of 1.0 leaves every cost unchanged.
         */
        @Comment("In-slot passive: multiplier applied to every spell's magicule cost (0.0 = floored to free/minimum). Blacklisted spells (see costFloorBlacklist) keep their normal cost.")
        public double inSlotCostMultiplier = 0.1;
        /**
         * Entries are registry ID strings in namespace:path form. The default is an immutable
         * List.of, so code must replace the list rather than add to it in place.
         */
        @Comment("Spell registry IDs excluded from the in-slot cost floor (kept at full cost).")
        public List<String> costFloorBlacklist = List.of(
                "tensura:reincarnation"
        );
        /**
         * At 20 ticks per second, 50 per tick drains 1,000 magicules for every second the toggle
         * stays on.
         */
        @Comment("Magicule drained per tick while the toggle is active.")
        public double magiculeCostPerTick = 50.0;
        @Comment("Bonus learning gain (ADD_VALUE) while toggled.")
        public double learningPoint = 1.0;
        @Comment("Bonus mastery gain (ADD_VALUE) while toggled.")
        public double masteryPoint = 1.0;
        @Comment("In-slot passive: flat bonus to learning-point gain for Magic (spells) only, always active while Hecate is slotted (stacks with the toggle's learningPoint bonus).")
        public double passiveLearningBonus = 1.0;
        @Comment("In-slot passive: flat bonus to mastery-point gain for Magic (spells) only, always active while Hecate is slotted (stacks with the toggle's masteryPoint bonus).")
        public double passiveMasteryBonus = 1.0;
        @Comment("Flat bonus damage added to all spell (magic) damage while toggled.")
        public float spellDamageBonus = 30.0f;
        @Comment("Flat bonus spell damage while toggled, when Hecate is mastered.")
        public float spellDamageBonusMastered = 75.0f;
    }
    /**
     * Units are mixed in this section. Cloak drain is per tick and Void Edge duration is in ticks,
     * but its cooldowns are in seconds. At 20 ticks per second, the base 60-tick edge lasts 3 s
     * against a 4 s cooldown, and the mastered 90 ticks last 4.5 s against 3 s. A chant multiplier
     * of 1.4 turns a 2 s chant into 2.8 s.
     */
    public static class Void_Edge extends ManasSubConfig {
        public double mpAcquirement = 8000.0;

        // Aethereal Cloak — aura drained while the cloak is active.
        public float cloakAuraDrainPerTick = 2.0f;
        // Aethereal Cloak — concealment level while worn.
        public int cloakConcealmentLevel = 1;
        // Concealment level once Void Edge is mastered.
        public int cloakConcealmentLevelMastered = 3;
        // Aethereal Cloak — percent bonus to dodge rate.
        public double cloakDodgeBonus = 10.0;
        // Aethereal Cloak — multiplies every spell's chant time while worn (1.4 = +40%).
        public double cloakChantSpeedMultiplier = 1.4;

        // Void Edge — magicule cost per cast.
        public double voidEdgeMagiculeCost = 800.0;
        // Void Edge — attack damage.
        public float voidEdgeDamage = 25.0f;
        // Void Edge — attack damage once Void Edge is mastered.
        public float voidEdgeDamageMastered = 50.0f;
        // Void Edge — size multiplier.
        public float voidEdgeSize = 1.0f;
        // Void Edge — size multiplier once mastered.
        public float voidEdgeSizeMastered = 1.4f;
        // Void Edge — duration in ticks.
        public int voidEdgeDuration = 60;
        // Void Edge — duration in ticks once mastered.
        public int voidEdgeDurationMastered = 90;

        // Void Edge — cooldown in seconds.
        public int voidEdgeCooldownSeconds = 4;
        // Void Edge — cooldown in seconds once Void Edge is mastered.
        public int voidEdgeCooldownMasteredSeconds = 3;
    }

    public static class Stillness extends ManasSubConfig {
        @Comment("Master enable. When false the skill can never be acquired.")
        public boolean enabled = true;
        @Comment("Max EP required to evolve Meditation into Stillness.")
        public double epAcquirement = 50_000.0;
        @Comment("Total boss kills required (Tensura bossesCounter bosses + world calamities).")
        public int bossKillsRequired = 3;
        /**
         * At 20 ticks per second, the default 30 per tick costs 600 magicules for each second that
         * Serenity stays on.
         */
        @Comment("Magicule drained per tick while Serenity is toggled on.")
        public double magiculeCost = 30.0;
        @Comment("Aura/magicule/SHP regeneration added while Serenity is active (Meditation is 0.5).")
        public double regenRate = 1.0;
        @Comment("Serenity regeneration when mastered.")
        public double regenRateMastered = 1.5;
        /**
         * The percentage is taken of the maximum, not the current pool. With 25 and a maximum of
         * 4,000 magicules, Inner Calm restores 1,000 magicules plus the same share of maximum
         * aura.
         */
        @Comment("Inner Calm: percent of MAX magicule and aura restored instantly (0-100).")
        public double restorePercent = 25.0;
        @Comment("Inner Calm restore percent when mastered.")
        public double restorePercentMastered = 40.0;
        /**
         * Counted in seconds, so the default 300 is five minutes and the mastered 180 is three.
         */
        @Comment("Inner Calm cooldown in SECONDS.")
        public int calmCooldownSeconds = 300;
        @Comment("Inner Calm cooldown in SECONDS when mastered.")
        public int calmCooldownMasteredSeconds = 180;
    }
    public static class FortunesEye extends ManasSubConfig {
        @Comment("Master enable. When false the skill can never be acquired.")
        public boolean enabled = true;
        @Comment("Max EP required to evolve Scavenger into Fortune's Eye.")
        public double epAcquirement = 100_000.0;
        @Comment("Total boss kills required (Tensura bossesCounter bosses + world calamities).")
        public int bossKillsRequired = 5;
        /**
         * This follows the convention that the amplifier is the level minus one, so a setting of 0
         * gives Luck I.
         */
        @Comment("Passive Luck amplifier (2 = Luck III, 0-indexed). Scavenger's passive is Luck II.")
        public int baseLuckAmplifier = 2;
        @Comment("Passive Luck amplifier when mastered (3 = Luck IV).")
        public int masteredLuckAmplifier = 3;
        @Comment("Loot Sense: radius in blocks that dropped items are revealed in.")
        public double senseRadius = 24.0;
        @Comment("Loot Sense radius when mastered.")
        public double senseRadiusMastered = 40.0;
        /**
         * Glow duration is in ticks but the cooldown is in seconds. 200 ticks is 10 s of glow,
         * against a 60 s cooldown that drops to 30 s once mastered.
         */
        @Comment("Loot Sense: how long revealed items glow, in ticks.")
        public int senseDurationTicks = 200;
        @Comment("Loot Sense cooldown in SECONDS.")
        public int senseCooldownSeconds = 60;
        @Comment("Loot Sense cooldown in SECONDS when mastered.")
        public int senseCooldownMasteredSeconds = 30;
        @Comment("Loot Sense magicule cost per press.")
        public double senseMagiculeCost = 100.0;
    }
    public static class Unbreakable extends ManasSubConfig {
        @Comment("Master enable. When false the skill can never be acquired.")
        public boolean enabled = true;
        @Comment("Max EP required to evolve Iron Resolve into Unbreakable.")
        public double epAcquirement = 150_000.0;
        @Comment("Total boss kills required (Tensura bossesCounter bosses + world calamities).")
        public int bossKillsRequired = 8;
        @Comment("Vein Sense Haste amplifier (9 = Haste 10, 0-indexed).")
        public int hasteAmplifier = 9;
        /**
         * Example: with 50, half of each incoming hit is removed while magicules are full.
         */
        @Comment("Iron Aegis: maximum incoming-damage reduction percent at full magicule (Iron Resolve caps at 40).")
        public double aegisMaxReduction = 50.0;
        @Comment("Resolute Surge magicule cost per activation.")
        public double surgeMagiculeCost = 2000.0;
        @Comment("Resolute Surge Strength amplifier (3 = Strength IV, 0-indexed).")
        public int surgeStrengthAmplifier = 3;
        @Comment("Resolute Surge duration in ticks.")
        public long surgeDurationTicks = 6000;
        @Comment("Resolute Surge duration in ticks when mastered.")
        public long surgeDurationMasteredTicks = 12000;
        @Comment("Resolute Surge cooldown in SECONDS.")
        public int surgeCooldownSeconds = 360;
        /**
         * Uptime check at 20 ticks per second: 6000 ticks is 300 s of a 360 s cycle, and 12000
         * ticks is 600 s of a 720 s cycle. Both give 300/360, about 83%.
         */
        @Comment("Resolute Surge cooldown in SECONDS when mastered. Deliberately longer: duration doubles too (6000→12000t), holding uptime at ~83% — mastery buys fewer activations, not more uptime.")
        public int surgeCooldownMasteredSeconds = 720;
        /**
         * With 10 and a 40-point health maximum, a cheated fatal hit leaves the holder at 4
         * health.
         */
        @Comment("Undying Will: percent of max health restored when a fatal hit is cheated (0-100).")
        public double undyingSurviveHealthPct = 10.0;
        @Comment("Undying Will: full-immunity duration in ticks after triggering (Resistance V).")
        public int undyingImmunityTicks = 60;
        /**
         * Ten minutes by default, six minutes once mastered.
         */
        @Comment("Undying Will internal cooldown in SECONDS.")
        public int undyingCooldownSeconds = 600;
        @Comment("Undying Will internal cooldown in SECONDS when mastered.")
        public int undyingCooldownMasteredSeconds = 360;
    }
    public static class ElderSoul extends ManasSubConfig {
        @Comment("Master enable. When false the skill can never be acquired.")
        public boolean enabled = true;
        @Comment("Max EP required to evolve Ancient Soul into Elder Soul.")
        public double epAcquirement = 100_000.0;
        @Comment("Total boss kills required (Tensura bossesCounter bosses + world calamities).")
        public int bossKillsRequired = 5;
        @Comment("Magicule drained per tick while the aura is toggled on (Ancient Soul is 2).")
        public double magiculeDrainPerTick = 4.0;
        @Comment("Ally-buff aura radius in blocks (Ancient Soul is 25).")
        public double buffRadius = 40.0;
        @Comment("Ally-buff aura radius when mastered.")
        public double buffRadiusMastered = 50.0;
        @Comment("Soul Sight ESP radius in blocks for the holder (covers the mastered aura).")
        public double soulSightRadius = 50.0;
        @Comment("Aura Strength amplifier (2 = Strength III).")
        public int strengthAmplifier = 2;
        @Comment("Aura Regeneration amplifier (2 = Regeneration III).")
        public int regenAmplifier = 2;
        @Comment("Aura Resistance amplifier (1 = Resistance II; Ancient Soul gives I).")
        public int resistanceAmplifier = 1;
        /**
         * With the defaults, 120-tick effects reapplied every 100 ticks overlap by 20 ticks, so
         * the buffs carry across refreshes. Any value below 100 opens a gap in each cycle.
         */
        @Comment("Duration in ticks of each aura effect application. Keep >= 100: ManasCore refreshes toggle skills every 100 game ticks.")
        public int effectDurationTicks = 120;
        /**
         * The defaults give a 160-tick lease per sweep against 100-tick sweeps. An enemy still in
         * range is therefore renewed 60 ticks before its glow would end.
         */
        @Comment("Revealing Presence: glow lease per sweep = this + revealLingerTicks (sweeps run every 100-tick skill tick).")
        public int refreshIntervalTicks = 120;
        @Comment("Revealing Presence: ticks an enemy keeps glowing after leaving the aura.")
        public int revealLingerTicks = 40;
    }
    public static class CrocodileSkin extends ManasSubConfig {
        /**
         * This section names its switch IsEnabled, while the other skill sections use enabled.
         */
        @Comment("Is this Skill Enabled? When false it can never be acquired.")
        public boolean IsEnabled = true;

        /**
         * Three thresholds rising from 100,000 to 500,000 to 900,000 split max EP into four armour
         * bands, with High Magisteel below the first. Read as described, a holder at 600,000 max
         * EP falls in the Adamantite band.
         */
        @Comment("Max EP at which the armour becomes Pure Magisteel (below: High Magisteel).")
        public double epTierPureMagisteel = 100_000.0;
        @Comment("Max EP at which the armour becomes Adamantite.")
        public double epTierAdamantite = 500_000.0;
        @Comment("Max EP at which the armour becomes Hihiirokane.")
        public double epTierHihiirokane = 900_000.0;
    }
}
