package com.raldatia.elitetensura.nation.mission;

import net.minecraft.nbt.CompoundTag;

/**
 * One mission on a nation's current cycle's board. The {@link #threshold} is
 * set once when the cycle is rolled (it scales with population, so the same
 * mission asks more of a bigger nation). A mission completes when its
 * measured contribution reaches the threshold.
 */
public final class ActiveMission {
    /**
     * Defaults to empty, so a no-arg instance serialises an empty id rather than null.
     */
    private String missionId = "";
    private double threshold;
    private boolean completed;

    public ActiveMission() {
    }

    /**
     * The threshold is fixed here; this class has no setter for it.
     */
    public ActiveMission(String missionId, double threshold) {
        this.missionId = missionId;
        this.threshold = threshold;
    }

    public String getMissionId() {
        return missionId;
    }

    public double getThreshold() {
        return threshold;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", missionId);
        tag.putDouble("threshold", threshold);
        tag.putBoolean("completed", completed);
        return tag;
    }

    /**
     * Keys must match toTag. Absent keys read as CompoundTag defaults: an empty id, threshold 0.0
     * and not completed.
     */
    public static ActiveMission fromTag(CompoundTag tag) {
        ActiveMission mission = new ActiveMission();
        mission.missionId = tag.getString("id");
        mission.threshold = tag.getDouble("threshold");
        mission.completed = tag.getBoolean("completed");
        return mission;
    }
}
