package com.raldatia.elitetensura.nation.reputation;

import net.minecraft.ChatFormatting;

/**
 * Reputation tiers derived from a nation's reputation value by
 * {@link #fromValue(int)}.
 */
public enum ReputationTier {

    /**
     * The ranges meet without gaps and together cover exactly MIN_REPUTATION to MAX_REPUTATION, so
     * every clamped value finds one tier.
     */
    REVILED    ("Reviled",     ChatFormatting.DARK_RED,   -1_000,  -600),
    INFAMOUS   ("Infamous",    ChatFormatting.RED,          -599, -250),
    DISTRUSTED ("Distrusted",  ChatFormatting.GOLD,         -249,  -50),
    NEUTRAL    ("Neutral",     ChatFormatting.GRAY,          -49,   49),
    RESPECTED  ("Respected",   ChatFormatting.GREEN,          50,  249),
    HONORED    ("Honored",     ChatFormatting.AQUA,          250,  599),
    EXALTED    ("Exalted",     ChatFormatting.LIGHT_PURPLE,  600, 1_000);

    public final String label;
    public final ChatFormatting color;
    /** Inclusive lower bound of this tier's rep range. */
    public final int minRep;
    /** Inclusive upper bound of this tier's rep range. */
    public final int maxRep;

    ReputationTier(String label, ChatFormatting color, int minRep, int maxRep) {
        this.label  = label;
        this.color  = color;
        this.minRep = minRep;
        this.maxRep = maxRep;
    }

    public static ReputationTier fromReputation(int reputation) { return fromValue(reputation); }

    /** Returns the {@link ReputationTier} that contains the given reputation value. */
    public static ReputationTier fromValue(int reputation) {
        // The first matching tier wins, in declaration order.
        for (ReputationTier t : values()) {
            if (reputation >= t.minRep && reputation <= t.maxRep) return t;
        }
        // Clamp out-of-bounds values
        return reputation < REVILED.minRep ? REVILED : EXALTED;
    }

    /** @return the label prefixed with this tier's color code */
    public String displayName() {
        // ChatFormatting's string form is its formatting code, so the label prints in this tier's
        // color.
        return color + label;
    }
}
