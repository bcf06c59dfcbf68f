/*
 * Stores the world ledger as saved data and reads and writes it as NBT. Callers get the single
 * instance through get, then update each counter's total and settled-tier count and append
 * completions. Every mutator calls setDirty so the change is kept. The load and save methods
 * mirror each other key by key, so a field added to one needs the same key in the other.
 */
package com.raldatia.elitetensura.ledger;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World ledger state: each counter's pool total at the last poll, how many of its tiers are
 * settled, whether the first (baseline) pass ran, and the history of settled tiers, newest last.
 */
public class WorldLedgerStorage extends SavedData {
    /**
     * Key passed to the saved-data lookup in get, and so the name the saved state is found under.
     */
    private static final String DATA_NAME = "elitetensura_world_ledger";
    /** Older completions beyond this are dropped; the status only shows the last few. */
    private static final int MAX_HISTORY = 100;

    /** One settled tier; tier is 0-based and completedAt is epoch milliseconds. */
    public record Completion(WorldLedgerCounter counter, int tier, long requirement, long total, long completedAt) {}

    /**
     * A fresh instance starts with both maps empty. The getters return 0 for any counter without
     * an entry, so callers never see null.
     */
    private final Map<WorldLedgerCounter, Long> totals = new EnumMap<>(WorldLedgerCounter.class);
    private final Map<WorldLedgerCounter, Integer> lastCompleted = new EnumMap<>(WorldLedgerCounter.class);
    private final List<Completion> history = new ArrayList<>();
    private boolean baselined;

    public static WorldLedgerStorage get(MinecraftServer server) {
        // Supplies the empty constructor for a world with no saved ledger, and load for a world
        // that has one.
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, WorldLedgerStorage::new, WorldLedgerStorage::load);
    }

    public static WorldLedgerStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        WorldLedgerStorage storage = new WorldLedgerStorage();
        storage.baselined = tag.getBoolean("Baselined");
        CompoundTag counters = tag.getCompound("Counters");
        // Every current counter is read, even one absent from the save. A missing compound reads
        // as an empty tag, so its total and completed count come back as 0.
        for (WorldLedgerCounter counter : WorldLedgerCounter.values()) {
            CompoundTag c = counters.getCompound(counter.name());
            storage.totals.put(counter, c.getLong("Total"));
            storage.lastCompleted.put(counter, c.getInt("Completed"));
        }
        // Entries are read in saved order, so the history stays oldest first, as save wrote it.
        for (Tag t : tag.getList("History", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            try {
                storage.history.add(new Completion(WorldLedgerCounter.valueOf(c.getString("Counter")), c.getInt("Tier"),
                        c.getLong("Requirement"), c.getLong("Total"), c.getLong("At")));
            } catch (IllegalArgumentException ignored) {
                // A counter removed since the save is dropped from the history.
            }
        }
        return storage;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("Baselined", baselined);
        CompoundTag counters = new CompoundTag();
        // Uses the getters, so a counter that was never set is still written with 0.
        for (WorldLedgerCounter counter : WorldLedgerCounter.values()) {
            CompoundTag c = new CompoundTag();
            c.putLong("Total", getTotal(counter));
            c.putInt("Completed", getLastCompleted(counter));
            counters.put(counter.name(), c);
        }
        tag.put("Counters", counters);
        ListTag list = new ListTag();
        for (Completion completion : history) {
            CompoundTag c = new CompoundTag();
            c.putString("Counter", completion.counter().name());
            c.putInt("Tier", completion.tier());
            c.putLong("Requirement", completion.requirement());
            c.putLong("Total", completion.total());
            c.putLong("At", completion.completedAt());
            list.add(c);
        }
        tag.put("History", list);
        return tag;
    }

    public boolean isBaselined() { return baselined; }

    public void markBaselined() {
        baselined = true;
        setDirty();
    }

    public long getTotal(WorldLedgerCounter counter) { return totals.getOrDefault(counter, 0L); }

    public void setTotal(WorldLedgerCounter counter, long total) {
        totals.put(counter, total);
        setDirty();
    }

    /** Number of this counter's tiers already settled (so also the highest tier reached). */
    public int getLastCompleted(WorldLedgerCounter counter) { return lastCompleted.getOrDefault(counter, 0); }

    public void setLastCompleted(WorldLedgerCounter counter, int completed) {
        lastCompleted.put(counter, completed);
        setDirty();
    }

    /**
     * Appends the settled tier and returns the record it stored. Entries arrive one at a time, so
     * dropping a single oldest entry keeps the size at MAX_HISTORY at most: the 101st completion
     * evicts the first.
     */
    public Completion recordCompletion(WorldLedgerCounter counter, int tier, long requirement, long total, long completedAt) {
        Completion completion = new Completion(counter, tier, requirement, total, completedAt);
        history.add(completion);
        if (history.size() > MAX_HISTORY) history.removeFirst();
        setDirty();
        return completion;
    }

    /** Up to {@code n} most recent completions, newest first. */
    public List<Completion> getRecentCompletions(int n) {
        // Copies the tail before reversing, so the caller gets its own list and the history is
        // left untouched. For example, with five entries and n = 3 it takes indices 2 to 4 and
        // returns them as 4, 3, 2. An n larger than the size returns everything and zero returns
        // an empty list. A negative n makes the start index exceed the end, which subList rejects.
        List<Completion> recent = new ArrayList<>(history.subList(Math.max(0, history.size() - n), history.size()));
        Collections.reverse(recent);
        return recent;
    }
}
