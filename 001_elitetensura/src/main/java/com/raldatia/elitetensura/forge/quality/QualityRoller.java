package com.raldatia.elitetensura.forge.quality;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.session.CraftingContext;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.RandomSource;

/**
 * Rolls a crafted item's quality rank from weighted tiers, then applies crit
 * upgrades and the context's quality floor.
 */
public final class QualityRoller {

    private QualityRoller() {
    }

    /** The rolled rank and the number of crit upgrades that lifted it. */
    public record QualityRoll(QualityRank rank, int details) {}

    /**
     * Rolls a weighted tier first, then applies crit upgrades, then the floor, so the floor can
     * lift a rank but never undo a crit upgrade.
     */
    public static QualityRoll roll(ForgeRecipe recipe, CraftingContext ctx, ETCraftingConfig cfg, RandomSource rng) {
        Map<QualityRank, Double> weights = computeWeights(recipe, ctx, cfg);
        QualityRank rank = pickRank(weights, rng);

        // Crit: each successful check upgrades one tier, up to the configured maximum.
        double critChance = ctx.critChance(cfg);
        int upgrades = 0;
        // Each check is independent, so reaching k upgrades has chance critChance^k. With 0.5 and
        // a cap of 3 that is 50%, 25% and 12.5%. The loop stops at the cap, at a rank with no
        // next, or at the first failed check.
        while (upgrades < cfg.QUALITY.maxCritUpgrades && rank.next() != null && rng.nextDouble() < critChance) {
            rank = rank.next();
            upgrades++;
        }

        // Floor: the result never drops below the context's quality floor.
        int floorOrdinal = (int) Math.round(ctx.qualityFloor());
        if (floorOrdinal > rank.ordinal()) {
            // Clamped so a floor above MYTHICAL's ordinal cannot index past the enum.
            rank = QualityRank.values()[Math.min(floorOrdinal, QualityRank.MYTHICAL.ordinal())];
        }
        return new QualityRoll(rank, upgrades);
    }

    /**
     * Builds the weight per rank from the recipe's weights. Luck raises the tiers
     * above FINE and lowers those below it; the POOR weight is further reduced.
     */
    static Map<QualityRank, Double> computeWeights(ForgeRecipe recipe, CraftingContext ctx, ETCraftingConfig cfg) {
        double luck = ctx.luck(cfg);
        Map<QualityRank, Double> out = new EnumMap<>(QualityRank.class);
        for (Map.Entry<QualityRank, Integer> entry : recipe.baseQualityWeights().entrySet()) {
            QualityRank rank = entry.getKey();
            int tier = rank.ordinal() - QualityRank.FINE.ordinal();
            // Tier is the offset from FINE. With luck 10, a tier +2 weight is scaled by 1.4 and a
            // tier -1 weight by 0.8. The factor is clamped at 0, so high luck zeroes the lowest
            // tiers instead of making them negative.
            double w = entry.getValue() * Math.max(0.0, 1.0 + luck * 0.02 * tier);
            if (rank == QualityRank.POOR) {
                // poorReduction 10 halves POOR; 20 or more removes it.
                w *= Math.max(0.0, 1.0 - ctx.poorReduction() * 0.05);
            }
            // Zero weights are dropped so they can never be picked.
            if (w > 0.0) {
                out.put(rank, w);
            }
        }
        if (out.isEmpty()) {
            // Fallback when the recipe has no weights or every weight was reduced to zero.
            out.put(QualityRank.COMMON, 1.0);
        }
        return out;
    }

    private static QualityRank pickRank(Map<QualityRank, Double> weights, RandomSource rng) {
        double total = weights.values().stream().mapToDouble(Double::doubleValue).sum();
        // The roll falls in [0, total). EnumMap iterates in ordinal order, so the bands run from
        // low to high rank. With weights 3 and 1, a roll of 2.9 picks the first.
        double roll = rng.nextDouble() * total;
        double cumulative = 0.0;
        QualityRank last = QualityRank.COMMON;
        for (Map.Entry<QualityRank, Double> entry : weights.entrySet()) {
            cumulative += entry.getValue();
            last = entry.getKey();
            if (roll < cumulative) {
                return last;
            }
        }
        // Catches a roll that floating-point rounding leaves not below the final cumulative sum.
        return last;
    }
}
