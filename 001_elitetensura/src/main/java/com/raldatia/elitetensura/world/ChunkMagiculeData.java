/*
 * Keeps a saved map for each level from a packed chunk position to four float values: regen,
 * target, current and seeded. get returns the level's single instance through the world's
 * saved-data storage. load rebuilds the map from the "Chunks" list, and save writes it back in the
 * same shape. Callers change Entry fields directly, so they must call setDirty after those writes.
 * Within this class, only creating an entry or removing an existing one marks the data dirty.
 */
package com.raldatia.elitetensura.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores Elite Tensura-specific magicule metadata for each chunk.
 */
public class ChunkMagiculeData extends SavedData {
    private static final String DATA_NAME = "elitetensura_chunk_magicule";
    private static final String CHUNKS_KEY = "Chunks";
    private static final String POS_KEY = "Pos";
    private static final String REGEN_KEY = "Regen";
    private static final String TARGET_KEY = "Target";
    private static final String CURRENT_KEY = "Current";
    private static final String SEEDED_KEY = "Seeded";

    /**
     * Keys are ChunkPos.toLong() values, so the ChunkPos and long overloads reach the same
     * entries.
     */
    private final Map<Long, Entry> entries = new HashMap<>();

    /**
     * Mutable holder with public fields. A new entry starts with all four values at 0, and a
     * loaded tag missing a key also yields 0 for that field.
     */
    public static final class Entry {
        public float regen;
        public float target;
        public float current;
        public float seeded;
    }

    public static ChunkMagiculeData create() {
        return new ChunkMagiculeData();
    }

    public static ChunkMagiculeData load(CompoundTag tag, HolderLookup.Provider provider) {
        ChunkMagiculeData data = new ChunkMagiculeData();
        ListTag list = tag.getList(CHUNKS_KEY, Tag.TAG_COMPOUND);
        for (Tag entryTag : list) {
            // Elements that are not compounds are skipped rather than failing the whole load.
            if (!(entryTag instanceof CompoundTag cmp)) {
                continue;
            }
            Entry entry = new Entry();
            entry.regen = cmp.getFloat(REGEN_KEY);
            entry.target = cmp.getFloat(TARGET_KEY);
            entry.current = cmp.getFloat(CURRENT_KEY);
            entry.seeded = cmp.getFloat(SEEDED_KEY);
            // If two elements share a Pos, the later one overwrites the earlier one.
            data.entries.put(cmp.getLong(POS_KEY), entry);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Entry> entry : this.entries.entrySet()) {
            Entry value = entry.getValue();
            CompoundTag cmp = new CompoundTag();
            cmp.putLong(POS_KEY, entry.getKey());
            cmp.putFloat(REGEN_KEY, value.regen);
            cmp.putFloat(TARGET_KEY, value.target);
            cmp.putFloat(CURRENT_KEY, value.current);
            cmp.putFloat(SEEDED_KEY, value.seeded);
            list.add(cmp);
        }
        tag.put(CHUNKS_KEY, list);
        return tag;
    }

    /**
     * Passes null as the third Factory argument, so no data-fix type is attached to this saved
     * data.
     */
    public static final Factory<ChunkMagiculeData> FACTORY =
        new Factory<>(ChunkMagiculeData::create, ChunkMagiculeData::load, null);

    public static ChunkMagiculeData get(ServerLevel level) {
        // computeIfAbsent returns the level's cached instance, loads it from the file named
        // DATA_NAME, or creates an empty one through create.
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public Entry getOrCreateEntry(ChunkPos pos) {
        return this.getOrCreateEntry(pos.toLong());
    }

    /**
     * Creating an entry marks the data dirty, so even an all-zero entry gets saved. Returning an
     * existing entry does not, so later field writes need their own setDirty.
     */
    public Entry getOrCreateEntry(long pos) {
        Entry entry = this.entries.get(pos);
        if (entry == null) {
            entry = new Entry();
            this.entries.put(pos, entry);
            this.setDirty();
        }
        return entry;
    }

    /**
     * Returns null when the chunk has no entry, and unlike getOrCreateEntry it never adds one.
     */
    public Entry getEntry(ChunkPos pos) {
        return this.entries.get(pos.toLong());
    }

    public Entry getEntry(long pos) {
        return this.entries.get(pos);
    }

    public void removeEntry(ChunkPos pos) {
        // Marks dirty only when an entry was actually present and removed.
        if (this.entries.remove(pos.toLong()) != null) {
            this.setDirty();
        }
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    /**
     * Returns the live map rather than a copy, and edits made through it do not call setDirty.
     */
    public Map<Long, Entry> getEntries() {
        return this.entries;
    }
}
