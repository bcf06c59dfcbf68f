/*
 * Holds the server-wide season tuning as a ManasConfig whose eight public section fields each
 * group one feature's values, with the field initialisers serving as the shipped defaults.
 * getFileName gives the path the config is kept under. Callers read values through the static
 * accessors, one per section. Each accessor asks ManasCore's ConfigRegistry for the loaded
 * ETSeasonConfig and returns the matching section. When the registry returns null, it builds a
 * fresh instance and returns that section, so callers always get an object holding the defaults
 * declared here.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

/**
 * Server-wide season settings: chronicle dailies, season-close rewards, legacy
 * points, mutators, titles, the finale siege, the nation ladder and the raid.
 */
public class ETSeasonConfig extends ManasConfig {

    /**
     * Each section field has the same name as its nested type, so inside this class a name like
     * Chronicle can mean either one. The accessors read these fields off the registry's instance,
     * so a field that is renamed or removed breaks its accessor.
     */
    public Chronicle Chronicle = new Chronicle();
    public SeasonClose SeasonClose = new SeasonClose();
    public Legacy Legacy = new Legacy();
    public Mutators Mutators = new Mutators();
    public SeasonTitles SeasonTitles = new SeasonTitles();
    public Finale Finale = new Finale();
    public NationLadder NationLadder = new NationLadder();
    public Raid Raid = new Raid();

    @Override
    public String getFileName() {
        // Slash-separated path naming this config's file; ETTournamentConfig keeps its file in the
        // same tensura/EliteTensura folder.
        return "tensura/EliteTensura/SeasonConfig";
    }

    public static class Chronicle extends ManasSubConfig {
        /**
         * Base slot count. Per the Mutators section, Restless Ambition adds extraDailySlots on
         * top, so the defaults give 2 + 1 = 3 dailies while it is active.
         */
        @Comment("Daily objectives rolled per player per real day.")
        public int dailiesPerDay = 2;
        @Comment("Crate id whose key a completed daily grants. Empty = none.")
        public String dailyCrateId = "common";
        @Comment("Keys per completed daily.")
        public int dailyCrateCount = 1;
        /**
         * A double, so fractional refills are allowed. Per the mutator wording, Generous World
         * scales this with dailyRewardMultiplier, so a refill of 500 would become 1000 at the
         * default 2.0; at 0 it stays disabled either way.
         */
        @Comment("Magicule restored per completed daily (clamped at max). 0 disables.")
        public double dailyMagiculeRefill = 0d;
        @Comment("Broadcast tier completions in server chat.")
        public boolean announceTiers = true;
    }

    public static class SeasonClose extends ManasSubConfig {
        /**
         * The same N also drives Legacy.pointsPerLeaderboardSlot. Rewards are counted per board
         * slot, so a player in the top 3 on two boards earns 2 × topCrateCount = 2 keys.
         */
        @Comment("Players per leaderboard board rewarded at season end.")
        public int leaderboardTopN = 3;
        @Comment("Crate id whose keys season-close leaderboard winners receive.")
        public String topCrateId = "elite";
        @Comment("Keys per winning board slot.")
        public int topCrateCount = 1;
        /**
         * Empty string means no title is granted. It is only used when the track JSON names no
         * title of its own.
         */
        @Comment("Fallback title id for leaderboard winners when the track JSON defines none. Empty = no title.")
        public String seasonTitleId = "";
    }

    /**
     * Legacy Carry-Over: cross-season cosmetic points awarded for the
     * season's content.
     */
    public static class Legacy extends ManasSubConfig {
        /**
         * Worked total at the defaults: 4 chronicle tiers, 1 leaderboard slot and nation level 5
         * give 4×10 + 1×25 + 5×2 = 75 Legacy Points. A nationless player gets nothing from the
         * last term.
         */
        @Comment("Master switch for the Legacy Carry-Over system (cross-season cosmetic points).")
        public boolean enabled = true;
        @Comment("Legacy Points awarded per chronicle tier completed during the season.")
        public int pointsPerChronicleTier = 10;
        @Comment("Legacy Points awarded per top-N leaderboard slot held at season close.")
        public int pointsPerLeaderboardSlot = 25;
        @Comment("Legacy Points awarded per level of the player's nation at season close. 0 if nationless.")
        public int pointsPerNationLevel = 2;
        @Comment("Broadcast the season's top Legacy Point earners in server chat at season close.")
        public boolean announceTopEarners = true;
    }

    /**
     * Per-season mutators: the multipliers and bonuses each mutator applies
     * while it is active.
     */
    public static class Mutators extends ManasSubConfig {
        /**
         * Multipliers treat 1.0 as neutral. For example, Surge of Souls at 1.5 turns a 100-EP kill
         * into 150. The Cruel World values are instead bonus fractions added to a base, so 0.15 on
         * a 20-HP mob gives 23 HP.
         */
        @Comment("Master switch for season mutators. Off = no roll at season start, all effects neutral.")
        public boolean enabled = true;
        @Comment("Surge of Souls: kill-EP gain multiplier for players.")
        public double epGainMultiplier = 1.5d;
        @Comment("Generous World: daily objective reward multiplier (crates + magicule refill).")
        public double dailyRewardMultiplier = 2.0d;
        @Comment("Restless Ambition: extra daily objective slots.")
        public int extraDailySlots = 1;
        @Comment("Prosperous Trade: nation mission + contract payout multiplier.")
        public double missionContractMultiplier = 1.5d;
        /**
         * Bloom (1.5) and Drought (0.5) both act on the same chunk regen, raising or lowering it
         * from the 1.0 baseline.
         */
        @Comment("Magicule Bloom: magicule-world chunk regen multiplier.")
        public double magiculeBloomMultiplier = 1.5d;
        @Comment("Enlightened Age: skill/magic mastery gain multiplier.")
        public double masteryMultiplier = 1.5d;
        @Comment("Golden Age: UBS tag-driven mob cash drop multiplier.")
        public double cashDropMultiplier = 2.0d;
        @Comment("Magicule Drought: magicule-world chunk regen multiplier.")
        public double magiculeDroughtMultiplier = 0.5d;
        @Comment("Wrathful Calamities: extra multiplier on calamity boss HP (stacks on ETCalamityConfig.hpMultiplier).")
        public double calamityHpMultiplier = 1.5d;
        @Comment("Wrathful Calamities: extra multiplier on calamity boss damage.")
        public double calamityDamageMultiplier = 1.25d;
        @Comment("Heavy Crown: nation upkeep multiplier.")
        public double upkeepMultiplier = 1.25d;
        @Comment("Cruel World: hostile mob max-health bonus fraction on spawn (0.15 = +15%).")
        public double cruelWorldHpBonus = 0.15d;
        @Comment("Cruel World: hostile mob attack-damage bonus fraction on spawn.")
        public double cruelWorldDamageBonus = 0.10d;
        /**
         * Raises daily targets. At 1.5, a 20-kill objective asks for 30 kills.
         */
        @Comment("Demanding Chronicle: daily objective target multiplier.")
        public double dailyTargetMultiplier = 1.5d;
        /**
         * A factor on the interval, not on the rate: a 60-minute auto-start interval becomes 30
         * minutes at 0.5.
         */
        @Comment("Age of Calamity: calamity auto-start interval factor (0.5 = twice as often).")
        public double calamityIntervalFactor = 0.5d;
        /**
         * The result is floored at 1, so a requirement of 3 drops to 2, while a requirement of 1
         * stays at 1.
         */
        @Comment("Age of Calamity: reduction of minQualifiedPlayers (floor 1).")
        public int minQualifiedReduction = 1;
        @Comment("Taxing Weave: skill/magic energy cost multiplier.")
        public double energyCostMultiplier = 1.15d;
    }

    /**
     * Season title grants (Chronicler tier thresholds + twist titles).
     */
    public static class SeasonTitles extends ManasSubConfig {
        @Comment("Master switch for season title grants (Chronicler thresholds + twist titles).")
        public boolean enabled = true;
        // Chronicler thresholds are chronicle tier counts.
        @Comment("Chronicle tier count for Chronicler (Bronze).")
        public int bronzeTier = 5;
        /**
         * The defaults rise 5, 10, 15, so Bronze is reached before Silver, and Silver before Gold.
         */
        @Comment("Chronicle tier count for Chronicler (Silver).")
        public int silverTier = 10;
        @Comment("Chronicle tier count for Chronicler (Gold).")
        public int goldTier = 15;
        @Comment("Drought-Blessed: daily objectives completed during Magicule Drought.")
        public int droughtDailies = 10;
        @Comment("Iron Steward: clean upkeep payments by the nation during Heavy Crown.")
        public int upkeepClears = 7;
        /**
         * Counted from the kill total held when the twist began. A player with 1200 kills at the
         * start qualifies at 1700.
         */
        @Comment("Worldbreaker: kills during Cruel World (delta from twist start).")
        public int cruelWorldKills = 500;
        @Comment("Relentless: full daily-clear days during Demanding Chronicle.")
        public int fullClearDays = 5;
        @Comment("Calamity's Bane: qualified calamity boss kills during Age of Calamity.")
        public int baneBossKills = 2;
    }

    /**
     * Nation season ladder: points banked for nations during play, plus the
     * siege point pool and treasury spoils split by damage share.
     */
    public static class NationLadder extends ManasSubConfig {
        /**
         * When on, points come from three sources: tiers, dailies and war wins. At the defaults, 3
         * tiers plus 4 dailies bank 3×10 + 4×2 = 38 points for the player's nation.
         */
        @Comment("Master switch. Off = no points banked and no ladder shown; the nation system's own gamerule still applies on top.")
        public boolean enabled = true;
        @Comment("Ladder points banked for the player's nation per chronicle tier they complete.")
        public int pointsPerTier = 10;
        @Comment("Ladder points banked per daily objective completed.")
        public int pointsPerDaily = 2;
        @Comment("Ladder points banked for the winning nation when a war resolves.")
        public int pointsPerWarWin = 100;
        /**
         * Split by damage share: a nation that dealt 30% of siege damage receives 60 of the 200
         * points.
         */
        @Comment("Total ladder points split across nations by damage share at the finale siege.")
        public int siegePointPool = 200;
        @Comment("Nations shown in the ladder and paid siege spoils.")
        public int topN = 5;
        /**
         * Kept in cents, so 5_000_000 is 50,000.00 in currency. A top nation holding 25% of the
         * top nations' damage would receive 1,250,000 cents.
         */
        @Comment("Treasury pool (in CENTS) split among the top siege nations pro-rata by damage. Requires the nation economy (UBS). 0 disables the payout.")
        public long siegeSpoilsCents = 5_000_000L;
    }

    /**
     * The season finale siege: mob waves followed by a boss, run at season
     * end before the season closes. A win pays Legacy Points pro-rata by
     * damage.
     */
    public static class Finale extends ManasSubConfig {
        /**
         * At the defaults, waves 1–4 hold 8, 12, 16 and 20 mobs (waveSizeBase + waveSizePerWave ×
         * (wave − 1)). The 10-minute countdown comes first, and each wave force-advances after at
         * most 5 minutes. The whole siege must finish within 45 minutes of its start or it counts
         * as a loss.
         */
        @Comment("Master switch: season end runs the finale siege before closing.")
        public boolean enabled = true;
        @Comment("Minutes between the siege announcement and wave 1.")
        public int countdownMinutes = 10;
        @Comment("Number of mob waves before the boss.")
        public int waveCount = 4;
        @Comment("Minutes before an unfinished wave force-advances.")
        public int waveTimerMinutes = 5;
        @Comment("Minutes from siege start until the whole siege times out (loss).")
        public int siegeTimeoutMinutes = 45;
        @Comment("Mobs in wave 1.")
        public int waveSizeBase = 8;
        @Comment("Extra mobs per subsequent wave.")
        public int waveSizePerWave = 4;
        /**
         * Comma-separated with no spaces in the default. Every id must name a registered entity
         * type.
         */
        @Comment("Comma-separated wave mob entity ids.")
        public String waveMobIds =
                "minecraft:zombie,minecraft:skeleton,minecraft:husk,minecraft:stray,minecraft:wither_skeleton";
        @Comment("Extra HP multiplier applied to wave mobs, per wave index (wave 1 = base 1.0).")
        public double waveHpPerWave = 0.25d;
        @Comment("Comma-separated boss entity ids \u2014 one is picked at random for the final wave.")
        public String bossIds = "elitetensura:lich_boss,elitetensura:gravebound_colossus";
        @Comment("Siege boss max-health multiplier.")
        public double bossHpMultiplier = 3.0d;
        @Comment("Siege boss attack-damage multiplier.")
        public double bossDamageMultiplier = 2.0d;
        /**
         * Split pro-rata by damage, so a player with 40% of tracked damage gets 40 points. A
         * player whose share rounds below siegeMinBonus is raised to 2.
         */
        @Comment("Legacy Points pool split pro-rata by damage on a siege win.")
        public long siegeBonusPool = 100L;
        @Comment("Minimum Legacy Points for any player with tracked siege damage on a win.")
        public long siegeMinBonus = 2L;
        /**
         * Early advance comes at the fraction of the wave size: a 20-mob wave moves on once 18 of
         * its mobs are dead.
         */
        @Comment("Fraction of a wave that must be dead to advance early (0.9 = 90%).")
        public double waveAdvanceFraction = 0.9d;
    }

    /**
     * The nation raid summon: the Leviathan boss, its armour plates, head
     * stats, abilities and the rewards paid on a win.
     */
    public static class Raid extends ManasSubConfig {
        @Comment("Master switch for /etnation raid summon (admin 'season raid start' ignores this).")
        public boolean enabled = true;
        /**
         * Kept in cents, so 50_000_000 is 500,000.00 taken from the treasury.
         */
        @Comment("Treasury fee to summon, in cents. Ignored when the nation economy is inactive.")
        public long summonCostCents = 50_000_000L;
        @Comment("Nation summons allowed per season (admin start does not count).")
        public int maxRaidsPerSeason = 1;
        @Comment("Online players required to summon.")
        public int minOnlinePlayers = 2;
        @Comment("Minutes between the announcement and the Leviathan emerging.")
        public int countdownMinutes = 5;
        @Comment("Minutes from emerge until the raid times out (loss).")
        public int raidTimeoutMinutes = 45;
        @Comment("Minutes from emerge until soft enrage (regrow halves, Coil CD 12s, twin bolts).")
        public int enrageMinutes = 15;
        @Comment("Legacy Points pool split pro-rata by damage on a win.")
        public int raidLegacyPool = 60;
        @Comment("Minimum Legacy Points for any player with tracked damage on a win.")
        public int raidMinLegacy = 2;
        @Comment("Nation ladder points pool split pro-rata by nation damage share on a win.")
        public int raidLadderPool = 120;
        /**
         * With 8 plates 1.2 blocks apart, the first and last plate centres are 7 × 1.2 = 8.4
         * blocks apart.
         */
        @Comment("Body segments (armour plates).")
        public int segmentCount = 8;
        @Comment("Distance in blocks between consecutive plate centres (plates are ~1.5 wide; <1.5 overlaps like scales).")
        public double segmentSpacing = 1.2d;
        @Comment("Plate HP.")
        public double segmentHp = 1000.0d;
        /**
         * Enraged regrowth takes 30 seconds. The timer does not run while the head is exposed.
         */
        @Comment("Seconds for a shattered plate to regrow (halved when enraged; paused while the head is exposed).")
        public int regrowSeconds = 60;
        /**
         * At 0.0, pets and summons deal no plate damage at all, so only players can break plates.
         */
        @Comment("Plate damage multiplier for non-player sources (pets, summons).")
        public double nonPlayerPlateDamageMult = 0.0d;
        /**
         * With 8 plates and this set to 4, the head opens once 4 plates are shattered and closes
         * again when regrowth brings the intact count back above 4.
         */
        @Comment("Head is vulnerable while intact plates <= this.")
        public int exposeIntactMax = 4;
        @Comment("Head attributes.")
        public double headHp = 16000.0d;
        public double headArmor = 150.0d;
        /**
         * Base damage of the Bite, which abilityDamageMult leaves unscaled.
         */
        public double headDamage = 140.0d;
        @Comment("Base magicule/aura pools (kill EP payout derives from these).")
        public double headMagicule = 8_000_000d;
        /**
         * The aura pool; together with headMagicule it sets the kill EP payout.
         */
        public double headAura = 2_000_000d;
        @Comment("Head spiritual health.")
        public double headSpiritualHealth = 88_666d;
        /**
         * A spiritual hit of 1000 reaches the head as 150 at 0.15.
         */
        @Comment("Multiplier on spiritual-health damage the head takes (Tensura SPIRITUAL_HURT_EVENT; 0 = immune).")
        public double spiritualDamageMult = 0.15d;
        /**
         * 0.0 means Leviathan hits cost no armour durability; 1.0 keeps the vanilla loss of
         * damage/4 per piece.
         */
        @Comment("Multiplier on armour durability loss from Leviathan hits (vanilla = damage/4 per piece; 1.0 = vanilla).")
        public double armorDamageMult = 0.0d;
        /**
         * Heal is a percent of max HP: 15% of the 16000 headHp gives 2400 per submerge, up to
         * three times, at 75, 50 and 25%.
         */
        @Comment("Percent of max HP healed on each submerge. Submerges trigger at 75/50/25% HP.")
        public double submergeHealPercent = 15.0d;
        @Comment("Only initiates attacks on targets with at least this max EP.")
        public double targetEpGate = 400_000d;
        /**
         * A 50-damage whip becomes 90 at 1.8. The Bite stays at headDamage.
         */
        @Comment("Multiplier on every special-ability hit (whip, slam, bolt, wave, pressure/undertow dps, depth charge, coil, maw); the Bite uses headDamage unscaled.")
        public double abilityDamageMult = 1.8d;
        /**
         * Taken from current pools, not max: a player holding 1,000,000 magicule keeps 500,000
         * after the bite tick.
         */
        @Comment("Fraction of CURRENT magicule and aura the Abyssal Maw drains from everyone inside its 12-block pull on the bite tick.")
        public double mawDrainFraction = 0.5d;
        @Comment("Body-contact damage from a moving segment.")
        public double segmentContactDamage = 80.0d;
        @Comment("Maelstrom damage per second.")
        public double maelstromDps = 88.0d;
        @Comment("Coil Lock radius (blocks).")
        public double coilRadius = 5.0d;
        @Comment("Value applied to every Tensura *_DEGRADATION attribute on the head (law, resistance, physical + 9 elements).")
        public double degradationLevel = 2.5d;
        @Comment("Tensura bypass levels stamped on every Leviathan damage source (0 = off). Resistance: >=1.0 bypasses Resistance skills, >=2.0 bypasses Nullification skills (Anti-Skill still blocks unless barrier >=3.0). Barrier: 1.0 Reflector, 1.5 Guardian, 1.75 Pride/Instant Regen, 2.0 Infinity Prison/Falsifier/shield block, 3.0 Anti-Skill/Tuner. The *_DEGRADATION attributes are capped at 1.0 by Tensura and only ever grant resistance level 1.0.")
        public double resistanceBypassLevel = 3.0d;
        /**
         * The barrier counterpart of resistanceBypassLevel, using the tiers listed in the comment
         * above it. At 3.0 it reaches the Anti-Skill/Tuner tier.
         */
        public double barrierBypassLevel = 3.0d;
    }

    /**
     * The fallback builds a whole new ETSeasonConfig on every call. Changes made to a section
     * returned this way are not kept, and two calls return different objects.
     */
    public static Chronicle chronicle() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.Chronicle : new ETSeasonConfig().Chronicle;
    }

    public static SeasonClose seasonClose() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.SeasonClose : new ETSeasonConfig().SeasonClose;
    }

    public static Legacy legacy() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.Legacy : new ETSeasonConfig().Legacy;
    }

    public static Mutators mutators() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.Mutators : new ETSeasonConfig().Mutators;
    }

    public static SeasonTitles seasonTitles() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.SeasonTitles : new ETSeasonConfig().SeasonTitles;
    }

    public static Finale finale() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.Finale : new ETSeasonConfig().Finale;
    }

    public static NationLadder nationLadder() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.NationLadder : new ETSeasonConfig().NationLadder;
    }

    /**
     * Same lookup as the other accessors: this returns the loaded Raid section, or a default one
     * when no config is registered.
     */
    public static Raid raid() {
        ETSeasonConfig c = ConfigRegistry.getConfig(ETSeasonConfig.class);
        return c != null ? c.Raid : new ETSeasonConfig().Raid;
    }
}
