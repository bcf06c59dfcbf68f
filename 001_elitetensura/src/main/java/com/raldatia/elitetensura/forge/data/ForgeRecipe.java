package com.raldatia.elitetensura.forge.data;

import com.raldatia.elitetensura.forge.minigame.MinigameType;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A forge recipe: station tier, consumed inputs, the result, the minigame stages played in order,
 * the base quality weights, discovery state, the mastery XP a craft gives and the
 * specialization whose bonuses apply to it.
 */
public record ForgeRecipe(String id, ForgeTier tier, List<ForgeIngredient> inputs, ResourceLocation resultItemId,
                          int resultCount, List<MinigameType> minigames, Map<QualityRank, Integer> baseQualityWeights,
                          boolean hidden, String discoveryHint, double craftXp, ForgeSpecialization specialization) {

    public ForgeRecipe {
        inputs = List.copyOf(inputs);
        minigames = List.copyOf(minigames);
        // Kept as an EnumMap so iteration runs from the lowest rank up.
        Map<QualityRank, Integer> weights = new EnumMap<>(QualityRank.class);
        weights.putAll(baseQualityWeights);
        baseQualityWeights = weights;
        discoveryHint = discoveryHint == null ? "" : discoveryHint;
        specialization = specialization == null ? ForgeSpecialization.NONE : specialization;
    }

    public static ForgeRecipe of(String id, ForgeTier tier, List<ForgeIngredient> inputs, ResourceLocation resultItemId,
                                 int resultCount, List<MinigameType> minigames, Map<QualityRank, Integer> baseQualityWeights,
                                 boolean hidden, String discoveryHint, double craftXp, ForgeSpecialization specialization) {
        return new ForgeRecipe(id, tier, inputs, resultItemId, resultCount, minigames, baseQualityWeights,
                hidden, discoveryHint, craftXp, specialization);
    }

    /** A recipe without a specialization (NONE). */
    public static ForgeRecipe of(String id, ForgeTier tier, List<ForgeIngredient> inputs, ResourceLocation resultItemId,
                                 int resultCount, List<MinigameType> minigames, Map<QualityRank, Integer> baseQualityWeights,
                                 boolean hidden, String discoveryHint, double craftXp) {
        return of(id, tier, inputs, resultItemId, resultCount, minigames, baseQualityWeights,
                hidden, discoveryHint, craftXp, ForgeSpecialization.NONE);
    }
}
