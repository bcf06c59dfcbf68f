/*
 * Rebuilds the chronicle track registry on every data reload. The registry is first emptied, then
 * the builtin tracks are registered, then each JSON file from the `elitetensura` namespace is
 * parsed and registered. Because a track is stored by id, a datapack track with a builtin's id
 * replaces that builtin. The registry is then frozen, so any later register call logs an error and
 * is ignored until the next reload clears it.
 */
package com.raldatia.elitetensura.season.reload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.season.ChronicleTrack;
import com.raldatia.elitetensura.season.builtin.BuiltinChronicles;
import com.raldatia.elitetensura.season.json.ChronicleSerializer;
import com.raldatia.elitetensura.season.registry.ChronicleRegistry;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Loads Chronicle tracks from `data/{namespace}/chronicle/{id}.json`.
 * Builtin chronicles are always registered first, then datapack files
 * are layered on top.
 */
public class ChronicleReloadListener extends SimpleJsonResourceReloadListener {

    /**
     * Pretty printing and disabled HTML escaping only change how JSON is written out, not how the
     * files are read.
     */
    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String FOLDER = "chronicle";

    public ChronicleReloadListener() {
        // The parent reload listener collects each JSON file under this folder into the map passed
        // to apply, keyed by a location whose path is relative to the folder.
        super(gson, FOLDER);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing also unfreezes the registry, so it must run before any register call.
        ChronicleRegistry.clear();

        // Builtins first
        for (ChronicleTrack builtin : BuiltinChronicles.builtinTracks()) {
            ChronicleRegistry.register(builtin);
        }

        // Datapack files — namespace must be elitetensura
        int loaded = 0, skipped = 0;
        for (Map.Entry<ResourceLocation, JsonElement> e : jsons.entrySet()) {
            ResourceLocation loc = e.getKey();
            // Files from other namespaces are dropped silently and are not counted as skipped.
            if (!loc.getNamespace().equals("elitetensura")) continue;

            if (!e.getValue().isJsonObject()) {
                EliteTensuraAddon.LOGGER.warn("[Chronicle] Skipping non-object entry at {}", loc);
                skipped++;
                continue;
            }

            // The location's path becomes the track id, and a null result means the file failed to
            // parse.
            ChronicleTrack track = ChronicleSerializer.parseTrack(loc.getPath(), e.getValue().getAsJsonObject());
            if (track == null) {
                skipped++;
                continue;
            }
            ChronicleRegistry.register(track);
            loaded++;
        }

        // Lock the registry now that initial population is complete
        ChronicleRegistry.freeze();

        // The "failed" count covers both non-object entries and files the serializer rejected.
        EliteTensuraAddon.LOGGER.info("[Chronicle] {} builtin, {} datapack, {} failed.",
                BuiltinChronicles.builtinTracks().size(), loaded, skipped);
    }
}
