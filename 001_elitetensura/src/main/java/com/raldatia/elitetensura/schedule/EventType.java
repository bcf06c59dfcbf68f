package com.raldatia.elitetensura.schedule;

import org.jetbrains.annotations.Nullable;

/**
 * An event the {@link EventScheduler} can run on a schedule. The {@link #key}
 * is the stable string stored in the schedule table;
 * {@link #fromKey} is the inverse.
 */
public enum EventType {
    /**
     * The key is what gets persisted. Renaming one makes saved rows with the old key fail fromKey,
     * and those rows are dropped on load.
     */
    CALAMITY("calamity",    "calamity"),
    TOURNAMENT("tournament","tournament signup"),
    RAID("raid",            "Leviathan raid"),
    TRIVIA("trivia",        "trivia round"),
    STARFALL("starfall",    "starfall");

    private final String key;
    /** Short noun phrase used in announcements, e.g. {@code tournament signup}. */
    private final String description;

    EventType(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    /** Resolve a schedule key (case-insensitive) to its event type, or {@code null}. */
    @Nullable
    public static EventType fromKey(String key) {
        // Null, empty and unknown keys all yield null. Matching ignores case, so keys must differ
        // by more than case.
        if (key == null) return null;
        for (EventType type : values()) {
            if (type.key.equalsIgnoreCase(key)) return type;
        }
        return null;
    }
}
