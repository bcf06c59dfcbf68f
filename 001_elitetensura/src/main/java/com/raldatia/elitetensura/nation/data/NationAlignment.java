package com.raldatia.elitetensura.nation.data;

/**
 * Moral alignment of a nation. Unknown labels and out-of-range indices
 * resolve to {@link #NEUTRAL}.
 */
public enum NationAlignment {
    /** Default. */
    NEUTRAL("neutral"),
    HEROIC("heroic"),
    DEMONIC("demonic"),
    MONSTROUS("monstrous");

    private final String label;

    NationAlignment(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() { return label.substring(0, 1).toUpperCase() + label.substring(1); }

    /** Returns the alignment whose ordinal matches, or {@link #NEUTRAL} if out of range. */
    public static NationAlignment byIndex(int index) {
        NationAlignment[] all = values();
        // Negative and too-large indices both fall back instead of throwing; with four constants,
        // byIndex(4) returns NEUTRAL.
        return index < 0 || index >= all.length ? NEUTRAL : all[index];
    }

    /** Returns the alignment whose {@link #getLabel()} matches, or {@link #NEUTRAL} if unknown. */
    public static NationAlignment byLabel(String label) {
        if (label == null) {
            return NEUTRAL;
        }
        for (NationAlignment a : values()) {
            // Matching is exact and case-sensitive, so "Heroic" resolves to NEUTRAL.
            if (a.label.equals(label)) {
                return a;
            }
        }
        return NEUTRAL;
    }
}
