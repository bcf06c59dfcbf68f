/*
 * An immutable pair of reputation and treasury cents paid when a mission completes; NONE pays
 * nothing and replaces a null reward in NationMission.
 */
package com.raldatia.elitetensura.nation.mission;

/**
 * What a completed nation mission pays: reputation and treasury cents.
 */
public final class MissionRewards {

    public static final MissionRewards NONE = new MissionRewards(0, 0L);

    private final int reputation;
    private final long treasuryCents;

    public MissionRewards(int reputation, long treasuryCents) {
        this.reputation = reputation;
        this.treasuryCents = treasuryCents;
    }

    public int getReputation() { return reputation; }
    public long getTreasuryCents() { return treasuryCents; }
}
