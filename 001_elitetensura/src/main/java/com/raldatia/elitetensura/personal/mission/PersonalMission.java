package com.raldatia.elitetensura.personal.mission;

import com.raldatia.elitetensura.nation.mission.MissionMode;

/**
 * A mission definition for nationless players: reach {@code target} on a metric (growth since
 * the cycle started in DELTA mode), paid in cents from the server's bank.
 *
 * <p>The weight is the chance of being drawn relative to the other missions; 0 or less is never drawn
 */
public final class PersonalMission {

    private final String id;
    private final String name;
    private final String description;
    private final PersonalMetric metric;
    private final MissionMode mode;
    private final double target;
    private final int weight;
    private final long reward;

    public PersonalMission(String id, String name, String description, PersonalMetric metric, MissionMode mode,
                           double target, int weight, long rewardCents) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.metric = metric;
        this.mode = mode;
        this.target = target;
        this.weight = weight;
        this.reward = rewardCents;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public PersonalMetric getMetric() { return metric; }

    public MissionMode getMode() { return mode; }

    public double getTarget() { return target; }

    public int getWeight() { return weight; }

    /** Reward in cents. */
    public long getReward() { return reward; }
}
