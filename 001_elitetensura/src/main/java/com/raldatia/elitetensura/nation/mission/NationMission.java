/*
 * Immutable template data for a nation mission, read through getters. The class only stores the
 * values that the formula, level window and weight in its comment use; nothing here computes them.
 */
package com.raldatia.elitetensura.nation.mission;

import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;

/**
 * A nation mission template. Its threshold for a nation is {@code baseThreshold +
 * thresholdPerMember * members}; it is offered to nations whose level lies in
 * {@code [minLevel, maxLevel]}, drawn with the given weight.
 */
public final class NationMission {

    private final String id;
    private final String name;
    private final String description;
    private final NationMetricCondition.Metric objective;
    private final MissionMode mode;
    private final double baseThreshold;
    private final double thresholdPerMember;
    private final int minLevel;
    private final int maxLevel;
    private final int weight;
    private final MissionRewards reward;

    public NationMission(String id, String name, String description, NationMetricCondition.Metric objective,
                         MissionMode mode, double baseThreshold, double thresholdPerMember,
                         int minLevel, int maxLevel, int weight, MissionRewards reward) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.objective = objective;
        this.mode = mode;
        // For example, baseThreshold 100 and thresholdPerMember 20 give a nation of 5 members a
        // threshold of 100 + 20 * 5 = 200.
        this.baseThreshold = baseThreshold;
        this.thresholdPerMember = thresholdPerMember;
        // minLevel and maxLevel are stored as given. With minLevel 3 and maxLevel 5, nations of
        // level 3, 4 and 5 qualify.
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.weight = weight;
        // A null reward becomes NONE, so getReward never returns null.
        this.reward = reward == null ? MissionRewards.NONE : reward;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public NationMetricCondition.Metric getObjective() { return objective; }
    public MissionMode getMode() { return mode; }
    public double getBaseThreshold() { return baseThreshold; }
    public double getThresholdPerMember() { return thresholdPerMember; }
    public int getMinLevel() { return minLevel; }
    public int getMaxLevel() { return maxLevel; }
    public int getWeight() { return weight; }
    public MissionRewards getReward() { return reward; }
}
