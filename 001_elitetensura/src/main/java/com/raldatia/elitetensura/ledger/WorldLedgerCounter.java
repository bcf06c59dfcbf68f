package com.raldatia.elitetensura.ledger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToLongFunction;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

/**
 * The counters tracked by the world ledger. Each counter reads its per-player totals from
 * an existing storage rather than keeping a contribution table of its own.
 */
public enum WorldLedgerCounter {
    /** Kills, read from {@code PlayerRecordData.getKillCount()}. */
    KILLS("Kills", "kills") {
        // Players with a kill count of zero or less are dropped, so every key has a positive
        // stake.
        @Override
        public Map<UUID, Long> collectContributions(MinecraftServer server) {
            return positiveValues(
                    com.raldatia.elitetensura.record.storage.PlayerRecordStorage.get(server).getAll(),
                    com.raldatia.elitetensura.record.storage.PlayerRecordData::getKillCount);
        }

        @Override
        public long getContribution(MinecraftServer server, UUID playerId) {
            // Direct lookup of one player. The raw stored value is returned without the positive
            // filter used by collectContributions.
            com.raldatia.elitetensura.record.storage.PlayerRecordData d =
                    com.raldatia.elitetensura.record.storage.PlayerRecordStorage.get(server)
                            .getAll().get(playerId);
            // 0 when the player has no entry.
            return d == null ? 0 : d.getKillCount();
        }
    },

    /** Calamities slain, read from {@code PlayerProgressData.getCalamitiesSlain()}. */
    CALAMITIES_SLAIN("Calamities slain", "calamities slain") {
        @Override
        public Map<UUID, Long> collectContributions(MinecraftServer server) {
            return positiveValues(
                    com.raldatia.elitetensura.title.storage.PlayerProgressStorage
                            .get(server).getAll(),
                    com.raldatia.elitetensura.title.storage.PlayerProgressData::getCalamitiesSlain);
        }

        @Override
        public long getContribution(MinecraftServer server, UUID playerId) {
            com.raldatia.elitetensura.title.storage.PlayerProgressData d =
                    com.raldatia.elitetensura.title.storage.PlayerProgressStorage
                            .get(server).getAll().get(playerId);
            return d == null ? 0 : d.getCalamitiesSlain();
        }
    },

    /** Forge crafts, read from {@code CraftingProgressData.getTotalCrafted()}. */
    FORGE_CRAFTS("Items forged", "items forged") {
        @Override
        public Map<UUID, Long> collectContributions(MinecraftServer server) {
            return positiveValues(
                    com.raldatia.elitetensura.forge.progression.CraftingProgressStorage
                            .forServer(server).getAll(),
                    com.raldatia.elitetensura.forge.progression.CraftingProgressData
                            ::getTotalCrafted);
        }

        @Override
        public long getContribution(MinecraftServer server, UUID playerId) {
            com.raldatia.elitetensura.forge.progression.CraftingProgressData d =
                    com.raldatia.elitetensura.forge.progression.CraftingProgressStorage
                            .forServer(server).getAll().get(playerId);
            return d == null ? 0 : d.getTotalCrafted();
        }
    },

    /** Titles unlocked, read from {@code PlayerTitleData.countTitles()}. */
    TITLES_UNLOCKED("Titles unlocked", "titles unlocked") {
        @Override
        public Map<UUID, Long> collectContributions(MinecraftServer server) {
            return positiveValues(
                    com.raldatia.elitetensura.title.storage.PlayerTitleStorage.get(server).getAll(),
                    com.raldatia.elitetensura.title.storage.PlayerTitleData::countTitles);
        }

        @Override
        public long getContribution(MinecraftServer server, UUID playerId) {
            com.raldatia.elitetensura.title.storage.PlayerTitleData d =
                    com.raldatia.elitetensura.title.storage.PlayerTitleStorage.get(server)
                            .getAll().get(playerId);
            return d == null ? 0 : d.countTitles();
        }
    };

    /** Capitalized display name. */
    private final String displayName;
    /** Lowercase phrase for the counter. */
    private final String statKey;

    /**
     * displayName is the capitalized label and statKey the lowercase phrase; neither is used to
     * look a counter up.
     */
    WorldLedgerCounter(String displayName, String statKey) {
        this.displayName = displayName;
        this.statKey = statKey;
    }

    public String getDisplayName() { return displayName; }
    public String getStatKey() { return statKey; }

    /**
     * Snapshot of every player's contribution to this counter, read from the existing
     * storage.
     *
     * @return uuid to contribution (always {@code > 0})
     */
    public abstract Map<UUID, Long> collectContributions(MinecraftServer server);

    /**
     * A single player's contribution to this counter, read from the existing storage
     * (0 when they have no entry).
     */
    public abstract long getContribution(MinecraftServer server, UUID playerId);

    /**
     * Keeps only values above zero, so the returned values sum to the pool total and each key
     * holds a real share. Example: {A:3, B:0, C:-1} gives {A:3}. A new HashMap is returned, so
     * callers may change it without touching the storage map.
     */
    private static <T> Map<UUID, Long> positiveValues(Map<UUID, T> map,
            ToLongFunction<T> value) {
        Map<UUID, Long> out = new HashMap<>();
        for (Map.Entry<UUID, T> e : map.entrySet()) {
            long v = value.applyAsLong(e.getValue());
            if (v > 0) out.put(e.getKey(), v);
        }
        return out;
    }

    /** Resolves a counter from its enum name (case-sensitive); null when unknown. */
    @Nullable
    public static WorldLedgerCounter fromName(String name) {
        // Matches the constant name exactly, e.g. "KILLS", not "kills", the display name or the
        // stat key.
        for (WorldLedgerCounter c : values()) {
            if (c.name().equals(name)) return c;
        }
        return null;
    }
}
