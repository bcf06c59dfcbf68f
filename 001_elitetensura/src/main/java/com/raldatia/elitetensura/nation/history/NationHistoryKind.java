package com.raldatia.elitetensura.nation.history;

/**
 * Discrete categories for nation chronicle entries. Parsed by enum name;
 * unknown names fall back to {@link #OTHER}.
 */
public enum NationHistoryKind {
    FOUNDED,
    LEVEL,
    MEMBER,
    WAR,
    ALLIANCE,
    WONDER,
    CORE,
    ACHIEVEMENT,
    OTHER;

    /**
     * valueOf is case-sensitive, so "war" and null both map to OTHER. Renaming a constant turns
     * stored entries of that kind into OTHER.
     */
    public static NationHistoryKind parse(String raw) {
        if (raw == null) return OTHER;
        try {
            return NationHistoryKind.valueOf(raw);
        } catch (IllegalArgumentException ignored) {
            return OTHER;
        }
    }
}
