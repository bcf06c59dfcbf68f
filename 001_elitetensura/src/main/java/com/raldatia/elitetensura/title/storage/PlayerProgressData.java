package com.raldatia.elitetensura.title.storage;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Cumulative per-player progress state used by the title tree's progress-based
 * requirements. All fields are persisted.
 */
public final class PlayerProgressData {
    private int deathCount = 0;
    private int calamitiesSlain = 0;
    private double maxSingleHitDamage = 0;
    private int personalMissionsCompleted = 0;
    private int nationlessDays = 0;
    /** Epoch day on which the last nationless day was recorded, or -1 if none. */
    private long lastNationlessEpochDay = -1L;
    private final Set<String> discoveredBiomes = new LinkedHashSet<>();
    private final Set<String> discoveredStructures = new LinkedHashSet<>();

    private static final String deathCountKey = "DeathCount";
    private static final String calamitiesSlainKey = "CalamitiesSlain";
    private static final String maxSingleHitDamageKey = "MaxSingleHitDamage";
    private static final String personalMissionsCompletedKey = "PersonalMissionsCompleted";
    private static final String nationlessDaysKey = "NationlessDays";
    private static final String lastNationlessEpochDayKey = "LastNationlessEpochDay";
    private static final String discoveredBiomesKey = "DiscoveredBiomes";
    private static final String discoveredStructuresKey = "DiscoveredStructures";

    /** @return the new total after incrementing. */
    public int incrementDeathCount() { return ++this.deathCount; }

    /** @return the new total after incrementing. */
    public int incrementCalamitiesSlain() { return ++this.calamitiesSlain; }

    /** @return the new total after incrementing. */
    public int incrementPersonalMissions() { return ++this.personalMissionsCompleted; }

    /**
     * Records one "nationless day" for the given epoch day, guarded so the same
     * epoch day is only counted once.
     * 
     * @return {@code true} if this call newly counted a day (this epoch day was not
     *         yet recorded); {@code false} if it was already counted.
     */
    public boolean recordNationlessDay(long epochDay) {
        // Only the most recent counted day is remembered, so epoch days 10, 11, 10 in that order
        // count three days.
        if (epochDay == this.lastNationlessEpochDay) return false;
        // The guard moves to this day before the count rises, so a second call with the same day
        // returns false.
        this.lastNationlessEpochDay = epochDay;
        this.nationlessDays++;
        return true;
    }

    /** Zeroes the nationless-day count and clears its epoch-day guard. */
    public void resetNationlessDays() {
        this.nationlessDays = 0;
        // With the guard back at -1, the next recordNationlessDay counts any day it is given, even
        // the day just recorded.
        this.lastNationlessEpochDay = -1L;
    }

    /** @return true if this raised the record. */
    public boolean updateMaxSingleHitDamage(double dealt) {
        // Strictly greater: a hit equal to the record returns false, and NaN never raises it
        // because every comparison with NaN is false.
        if (dealt > this.maxSingleHitDamage) {
            this.maxSingleHitDamage = dealt;
            return true;
        }
        return false;
    }

    /**
     * Zeroes the cumulative combat counters and clears the discovered biome /
     * structure sets. {@link #deathCount}, {@link #personalMissionsCompleted} and
     * the nationless-day state are left intact.
     */
    public void reset() {
        this.calamitiesSlain = 0;
        this.maxSingleHitDamage = 0;
        this.discoveredBiomes.clear();
        this.discoveredStructures.clear();
    }

    /** @return true if this was first-time for this player. */
    public boolean addBiome(String biomeKey) { return this.discoveredBiomes.add(biomeKey); }

    /** @return true if this was first-time for this player. */
    public boolean addStructure(String structureKey) { return this.discoveredStructures.add(structureKey); }

    public int getDeathCount() { return this.deathCount; }
    public int getCalamitiesSlain() { return this.calamitiesSlain; }
    public double getMaxSingleHitDamage() { return this.maxSingleHitDamage; }
    public int getPersonalMissionsCompleted() { return this.personalMissionsCompleted; }
    public int getNationlessDays() { return this.nationlessDays; }
    public boolean hasBiome(String biomeKey) { return this.discoveredBiomes.contains(biomeKey); }
    public boolean hasStructure(String structureKey) { return this.discoveredStructures.contains(structureKey); }
    public int getBiomeCount() { return this.discoveredBiomes.size(); }
    public int getStructureCount() { return this.discoveredStructures.size(); }

    /**
     * Each key written here must match the one fromTag reads; a renamed key loads as its default.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt(deathCountKey, this.deathCount);
        tag.putInt(calamitiesSlainKey, this.calamitiesSlain);
        tag.putDouble(maxSingleHitDamageKey, this.maxSingleHitDamage);
        tag.putInt(personalMissionsCompletedKey, this.personalMissionsCompleted);
        tag.putInt(nationlessDaysKey, this.nationlessDays);
        tag.putLong(lastNationlessEpochDayKey, this.lastNationlessEpochDay);
        tag.put(discoveredBiomesKey, writeStringSet(this.discoveredBiomes));
        tag.put(discoveredStructuresKey, writeStringSet(this.discoveredStructures));
        return tag;
    }

    public static PlayerProgressData fromTag(CompoundTag tag) {
        PlayerProgressData data = new PlayerProgressData();
        // CompoundTag getters return 0 for a missing key, so a tag lacking any counter starts it
        // from zero.
        data.deathCount = tag.getInt(deathCountKey);
        data.calamitiesSlain = tag.getInt(calamitiesSlainKey);
        data.maxSingleHitDamage = tag.getDouble(maxSingleHitDamageKey);
        data.personalMissionsCompleted = tag.getInt(personalMissionsCompletedKey);
        data.nationlessDays = tag.getInt(nationlessDaysKey);
        // A missing long would read as 0, which is a real epoch day and would block counting it,
        // so absence maps to -1.
        data.lastNationlessEpochDay = tag.contains(lastNationlessEpochDayKey) ? tag.getLong(lastNationlessEpochDayKey) : -1L;
        // getList yields an empty list when the key is missing or holds another element type,
        // leaving the set empty.
        readStringSet(tag.getList(discoveredBiomesKey, Tag.TAG_STRING), data.discoveredBiomes);
        readStringSet(tag.getList(discoveredStructuresKey, Tag.TAG_STRING), data.discoveredStructures);
        return data;
    }

    /**
     * LinkedHashSet iteration writes keys in insertion order, and readStringSet re-adds them in
     * list order, so order survives a save and load.
     */
    private static ListTag writeStringSet(Set<String> set) {
        ListTag list = new ListTag();
        for (String s : set) {
            list.add(StringTag.valueOf(s));
        }
        return list;
    }

    private static void readStringSet(ListTag list, Set<String> target) {
        for (Tag t : list) {
            target.add(t.getAsString());
        }
    }
}
