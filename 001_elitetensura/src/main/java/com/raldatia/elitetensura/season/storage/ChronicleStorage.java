/*
 * Keeps the per-world state of the season chronicle as saved data held on the overworld: the
 * active track, the season counter, the buff and twist mutators, the finale flag, the raid
 * counter, per-player progress, unclaimed rewards, Upkeep Charges counts and Nation Points.
 * Callers get the single instance through get, which hands FACTORY to OverworldSavedData so a
 * stored copy is loaded or a new one created. Both create and load push the mutator ids into
 * MutatorManager, so its state follows this object from the moment it exists. Every setter calls
 * setDirty so the next save writes the change. Objects returned by getOrCreatePlayer and
 * getAllNationPoints are edited without that call.
 */
package com.raldatia.elitetensura.season.storage;

import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-authoritative SavedData for the Season Chronicle system.
 * Stored on the overworld; always read from/written to the overworld.
 */
public class ChronicleStorage extends SavedData {

    /**
     * Name that get passes to OverworldSavedData to find this data.
     */
    private static final String DATA_NAME = "elitetensura_chronicle";

    // ------------------------------------------------------------------ //
    // Nested types
    // ------------------------------------------------------------------ //

    public static class DailyObjective {
        /**
         * Empty or zero defaults match what load gets for any missing key, since a CompoundTag
         * returns "", 0 or false for absent entries.
         */
        public String stat      = "";
        public double target    = 0;
        public double baseline  = 0;
        public boolean completed = false;
    }

    public static class PlayerChronicle {
        public int  currentTier                    = 0;
        public long dayIndex                       = -1;         // -1 = not yet initialized
        /**
         * -1 means no day recorded, and load restores -1 when the key is absent.
         */
        public long forgeFreeDay                   = -1;
        public final List<DailyObjective> dailies  = new ArrayList<>();
        public String twistProgressId              = "";
        public int    twistDailies                 = 0;
        public int    twistFullClearDays           = 0;
        /**
         * -1 marks no full clear recorded yet, and load keeps that sentinel when the key is
         * missing.
         */
        public long   twistLastFullClearDay        = -1;
        /**
         * -1 marks no baseline taken, and load keeps that value when the key is missing.
         */
        public double twistKillBaseline            = -1;
        public int    twistBossKills               = 0;
    }

    // ------------------------------------------------------------------ //
    // Server state
    // ------------------------------------------------------------------ //

    private String activeTrackId  = "";   // "" = no active season
    /**
     * Raised by one on each setActiveTrack, and left unchanged by resetSeason.
     */
    private int    seasonNumber   = 0;
    private String buffId         = "";   // active season-wide buff mutator ("" = none)
    private String twistId        = "";   // active season-wide challenge twist ("" = none)
    private boolean finalePending = false;
    private int raidsThisSeason   = 0;    // raid counter for the current season, shared server-wide

    /**
     * Keyed by player UUID and filled lazily by getOrCreatePlayer. The whole map is wiped when a
     * new track is set.
     */
    private final Map<UUID, PlayerChronicle> playerChronicles = new HashMap<>();

    // Crates/cosmetics earned, pending claim.
    // Each entry: { crateId, count, titleId }.
    private final Map<UUID, List<CompoundTag>> pendingRewards = new HashMap<>();

    // Upkeep Charges mutator: each player's all-dailies-cleared count.
    // Cleared whenever the twist changes.
    private final Map<UUID, Integer> upkeepClears = new HashMap<>();

    // Nation Conquest: persistent, server-wide shared Nation Points per nation id.
    // Cleared when a new track is set.
    private final Map<UUID, Long> nationPoints = new HashMap<>();

    // ------------------------------------------------------------------ //
    // SavedData — create / load / save
    // ------------------------------------------------------------------ //

    public static ChronicleStorage create() {
        // A world with no stored chronicle data starts with no mutators, so MutatorManager is
        // reset to match.
        MutatorManager.setMutators("", "");
        return new ChronicleStorage();
    }

    /**
     * Reads back the layout that save writes. Top-level fields come first, then each UUID-keyed
     * list is turned back into its map.
     */
    public static ChronicleStorage load(CompoundTag tag, HolderLookup.Provider lookup) {
        ChronicleStorage data = new ChronicleStorage();

        data.activeTrackId  = tag.getString("activeTrackId");
        data.seasonNumber   = tag.getInt("seasonNumber");
        data.buffId         = tag.getString("buffId");
        data.twistId        = tag.getString("twistId");
        data.finalePending  = tag.getBoolean("finalePending");
        data.raidsThisSeason = tag.getInt("raidsThisSeason");
        // Pushed right away so MutatorManager reflects the loaded buff and twist ids before
        // anything else reads them.
        MutatorManager.setMutators(data.buffId, data.twistId);

        for (Tag raw : tag.getList("players", Tag.TAG_COMPOUND)) {
            // Entries that are not compounds or lack a UUID are skipped. A UUID that appears twice
            // keeps the later entry.
            if (!(raw instanceof CompoundTag ct) || !ct.hasUUID("uuid")) continue;
            PlayerChronicle pc = new PlayerChronicle();
            pc.currentTier        = ct.getInt("currentTier");
            pc.dayIndex           = ct.getLong("dayIndex");
            // forgeFreeDay, twistLastFullClearDay and twistKillBaseline fall back to -1 when
            // absent. The other numeric fields, dayIndex included, fall back to 0.
            pc.forgeFreeDay       = ct.contains("forgeFreeDay") ? ct.getLong("forgeFreeDay") : -1;
            pc.twistProgressId    = ct.getString("twistProgressId");
            pc.twistDailies       = ct.getInt("twistDailies");
            pc.twistFullClearDays     = ct.getInt("twistFullClearDays");
            pc.twistLastFullClearDay  = ct.contains("twistLastFullClearDay") ? ct.getLong("twistLastFullClearDay") : -1;
            pc.twistKillBaseline      = ct.contains("twistKillBaseline") ? ct.getDouble("twistKillBaseline") : -1;
            pc.twistBossKills         = ct.getInt("twistBossKills");
            for (Tag dt : ct.getList("dailies", Tag.TAG_COMPOUND)) {
                if (!(dt instanceof CompoundTag dc)) continue;
                DailyObjective obj = new DailyObjective();
                obj.stat      = dc.getString("stat");
                obj.target    = dc.getDouble("target");
                obj.baseline  = dc.getDouble("baseline");
                obj.completed = dc.getBoolean("completed");
                pc.dailies.add(obj);
            }
            data.playerChronicles.put(ct.getUUID("uuid"), pc);
        }

        for (Tag rawEntry : tag.getList("pending", Tag.TAG_COMPOUND)) {
            if (!(rawEntry instanceof CompoundTag entry) || !entry.hasUUID("uuid")) continue;
            List<CompoundTag> rewards = new ArrayList<>();
            for (Tag rt : entry.getList("rewards", Tag.TAG_COMPOUND)) {
                if (rt instanceof CompoundTag rc) rewards.add(rc);
            }
            // Players whose stored reward list is empty get no map entry, matching
            // drainPendingRewards, which returns an empty list for them.
            if (!rewards.isEmpty()) data.pendingRewards.put(entry.getUUID("uuid"), rewards);
        }

        for (Tag rawEntry : tag.getList("upkeepClears", Tag.TAG_COMPOUND)) {
            if (!(rawEntry instanceof CompoundTag entry) || !entry.hasUUID("uuid")) continue;
            data.upkeepClears.put(entry.getUUID("uuid"), entry.getInt("count"));
        }

        for (Tag rawEntry : tag.getList("nationPoints", Tag.TAG_COMPOUND)) {
            if (!(rawEntry instanceof CompoundTag entry) || !entry.hasUUID("uuid")) continue;
            data.nationPoints.put(entry.getUUID("uuid"), entry.getLong("points"));
        }

        return data;
    }

    /**
     * Every map is written as a list of compounds carrying a "uuid" key, because NBT has no
     * UUID-keyed map. The key names here must stay in step with load.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        tag.putString("activeTrackId", activeTrackId);
        tag.putInt("seasonNumber", seasonNumber);
        tag.putString("buffId", buffId);
        tag.putString("twistId", twistId);
        tag.putBoolean("finalePending", finalePending);
        tag.putInt("raidsThisSeason", raidsThisSeason);

        ListTag players = new ListTag();
        for (Map.Entry<UUID, PlayerChronicle> e : playerChronicles.entrySet()) {
            CompoundTag ct = new CompoundTag();
            ct.putUUID("uuid", e.getKey());
            ct.putInt("currentTier",  e.getValue().currentTier);
            ct.putLong("dayIndex",    e.getValue().dayIndex);
            // Always written, even at -1, so the sentinel survives a save and load.
            ct.putLong("forgeFreeDay",e.getValue().forgeFreeDay);
            ct.putString("twistProgressId", e.getValue().twistProgressId);
            ct.putInt("twistDailies",   e.getValue().twistDailies);
            ct.putInt("twistFullClearDays", e.getValue().twistFullClearDays);
            ct.putLong("twistLastFullClearDay", e.getValue().twistLastFullClearDay);
            ct.putDouble("twistKillBaseline", e.getValue().twistKillBaseline);
            ct.putInt("twistBossKills",     e.getValue().twistBossKills);

            ListTag dailies = new ListTag();
            for (DailyObjective obj : e.getValue().dailies) {
                CompoundTag dc = new CompoundTag();
                dc.putString("stat",     obj.stat);
                dc.putDouble("target",   obj.target);
                dc.putDouble("baseline", obj.baseline);
                dc.putBoolean("completed", obj.completed);
                dailies.add(dc);
            }
            ct.put("dailies", dailies);
            players.add(ct);
        }
        tag.put("players", players);

        ListTag pending = new ListTag();
        for (Map.Entry<UUID, List<CompoundTag>> e : pendingRewards.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("uuid", e.getKey());
            ListTag rewards = new ListTag();
            // The stored reward compounds themselves are added to the list, not copies built here.
            for (CompoundTag rc : e.getValue()) rewards.add(rc);
            entry.put("rewards", rewards);
            pending.add(entry);
        }
        tag.put("pending", pending);

        ListTag upkeep = new ListTag();
        for (Map.Entry<UUID, Integer> e : upkeepClears.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("uuid", e.getKey());
            entry.putInt("count", e.getValue());
            upkeep.add(entry);
        }
        tag.put("upkeepClears", upkeep);

        ListTag nations = new ListTag();
        for (Map.Entry<UUID, Long> e : nationPoints.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("uuid", e.getKey());
            entry.putLong("points", e.getValue());
            nations.add(entry);
        }
        tag.put("nationPoints", nations);

        return tag;
    }

    /**
     * Hooks create and load into the saved-data system, with null passed as the third argument,
     * the data-fix type.
     */
    public static final Factory<ChronicleStorage> FACTORY = new Factory<>(
            ChronicleStorage::create,
            ChronicleStorage::load,
            null
    );

    // ------------------------------------------------------------------ //
    // Accessors
    // ------------------------------------------------------------------ //

    public static ChronicleStorage get(MinecraftServer server) {
        // Every caller shares one instance stored on the overworld, whichever level they act in.
        return OverworldSavedData.computeData(server, FACTORY, DATA_NAME);
    }

    public String getActiveTrackId()  { return activeTrackId; }
    public int    getSeasonNumber()   { return seasonNumber; }
    /**
     * A blank id, whether empty or whitespace only, counts as no active season.
     */
    public boolean hasActiveTrack()   { return !activeTrackId.isBlank(); }

    /**
     * Sets the active track, advances seasonNumber, and clears all player progress,
     * Nation Points and the raid counter.
     */
    public void setActiveTrack(String trackId) {
        // Starting a track wipes player progress, Nation Points and the raid count. Pending
        // rewards, Upkeep Charges counts and the mutators stay. For example, with seasonNumber 2
        // the new track runs as season 3.
        this.activeTrackId = trackId;
        this.seasonNumber++;
        this.playerChronicles.clear();
        this.nationPoints.clear();
        this.raidsThisSeason = 0;
        setDirty();
    }

    public String getBuffId()  { return buffId; }
    public String getTwistId() { return twistId; }

    /**
     * Sets the active season-wide mutators — a buff, a challenge twist, or both
     * (null or "" clears one). If the twist changes, every player's Upkeep Charges
     * clear counters reset too. Also pushed into MutatorManager.
     */
    public void setMutators(String newBuffId, String newTwistId) {
        // Null is turned into "" before the comparison, so a null twist and "" count as the same.
        // Going from twist "a" to "a" keeps the counters, and going from "a" to "" clears them.
        String incomingTwist = newTwistId == null ? "" : newTwistId;
        if (!this.twistId.equals(incomingTwist)) upkeepClears.clear();
        this.buffId  = newBuffId  == null ? "" : newBuffId;
        this.twistId = incomingTwist;
        // Keeps the runtime mutator state in step with the stored ids after every change.
        MutatorManager.setMutators(this.buffId, this.twistId);
        setDirty();
    }

    public boolean isFinalePending() { return finalePending; }

    public void setFinalePending(boolean pending) {
        this.finalePending = pending;
        setDirty();
    }

    public int getRaidsThisSeason() { return raidsThisSeason; }

    /** Bumps the shared raid counter. */
    public void incrementRaids() {
        raidsThisSeason++;
        setDirty();
    }

    // --- Nation Conquest ---

    /** Credits {@code points} to a nation's persistent shared Nation Points (server-wide); non-positive amounts are ignored. */
    public void addNationPoints(UUID nationId, long points) {
        // Zero or negative amounts return early, leaving the map unchanged and not marking the
        // data dirty.
        if (points <= 0) return;
        // The first credit stores the amount, and later ones add to it. Crediting 5 and then 3
        // gives 8.
        nationPoints.merge(nationId, points, Long::sum);
        setDirty();
    }

    /** A nation's current shared Nation Points, or 0 if it has none. */
    public long getNationPoints(UUID nationId) {
        return nationPoints.getOrDefault(nationId, 0L);
    }

    /** Live, mutable view of every nation's Nation Points. */
    public Map<UUID, Long> getAllNationPoints() {
        // Edits made through this map skip setDirty.
        return nationPoints;
    }

    // --- Upkeep Charges ---

    /** Increments and returns a player's all-dailies-cleared count. */
    public int incrementUpkeepClears(UUID playerId) {
        // merge stores 1 for a player with no entry, so the first call returns 1 and later calls
        // return 2, 3 and so on.
        int next = upkeepClears.merge(playerId, 1, Integer::sum);
        setDirty();
        return next;
    }

    /**
     * Clears the active track, both mutators and the finale flag, but keeps
     * {@link #seasonNumber} and player progress.
     */
    public void resetSeason() {
        // Going through setMutators also clears the Upkeep Charges counts when a twist was active,
        // and resets MutatorManager.
        this.activeTrackId = "";
        setMutators("", "");
        this.finalePending = false;
        setDirty();
    }

    // ------------------------------------------------------------------ //
    // Player chronicle
    // ------------------------------------------------------------------ //

    public PlayerChronicle getOrCreatePlayer(UUID playerId) {
        // A newly created entry is stored but not marked dirty. Changes made directly to the
        // returned object also skip setDirty.
        return playerChronicles.computeIfAbsent(playerId, k -> new PlayerChronicle());
    }

    public Set<UUID> getPlayerIds() {
        // Returns a copy, so callers can loop over it while players are added or removed.
        return new HashSet<>(playerChronicles.keySet());
    }

    // ------------------------------------------------------------------ //
    // Pending crate/cosmetic rewards
    // ------------------------------------------------------------------ //

    public void addPendingReward(UUID playerId, String type, int count, String tierLevel) {
        // The reward type is stored under "crateId" and tierLevel under "titleId". Each call adds
        // a separate entry, even when it matches an earlier one.
        CompoundTag entry = new CompoundTag();
        entry.putString("crateId", type);
        entry.putInt("count", count);
        entry.putString("titleId", tierLevel);
        pendingRewards.computeIfAbsent(playerId, k -> new ArrayList<>()).add(entry);
        setDirty();
    }

    /** Removes and returns all pending rewards for a player. */
    public List<CompoundTag> drainPendingRewards(UUID playerId) {
        // Removing the entry is what marks the rewards as claimed. The data is only marked dirty
        // when something was removed, and a player with no entry gets an immutable empty list.
        List<CompoundTag> rewards = pendingRewards.remove(playerId);
        if (rewards != null) setDirty();
        return rewards != null ? rewards : List.of();
    }
}
