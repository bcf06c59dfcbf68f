package com.raldatia.elitetensura.tournament;

/**
 * Event shape chosen when a tournament is scheduled: one fighter per team, pairs, or one squad per
 * nation.
 */
public enum TournamentFormat {
    SOLO,
    DUO,
    NATION;

    /** Case-insensitive; a blank or unknown name (an old save) falls back to {@link #SOLO}. */
    public static TournamentFormat fromName(String name) {
        for (TournamentFormat format : values()) {
            if (format.name().equalsIgnoreCase(name)) return format;
        }
        return SOLO;
    }
}
