package com.raldatia.elitetensura.nation.mission;

import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;
import com.raldatia.elitetensura.nation.storage.NationAggregate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * Persisted mission state for a single nation: the current cycle, the grace cycle, the
 * metric baseline captured for the cycle, and the active missions for the current cycle.
 *
 * <p>Serialized via {@link #toTag()} / {@link #fromTag(CompoundTag)}.
 */
public final class NationMissionState {

    /** Cycle the baseline + active missions belong to. {@code -1} = never initialised. */
    private int cycle = -1;

    /** Cycle number until which the grace period applies. {@code -1} = none. */
    private int graceUntilCycle = -1;

    /** Whether the current {@link #cycle} has been cleared. */
    private boolean cycleCleared;

    /** Metric snapshot keyed by metric name. */
    private final Map<String, Double> baseline = new LinkedHashMap<>();

    /** Missions selected for the current cycle. */
    private final List<ActiveMission> activeMissions = new ArrayList<>();

    // ── Accessors ────────────────────────────────────────────────────────────

    public int getCycle() { return cycle; }
    public void setCycle(int cycle) { this.cycle = cycle; }

    public int getGraceUntilCycle() { return graceUntilCycle; }
    public void setGraceUntilCycle(int graceUntilCycle) { this.graceUntilCycle = graceUntilCycle; }

    public boolean isCycleCleared() { return cycleCleared; }
    public void setCycleCleared(boolean cycleCleared) { this.cycleCleared = cycleCleared; }

    public List<ActiveMission> getActiveMissions() { return activeMissions; }
    public List<ActiveMission> getMissions() { return activeMissions; }
    public void clearActiveMissions() { activeMissions.clear(); }
    public void addActiveMission(ActiveMission mission) { activeMissions.add(mission); }

    /** Capture the live aggregate metrics as the baseline. */
    public void captureBaseline(NationAggregate aggregate) {
        // Clearing first drops names loaded from an older tag that no longer match any metric;
        // every current metric is written again right after.
        baseline.clear();
        for (NationMetricCondition.Metric metric : NationMetricCondition.Metric.values()) {
            baseline.put(metric.metricName, metric.measure(aggregate));
        }
    }

    /** Baseline value for {@code metric}, or {@code 0} if no baseline was captured. */
    public double getBaseline(NationMetricCondition.Metric metric) {
        // A name missing from the map reads as 0.0, for example when a loaded tag never stored
        // this metric.
        return baseline.getOrDefault(metric.metricName, 0.0);
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("cycle", cycle);
        tag.putInt("graceUntilCycle", graceUntilCycle);
        tag.putBoolean("cycleCleared", cycleCleared);

        CompoundTag baselineTag = new CompoundTag();
        // Keys are the metric names, so fromTag restores the entries by the same strings.
        baseline.forEach(baselineTag::putDouble);
        tag.put("baseline", baselineTag);

        ListTag missionList = new ListTag();
        for (ActiveMission mission : activeMissions) {
            missionList.add(mission.toTag());
        }
        tag.put("active", missionList);
        return tag;
    }

    public static NationMissionState fromTag(CompoundTag tag) {
        NationMissionState state = new NationMissionState();
        // The contains check keeps -1 ("never initialised") for tags without the key; getInt alone
        // would yield 0, which is a real cycle.
        state.cycle = tag.contains("cycle") ? tag.getInt("cycle") : -1;
        state.graceUntilCycle = tag.contains("graceUntilCycle") ? tag.getInt("graceUntilCycle") : -1;
        // A missing flag reads as false, meaning the cycle is not cleared.
        state.cycleCleared = tag.getBoolean("cycleCleared");

        // An absent "baseline" comes back as an empty compound, so the loop adds nothing.
        CompoundTag baselineTag = tag.getCompound("baseline");
        for (String key : baselineTag.getAllKeys()) {
            state.baseline.put(key, baselineTag.getDouble(key));
        }

        // Requesting TAG_COMPOUND yields an empty list if the key is absent or holds another
        // element type, so each element can be cast to CompoundTag.
        ListTag missionList = tag.getList("active", Tag.TAG_COMPOUND);
        for (Tag element : missionList) {
            state.activeMissions.add(ActiveMission.fromTag((CompoundTag) element));
        }
        return state;
    }
}
