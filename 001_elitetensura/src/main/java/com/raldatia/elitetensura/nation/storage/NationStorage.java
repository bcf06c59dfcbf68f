/*
 * Keeps nation data for the whole server in one saved-data object: score aggregates per team,
 * stats snapshots per player, world record and wonder holders, and the mission and upkeep anchors.
 * Setters mark it dirty so the game writes it at the next save. Callers that change a returned
 * object or map in place must call markDirty themselves. save writes each map as a list of
 * compound tags, and load rebuilds the maps from those lists.
 */
package com.raldatia.elitetensura.nation.storage;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-saved key-value store for nation systems.
 *
 * <p>Persisted in the Overworld's {@code data/elitetensura_nations.dat}.</p>
 */
public class NationStorage extends SavedData {

    /**
     * Used as the saved-data file name, so changing it would orphan existing saves.
     */
    public static final String DATA_NAME = "elitetensura_nations";

    /**
     * Keyed by team UUID.
     */
    private final Map<UUID, NationAggregate> aggregates = new HashMap<>();
    /**
     * Keyed by player UUID rather than team, so removeTeam leaves these entries alone.
     */
    private final Map<UUID, MemberSnapshot> members = new HashMap<>();

    /** Record id → (holder team UUID + since timestamp). */
    private final Map<String, WorldRecordHold> worldRecords = new HashMap<>();

    /** Wonder id → current holder team UUID. */
    private final Map<String, UUID> wonderHolders = new HashMap<>();

    /** Anchor timestamp and index of the current mission cycle. */
    private long missionAnchorEpoch;
    private int missionCycleIndex;

    /** Anchor timestamp of the upkeep cadence. */
    private long upkeepAnchorEpoch;

    /**
     * Returns the shared instance, creating it empty or loading it from disk through the two given
     * factories.
     */
    public static NationStorage get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(
                server,
                DATA_NAME,
                NationStorage::new,
                NationStorage::load
        );
    }

    // ------------------------------------------------------------------
    // Aggregates

    public NationAggregate getAggregate(UUID teamId) {
        // Returns null when the team has no aggregate; hasAggregate checks the same thing without
        // fetching.
        return aggregates.get(teamId);
    }

    public void putAggregate(UUID teamId, NationAggregate agg) {
        aggregates.put(teamId, agg);
        setDirty();
    }

    public boolean hasAggregate(UUID teamId) {
        return aggregates.containsKey(teamId);
    }

    /** Drops the team's aggregate, world records and wonder holdings. */
    public void removeTeam(UUID teamId) {
        // The non-short-circuit |= makes all three removals run even once one has changed
        // something, and the store is marked dirty only if any entry was actually dropped.
        boolean changed = aggregates.remove(teamId) != null;
        changed |= worldRecords.values().removeIf(h -> teamId.equals(h.teamId));
        changed |= wonderHolders.values().removeIf(teamId::equals);
        if (changed) setDirty();
    }

    /**
     * Returns the live map, so edits made through it bypass setDirty and need markDirty.
     */
    public Map<UUID, NationAggregate> getAggregates() { return aggregates; }

    // ------------------------------------------------------------------
    // Member snapshots

    public MemberSnapshot getMember(UUID playerId) {
        return members.get(playerId);
    }

    /**
     * Creates the snapshot without marking the store dirty; a caller that fills in the new
     * snapshot should call markDirty or putMember.
     */
    public MemberSnapshot getOrCreateMember(UUID playerId) {
        return members.computeIfAbsent(playerId, id -> new MemberSnapshot());
    }

    public void putMember(UUID playerId, MemberSnapshot snap) {
        members.put(playerId, snap);
        setDirty();
    }

    // ------------------------------------------------------------------
    // World records / unique wonders

    public WorldRecordHold getWorldRecord(String key) { return worldRecords.get(key); }
    /**
     * Replaces any earlier holder of the record, wrapping the team and time in a new immutable
     * hold.
     */
    public void putWorldRecord(String key, UUID holder, long since) {
        worldRecords.put(key, new WorldRecordHold(holder, since));
        setDirty();
    }
    public Map<String, WorldRecordHold> getWorldRecords() { return worldRecords; }

    @Nullable
    public UUID getWonderHolder(String wonderId) { return wonderHolders.get(wonderId); }
    /**
     * One holder per wonder: assigning a wonder to a new team replaces the previous holder.
     */
    public void putWonderHolder(String wonderId, UUID teamId) {
        wonderHolders.put(wonderId, teamId);
        setDirty();
    }
    /**
     * Marks dirty only if a holder was actually present, so removing an unheld wonder costs no
     * save.
     */
    public void removeWonderHolder(String wonderId) {
        if (wonderHolders.remove(wonderId) != null) setDirty();
    }

    // ------------------------------------------------------------------
    // Mission cycle anchor

    public long getMissionAnchorEpoch()       { return missionAnchorEpoch; }
    /**
     * Each of these setters marks dirty even when the new value equals the old one.
     */
    public void setMissionAnchorEpoch(long v) { this.missionAnchorEpoch = v; setDirty(); }
    public int  getMissionCycleIndex()        { return missionCycleIndex; }
    public void setMissionCycleIndex(int v)   { this.missionCycleIndex = v; setDirty(); }

    // ------------------------------------------------------------------
    // Upkeep anchor

    public long getUpkeepAnchorEpoch()        { return upkeepAnchorEpoch; }
    public void setUpkeepAnchorEpoch(long v)  { this.upkeepAnchorEpoch = v; setDirty(); }

    /** Public dirty-mark for callers that mutate stored objects in place. */
    public void markDirty() { setDirty(); }

    // ------------------------------------------------------------------
    // (De)serialization

    @Override
    @Nonnull
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Each map becomes a list of compounds because tag keys must be strings, while these maps
        // are keyed by UUID.
        ListTag aggList = new ListTag();
        aggregates.forEach((id, agg) -> {
            CompoundTag entry = agg.save();
            // The key is added into the aggregate's own compound, next to its stat fields.
            entry.putUUID("teamId", id);
            aggList.add(entry);
        });
        tag.put("aggregates", aggList);

        ListTag memberList = new ListTag();
        members.forEach((id, snap) -> {
            CompoundTag entry = snap.toNbt();
            // The player id shares the snapshot's compound in the same way as the aggregate
            // entries above.
            entry.putUUID("playerId", id);
            memberList.add(entry);
        });
        tag.put("members", memberList);

        ListTag recordsList = new ListTag();
        worldRecords.forEach((key, hold) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("recordId", key);
            entry.putUUID("teamId", hold.teamId);
            entry.putLong("since", hold.since);
            recordsList.add(entry);
        });
        tag.put("worldRecords", recordsList);

        ListTag wondersList = new ListTag();
        wonderHolders.forEach((key, teamId) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("wonderId", key);
            entry.putUUID("teamId", teamId);
            wondersList.add(entry);
        });
        // Stored under the list name "uniqueWonderHolders", which load must read back under the
        // same key.
        tag.put("uniqueWonderHolders", wondersList);

        tag.putLong("missionAnchorEpoch",  missionAnchorEpoch);
        tag.putInt ("missionCycleIndex",   missionCycleIndex);
        tag.putLong("upkeepAnchorEpoch",   upkeepAnchorEpoch);

        return tag;
    }

    public static NationStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        NationStorage data = new NationStorage();

        // getList returns an empty list when the key is absent or holds another element type, so
        // an old save without this section loads with an empty map, and the cast to CompoundTag
        // below holds.
        ListTag aggList = tag.getList("aggregates", Tag.TAG_COMPOUND);
        for (Tag t : aggList) {
            CompoundTag entry = (CompoundTag) t;
            data.aggregates.put(entry.getUUID("teamId"), NationAggregate.load(entry));
        }

        ListTag memberList = tag.getList("members", Tag.TAG_COMPOUND);
        for (Tag t : memberList) {
            CompoundTag entry = (CompoundTag) t;
            data.members.put(entry.getUUID("playerId"), MemberSnapshot.fromNbt(entry));
        }

        ListTag recordsList = tag.getList("worldRecords", Tag.TAG_COMPOUND);
        for (Tag t : recordsList) {
            CompoundTag entry = (CompoundTag) t;
            // Duplicate record ids in the list collapse to the last entry read.
            data.worldRecords.put(
                    entry.getString("recordId"),
                    new WorldRecordHold(entry.getUUID("teamId"), entry.getLong("since"))
            );
        }

        ListTag wondersList = tag.getList("uniqueWonderHolders", Tag.TAG_COMPOUND);
        for (Tag t : wondersList) {
            CompoundTag entry = (CompoundTag) t;
            data.wonderHolders.put(entry.getString("wonderId"), entry.getUUID("teamId"));
        }

        // Missing anchors read as 0, the same value a freshly created store starts with.
        data.missionAnchorEpoch = tag.getLong("missionAnchorEpoch");
        data.missionCycleIndex  = tag.getInt ("missionCycleIndex");
        data.upkeepAnchorEpoch  = tag.getLong("upkeepAnchorEpoch");

        return data;
    }

    /** Tuple of {@code (holder, since)} for a world record. */
    public static final class WorldRecordHold {
        /**
         * Both fields are final, so changing a record holder replaces the hold instead of editing
         * it.
         */
        public final UUID teamId;
        public final long since;
        public WorldRecordHold(UUID teamId, long since) {
            this.teamId = teamId;
            this.since = since;
        }
    }

    /**
     * Frees a wonder by dropping its holder entry, and marks dirty only if one was held.
     */
    public void releaseUniqueWonder(String wonderId) { removeWonderHolder(wonderId); }
}
