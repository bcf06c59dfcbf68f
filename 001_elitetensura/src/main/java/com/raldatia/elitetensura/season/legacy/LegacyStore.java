package com.raldatia.elitetensura.season.legacy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.EliteTensuraAddon;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.neoforged.fml.loading.FMLPaths;

import org.jetbrains.annotations.Nullable;

/**
 * File-backed store of per-player legacy data: one pretty-printed JSON at
 * {@code config/elitetensura/legacy.json}, keyed by player UUID, saved on every mutation
 * unless a write batch is open. Loaded lazily on first access.
 */
public final class LegacyStore {

    private static final int SCHEMA_VERSION = 1;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static LegacyStore INSTANCE;

    public static LegacyStore getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LegacyStore(FMLPaths.CONFIGDIR.get().resolve("elitetensura/legacy.json"));
        }
        return INSTANCE;
    }

    /** Mutable per-player state. */
    public static class PlayerLegacy {
        /** Spendable legacy point balance. */
        public long points = 0L;
        /** Total legacy points spent. */
        public long spent = 0L;
        /** Cosmetic ids owned. */
        public final Set<String> owned = new LinkedHashSet<>();
        /** Season counter. */
        public int seasons = 0;
        /** Active badge cosmetic id, or null. */
        @Nullable public String activeBadge = null;
        /** Active aura cosmetic id, or null. */
        @Nullable public String activeAura = null;
        /** Season number of the last regrant; 0 by default. */
        public int lastRegrantSeason = 0;
    }

    /**
     * Read paths return this shared instance for unknown players. It must never be mutated; every
     * writer goes through getOrCreateLegacy instead.
     */
    private static final PlayerLegacy EMPTY_LEGACY = new PlayerLegacy();

    private final Path file;
    private final Map<UUID, PlayerLegacy> legacies = new HashMap<>();
    /**
     * Set before reading, so a missing or corrupt file is handled once and never re-read. After a
     * corrupt read the store continues empty.
     */
    private boolean loaded = false;

    /** When true, {@link #save()} defers its write and just flags {@link #dirty}; see {@link #beginBatch}. */
    private boolean batching = false;
    private boolean dirty = false;

    private LegacyStore(Path file) {
        this.file = file;
    }

    /**
     * Opens a write batch: until the matching {@link #endBatch()}, mutations update the in-memory
     * model but defer the disk write, so a run of writes hits the disk once instead of once per write.
     */
    public void beginBatch() {
        // Batches do not nest. A second beginBatch changes nothing, and the first endBatch flushes
        // and closes the batch.
        batching = true;
    }

    /**
     * Closes the batch opened by {@link #beginBatch()}, flushing once if anything changed.
     * Called without an open batch, it saves unconditionally.
     */
    public void endBatch() {
        boolean wasBatching = batching;
        batching = false;
        // Skips the write only when a batch was open and nothing changed.
        if (!wasBatching || dirty) {
            dirty = false;
            save();
        }
    }

    // ── Legacy points ledger ──────────────────────────────────────────────────

    public long getPoints(UUID uuid) {
        return getLegacy(uuid).points;
    }

    /** Total legacy points spent. */
    public long getSpent(UUID uuid) {
        return getLegacy(uuid).spent;
    }

    /** Adds to the point balance; non-positive amounts are ignored. */
    public void addPoints(UUID uuid, long amount) {
        if (amount <= 0) return;
        getOrCreateLegacy(uuid).points += amount;
        save();
    }

    /** Sets the absolute point balance, clamped to never go negative. */
    public void setPoints(UUID uuid, long amount) {
        getOrCreateLegacy(uuid).points = Math.max(0L, amount);
        save();
    }

    /**
     * Moves {@code cost} from the point balance to the spent total. Returns {@code false} —
     * touching nothing — when {@code cost} is negative or exceeds the balance.
     */
    public boolean spendPoints(UUID uuid, long cost) {
        // The balance is checked through getLegacy first, so a refused spend never creates an
        // entry for an unknown player. With a balance of 100 and a cost of 30, points become 70
        // and spent grows by 30.
        if (cost < 0) return false;
        if (getLegacy(uuid).points < cost) return false;
        PlayerLegacy p = getOrCreateLegacy(uuid);
        p.points -= cost;
        p.spent += cost;
        save();
        return true;
    }

    // ── Cosmetics ─────────────────────────────────────────────────────────────

    /**
     * A copy of the owned cosmetic ids. Mutation is {@link #addOwned}'s job and must go through
     * the store, so the record is persisted and batch-aware.
     */
    public Set<String> getOwned(UUID uuid) {
        return new LinkedHashSet<>(getLegacy(uuid).owned);
    }

    public boolean ownsItem(UUID uuid, String cosmeticId) {
        return getLegacy(uuid).owned.contains(cosmeticId);
    }

    public void addOwned(UUID uuid, String cosmeticId) {
        // Null or empty ids are ignored. A duplicate id leaves the set unchanged and skips the
        // write.
        if (cosmeticId == null || cosmeticId.isEmpty()) return;
        if (getOrCreateLegacy(uuid).owned.add(cosmeticId)) {
            save();
        }
    }

    @Nullable
    public String getActiveBadge(UUID uuid) {
        return getLegacy(uuid).activeBadge;
    }

    public void setActiveBadge(UUID uuid, @Nullable String cosmeticId) {
        // Null and empty both mean none. An unchanged value neither writes nor creates an entry.
        String next = cosmeticId == null || cosmeticId.isEmpty() ? null : cosmeticId;
        if (Objects.equals(getLegacy(uuid).activeBadge, next)) return;
        getOrCreateLegacy(uuid).activeBadge = next;
        save();
    }

    @Nullable
    public String getActiveAura(UUID uuid) {
        return getLegacy(uuid).activeAura;
    }

    public void setActiveAura(UUID uuid, @Nullable String cosmeticId) {
        String next = cosmeticId == null || cosmeticId.isEmpty() ? null : cosmeticId;
        if (Objects.equals(getLegacy(uuid).activeAura, next)) return;
        getOrCreateLegacy(uuid).activeAura = next;
        save();
    }

    // ── Season count ──────────────────────────────────────────────────────────

    public int getSeasons(UUID uuid) {
        return getLegacy(uuid).seasons;
    }

    public void incrementSeasons(UUID uuid) {
        getOrCreateLegacy(uuid).seasons++;
        save();
    }

    // ── Regrant bookkeeping ───────────────────────────────────────────────────

    public int getLastRegrantSeason(UUID uuid) {
        return getLegacy(uuid).lastRegrantSeason;
    }

    public void setLastRegrantSeason(UUID uuid, int season) {
        getOrCreateLegacy(uuid).lastRegrantSeason = season;
        save();
    }

    // ── internals ─────────────────────────────────────────────────────────────

    private PlayerLegacy getLegacy(UUID uuid) {
        load();
        PlayerLegacy p = legacies.get(uuid);
        return p != null ? p : EMPTY_LEGACY;
    }

    private PlayerLegacy getOrCreateLegacy(UUID uuid) {
        load();
        return legacies.computeIfAbsent(uuid, u -> new PlayerLegacy());
    }

    private void load() {
        if (loaded) return;
        loaded = true;
        // A missing file is a normal first run: the store starts empty with no backup or log.
        if (!Files.isRegularFile(file)) return;

        JsonObject root;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            // A root that parses but is not an object, such as an array, is treated as corruption
            // and backed aside.
            if (!parsed.isJsonObject()) {
                throw new IllegalStateException("root is not a JSON object");
            }
            root = parsed.getAsJsonObject();
        } catch (Exception e) {
            backupCorruptFile(e);
            return;
        }

        JsonObject players = root.has("players") && root.get("players").isJsonObject()
                ? root.getAsJsonObject("players") : new JsonObject();

        for (var e : players.entrySet()) {
            // Entries dropped here, whether non-object values or non-UUID keys, are absent from
            // the map. save() rebuilds the file from the map only, so they vanish at the next
            // write.
            if (!e.getValue().isJsonObject()) continue;
            UUID uuid;
            try {
                uuid = UUID.fromString(e.getKey());
            } catch (IllegalArgumentException ex) {
                EliteTensuraAddon.LOGGER.warn("[LegacyStore] Skipping non-UUID key '{}'.", e.getKey());
                continue;
            }
            JsonObject o = e.getValue().getAsJsonObject();
            PlayerLegacy p = new PlayerLegacy();
            // Negative balances in the file are clamped to 0. Seasons and lastRegrantSeason are
            // read as stored.
            p.points = Math.max(0L, readLong(o, "points"));
            p.spent = Math.max(0L, readLong(o, "spent"));
            p.seasons = (int) readLong(o, "seasons");
            p.lastRegrantSeason = (int) readLong(o, "lastRegrantSeason");
            if (o.has("activeBadge") && o.get("activeBadge").isJsonPrimitive()) {
                String b = o.get("activeBadge").getAsString();
                // save() writes null as "", so mapping "" back to null restores it on reload.
                p.activeBadge = b.isEmpty() ? null : b;
            }
            if (o.has("activeAura") && o.get("activeAura").isJsonPrimitive()) {
                String a = o.get("activeAura").getAsString();
                p.activeAura = a.isEmpty() ? null : a;
            }
            if (o.has("owned") && o.get("owned").isJsonArray()) {
                for (JsonElement el : o.getAsJsonArray("owned")) {
                    // Non-string entries are skipped. Duplicate ids collapse in the set.
                    if (el.isJsonPrimitive()) p.owned.add(el.getAsString());
                }
            }
            legacies.put(uuid, p);
        }
    }

    /**
     * Missing, non-primitive or non-numeric values read as 0. A fractional number such as 3.5
     * reads as 3.
     */
    private static long readLong(JsonObject o, String key) {
        try {
            return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsLong() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Moves the unreadable file aside as {@code .bad} so a later save does not overwrite it,
     * then starts with an empty store.
     */
    private void backupCorruptFile(Exception cause) {
        // For legacy.json the backup is legacy.json.bad. REPLACE_EXISTING means only the most
        // recent corrupt copy is kept.
        Path backup = file.resolveSibling(file.getFileName() + ".bad");
        try {
            Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
            EliteTensuraAddon.LOGGER.error(
                    "[LegacyStore] Corrupt {} backed up to {} — starting fresh.",
                    file, backup.getFileName(), cause);
        } catch (IOException e) {
            EliteTensuraAddon.LOGGER.error(
                    "[LegacyStore] Corrupt {} could not be backed up ({}) — starting fresh. "
                            + "Original parse failure:", file, e.toString(), cause);
        }
        legacies.clear();
    }

    private void save() {
        // Inside a batch this only marks the store dirty; endBatch performs the single write.
        if (batching) {
            dirty = true;
            return;
        }
        JsonObject players = new JsonObject();
        for (var e : legacies.entrySet()) {
            PlayerLegacy p = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("points", p.points);
            o.addProperty("spent", p.spent);
            JsonArray owned = new JsonArray();
            for (String cosmeticId : p.owned) owned.add(cosmeticId);
            o.add("owned", owned);
            o.addProperty("seasons", p.seasons);
            // An empty string stands for null here and is mapped back by load().
            o.addProperty("activeBadge", p.activeBadge == null ? "" : p.activeBadge);
            o.addProperty("activeAura", p.activeAura == null ? "" : p.activeAura);
            o.addProperty("lastRegrantSeason", p.lastRegrantSeason);
            players.add(e.getKey().toString(), o);
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", SCHEMA_VERSION);
        root.add("players", players);

        // Write to a sibling temp file then move it over the real one, so an interrupted write
        // leaves the previous file intact.
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try {
            // On the first save, the elitetensura config folder may not exist yet.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            try {
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Some file systems refuse atomic moves; a plain replace is used there.
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // A failed write is only logged. The in-memory data keeps the change, and any later
            // save writes the whole map again.
            EliteTensuraAddon.LOGGER.error("[LegacyStore] Failed to write {}.", file, e);
        }
    }
}
