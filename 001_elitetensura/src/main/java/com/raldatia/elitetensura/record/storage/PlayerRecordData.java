/*
 * Holds one player's record progress: a map from earned record id to the timestamp it was earned,
 * and ten int counters. It writes itself to an NBT CompoundTag and reads itself back with fromTag.
 * PlayerRecordStorage creates, saves and loads one instance per player through the constructor,
 * toTag and fromTag. The dirty flag changes only through setDirty and fromTag, so callers that add
 * records or bump counters must call setDirty(true) themselves.
 */
package com.raldatia.elitetensura.record.storage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Per-player record counters and earned-records map.
 */
public final class PlayerRecordData {

    /** record id -> timestamp at which it was earned. */
    private final Map<String, Long> earned = new LinkedHashMap<>();

    /**
     * Each counter starts at 0. Its increment method pre-increments and returns the new value, so
     * the first kill returns 1. Like any Java int, a counter wraps to a negative number past
     * Integer.MAX_VALUE.
     */
    private int killCount = 0;
    private int calamitiesDamaged = 0;
    private int walpurgisAttended = 0;
    private int skillProvided = 0;
    private int warKills = 0;
    private int warsWon = 0;
    private int tournamentEntries = 0;
    private int tournamentWins = 0;
    private int starfallWitnessed = 0;
    private int nexusMinutes = 0;

    /**
     * addEarned, removeEarned and the increment methods leave this flag alone.
     */
    private boolean dirty = false;

    public PlayerRecordData() {}

    public boolean hasEarned(String id) { return earned.containsKey(id); }
    /**
     * putIfAbsent keeps the first timestamp. If "x" is earned at 100 and added again at 200, the
     * stored value stays 100.
     */
    public void addEarned(String id, long timestamp) {
        earned.putIfAbsent(id, timestamp);
    }
    /** Removes an earned record. Returns {@code true} if it was present. */
    public boolean removeEarned(String id) { return earned.remove(id) != null; }
    /**
     * The read-only view is backed by the live map, so later addEarned or removeEarned calls show
     * through it.
     */
    public Map<String, Long> getEarned() { return Collections.unmodifiableMap(earned); }

    public int getKillCount() { return killCount; }
    public int incrementKillCount() { return ++killCount; }

    public int getCalamitiesDamaged() { return calamitiesDamaged; }
    public int incrementCalamitiesDamaged() { return ++calamitiesDamaged; }

    public int getWalpurgisAttended() { return walpurgisAttended; }
    public int incrementWalpurgisAttended() { return ++walpurgisAttended; }

    public int getSkillProvided() { return skillProvided; }
    public int incrementSkillProvided() { return ++skillProvided; }

    public int getWarKills() { return warKills; }
    public int incrementWarKills() { return ++warKills; }

    public int getWarsWon() { return warsWon; }
    public int incrementWarsWon() { return ++warsWon; }

    public int getTournamentEntries() { return tournamentEntries; }
    public int incrementTournamentEntries() { return ++tournamentEntries; }

    public int getTournamentWins() { return tournamentWins; }
    public int incrementTournamentWins() { return ++tournamentWins; }

    public int getStarfallWitnessed() { return starfallWitnessed; }
    public int incrementStarfallWitnessed() { return ++starfallWitnessed; }

    public int getNexusMinutes() { return nexusMinutes; }
    public int incrementNexusMinutes() { return ++nexusMinutes; }

    public boolean isDirty() { return dirty; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }

    /**
     * Earned ids are written in insertion order, each as a compound holding Id and Ts, followed by
     * the counters under fixed keys. Every key here must match the one fromTag reads.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        ListTag earnedList = new ListTag();
        for (Map.Entry<String, Long> entry : earned.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString("Id", entry.getKey());
            entryTag.putLong("Ts", entry.getValue());
            earnedList.add(entryTag);
        }
        tag.put("Earned", earnedList);
        tag.putInt("KillCount", killCount);
        tag.putInt("CalamitiesDamaged", calamitiesDamaged);
        tag.putInt("WalpurgisAttended", walpurgisAttended);
        tag.putInt("SkillProvided", skillProvided);
        tag.putInt("WarKills", warKills);
        tag.putInt("WarsWon", warsWon);
        tag.putInt("TournamentEntries", tournamentEntries);
        tag.putInt("TournamentWins", tournamentWins);
        tag.putInt("StarfallWitnessed", starfallWitnessed);
        tag.putInt("NexusMinutes", nexusMinutes);
        return tag;
    }

    /**
     * Absent keys read back as 0 and an absent Earned list reads back as empty, so a tag from
     * before a counter existed loads with that counter at zero.
     */
    public static PlayerRecordData fromTag(CompoundTag tag) {
        PlayerRecordData data = new PlayerRecordData();
        // 10 = compound tag type
        for (var element : tag.getList("Earned", 10)) {
            // Skips any list element that is not a compound.
            if (element instanceof CompoundTag entryTag) {
                // This uses put, not addEarned. A duplicate Id in the tag therefore keeps the last
                // Ts while holding the position of its first occurrence in the LinkedHashMap.
                data.earned.put(entryTag.getString("Id"), entryTag.getLong("Ts"));
            }
        }
        data.killCount = tag.getInt("KillCount");
        data.calamitiesDamaged = tag.getInt("CalamitiesDamaged");
        data.walpurgisAttended = tag.getInt("WalpurgisAttended");
        data.skillProvided = tag.getInt("SkillProvided");
        data.warKills = tag.getInt("WarKills");
        data.warsWon = tag.getInt("WarsWon");
        data.tournamentEntries = tag.getInt("TournamentEntries");
        data.tournamentWins = tag.getInt("TournamentWins");
        data.starfallWitnessed = tag.getInt("StarfallWitnessed");
        data.nexusMinutes = tag.getInt("NexusMinutes");
        // Freshly loaded data matches what is on disk, so it starts clean.
        data.dirty = false;
        return data;
    }
}
