/*
 * Rebuilds the cosmetic registry on each datapack reload from the built-in list plus the JSON
 * files that the superclass reads from the legacy_cosmetics data directory. loadCosmetics must
 * clear first, because the previous reload left the registry frozen and every register call would
 * otherwise be dropped. It freezes last, so the catalogue stays fixed until the next reload.
 */
package com.raldatia.elitetensura.season.legacy.reload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;
import com.raldatia.elitetensura.season.legacy.builtin.BuiltinLegacyCosmetics;
import com.raldatia.elitetensura.season.legacy.json.LegacyCosmeticSerializer;
import com.raldatia.elitetensura.season.legacy.registry.LegacyCosmeticRegistry;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Loads legacy-point shop items from {@code legacy_cosmetics/} datapack directories.
 *
 * Load order (per reload cycle):
 * <ol>
 *   <li>Clear registry.</li>
 *   <li>Register built-in cosmetics.</li>
 *   <li>Register datapack JSONs in the {@code elitetensura} namespace; an entry with a built-in ID replaces it.</li>
 *   <li>Freeze the registry.</li>
 * </ol>
 */
public class LegacyCosmeticReloadListener extends SimpleJsonResourceReloadListener {

    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String directory = "legacy_cosmetics";

    public LegacyCosmeticReloadListener() {
        super(gson, directory);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> map,
                         ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        loadCosmetics(map, resourceManager, profiler);
    }

    protected void loadCosmetics(Map<ResourceLocation, JsonElement> map,
                                  ResourceManager resourceManager,
                                  ProfilerFiller profiler) {
        LegacyCosmeticRegistry.clear();

        // ── Built-ins ────────────────────────────────────────────────
        for (LegacyCosmetic builtin : BuiltinLegacyCosmetics.builtins()) {
            LegacyCosmeticRegistry.register(builtin);
        }

        // ── Datapack ─────────────────────────────────────────────────
        int loaded = 0, skipped = 0;
        for (Map.Entry<ResourceLocation, JsonElement> entry : map.entrySet()) {
            ResourceLocation key = entry.getKey();
            // Files from other namespaces are ignored and are not counted as skipped.
            if (!key.getNamespace().equals("elitetensura")) continue;
            if (!entry.getValue().isJsonObject()) {
                EliteTensuraAddon.LOGGER.warn("[LegacyCosmetic] Skipping non-object entry at {}", key);
                skipped++;
                continue;
            }

            // The path becomes the cosmetic id, so
            // data/elitetensura/legacy_cosmetics/badge_ember.json yields "badge_ember" and
            // replaces that built-in.
            LegacyCosmetic cosmetic = LegacyCosmeticSerializer.parse(
                    key.getPath(), entry.getValue().getAsJsonObject());

            if (cosmetic == null) { skipped++; continue; }
            LegacyCosmeticRegistry.register(cosmetic);
            loaded++;
        }

        LegacyCosmeticRegistry.freeze();
        // The builtin figure calls builtins() again and counts the list. The "failed" figure is
        // the skipped counter: non-object entries plus entries the serializer rejected.
        EliteTensuraAddon.LOGGER.info("[LegacyCosmetic] {} builtin, {} datapack, {} failed.",
                BuiltinLegacyCosmetics.builtins().size(), loaded, skipped);
    }
}
