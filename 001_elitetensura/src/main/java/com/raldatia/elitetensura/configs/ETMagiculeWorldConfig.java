/*
 * Holds the tuning values for four world systems: ore turning into crystal, crystal buds growing,
 * living entities raising chunk magicule, and natural spawns being swapped for stronger mobs. Each
 * system's settings sit in one sub-config object on a ManasConfig subclass. Other code reaches the
 * registered instance through the static get() method. Most thresholds and costs are amounts of
 * chunk magicule, while intervals are counted in server ticks.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

/**
 * ManasCore config for EliteTensura's magicule-world features (ore->Crystal
 * conversion, Mother Rock crystal growth, per-chunk max-magicule raising from
 * nearby living entities, and high-magicule mob spawn replacement).
 *
 * <p>Auto-registered under /config/tensura/ as EliteTensura/MagiculeWorld.
 * Accessed via ConfigRegistry.
 */
@SyncToClient
public class ETMagiculeWorldConfig extends ManasConfig {

    public OreConversion ORE_CONVERSION = new OreConversion();
    public CrystalGrowth CRYSTAL_GROWTH = new CrystalGrowth();
    public EntityInfluence ENTITY_INFLUENCE = new EntityInfluence();
    public MobReplacement MOB_REPLACEMENT = new MobReplacement();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/MagiculeWorld";
    }

    /**
     * Looks the instance up by class in ManasCore's ConfigRegistry instead of constructing one, so
     * every caller shares whatever instance the registry holds.
     */
    public static ETMagiculeWorldConfig get() {
        return ConfigRegistry.getConfig(ETMagiculeWorldConfig.class);
    }

    public static class OreConversion extends ManasSubConfig {
        @Comment("Chunk magicule at/below which conversion uses the minimum chance. DEFAULT: 50")
        public double minMagiculeForConversion = 50.0;

        @Comment("Chunk magicule at/above which conversion uses the maximum chance. DEFAULT: 500")
        public double maxConversionMagicule = 500.0;

        @Comment("Conversion chance per sampled ore block at minimum magicule. DEFAULT: 0.001")
        public double minConversionChance = 0.001;

        @Comment("Conversion chance per sampled ore block at maximum magicule. DEFAULT: 0.05")
        public double maxConversionChance = 0.05;

        /**
         * One success costs 600, which is more than the 500 at which the maximum chance applies. A
         * single conversion therefore drops a chunk from the top of the chance range to below it.
         */
        @Comment("Chunk magicule subtracted per successful conversion. DEFAULT: 600")
        public double conversionMagiculeCost = 600.0;

        @Comment("Server ticks between conversion scan cycles. DEFAULT: 100")
        public int chunkScanInterval = 100;

        @Comment("Random block positions sampled per scanned chunk (never an exhaustive scan). DEFAULT: 16")
        public int samplesPerChunk = 16;

        /**
         * With the defaults each level gets 32 × 16 = 512 sampled positions every 100 ticks (5 s).
         * A level with 320 loaded chunks needs 10 cycles, about 50 s, to visit every chunk once in
         * round-robin order.
         */
        @Comment("Loaded chunks processed per scan cycle, per level (round-robin). DEFAULT: 32")
        public int chunksPerCycle = 32;
    }

    public static class CrystalGrowth extends ManasSubConfig {
        @Comment("Per-random-tick chance a Mother Rock attempts to sprout a new bud. DEFAULT: 0.05")
        public double motherRockGrowthChance = 0.05;

        @Comment("Chunk magicule required (and consumed) to sprout a Small Bud. DEFAULT: 300")
        public double growthCostSmallBud = 300.0;

        @Comment("Chunk magicule required (and consumed) to advance Small -> Medium Bud. DEFAULT: 575")
        public double growthCostMediumBud = 575.0;

        @Comment("Chunk magicule required (and consumed) to advance Medium -> Large Bud. DEFAULT: 850")
        public double growthCostLargeBud = 850.0;

        /**
         * Growing from nothing to a Cluster takes 300 + 575 + 850 + 1000 = 2725 chunk magicule in
         * total. Each stage needs its own cost available at the moment it advances.
         */
        @Comment("Chunk magicule required (and consumed) to advance Large Bud -> Cluster. DEFAULT: 1000")
        public double growthCostCluster = 1000.0;
    }

    public static class EntityInfluence extends ManasSubConfig {
        @Comment("Server ticks between entity-influence cycles. DEFAULT: 40")
        public int entityMagiculeInfluenceInterval = 40;

        @Comment("Minimum entity magicule to contribute to its chunk. DEFAULT: 50000")
        public double entityMagiculeInfluenceMinMagicule = 50000.0;

        @Comment("Entity magicule is multiplied by this to get its contribution. DEFAULT: 2.0")
        public double entityMagiculeInfluenceFactor = 2.0;

        /**
         * With the defaults, any entity that clears the 50000 minimum yields 50000 × 2.0 = 100000
         * before the cap, so every contributing entity counts as exactly 1000. If contributions
         * add up, five such entities reach the 5000 chunk cap.
         */
        @Comment("Maximum contribution from a single entity. DEFAULT: 1000")
        public double entityMagiculeInfluenceEntityCap = 1000.0;

        @Comment("Maximum target bonus / max-magicule a chunk can reach from influence. DEFAULT: 5000")
        public double entityMagiculeInfluenceChunkCap = 5000.0;

        /**
         * Example: starting from a bonus of 0 with a contribution of 1000, successive cycles give
         * 200, 360, 488 and 590.4. The bonus approaches 1000 without reaching it.
         */
        @Comment("Fraction of the gap to the contribution closed each cycle. DEFAULT: 0.2")
        public double entityMagiculeInfluenceApproachRate = 0.2;

        /**
         * A contribution of 1000 adds 1000 × 0.02 = 20 to the chunk's regen rate.
         */
        @Comment("Share of contribution added to the chunk's regen rate. DEFAULT: 0.02")
        public double entityMagiculeInfluenceRegenRatio = 0.02;

        /**
         * A chunk holding a bonus of 1000 passes 40 to each adjacent loaded chunk every cycle.
         */
        @Comment("Fraction of a chunk's current bonus diffused to each adjacent loaded chunk per cycle. DEFAULT: 0.04")
        public double entityMagiculeInfluenceDiffusionRate = 0.04;

        /**
         * A radius of 2 spans up to 5 chunks across, centred on the player's chunk.
         */
        @Comment("Chunk radius around each player scanned for contributing entities. DEFAULT: 2")
        public int entityMagiculeInfluenceScanRadiusChunks = 2;

        @Comment("Freeze area magicule inside the LocationManager SpawnProtection region (overworld only): "
                + "entities there raise no chunk magicule, no bonus diffuses in, and any existing influence "
                + "bonus is reset to the Tensura base. DEFAULT: true")
        public boolean entityMagiculeInfluenceDisableInSpawn = true;
    }

    public static class MobReplacement extends ManasSubConfig {
        @Comment("Enable high-magicule natural-spawn replacement. DEFAULT: true")
        public boolean mobReplacementEnabled = true;

        @Comment("Minimum chunk magicule for replacement to be considered. DEFAULT: 1000")
        public double mobReplacementMinMagicule = 1000.0;

        /**
         * At 0.15, about 3 in every 20 qualifying spawns in chunks holding at least 1000 magicule
         * are replaced.
         */
        @Comment("Chance a qualifying natural spawn is replaced by its whitelisted upgrade. DEFAULT: 0.15")
        public double mobReplacementChance = 0.15;
    }
}
