package com.raldatia.elitetensura.nation.data;

/**
 * A ruling doctrine a nation's sovereign may adopt, trading a configured bonus
 * for a configured drawback (see {@code ETNationConfig.doctrines}).
 *
 * Adoption is sovereign-only and level-gated; switching away from an active
 * doctrine costs a treasury fee and is subject to a lock period
 * (see {@code DoctrineManager}).
 */
public enum NationDoctrine {
    /** No doctrine active — the default a founding nation starts from. */
    NONE("none", "None"),
    /** More war kill points v. higher upkeep. */
    MILITARIST("militarist", "Militarist"),
    /** More interest and income v. fewer war kill points. */
    MERCANTILE("mercantile", "Mercantile"),
    /** Stronger core aura v. a lower spawner cap. */
    ARCANE("arcane", "Arcane"),
    /** Cheaper wonders v. lower income. */
    BUILDER("builder", "Builder");

    private final String key;
    private final String displayName;

    NationDoctrine(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public String getId() { return key; }

    /** Only real doctrines can be chosen; NONE is the starting state. */
    public boolean isSelectable() { return isActive(); }

    public static NationDoctrine fromId(String id) { return byKey(id); }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * NONE is the only inactive value. Adoption rejects it and the status listing skips it.
     */
    public boolean isActive() {
        return this != NONE;
    }

    /** Resolves a doctrine by its {@link #getKey key}, falling back to {@link #NONE}. */
    public static NationDoctrine byKey(String key) {
        if (key == null) {
            return NONE;
        }
        for (NationDoctrine doctrine : values()) {
            // Matches the key, not the display name, exactly and case-sensitively, so "Militarist"
            // falls back to NONE.
            if (doctrine.key.equals(key)) {
                return doctrine;
            }
        }
        return NONE;
    }
}
