/*
 * Stores one player's mission board: the cycle it was rolled for, whether its clear reward was
 * paid, a map of metric keys to baseline values and the list of active missions.
 * PersonalMissionManager fills it through captureBaseline, clearActiveMissions and
 * addActiveMission on each new cycle and reads it while scoring. toTag and fromTag convert it to
 * and from NBT for PlayerPersonalData.
 */
package com.raldatia.elitetensura.personal.mission;

import com.raldatia.elitetensura.nation.mission.ActiveMission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player personal-mission board state. Delta-mode missions capture a
 * baseline read of each metric at cycle start and only count growth above it.
 */
public final class PersonalMissionState {

    /**
     * -1 marks that no board has been rolled; refreshMissions rolls whenever the stored number
     * differs from the current cycle.
     */
    private int cycle = -1;
    private boolean cycleCleared;
    /**
     * Keyed by PersonalMetric.key rather than by the enum, so it saves as plain NBT keys.
     */
    private final Map<String, Double> baseline = new LinkedHashMap<>();
    private final List<ActiveMission> activeMissions = new ArrayList<>();

    public int getCycle() { return cycle; }
    public void setCycle(int cycle) { this.cycle = cycle; }

    public boolean isCycleCleared() { return cycleCleared; }
    public void setCycleCleared(boolean cycleCleared) { this.cycleCleared = cycleCleared; }

    public List<ActiveMission> getActiveMissions() { return activeMissions; }

    public void clearActiveMissions() { activeMissions.clear(); }

    public void addActiveMission(ActiveMission mission) { activeMissions.add(mission); }

    /** Snapshot every metric's current value — called once per new cycle. */
    public void captureBaseline(ServerPlayer player) {
        baseline.clear();
        for (PersonalMetric metric : PersonalMetric.values()) {
            baseline.put(metric.key, metric.currentValue(player));
        }
    }

    public double getBaseline(PersonalMetric metric) {
        // A metric missing from the baseline reads as 0, so a delta mission then counts the
        // metric's full current value.
        return baseline.getOrDefault(metric.key, 0.0D);
    }

    /** Full reset — see {@link com.raldatia.elitetensura.personal.mission.PersonalMissionManager#resetPlayer}. */
    public void reset() {
        cycle = -1;
        cycleCleared = false;
        baseline.clear();
        activeMissions.clear();
    }

    public CompoundTag toTag() {
        CompoundTag nbt = new CompoundTag();
        nbt.putInt("cycle", cycle);
        nbt.putBoolean("cycleCleared", cycleCleared);
        CompoundTag baselineNbt = new CompoundTag();
        baseline.forEach(baselineNbt::putDouble);
        nbt.put("baseline", baselineNbt);
        ListTag activeList = new ListTag();
        for (ActiveMission mission : activeMissions) {
            activeList.add(mission.toTag());
        }
        nbt.put("active", activeList);
        return nbt;
    }

    public void fromTag(CompoundTag nbt) {
        // A tag without a cycle falls back to -1 rather than getInt's 0, so such data rolls a new
        // board.
        cycle = nbt.contains("cycle") ? nbt.getInt("cycle") : -1;
        cycleCleared = nbt.getBoolean("cycleCleared");
        baseline.clear();
        CompoundTag baselineNbt = nbt.getCompound("baseline");
        for (String key : baselineNbt.getAllKeys()) {
            baseline.put(key, baselineNbt.getDouble(key));
        }
        activeMissions.clear();
        // Only compound entries are read from the active list.
        for (Tag element : nbt.getList("active", Tag.TAG_COMPOUND)) {
            activeMissions.add(ActiveMission.fromTag((CompoundTag) element));
        }
    }
}
