package com.raldatia.elitetensura.utils.reload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Base class for all EliteTensura built-in JSON overlay reload listeners.
 *
 * <p>Provides a standardised four-pass datapack loading lifecycle:
 * <ol>
 *   <li><b>Reset</b> — clears state via {@link #resetState()}</li>
 *   <li><b>Code registration</b> — registers built-in entries via {@link #collectItems()} and {@link #register(T)},
 *       then calls {@link #onPrepare()}</li>
 *   <li><b>JSON overlay</b> — parses every JSON object in the {@code elitetensura} namespace and registers it
 *       after the code-registered entries</li>
 *   <li><b>Ready</b> — calls {@link #onEnd()} and {@link #onPostLoad()}, logs a summary and finally
 *       calls {@link #onReloadComplete()}</li>
 * </ol>
 *
 * <h3>Folder prefix</h3>
 * If {@code useFolderPrefix} is {@code true}, every occurrence of the folder prefix (e.g. {@code "mybuiltin/"}) is
 * removed from each resource path before passing it to {@link #parseEntry}.
 */
public abstract class BuiltinOverlayReloadListener<T> extends SimpleJsonResourceReloadListener {

    /** Shared pretty-printing Gson instance. Available to all subclasses. */
    protected static final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /** The datapack folder this listener owns, e.g. {@code "mybuiltin"}. */
    private final String folder;

    /** Human-readable label used in log messages, e.g. {@code "My Things"}. */
    private final String label;

    /**
     * Whether the folder prefix should be stripped from resource paths before
     * passing them to {@link #parseEntry}. When {@code false}, the full path is passed unchanged.
     */
    private final boolean useFolderPrefix;

    /**
     * Optional format string for the collect-pass log line.
     * Format args: {@code [count]}. Set to {@code null} to suppress.
     */
    @Nullable
    private final String collectLogMessage;

    // ------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------

    /**
     * @param folder            the datapack subdirectory this listener owns (no leading slash)
     * @param label             human-readable name used in log messages
     * @param useFolderPrefix   strip the folder prefix from paths before calling {@link #parseEntry}
     * @param collectLogMessage format string for the collect-pass log line, or {@code null} to suppress.
     *                          Use {@code {}} as a single placeholder for the entry count.
     */
    protected BuiltinOverlayReloadListener(
            String folder,
            String label,
            boolean useFolderPrefix,
            @Nullable String collectLogMessage) {
        // The same folder string is handed to the parent scan and kept for prefix stripping in the
        // overlay pass.
        super(gson, folder);
        this.folder = folder;
        this.label = label;
        this.useFolderPrefix = useFolderPrefix;
        this.collectLogMessage = collectLogMessage;
    }

    // ------------------------------------------------------------------
    // Abstract methods — subclasses must implement
    // ------------------------------------------------------------------

    /**
     * Resets state at the start of every reload cycle.
     * Called at the top of {@link #loadJsonEntries}, before the collect pass.
     */
    protected abstract void resetState();

    /**
     * Returns all built-in / code-registered entries for this reload cycle.
     * These are registered before any JSON entries.
     */
    protected abstract List<T> collectItems();

    /**
     * Registers a single code-registered or JSON-parsed entry.
     *
     * <p>Called for:
     * <ul>
     *   <li>Pass 2 — every item returned by {@link #collectItems()}</li>
     *   <li>Pass 3 — every successfully parsed JSON entry</li>
     * </ul>
     */
    protected abstract void register(T item);

    /**
     * Called after all JSON entries have been registered, before {@link #onPostLoad()}.
     */
    protected abstract void onEnd();

    /**
     * Parses a single JSON resource into an entry ready for {@link #register}.
     *
     * @param id     the resource path (prefix removed if {@code useFolderPrefix} was {@code true})
     * @param json   the parsed JSON object
     * @return       the entry to register, or {@code null} to skip this file
     */
    @Nullable
    protected abstract T parseEntry(String id, JsonObject json);

    /**
     * Called between Pass 2 (COLLECT) and Pass 3 (OVERLAY).
     *
     * <p>The default implementation does nothing.
     */
    protected void onPrepare() {
        // no-op by default
    }

    /**
     * Called right after {@link #onEnd()}, before the summary log line.
     *
     * <p>The default implementation does nothing.
     */
    protected void onPostLoad() {
        // no-op by default
    }

    /**
     * Additional hook called at the very end of every reload cycle,
     * after {@link #onPostLoad()} and the final log line.
     *
     * <p>The default implementation does nothing.
     */
    protected void onReloadComplete() {
        // no-op by default
    }

    // ------------------------------------------------------------------
    // Core pass engine
    // ------------------------------------------------------------------

    /**
     * Runs the full four-pass reload.
     * Called by {@link #apply} during a datapack reload.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void loadJsonEntries(Map prepared, ResourceManager registryAccess, ProfilerFiller profiler) {
        // Pass 1 — reset state
        resetState();

        // Pass 2 — register built-in / declarative entries
        List<T> items = collectItems();
        // Built-ins are always registered before any JSON entry. If register() replaces by key,
        // datapack entries with the same key therefore take precedence.
        for (T item : items) {
            register(item);
        }
        // When a message is set, it is logged even when the count is 0.
        if (this.collectLogMessage != null) {
            EliteTensuraAddon.LOGGER.info(this.collectLogMessage, items.size());
        }

        // Pass 2.5 — preparation hook
        onPrepare();

        // These counters only cover the JSON overlay. Built-ins and entries from other namespaces
        // are in neither count.
        int entriesParsed = 0;
        int entriesSkipped = 0;

        // Pass 3 — JSON overlay
        for (Map.Entry<ResourceLocation, JsonElement> entry :
                (Set<Map.Entry<ResourceLocation, JsonElement>>) prepared.entrySet()) {

            ResourceLocation location = entry.getKey();
            // Files from other namespaces are ignored silently. They get no warning and are not
            // counted.
            if (!location.getNamespace().equals("elitetensura")) {
                continue;
            }

            JsonElement jsonEl = entry.getValue();
            // Arrays and primitives cannot be parsed as entries. They are warned about and counted
            // as failed.
            if (!jsonEl.isJsonObject()) {
                EliteTensuraAddon.LOGGER.warn("[{}] Skipping non-object entry at {}", this.label, location);
                entriesSkipped++;
                continue;
            }

            // Build the logical ID — strip folder prefix if configured
            String path = location.getPath();
            // replace() removes every occurrence, not just a leading one. With folder "mybuiltin",
            // the path "mybuiltin/a/mybuiltin/b" becomes "a/b".
            String id = this.useFolderPrefix
                    ? path.replace(this.folder + "/", "")
                    : path;

            // A null result counts as a failure but is not logged here. Any explanation has to
            // come from parseEntry itself.
            T result = parseEntry(id, jsonEl.getAsJsonObject());
            if (result == null) {
                entriesSkipped++;
                continue;
            }

            register(result);
            // Counted only after register() returns. An exception from register aborts the rest of
            // the reload, including the hooks below.
            entriesParsed++;
        }

        // Pass 4 — post-load hooks
        onEnd();
        // onEnd always runs before onPostLoad, and both run before the summary line.
        onPostLoad();

        // "failed" is the sum of non-object files and entries for which parseEntry returned null.
        EliteTensuraAddon.LOGGER.info("[{}] Datapack pass: {} loaded, {} failed.", this.label, entriesParsed, entriesSkipped);
        onReloadComplete();
    }

    /**
     * The whole load happens in apply, which is the point where Minecraft hands over the parsed
     * JSON map.
     */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Loading pass — reset, register code entries, overlay JSON, finalise.
        loadJsonEntries(prepared, resourceManager, profiler);
    }
}
