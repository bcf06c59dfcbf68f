package com.raldatia.elitetensura.crate.data;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * One entry of a crate's loot table: an item stack, a skill or soul points, drawn with the given
 * weight and shown at the given rarity.
 */
public record CrateReward(Type type, @Nullable ResourceLocation itemId, int count, @Nullable ResourceLocation skillId,
                          long soulPoints, int weight, CrateRarity rarity) {

    /** What a reward grants. */
    public enum Type { ITEM, SKILL, SOUL_POINTS }

    public CrateReward {
        rarity = rarity == null ? CrateRarity.COMMON : rarity;
    }

    public static CrateReward of(ResourceLocation itemId, int count, int weight, CrateRarity rarity) {
        return new CrateReward(Type.ITEM, itemId, count, null, 0, weight, rarity);
    }

    public static CrateReward skill(ResourceLocation skillId, int weight, CrateRarity rarity) {
        return new CrateReward(Type.SKILL, null, 1, skillId, 0, weight, rarity);
    }

    public static CrateReward soulPoints(long soulPoints, int weight, CrateRarity rarity) {
        return new CrateReward(Type.SOUL_POINTS, null, 1, null, soulPoints, weight, rarity);
    }
}
