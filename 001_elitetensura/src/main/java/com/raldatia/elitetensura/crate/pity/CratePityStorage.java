/*
 * Keeps per-player pity counters as a map from player UUID to counter key to positive count, and
 * persists them as NBT. loadFromTag and save convert between that map and an Entries list of
 * compounds, each holding a UUID string and a Counters compound. get returns the instance stored
 * under DATA_NAME through FACTORY. setCount marks the data dirty so a change is written on the
 * next save. Both loading and setCount drop non-positive counts and players left with no counters.
 */
package com.raldatia.elitetensura.crate.pity;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-player pity counters (key → count).
 *
 * <p>All players share one {@link SavedData} on the overworld data storage.
 * Counters with a value of zero or less are not kept.</p>
 */
public class CratePityStorage extends SavedData {

    private static final String DATA_NAME = "elitetensura_crate_pity";

    private static final String ENTRIES_KEY = "Entries";
    private static final String UUID_KEY = "UUID";
    private static final String COUNTERS_KEY = "Counters";

    /**
     * setCount never leaves an inner map empty, and loading skips empty ones, so a UUID key means
     * at least one positive counter.
     */
    private final Map<UUID, Map<String, Integer>> pityCounters = new HashMap<>();

    public CratePityStorage() {}

    /** No-arg factory entry point (see {@link #FACTORY}). */
    public static CratePityStorage create() {
        return new CratePityStorage();
    }

    // ==========================================
    // SERIALIZATION
    // ==========================================

    public static CratePityStorage loadFromTag(CompoundTag tag, HolderLookup.Provider provider) {
        CratePityStorage storage = new CratePityStorage();
        // getList with the compound type yields an empty list when Entries is missing, so an empty
        // tag loads as an empty store.
        ListTag entriesList = tag.getList(ENTRIES_KEY, Tag.TAG_COMPOUND);
        for (Tag entryTag : entriesList) {
            if (!(entryTag instanceof CompoundTag entry)) continue;
            UUID uuid;
            // An entry whose UUID string does not parse is skipped rather than failing the whole
            // load.
            try {
                uuid = UUID.fromString(entry.getString(UUID_KEY));
            } catch (IllegalArgumentException e) {
                continue;
            }
            Map<String, Integer> counters = new HashMap<>();
            CompoundTag countersTag = entry.getCompound(COUNTERS_KEY);
            for (String key : countersTag.getAllKeys()) {
                int value = countersTag.getInt(key);
                // Zero or negative counts are dropped here, matching what setCount does with them.
                if (value > 0) counters.put(key, value);
            }
            if (!counters.isEmpty()) {
                storage.pityCounters.put(uuid, counters);
            }
        }
        return storage;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag entriesList = new ListTag();
        for (Map.Entry<UUID, Map<String, Integer>> entry : pityCounters.entrySet()) {
            // Skips players with no counters so none are written as empty entries.
            if (entry.getValue().isEmpty()) continue;
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString(UUID_KEY, entry.getKey().toString());
            CompoundTag countersTag = new CompoundTag();
            entry.getValue().forEach(countersTag::putInt);
            entryTag.put(COUNTERS_KEY, countersTag);
            entriesList.add(entryTag);
        }
        tag.put(ENTRIES_KEY, entriesList);
        return tag;
    }

    // ==========================================
    // FACTORY & ACCESSOR
    // ==========================================

    public static final SavedData.Factory<CratePityStorage> FACTORY = new SavedData.Factory<>(
            CratePityStorage::create,
            CratePityStorage::loadFromTag,
            null
    );

    public static CratePityStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, DATA_NAME);
    }

    // ==========================================
    // OPERATIONS
    // ==========================================

    public int getCount(UUID uuid, String key) {
        Map<String, Integer> counters = pityCounters.get(uuid);
        // A missing player and a missing key both read as 0, the same value that setCount treats
        // as removal.
        return counters == null ? 0 : counters.getOrDefault(key, 0);
    }

    /**
     * Sets a counter; {@code count <= 0} removes the entry (keeps the store lean).
     */
    public void setCount(UUID uuid, String key, int count) {
        // Example: setCount(id, "k", 0) removes key k, and if k was the player's only counter the
        // player's map is removed too.
        if (count <= 0) {
            Map<String, Integer> counters = pityCounters.get(uuid);
            if (counters != null) {
                counters.remove(key);
                if (counters.isEmpty()) {
                    pityCounters.remove(uuid);
                }
            }
        } else {
            pityCounters.computeIfAbsent(uuid, k -> new HashMap<>()).put(key, count);
        }
        // Runs on every call, including removal of a key that was never present.
        this.setDirty();
    }

    public Map<String, Integer> getCounters(UUID uuid) {
        Map<String, Integer> counters = pityCounters.get(uuid);
        // Returns a copy, so callers get a snapshot and cannot change the stored counters through
        // it.
        return counters == null ? Collections.emptyMap() : Map.copyOf(counters);
    }
}
