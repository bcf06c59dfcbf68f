/*
 * Rebuilds MobReplacementRegistry from JSON files in the magicule_mob_replacement data folder on
 * every reload. The registry is cleared, which also unfreezes it. Then the built-in defaults are
 * registered, then each valid file from the elitetensura namespace, and finally the registry is
 * frozen. Since the registry maps source ids to targets, a file naming the same source as a
 * default overrides it. When two files share a source, the last one iterated wins.
 */
package com.raldatia.elitetensura.world.replacement.reload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.world.replacement.MobReplacementEntry;
import com.raldatia.elitetensura.world.replacement.builtin.BuiltinMobReplacements;
import com.raldatia.elitetensura.world.replacement.json.MobReplacementSerializer;
import com.raldatia.elitetensura.world.replacement.registry.MobReplacementRegistry;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class MobReplacementReloadListener extends SimpleJsonResourceReloadListener {

    private static final Gson gson =
            new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                    .create();

    private static final String directory =
            "magicule_mob_replacement";

    public MobReplacementReloadListener() {
        super(gson, directory);
    }

    protected void loadReplacements(
            Map<ResourceLocation, com.google.gson.JsonElement> map,
            ResourceManager manager,
            ProfilerFiller profileFiller
    ) {

        // clear must come first because it resets the frozen flag. Otherwise every register call
        // after the first reload would be rejected.
        MobReplacementRegistry.clear();

        for (MobReplacementEntry entry :
                BuiltinMobReplacements.getDefaults()) {

            MobReplacementRegistry.register(entry);
        }

        int loaded = 0;
        int failed = 0;

        for (Map.Entry<ResourceLocation, com.google.gson.JsonElement> jsonEntry :
                map.entrySet()) {

            ResourceLocation fileLoc =
                    jsonEntry.getKey();

            // Files from other namespaces are skipped silently and counted as neither loaded nor
            // failed.
            if (!fileLoc.getNamespace().equals("elitetensura"))
                continue;

            if (!jsonEntry.getValue().isJsonObject()) {

                EliteTensuraAddon.LOGGER.warn(
                        "[MobReplacementReloadListener] Skipping non-object entry at {}",
                        fileLoc
                );

                failed++;
                continue;
            }

            // The folder prefix is stripped if present. The result only labels log messages from
            // the serializer.
            String key =
                    fileLoc.getPath()
                            .replace(directory + "/", "");

            MobReplacementEntry replacement =
                    MobReplacementSerializer.fromJson(
                            key,
                            jsonEntry.getValue().getAsJsonObject()
                    );

            // A null result means missing or unparsable fields, and the serializer has already
            // logged the reason.
            if (replacement == null) {

                failed++;
                continue;
            }

            MobReplacementRegistry.register(replacement);

            loaded++;
        }

        // After freeze, any register call is logged and dropped until the next reload clears the
        // registry.
        MobReplacementRegistry.freeze();

        EliteTensuraAddon.LOGGER.info(
                "[MobReplacementReloadListener] Datapack pass: {} loaded, {} failed.",
                loaded,
                failed
        );
    }

    /**
     * apply does no work of its own and hands the parsed map straight to loadReplacements.
     */
    @Override
    protected void apply(
            Map<ResourceLocation, com.google.gson.JsonElement> map,
            ResourceManager manager,
            ProfilerFiller profileFiller
    ) {

        loadReplacements(
                map,
                manager,
                profileFiller
        );
    }
}
