/*
 * Holds one player's personal data, a map of perk codes to expiry times and the personal mission
 * state, and converts both to and from NBT under the keys activePerks and missions. fromTag builds
 * a fresh instance from what toTag wrote.
 */
package com.raldatia.elitetensura.personal;

import com.raldatia.elitetensura.personal.mission.PersonalMissionState;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public final class PlayerPersonalData {

    /**
     * Maps a perk code to an expiry in epoch milliseconds, compared with System.currentTimeMillis.
     * Insertion order is kept, so saves list perks in the order they were set.
     */
    private final Map<String, Long> entries = new LinkedHashMap<>();
    private final PersonalMissionState missionState = new PersonalMissionState();

    public Map<String, Long> getEntries() { return entries; }

    /** An expiry of 0 means the perk never expires. */
    public boolean isPerkActive(String perkCode) {
        Long expiry = entries.get(perkCode);
        if (expiry == null) return false;
        // Expired entries stay in the map: with expiry 1000 and the clock past 1000 this returns
        // false until setPerkExpiry or removePerk changes the entry.
        return expiry == 0L || expiry > System.currentTimeMillis();
    }

    public void setPerkExpiry(String perkCode, long expiryTime) { entries.put(perkCode, expiryTime); }

    public void removePerk(String perkCode) { entries.remove(perkCode); }

    /** Personal mission board state (cycle, baseline, active missions). */
    public PersonalMissionState getMissionState() { return missionState; }

    public CompoundTag toTag() {
        CompoundTag nbt = new CompoundTag();
        CompoundTag perksNbt = new CompoundTag();
        entries.forEach(perksNbt::putLong);
        nbt.put("activePerks", perksNbt);
        nbt.put("missions", missionState.toTag());
        return nbt;
    }

    public static PlayerPersonalData fromTag(CompoundTag nbt) {
        PlayerPersonalData data = new PlayerPersonalData();
        CompoundTag perksNbt = nbt.getCompound("activePerks");
        for (String key : perksNbt.getAllKeys()) {
            data.entries.put(key, perksNbt.getLong(key));
        }
        data.missionState.fromTag(nbt.getCompound("missions"));
        return data;
    }
}
