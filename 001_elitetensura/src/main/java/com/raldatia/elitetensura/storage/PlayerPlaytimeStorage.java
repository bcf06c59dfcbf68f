/*
 * Tracks each player's play ticks for the current week and the week before, and decides whether a
 * player meets the weekly hour requirement from the leaderboard config. Weeks are whole seven-day
 * spans counted from the Unix epoch, so every player rolls over at the same instant. An entry
 * moves to the present week lazily, when addPlaytime or hasReached touches it. The map is saved as
 * a list of compounds in overworld storage, reached through get.
 */
package com.raldatia.elitetensura.storage;

import com.raldatia.elitetensura.configs.ETLeaderboardConfig;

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

public class PlayerPlaytimeStorage extends SavedData {
    private static final String DATA_NAME = "elitetensura_playtime";
    private static final String PLAYERS_KEY = "Players";
    private static final String UUID_KEY = "UUID";
    private static final String NAME_KEY = "Name";
    private static final String WEEK_KEY = "Week";
    private static final String CURRENT_TICKS_KEY = "CurrentTicks";
    private static final String PREVIOUS_TICKS_KEY = "PreviousTicks";
    /**
     * 7 days × 24 hours × 3,600 seconds × 1,000 milliseconds.
     */
    private static final long MILLIS_PER_WEEK = 604_800_000L;
    /**
     * 20 game ticks per second × 3,600 seconds.
     */
    private static final long TICKS_PER_HOUR = 72_000L;

    public static final class PlaytimeEntry {
        private String name;
        private long week;
        private long currentTicks;
        private long previousTicks;

        private PlaytimeEntry(String name, long week, long currentTicks, long previousTicks) {
            this.name = name;
            this.week = week;
            this.currentTicks = currentTicks;
            this.previousTicks = previousTicks;
        }

        public String getName() {
            return this.name;
        }

        public long getCurrentTicks() {
            return this.currentTicks;
        }

        public long getPreviousTicks() {
            return this.previousTicks;
        }

        /** Rolls over to a new week; the old week's ticks are kept only when the new week directly follows it. */
        private boolean advanceWeek(long currentWeek) {
            if (this.week == currentWeek) {
                return false;
            }
            // Ticks carry over only on a jump of exactly one week; e.g. week 100 with 5,000 ticks
            // moved to week 101 keeps 5,000 as previous, but moved to week 103, or to any earlier
            // week, keeps 0.
            this.previousTicks = currentWeek == this.week + 1L ? this.currentTicks : 0L;
            this.currentTicks = 0L;
            this.week = currentWeek;
            // True tells callers the entry changed and needs saving.
            return true;
        }
    }

    private final Map<UUID, PlaytimeEntry> players = new HashMap<>();

    public static PlayerPlaytimeStorage create() {
        return new PlayerPlaytimeStorage();
    }

    public static PlayerPlaytimeStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        PlayerPlaytimeStorage storage = new PlayerPlaytimeStorage();
        for (Tag playerTag : tag.getList(PLAYERS_KEY, Tag.TAG_COMPOUND)) {
            if (playerTag instanceof CompoundTag player) {
                try {
                    UUID uuid = UUID.fromString(player.getString(UUID_KEY));
                    // A UUID that does not parse skips only that player; the others still load.
                    storage.players.put(uuid, new PlaytimeEntry(
                            player.getString(NAME_KEY),
                            player.getLong(WEEK_KEY),
                            player.getLong(CURRENT_TICKS_KEY),
                            player.getLong(PREVIOUS_TICKS_KEY)
                    ));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        return storage;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag players = new ListTag();
        for (Map.Entry<UUID, PlaytimeEntry> entry : this.players.entrySet()) {
            CompoundTag player = new CompoundTag();
            PlaytimeEntry playtime = entry.getValue();
            player.putString(UUID_KEY, entry.getKey().toString());
            player.putString(NAME_KEY, playtime.name);
            player.putLong(WEEK_KEY, playtime.week);
            player.putLong(CURRENT_TICKS_KEY, playtime.currentTicks);
            player.putLong(PREVIOUS_TICKS_KEY, playtime.previousTicks);
            players.add(player);
        }

        tag.put(PLAYERS_KEY, players);
        return tag;
    }

    public static final SavedData.Factory<PlayerPlaytimeStorage> FACTORY = new SavedData.Factory<>(PlayerPlaytimeStorage::create, PlayerPlaytimeStorage::load, null);

    public static PlayerPlaytimeStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, DATA_NAME);
    }

    private static long currentWeek() {
        // Integer division truncates, so every instant inside one week gives the same number.
        return System.currentTimeMillis() / MILLIS_PER_WEEK;
    }

    public static long requiredTicks() {
        // Configured hours turned into ticks, with the cast dropping any fraction; e.g. 2.5 hours
        // gives 180,000 ticks.
        return (long) (ETLeaderboardConfig.settings().requiredHoursPerWeek * TICKS_PER_HOUR);
    }

    /**
     * The entry is rolled to the present week before the ticks are added, so they count toward
     * this week and last week's total becomes previous. The stored name is refreshed on every
     * call, and a new player starts in the present week with no history.
     */
    public void addPlaytime(UUID uuid, String name, long ticks) {
        long currentWeek = currentWeek();
        PlaytimeEntry entry = this.players.get(uuid);
        if (entry == null) {
            entry = new PlaytimeEntry(name, currentWeek, 0L, 0L);
            this.players.put(uuid, entry);
        } else {
            entry.advanceWeek(currentWeek);
            entry.name = name;
        }

        entry.currentTicks += ticks;
        this.setDirty();
    }

    public boolean hasReached(UUID uuid, long requiredTicks) {
        PlaytimeEntry entry = this.players.get(uuid);
        if (entry == null) {
            return false;
        }

        // Rolling first keeps ticks from an older week from counting as current; the data is
        // marked dirty only when a roll happened.
        if (entry.advanceWeek(currentWeek())) {
            this.setDirty();
        }

        // Either this week's or last week's total is enough, so a player who qualified last week
        // still passes early in a new week.
        return entry.currentTicks >= requiredTicks || entry.previousTicks >= requiredTicks;
    }

    public static boolean hasMinimumPlaytime(MinecraftServer server, UUID uuid) {
        long required = requiredTicks();
        // A zero or negative requirement passes everyone without loading the storage.
        if (required <= 0L) {
            return true;
        }

        return get(server).hasReached(uuid, required);
    }

    public PlaytimeEntry getEntry(UUID uuid) {
        // Returns the entry as stored, not rolled to the present week, so its ticks may belong to
        // an earlier week; null for an unknown player.
        return this.players.get(uuid);
    }

    public Map<UUID, PlaytimeEntry> getAllEntries() {
        // Read-only live view of the player map.
        return Collections.unmodifiableMap(this.players);
    }
}
