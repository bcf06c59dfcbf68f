package com.raldatia.elitetensura.nation.war.terms;

/**
 * How much of a defeated nation the victor is allowed to ask for, ordered by severity.
 */
public enum TermsTier {
    /** No terms chosen. */
    NONE("none", "none"),
    /** A non-aggression pact for the duration. */
    NON_AGGRESSION("pact", "Non-aggression pact"),
    /** A daily payment from the loser's treasury for the duration. */
    TRIBUTE("tribute", "Tribute"),
    /** Tribute, plus the loser is bound to the victor as a vassal. */
    VASSALAGE("vassal", "Vassalage");

    public final String key;
    public final String displayName;

    TermsTier(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /** True when this tier is at least as severe as {@code tier}. */
    public boolean isAtLeast(TermsTier tier) {
        // Severity comes from declaration order, so reordering the constants changes every
        // comparison. NONE is lowest, so every tier is at least NONE.
        return ordinal() >= tier.ordinal();
    }

    /** Parses by enum name or key, ignoring case. Unknown input reads as {@link #NONE}. */
    public static TermsTier fromString(String s) {
        if (s == null) return NONE;
        for (TermsTier tier : values()) {
            // Either form matches; for example, "VASSALAGE" and "vassal" both give VASSALAGE.
            if (tier.name().equalsIgnoreCase(s) || tier.key.equalsIgnoreCase(s)) return tier;
        }
        return NONE;
    }

    /** Reads a tier by ordinal; out-of-range reads as {@link #NONE}. */
    public static TermsTier fromOrdinal(int ordinal) {
        TermsTier[] tiers = values();
        // This depends on declaration order, so any stored ordinal changes meaning if the
        // constants are reordered.
        return ordinal >= 0 && ordinal < tiers.length ? tiers[ordinal] : NONE;
    }
}
