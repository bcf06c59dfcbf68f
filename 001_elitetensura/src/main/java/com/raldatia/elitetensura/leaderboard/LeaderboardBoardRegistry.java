package com.raldatia.elitetensura.leaderboard;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.storage.AwakenedStorage;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Registry of leaderboard boards.
 *
 * <p>Each entry is an id -> {@link BoardProvider} pair. The provider builds the list of
 * entries for that board. Additional boards can be added via
 * {@link #register(String, BoardProvider)}.
 */
@PublicApi
public final class LeaderboardBoardRegistry {

    /**
     * Static-only holder; no instances.
     */
    private LeaderboardBoardRegistry() {}

    /** Provider that builds the snapshot list for a single board. */
    @FunctionalInterface
    @PublicApi
    public interface BoardProvider {

        /** Builds the current leaderboard entries for this board. */
        List<CloudLeaderboardSnapshot.Entry> build(MinecraftServer server);
    }

    /**
     * LinkedHashMap keeps registration order, which getAllIds returns. Writes only go through the
     * synchronized register.
     */
    private static final Map<String, BoardProvider> BOARDS = new LinkedHashMap<>();

    /**
     * Registers a board. If the id is already registered, a warning is logged and the
     * new provider is ignored.
     *
     * @param id       unique board id; case-sensitive
     * @param provider builds the snapshot entries
     */
    public static synchronized void register(String id, BoardProvider provider) {
        // The first registration wins. A duplicate only logs a warning and leaves the existing
        // provider in place.
        if (BOARDS.containsKey(id)) {
            EliteTensuraAddon.LOGGER.warn(
                "[LeaderboardBoardRegistry] Board '{}' already registered — ignoring.", id);
            return;
        }
        BOARDS.put(id, provider);
    }

    /**
     * Returns the provider for a board, or {@code null} if not registered.
     */
    @Nullable
    public static BoardProvider get(String id) {
        // Null for an unknown id; callers must check before calling build.
        return BOARDS.get(id);
    }

    /**
     * Returns whether a board id has been registered.
     */
    public static boolean contains(String id) {
        return BOARDS.containsKey(id);
    }

    /**
     * Returns a copy of the currently registered board ids in insertion order.
     */
    public static List<String> getAllIds() {
        // Immutable copy, so boards registered later are not reflected in a list already returned.
        return List.copyOf(BOARDS.keySet());
    }

    // ── Built-in board registrations ─────────────────────────────────────────

    /**
     * Registers the five built-in EliteTensura boards.
     */
    public static void registerBuiltins() {
        // Registration order here fixes the id order: awakened, resets, titles, records, forge. A
        // second call only logs five duplicate warnings and keeps the first providers.
        register("awakened", server -> {
            List<CloudLeaderboardSnapshot.Entry> list = new ArrayList<>();
            // This board and "resets" copy name and value straight from the stored entry and keep
            // every entry, even zero values. The other three drop players at zero and resolve
            // names through CloudLeaderboardSnapshot.name.
            AwakenedStorage.get(server).getAll().forEach((uuid, e) ->
                list.add(new CloudLeaderboardSnapshot.Entry(uuid, e.name(), e.ep())));
            return list;
        });

        register("resets", server -> {
            List<CloudLeaderboardSnapshot.Entry> list = new ArrayList<>();
            ResetCountStorage.get(server).getAll().forEach((uuid, e) ->
                list.add(new CloudLeaderboardSnapshot.Entry(uuid, e.name(), e.resets())));
            return list;
        });

        register("titles", server -> {
            List<CloudLeaderboardSnapshot.Entry> list = new ArrayList<>();
            PlayerTitleStorage.get(server).getAll().forEach((uuid, data) -> {
                int count = data.countTitles();
                if (count > 0) {
                    list.add(new CloudLeaderboardSnapshot.Entry(
                        uuid, CloudLeaderboardSnapshot.name(server, uuid), count));
                }
            });
            return list;
        });

        register("records", server -> {
            List<CloudLeaderboardSnapshot.Entry> list = new ArrayList<>();
            PlayerRecordStorage.get(server).getAll().forEach((uuid, data) -> {
                // The score is the number of earned records. Players with none earned are left
                // off.
                if (!data.getEarned().isEmpty()) {
                    list.add(new CloudLeaderboardSnapshot.Entry(
                        uuid, CloudLeaderboardSnapshot.name(server, uuid), data.getEarned().size()));
                }
            });
            return list;
        });

        register("forge", server -> {
            List<CloudLeaderboardSnapshot.Entry> list = new ArrayList<>();
            CraftingProgressStorage.forServer(server).getAll().forEach((uuid, data) -> {
                if (data.getTotalCrafted() > 0) {
                    list.add(new CloudLeaderboardSnapshot.Entry(
                        uuid, CloudLeaderboardSnapshot.name(server, uuid), data.getTotalCrafted()));
                }
            });
            return list;
        });
    }
}
