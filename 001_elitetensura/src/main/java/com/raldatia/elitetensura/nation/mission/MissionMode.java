package com.raldatia.elitetensura.nation.mission;

/** Whether a mission measures growth since the cycle started or the absolute figure. */
public enum MissionMode {
    /** Growth since the cycle start: {@code aggregate - baseline >= threshold}. */
    DELTA,
    /** The aggregate metric standing alone: {@code aggregate >= threshold}. */
    ABSOLUTE;

    /**
     * Only "absolute", in any letter case, gives ABSOLUTE; null, empty or unknown text falls back
     * to DELTA.
     */
    public static MissionMode parse(String raw) {
        if ("absolute".equalsIgnoreCase(raw)) return ABSOLUTE;
        return DELTA;
    }
}
