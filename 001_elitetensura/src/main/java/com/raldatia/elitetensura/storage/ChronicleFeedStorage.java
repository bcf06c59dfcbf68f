/*
 * Keeps a capped, oldest-first log of feed entries with rising ids and saves it with the
 * overworld's saved data. Callers get the shared instance through get, append with addEntry, which
 * drops the oldest entries past the cap, and read a newest-first copy with getEntries. The id
 * counter is saved with the entries, so ids keep rising across restarts.
 */
package com.raldatia.elitetensura.storage;

import com.raldatia.elitetensura.chronicle.ChronicleFeedEntry;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists the Elite Chronicle feed — a bounded, ordered list of entries. Lives in the server's overworld data
 * storage.
 */
public class ChronicleFeedStorage extends SavedData {
    public static final String DATA_NAME = "elitetensura_chronicle_feed";

    /** Oldest entries first; the newest {@link #addEntry} always stores at the back. */
    private final ArrayDeque<ChronicleFeedEntry> entries = new ArrayDeque<>();

    /**
     * Id for the next entry; it only goes up, and it is saved and restored so that a reload
     * continues the sequence.
     */
    private long nextId = 1L;

    /**
     * Returns the instance held in overworld storage, loading it with load on first use or
     * starting empty with the no-argument constructor.
     */
    public static ChronicleFeedStorage get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(
                server,
                DATA_NAME,
                ChronicleFeedStorage::new,
                ChronicleFeedStorage::load
        );
    }

    public ChronicleFeedEntry addEntry(ChronicleFeedType type, String message, int maxEntries) {
        ChronicleFeedEntry entry = new ChronicleFeedEntry(nextId++, type, System.currentTimeMillis(), message);

        this.entries.addLast(entry);
        // A cap below one is raised to one, so the entry just added always survives; e.g. with a
        // cap of 3 and 3 stored, adding makes 4 and the loop drops the oldest, leaving 3.
        int limit = Math.max(1, maxEntries);
        while (this.entries.size() > limit) {
            this.entries.removeFirst();
        }

        // Saved data is only written when marked dirty, so without this the new entry would not
        // reach disk.
        this.setDirty();
        return entry;
    }

    /**
     * Wipes the whole feed and returns how many entries were removed.
     *
     * <p>The entry-id counter is not reset.
     */
    public int clearEntries() {
        int cleared = this.entries.size();
        this.entries.clear();
        // Marked dirty even when the feed was already empty.
        this.setDirty();
        return cleared;
    }

    /** Newest-first snapshot of the feed, suitable for display. */
    public List<ChronicleFeedEntry> getEntries() {
        // A fresh list, so callers may change it without touching the stored deque.
        List<ChronicleFeedEntry> ordered = new ArrayList<>(this.entries.size());
        Iterator<ChronicleFeedEntry> iterator = this.entries.descendingIterator();
        while (iterator.hasNext()) {
            ordered.add(iterator.next());
        }

        return ordered;
    }

    /**
     * Entries are written in deque order, oldest first, so the addLast calls in load rebuild the
     * same order; the type is stored by its enum constant name.
     */
    @Override
    @Nonnull
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putLong("nextId", this.nextId);

        ListTag entriesTag = new ListTag();
        for (ChronicleFeedEntry entry : this.entries) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.putLong("id", entry.id());
            entryTag.putString("type", entry.type().name());
            entryTag.putLong("at", entry.timestamp());
            entryTag.putString("text", entry.text());
            entriesTag.add(entryTag);
        }

        tag.put("entries", entriesTag);
        return tag;
    }

    public static ChronicleFeedStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        ChronicleFeedStorage data = new ChronicleFeedStorage();
        // A missing or non-positive counter becomes 1. Loaded entries are not trimmed to any cap
        // here; trimming happens on the next addEntry.
        data.nextId = Math.max(1L, tag.getLong("nextId"));

        for (Tag entryTagRaw : tag.getList("entries", Tag.TAG_COMPOUND)) {
            // List elements that are not compounds are skipped.
            if (entryTagRaw instanceof CompoundTag entryTag) {
                data.entries.addLast(new ChronicleFeedEntry(
                        entryTag.getLong("id"),
                        ChronicleFeedType.byName(entryTag.getString("type")),
                        entryTag.getLong("at"),
                        entryTag.getString("text")
                ));
            }
        }

        return data;
    }
}
