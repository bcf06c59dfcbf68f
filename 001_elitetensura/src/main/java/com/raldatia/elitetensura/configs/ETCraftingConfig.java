/*
 * Holds every tunable number for the crafting system as one config object, split into eleven
 * public sub-config groups that are each built once when the outer object is constructed. Callers
 * reach values through two field hops, for example GENERAL.sessionTimeoutTicks or
 * QUALITY.engravingSlotsFor(rank). All settings are plain public, non-final fields whose
 * initializers are the in-code defaults, and @Comment annotations carry the user-facing text. The
 * only logic is engravingSlotsFor, which maps a QualityRank onto one of seven per-rank slot
 * fields.
 */
package com.raldatia.elitetensura.configs;

import com.raldatia.elitetensura.forge.data.QualityRank;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

/**
 * Root config type; getFileName supplies its storage name, and the groups below hold the values.
 */
public class ETCraftingConfig extends ManasConfig {

    /**
     * The group fields are public and non-final, so code holding this config can swap a whole
     * group object, not just change one value inside it.
     */
    public General GENERAL = new General();
    public Quality QUALITY = new Quality();
    public Minigames MINIGAMES = new Minigames();
    public Progression PROGRESSION = new Progression();
    public SkillBonuses SKILL_BONUSES = new SkillBonuses();
    public PotentialCatalyst POTENTIAL_CATALYST = new PotentialCatalyst();
    public StationUpgrade STATION_UPGRADE = new StationUpgrade();
    public Specialization SPECIALIZATION = new Specialization();
    public NationBonuses NATION_BONUSES = new NationBonuses();
    public WeaponLegend WEAPON_LEGEND = new WeaponLegend();
    public Salvage SALVAGE = new Salvage();

    @Override
    public String getFileName() {
        // The returned name contains forward slashes, so it points at a nested location; changing
        // it changes which stored settings these defaults are associated with.
        return "tensura/EliteTensura/CraftingConfigs";
    }

    public static class General extends ManasSubConfig {
        /**
         * At the standard 20 game ticks per second, the default 1200 ticks equals the 60 seconds
         * quoted above.
         */
        @Comment("Ticks before an idle craft session is aborted and inputs refunded. DEFAULT: 1200 (60s)")
        public int sessionTimeoutTicks = 1200;
        @Comment("Refund consumed inputs when the player aborts a craft. DEFAULT: true")
        public boolean refundOnAbort = true;
        /**
         * Held as free text rather than an enum, so a misspelled mode is not rejected here; the
         * accepted spellings are the five listed in the annotation.
         */
        @Comment("What to do when a minigame result fails plausibility checks: 'poor' = give POOR-quality result, 'abort' = cancel and refund, 'consume' = cancel and BURN inputs (no refund), 'damage' = keep going as POOR but hurt the player, 'consume_damage' = burn inputs AND hurt the player. DEFAULT: consume_damage")
        public String punishImplausibleResult = "consume_damage";
        /**
         * Minecraft damage counts half-hearts, so 10.0 equals five hearts.
         */
        @Comment("Damage dealt to the player for 'damage'/'consume_damage' punishments (magic damage, bypasses armor). DEFAULT: 6.0")
        public double implausibleDamage = 10.0;
        @Comment("Maximum distance (blocks) the player may move from the station mid-craft. DEFAULT: 8.0")
        public double maxStationRange = 8.0;
    }

    public static class Quality extends ManasSubConfig {
        /**
         * All chance fields in this group are fractions of one, so 0.05 means a 5% roll.
         */
        @Comment("Base chance (0-1) per craft of a critical quality upgrade (+1 rank). Only path to LEGENDARY/MYTHICAL. DEFAULT: 0.05")
        public double critUpgradeBaseChance = 0.05;
        @Comment("Maximum number of consecutive critical upgrades per craft. DEFAULT: 2")
        public int maxCritUpgrades = 2;
        @Comment("Base chance (0-1) of a forged item rolling hidden potential. DEFAULT: 0.10")
        public double hiddenPotentialBaseChance = 0.10;
        /**
         * Worked example: a score of 70 sits 20 above the neutral point and yields 20 × 0.5 = 10
         * quality points.
         */
        @Comment("Quality points granted per minigame score point above 50 (shifts roll weights upward). DEFAULT: 0.5")
        public double qualityPointsPerScore = 0.5;
        @Comment("Minigame score below which weights shift DOWN instead of up. DEFAULT: 50.0")
        public double scoreNeutralPoint = 50.0;
        /**
         * Worked example: a score of 80 adds (80 − 50) × 0.003 = 0.09 crit chance, on top of the
         * base chance.
         */
        @Comment("Extra critical-upgrade chance per minigame score point above the neutral point \u2014 the only way skilled play improves LEGENDARY/MYTHICAL odds. Score below neutral adds nothing (the weight table already punishes it). Hephaestus Reforge is exempt: its score is random, not earned. Set 0 to disable. DEFAULT: 0.003 (+15% crit at score 100)")
        public double critChancePerScoreOverNeutral = 0.003;
        /**
         * With both default floors, a score of 95 meets only the FINE floor, while 98 or more
         * meets the SUPERIOR floor as well.
         */
        @Comment("Minigame score at or above which the craft cannot come out below FINE. Reforge is exempt. Set above 100 to disable. DEFAULT: 90.0")
        public double fineFloorScore = 90.0;
        @Comment("Minigame score at or above which the craft cannot come out below SUPERIOR. Reforge is exempt. Set above 100 to disable. DEFAULT: 98.0")
        public double superiorFloorScore = 98.0;
        /**
         * The annotation sits on the first field only, but its text covers all seven slot counts
         * below, listed in rank order from POOR to MYTHICAL.
         */
        @Comment("Base craft-engraving slots per quality rank (extra slots from skills/titles/spec add on top). DEFAULTS: 0 / 0 / 0 / 1 / 2 / 3 / 4")
        public int poorEngravingSlots = 0;
        public int commonEngravingSlots = 0;
        public int fineEngravingSlots = 0;
        public int superiorEngravingSlots = 1;
        public int masterworkEngravingSlots = 2;
        public int legendaryEngravingSlots = 3;
        public int mythicalEngravingSlots = 4;

        /**
         * A switch expression over an enum with no default branch must name every constant, so
         * adding a QualityRank value stops this from compiling until a case is added; a null rank
         * throws NullPointerException.
         */
        public int engravingSlotsFor(QualityRank rank) {
            return switch (rank) {
                case POOR -> poorEngravingSlots;
                case COMMON -> commonEngravingSlots;
                case FINE -> fineEngravingSlots;
                case SUPERIOR -> superiorEngravingSlots;
                case MASTERWORK -> masterworkEngravingSlots;
                case LEGENDARY -> legendaryEngravingSlots;
                case MYTHICAL -> mythicalEngravingSlots;
            };
        }
    }

    public static class Minigames extends ManasSubConfig {
        /**
         * At 20 ticks per second, 3 ticks means inputs less than 0.15 seconds apart count as too
         * fast.
         */
        @Comment("Minimum ticks between two minigame inputs; faster is rejected as implausible. Input times are now measured to sub-tick precision instead of being rounded to a whole tick, so this gate bites exactly rather than approximately \u2014 lowered from 4 to keep the effective strictness the same and avoid voiding fast legitimate play. DEFAULT: 3")
        public int minReactionTicks = 3;

        /**
         * Read with the next field, difficulty 3 gives 4 + 2 × 1 = 6 strikes under the scaling
         * described.
         */
        @Comment("Hammer: base number of strikes at difficulty 1. DEFAULT: 4")
        public int hammerBaseStrikes = 4;
        @Comment("Hammer: extra strikes per difficulty level. DEFAULT: 1")
        public int hammerStrikesPerDifficulty = 1;
        /**
         * Worked example: at difficulty 5 the described reduction gives a period of 80 − 4 × 6 =
         * 56 ticks.
         */
        @Comment("Hammer: bar sweep period in ticks at difficulty 1 (one full left-right-left cycle). This is the real difficulty knob: it sets how far the cursor travels per unit of human timing error. DEFAULT: 80")
        public int hammerBasePeriodTicks = 80;
        @Comment("Hammer: ticks removed from the sweep period per difficulty level. DEFAULT: 6")
        public int hammerPeriodReductionPerDifficulty = 6;
        /**
         * The width shrinks by 0.02 per level and reaches the 0.06 floor at difficulty 7 (0.18 − 6
         * × 0.02).
         */
        @Comment("Hammer: sweet spot width (fraction of bar, 0-1) at difficulty 1. DEFAULT: 0.18")
        public double hammerBaseSweetSpotWidth = 0.18;
        @Comment("Hammer: sweet spot width reduction per difficulty level. DEFAULT: 0.02")
        public double hammerSweetSpotReductionPerDifficulty = 0.02;
        @Comment("Hammer: minimum sweet spot width regardless of difficulty. DEFAULT: 0.06")
        public double hammerMinSweetSpotWidth = 0.06;
        @Comment("Hammer: ticks allowed per strike before the stage times out. DEFAULT: 100")
        public int hammerTicksPerStrike = 100;

        /**
         * Difficulty 3 gives 200 + 2 × 40 = 280 ticks under the described scaling.
         */
        @Comment("Flow: stage duration in ticks at difficulty 1. DEFAULT: 200")
        public int flowBaseDurationTicks = 200;
        @Comment("Flow: ticks added to duration per difficulty level. DEFAULT: 40")
        public int flowDurationPerDifficulty = 40;
        /**
         * Per the annotation, each tick between samples lowers the scoring resolution and shrinks
         * the packet.
         */
        @Comment("Flow: ticks between gauge samples. 1 = score every tick (finest). Raising this coarsens scoring and shrinks the packet. DEFAULT: 1")
        public int flowSampleInterval = 1;
        @Comment("Flow: number of band-center keyframes (drift waypoints) at difficulty 1. DEFAULT: 4")
        public int flowBaseKeyframes = 4;
        @Comment("Flow: extra keyframes per difficulty level (faster drift). DEFAULT: 1")
        public int flowKeyframesPerDifficulty = 1;
        /**
         * At difficulty 6, 0.14 − 5 × 0.02 = 0.04 falls below the 0.05 minimum, so the minimum
         * applies from there on.
         */
        @Comment("Flow: target band half-width (fraction of gauge, 0-1) at difficulty 1. DEFAULT: 0.14")
        public double flowBaseBandHalfWidth = 0.14;
        @Comment("Flow: band half-width reduction per difficulty level. DEFAULT: 0.02")
        public double flowBandReductionPerDifficulty = 0.02;
        @Comment("Flow: minimum band half-width regardless of difficulty. DEFAULT: 0.05")
        public double flowMinBandHalfWidth = 0.05;
        /**
         * With flowSampleInterval set to 2, the allowed change between two samples becomes 2 ×
         * 0.08 = 0.16.
         */
        @Comment("Flow: maximum plausible gauge change per TICK (anti-cheat); the validator multiplies by flowSampleInterval. The needle really moves 0.05/tick, so this leaves headroom for rounding. DEFAULT: 0.08")
        public double flowMaxSlew = 0.08;
        /**
         * Worked example: difficulty 2 lasts 240 ticks, so it drains 1.0 × 240 × 2 = 480 magicule.
         */
        @Comment("Flow: magicule drained per duration tick (cost = this x durationTicks x difficulty). DEFAULT: 1.0")
        public double flowMagiculeDrainPerTick = 1.0;

        /**
         * Difficulty 3 gives 4 + 2 × 1 = 6 tiles.
         */
        @Comment("Rune: number of rune tiles at difficulty 1. DEFAULT: 4")
        public int runeBaseGridSize = 4;
        @Comment("Rune: extra tiles per difficulty level. DEFAULT: 1")
        public int runeTilesPerDifficulty = 1;
        /**
         * At difficulty 1 the default budget is 4 × 3 = 12 moves.
         */
        @Comment("Rune: move budget = gridSize x this multiplier. DEFAULT: 3")
        public int runeMoveBudgetMultiplier = 3;
        /**
         * Difficulty 3 gives 300 − 2 × 30 = 240 ticks.
         */
        @Comment("Rune: time limit in ticks at difficulty 1. DEFAULT: 300")
        public int runeBaseTimeLimitTicks = 300;
        @Comment("Rune: ticks removed from the time limit per difficulty level. DEFAULT: 30")
        public int runeTimeLimitReductionPerDifficulty = 30;
        /**
         * With the default 0.7, the efficiency and time parts together are worth the remaining
         * 0.3.
         */
        @Comment("Rune: base score share for solved fraction (0-1; remainder split between efficiency+time). DEFAULT: 0.7")
        public double runeSolveScoreShare = 0.7;

        /**
         * All temperature fields in this group share the 0–1 scale, so they can be compared
         * directly.
         */
        @Comment("Temp: temperature lost per tick (0-1 scale). DEFAULT: 0.012")
        public double tempDecayPerTick = 0.012;
        /**
         * One press offsets about 18 ticks of decay (0.22 / 0.012 ≈ 18.3).
         */
        @Comment("Temp: temperature gained per bellows press (0-1 scale). DEFAULT: 0.22")
        public double tempBellowsRaise = 0.22;
        /**
         * With both default bounds the hot band is 0.35 wide, and decay alone carries the
         * temperature across it in about 29 ticks.
         */
        @Comment("Temp: lower bound of the hot band (strikes below score 0). DEFAULT: 0.5")
        public double tempHotBandLow = 0.5;
        @Comment("Temp: upper bound of the hot band. DEFAULT: 0.85")
        public double tempHotBandHigh = 0.85;
        @Comment("Temp: maximum bellows presses allowed (anti-cheat). DEFAULT: 200")
        public int tempMaxBellows = 200;
    }

    public static class Progression extends ManasSubConfig {
        /**
         * Worked example: level 2 costs 100 × 2^1.6 ≈ 303 XP.
         */
        @Comment("XP required for mastery level 1. Level N costs base * N^exponent. DEFAULT: 100.0")
        public double xpCurveBase = 100.0;
        @Comment("Exponent of the mastery XP curve. DEFAULT: 1.6")
        public double xpCurveExponent = 1.6;
        @Comment("Maximum crafting mastery level. DEFAULT: 50")
        public int maxMasteryLevel = 50;
        /**
         * At the default maximum level of 50, this adds 50 × 0.4 = 20 quality points.
         */
        @Comment("Quality points granted per mastery level. DEFAULT: 0.4")
        public double qualityPointsPerMasteryLevel = 0.4;
    }

    public static class SkillBonuses extends ManasSubConfig {
        /**
         * The annotation covers all three fields that follow, in the order owned, toggled,
         * mastered.
         */
        @Comment("Quality points for owning / having toggled on / having mastered Godly Craftsman. DEFAULTS: 6 / 6 / 6")
        public double godlyCraftsmanOwned = 6.0;
        public double godlyCraftsmanToggled = 6.0;
        public double godlyCraftsmanMastered = 6.0;
        @Comment("Godly Craftsman bonus crit upgrade chance (0-1) when owned. DEFAULT: 0.05")
        public double godlyCraftsmanCritChance = 0.05;
        /**
         * The annotation covers the three Researcher fields in order; the Analyst annotation below
         * covers two.
         */
        @Comment("Quality points for Researcher: owned / toggled / mastered. DEFAULTS: 3 / 3 / 3")
        public double researcherOwned = 3.0;
        public double researcherToggled = 3.0;
        public double researcherMastered = 3.0;
        @Comment("Analyst hidden potential bonus chance (0-1) when owned. DEFAULT: 0.10")
        public double analystHiddenPotentialChance = 0.10;
        @Comment("Quality points for Analyst: owned / mastered. DEFAULTS: 2 / 2")
        public double analystOwned = 2.0;
        public double analystMastered = 2.0;
        /**
         * The two Creator values are kept separate, so by default only mastery grants an extra
         * roll.
         */
        @Comment("Creator: extra craft-engraving rolls when owned / mastered. DEFAULTS: 0 / 1")
        public int creatorOwnedEngravingRolls = 0;
        public int creatorMasteredEngravingRolls = 1;
        @Comment("Quality points for Creator when owned. DEFAULT: 2")
        public double creatorOwned = 2.0;
        @Comment("Degenerate: POOR weight reduction points when owned. DEFAULT: 10")
        public double degenerateFailureReduction = 10.0;
        @Comment("Merciless: bonus crit upgrade chance (0-1) on WEAPON recipes when owned. DEFAULT: 0.04")
        public double mercilessWeaponCritChance = 0.04;
        @Comment("Chef/Cook: quality points on FOOD recipes when owned. DEFAULT: 8")
        public double chefFoodQuality = 8.0;
        @Comment("Quality points for Great Sage / Raphael (ET) when toggled on. DEFAULT: 4")
        public double greatSageToggled = 4.0;

        /**
         * A value of 0 turns the automatic grant off instead of granting the skill at once.
         */
        @Comment("Runesmith's Insight: successful forges required to auto-learn the skill. 0 disables the grant. DEFAULT: 25")
        public int runesmithInsightForgesRequired = 25;
        @Comment("Runesmith's Insight: hammer sweet-spot width multiplier while owned (HAMMER_TIMING + TEMPERATURE_HAMMER). DEFAULT: 1.25")
        public double runesmithInsightSweetSpotMult = 1.25;
        /**
         * With the defaults, 0.012 × 0.75 = 0.009 temperature is lost per tick.
         */
        @Comment("Runesmith's Insight: temperature decay multiplier while owned (TEMPERATURE_HAMMER; lower = slower drift). DEFAULT: 0.75")
        public double runesmithInsightTempDecayMult = 0.75;
        @Comment("Runesmith's Insight: chance (0-1) of +1 craft-engraving slot per craft when mastered. DEFAULT: 0.25")
        public double runesmithInsightMasteredSlotChance = 0.25;
    }

    public static class StationUpgrade extends ManasSubConfig {
        /**
         * When disabled, the per-tier craft counts below take no effect.
         */
        @Comment("Allow forge stations to auto-upgrade to the next tier after enough crafts are completed on them. DEFAULT: true")
        public boolean enabled = true;
        /**
         * A value of 0 in any of these three thresholds turns off that single tier step, not the
         * whole feature.
         */
        @Comment("Crafts on a BASIC station before it upgrades to MAGISTEEL. 0 disables. DEFAULT: 20")
        public int basicToMagisteel = 20;
        @Comment("Crafts on a MAGISTEEL station before it upgrades to MYTHRIL. 0 disables. DEFAULT: 40")
        public int magisteelToMythril = 40;
        @Comment("Crafts on a MYTHRIL station before it upgrades to DRAGONFORGE. 0 disables. DEFAULT: 80")
        public int mythrilToDragonforge = 80;
    }

    public static class PotentialCatalyst extends ManasSubConfig {
        @Comment("Enable the Potential Catalyst item (unlocks a forged item's hidden potential). DEFAULT: true")
        public boolean enabled = true;
        /**
         * Worked example: potential 0.4 falls in the weak tier and gives 0.4 × 4.0 = 1.6 bonus;
         * potential 0.9 in the strong tier gives 0.9 × 14.0 = 12.6.
         */
        @Comment("Weak tier (potential 0.30-0.50): primary attribute bonus = potential x this. DEFAULT: 4.0")
        public double weakScale = 4.0;
        @Comment("Moderate tier (potential 0.50-0.75): primary attribute bonus = potential x this. DEFAULT: 8.0")
        public double moderateScale = 8.0;
        @Comment("Strong tier (potential 0.75-1.00): primary attribute bonus = potential x this. DEFAULT: 14.0")
        public double strongScale = 14.0;
        @Comment("Moderate/Strong tier: flat MAX_HEALTH bonus added to the item. DEFAULT: 2.0")
        public double bonusHealth = 2.0;
        /**
         * 300 seconds equals 6000 ticks at 20 ticks per second.
         */
        @Comment("Strong tier: duration (seconds) of Luck I granted to the holder on unlock. DEFAULT: 300")
        public int strongLuckSeconds = 300;
    }

    public static class Specialization extends ManasSubConfig {
        @Comment("Enable forge specializations (player picks a smithing focus for matching-recipe bonuses). DEFAULT: true")
        public boolean enabled = true;
        @Comment("Crafting mastery level required before a player may choose a specialization. DEFAULT: 10")
        public int unlockMasteryLevel = 10;
        /**
         * The cost is charged only on a change, since the annotation states the first choice is
         * free.
         */
        @Comment("Magicule drained to change an already-chosen specialization (the first pick is free). DEFAULT: 1000.0")
        public double respecMagiculeCost = 1000.0;
        @Comment("Weaponsmith: bonus critical-upgrade chance (0-1) on matching recipes. DEFAULT: 0.08")
        public double weaponsmithCritChance = 0.08;
        @Comment("Armorsmith: bonus quality points on matching recipes. DEFAULT: 4.0")
        public double armorsmithQualityFlat = 4.0;
        /**
         * Worked example: an item with 200 max durability becomes 250 at the default 0.25.
         */
        @Comment("Armorsmith: bonus durability fraction on matching recipes (0.25 = +25% max durability). DEFAULT: 0.25")
        public double armorsmithDurabilityMult = 0.25;
        @Comment("Runesmith: extra craft-engraving slots on matching recipes. DEFAULT: 1")
        public int runesmithEngravingSlots = 1;
        @Comment("Artificer: bonus hidden-potential chance (0-1) on matching recipes. DEFAULT: 0.15")
        public double artificerHiddenPotentialChance = 0.15;
    }

    public static class NationBonuses extends ManasSubConfig {
        @Comment("Enable nation-driven forge bonuses (Forge Boon perk, station-upgrade discount). DEFAULT: true")
        public boolean enabled = true;
        @Comment("Forge Boon perk: bonus quality points while active. DEFAULT: 2.0")
        public double boonQualityFlat = 2.0;
        @Comment("Forge Boon perk: bonus critical-upgrade chance (0-1) while active. DEFAULT: 0.05")
        public double boonCritChance = 0.05;
        @Comment("Forge Boon only applies when the station is inside the nation's own claimed territory. DEFAULT: true")
        public boolean requireOwnTerritory = true;
        /**
         * Worked example: nation level 4 cuts basicToMagisteel from 20 to 16 (−20%), while level
         * 10 or higher stops at the 50% floor, which is 10 crafts.
         */
        @Comment("Station-upgrade craft threshold reduction per nation level for stations in the crafter's own claim (0.05 = -5%/level, floored at 50% of the base threshold). 0 disables. DEFAULT: 0.05")
        public double upgradeDiscountPerLevel = 0.05;
    }

    public static class WeaponLegend extends ManasSubConfig {
        /**
         * Each kill tier is ten times the last, so tier 3 needs 100 times the tier 1 count.
         */
        @Comment("Count kills on forged items and show tier flair. DEFAULT: true")
        public boolean enabled = true;
        @Comment("Kills for tier 1 (Blooded — lore line appears). DEFAULT: 100")
        public int tier1Kills = 100;
        @Comment("Kills for tier 2 (Renowned — ✯ name suffix). DEFAULT: 1000")
        public int tier2Kills = 1000;
        @Comment("Kills for tier 3 (Legendary — gold name + ✯✯). DEFAULT: 10000")
        public int tier3Kills = 10000;
        @Comment("Boss kills that grant the one-time extra engraving. DEFAULT: 25")
        public int bossKillsForEngraving = 25;
        @Comment("Player kills count toward the tally. DEFAULT: true")
        public boolean countPvp = true;
    }

    public static class Salvage extends ManasSubConfig {
        @Comment("Enable the Salvage button on the Forge Station menu (dismantle + engraving reroll). DEFAULT: true")
        public boolean enabled = true;
        /**
         * The string must keep seven comma-separated entries in rank order; worked example: 7
         * ingredients at FINE (30%) give floor(2.1) = 2 back.
         */
        @Comment("Percent of each item ingredient refunded on salvage, per quality rank POOR..MYTHICAL (7 comma-separated entries; floored per ingredient; tag ingredients never refund). DEFAULT: 20,25,30,40,50,60,75")
        public String refundPercentByRank = "20,25,30,40,50,60,75";
        /**
         * With two engravings at 25%, the chance of getting a scroll is 1 − 0.75² = 43.75%.
         */
        @Comment("Percent chance, rolled per engraving on the salvaged item until one hits, that an Engraving Scroll capturing it drops. Max one scroll per salvage. DEFAULT: 25")
        public int scrollChancePercent = 25;
        @Comment("Maximum engraving rerolls per forged item (stored on the item, survives Reforge). DEFAULT: 3")
        public int rerollCap = 3;
        /**
         * Worked example: 3 ingredients cost ceil(0.75) = 1 each reroll, and 10 ingredients cost
         * ceil(2.5) = 3.
         */
        @Comment("Percent of each recipe ingredient charged per reroll (ceil, minimum 1 of each). Creative players pay no materials. DEFAULT: 25")
        public int rerollMaterialPercent = 25;
        /**
         * Entries follow the same rank order as refundPercentByRank, so the fourth entry (2500) is
         * SUPERIOR.
         */
        @Comment("Cash charged per reroll in whole dollars, per quality rank POOR..MYTHICAL (7 entries). Requires Ultimate Banking System; skipped entirely without it. DEFAULT: 0,0,0,2500,7500,20000,50000")
        public String rerollDollarsByRank = "0,0,0,2500,7500,20000,50000";
    }
}
