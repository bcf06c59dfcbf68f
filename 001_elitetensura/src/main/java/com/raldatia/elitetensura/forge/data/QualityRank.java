package com.raldatia.elitetensura.forge.data;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

/**
 * The seven weapon/armor quality ranks, ordered from worst to best.
 *
 * <p>Each rank carries a stat multiplier, a durability multiplier and a display color.</p>
 */
@PublicApi
public enum QualityRank {

    /**
     * Degraded quality. Below base stats and durability.
     */
    POOR      (0.85, 0.90, ChatFormatting.GRAY),

    /**
     * Standard quality. Baseline for all items.
     */
    COMMON    (1.00, 1.00, ChatFormatting.WHITE),

    /**
     * Above-average craftsmanship.
     */
    FINE      (1.10, 1.15, ChatFormatting.GREEN),

    /**
     * Expert crafted.
     */
    SUPERIOR  (1.25, 1.35, ChatFormatting.AQUA),

    /**
     * Highest rank allowed in a recipe's base quality weights.
     */
    MASTERWORK(1.45, 1.60, ChatFormatting.LIGHT_PURPLE),

    /**
     * Artifact-tier craft.
     */
    LEGENDARY (1.70, 2.00, ChatFormatting.GOLD),

    /**
     * Highest rank.
     */
    MYTHICAL  (2.00, 2.50, ChatFormatting.RED);

    // -------------------------------------------------------------------------

    private final double statMultiplier;
    private final double durabilityMultiplier;
    private final ChatFormatting color;

    /**
     * The multipliers scale values directly. For example, SUPERIOR turns a stat of 10 into 12.5
     * and a durability of 200 into 270. POOR is the only rank below 1.0 on both.
     */
    QualityRank(double statMultiplier, double durabilityMultiplier, ChatFormatting color) {
        this.statMultiplier        = statMultiplier;
        this.durabilityMultiplier  = durabilityMultiplier;
        this.color                 = color;
    }

    /**
     * Multiplier applied to quality-rankable stats.
     *
     * @return stat multiplier
     */
    public double getStatMultiplier() { return statMultiplier; }

    /**
     * Multiplier applied to max durability.
     *
     * @return durability multiplier
     */
    public double getDurabilityMultiplier() { return durabilityMultiplier; }

    /**
     * Chat formatting color used to display this rank in the UI.
     *
     * @return the {@link ChatFormatting} color for this rank
     */
    public ChatFormatting getColor() { return color; }

    // -------------------------------------------------------------------------

    /**
     * Returns the next rank in the progression, or {@code null} if already at
     * {@link #MYTHICAL} (the ceiling).
     *
     * @return next higher {@link QualityRank}, or {@code null} if this is
     *         {@link #MYTHICAL}
     */
    @Nullable
    public QualityRank next() {
        QualityRank[] vals = values();
        int nextOrdinal = this.ordinal() + 1;
        // MYTHICAL has ordinal 6 and there are 7 values, so 7 < 7 fails and null comes back.
        // Inserting or reordering constants changes every next() result.
        return nextOrdinal < vals.length ? vals[nextOrdinal] : null;
    }

    /**
     * Returns {@code true} if this rank is at least as high as {@code other}
     * by ordinal comparison.
     *
     * <p>Note: ordinal order is {@code POOR < COMMON < FINE < SUPERIOR < MASTERWORK
     * < LEGENDARY < MYTHICAL}.</p>
     *
     * @param other the rank to compare against
     * @return {@code true} if {@code this.ordinal() >= other.ordinal()}
     */
    public boolean isAtLeast(QualityRank other) {
        // Equal ranks return true. This relies purely on declaration order, as do next() and the
        // serializer's MAX_BASE_RANK bound, so constants must stay listed worst to best. A null
        // other throws NullPointerException.
        return this.ordinal() >= other.ordinal();
    }

    /**
     * The highest rank accepted in the {@code base_quality_weights} of JSON recipes;
     * weights for higher ranks are ignored.
     */
    public static final QualityRank MAX_BASE_RANK = MASTERWORK;

    // -------------------------------------------------------------------------

    /**
     * Returns the translation key for this rank's display name.
     *
     * @return translation key of the form
     *         {@code elitetensura.forge.quality.<rank>}
     */
    public String translationKey() {
        // The key comes from the constant name. For example, MASTERWORK gives
        // "elitetensura.forge.quality.masterwork", so renaming a constant also changes its
        // translation key and accepted JSON name.
        return "elitetensura.forge.quality." + this.name().toLowerCase();
    }

    /**
     * Returns the {@link QualityRank} whose enum constant name matches the given
     * string (case-insensitive), or {@code null} if no match is found.
     *
     * @param name the rank name string (e.g. {@code "masterwork"})
     * @return the matching {@link QualityRank}, or {@code null} if not found
     */
    @Nullable
    public static QualityRank fromName(String name) {
        for (QualityRank r : values()) {
            // A null name never matches, so it returns null instead of throwing.
            if (r.name().equalsIgnoreCase(name)) return r;
        }
        return null;
    }
}
