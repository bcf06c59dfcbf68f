package com.raldatia.elitetensura.chronicle;

import com.raldatia.elitetensura.api.PublicApi;

/**
 * Categories of the chronicle feed. The constant names are saved with each entry and match the
 * public {@code FeedKind} names one for one.
 */
@PublicApi
public enum ChronicleFeedType {
    RECORD_WORLD_FIRST,
    WAR,
    SEASON,
    CALAMITY,
    AWAKENING,
    NATION,
    WALPURGIS,
    TOURNAMENT,
    PROCLAMATION,
    LEDGER,
    STARFALL,
    ADMIN;

    /** Case-insensitive lookup; an unknown or null name (e.g. a type since removed) reads as ADMIN. */
    public static ChronicleFeedType byName(String name) {
        for (ChronicleFeedType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return ADMIN;
    }
}
