package com.raldatia.elitetensura.nation.war;

/**
 * Lifecycle a war walks through.
 */
public enum WarPhase {
    /** Declared, waiting for the warmup window to elapse. No combat scoring yet. */
    WARMUP,
    /** Combat live — kills flow into the score. */
    ACTIVE,
    RESOLUTION,
    COOLDOWN;

    /**
     * The match is case-insensitive. An unknown or null name yields null, so callers must handle
     * that.
     */
    public static WarPhase fromName(String name) {
        for (WarPhase phase : values()) {
            if (phase.name().equalsIgnoreCase(name)) {
                return phase;
            }
        }
        return null;
    }
}
