/*
 * Holds all Kaioken tuning: transformation length and cooldown, four tiers with energy-pool
 * multipliers and live-EP unlock thresholds, flat stat bonuses that grow with tier, the periodic
 * health and energy strain, and the exhaustion debuff once it ends. Per the comments, tier n (0 to
 * 3) scales the per-tier bonuses and the entry cost by n+1.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

@SyncToClient
public class ETIntrinsicSkillConfig extends ManasConfig {

    public Kaioken Kaioken = new ETIntrinsicSkillConfig.Kaioken();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/IntrinsicSkillConfig";
    }

    public static class Kaioken extends ManasSubConfig {
        @Comment("Transformation duration in ticks (unmastered).")
        public int transformationDuration = 3600;
        @Comment("Transformation duration in ticks (mastered).")
        public int transformationDurationMastered = 7200;
        @Comment("Cooldown in SECONDS after activating Kaioken (ManasCore decrements 1 per 20 ticks).")
        public int cooldown = 60;

        @Comment("Energy-pool multiplier bonus for tier 0 / Kaioken x2 (ADD_MULTIPLIED_TOTAL: 1.0 = double the max magicule & aura).")
        public double mode0EnergyMultiplier = 1.0d;
        @Comment("Energy-pool multiplier bonus for tier 1 / Kaioken x3 (2.0 = triple).")
        public double mode1EnergyMultiplier = 2.0d;
        @Comment("Energy-pool multiplier bonus for tier 2 / Kaioken x10 (9.0 = ten times).")
        public double mode2EnergyMultiplier = 9.0d;
        @Comment("Energy-pool multiplier bonus for tier 3 / Kaioken x20 (19.0 = twenty times).")
        public double mode3EnergyMultiplier = 19.0d;

        @Comment("Live EP required to unlock Kaioken x3 (tier 1).")
        public double mode1EP = 100000.0d;
        @Comment("Live EP required to unlock Kaioken x10 (tier 2).")
        public double mode2EP = 1000000.0d;
        @Comment("Live EP required to unlock Kaioken x20 (tier 3). Also requires the skill be mastered.")
        public double mode3EP = 10000000.0d;

        @Comment("Flat attack-damage bonus per tier (multiplied by tier+1: x2 = +this, x20 = +4x this).")
        public double attackBonusPerTier = 8.0d;
        @Comment("Flat armor bonus per tier (multiplied by tier+1).")
        public double armorBonusPerTier = 5.0d;
        @Comment("Flat movement-speed bonus per tier (multiplied by tier+1).")
        public double speedBonusPerTier = 0.02d;

        @Comment("Health drained each drain-interval per tier (the body-strain of Kaioken). Floored by minHealthFraction so drain alone won't kill.")
        public double healthDrainPerTick = 1.0d;
        @Comment("Magicule and aura drained each drain-interval per tier.")
        public double energyDrainPerTick = 50.0d;
        @Comment("Interval in ticks between strain drains and red-aura particle emission.")
        public int drainIntervalTicks = 20;
        @Comment("Minimum health fraction (0-1) that Kaioken strain will not drain below.")
        public double minHealthFraction = 0.10d;

        @Comment("Duration in ticks of the exhaustion debuff (Weakness + Fragility + Paralysis) applied when Kaioken ends. Kaioken cannot be re-ignited until it clears. Default 12000 = 10 minutes (Tensura's transformation default).")
        public int exhaustionDurationTicks = 12000;
        @Comment("Magicule threshold per tier required to enter a Kaioken tier (multiplied by tier+1). 0 = no entry cost; the drain is the real cost.")
        public double activationMagiculeCostPerTier = 0.0d;
    }
}
