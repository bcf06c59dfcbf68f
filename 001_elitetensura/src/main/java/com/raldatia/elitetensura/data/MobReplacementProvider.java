/*
 * Writes each replacement entry as pretty-printed JSON during data generation, using
 * MobReplacementSerializer.toJson and a file name derived from the entry's from() value. The
 * entries are copied when the provider is built and default to
 * BuiltinMobReplacements.getDefaults(). run returns a future that completes once every cached
 * write has finished.
 */
package com.raldatia.elitetensura.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.world.replacement.MobReplacementEntry;
import com.raldatia.elitetensura.world.replacement.builtin.BuiltinMobReplacements;
import com.raldatia.elitetensura.world.replacement.json.MobReplacementSerializer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * Data provider that generates mob replacement JSON files from built-in defaults.
 *
 * <p>Generates files like:
 * {@code data/elitetensura/magicule_mob_replacement/tensura_goblin.json}</p>
 */
public class MobReplacementProvider implements DataProvider {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private final PackOutput output;
    private final List<MobReplacementEntry> entries;

    public MobReplacementProvider(PackOutput output) {
        this(output, new ArrayList<>(BuiltinMobReplacements.getDefaults()));
    }

    public MobReplacementProvider(PackOutput output, List<MobReplacementEntry> entries) {
        this.output = output;
        this.entries = new ArrayList<>(entries);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();

        Path basePath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("elitetensura")
                .resolve("magicule_mob_replacement");

        for (MobReplacementEntry entry : entries) {
            JsonObject json = MobReplacementSerializer.toJson(entry);
            Path path = basePath.resolve(getFileName(entry) + ".json");

            futures.add(DataProvider.saveStable(
                    cache,
                    GSON.toJsonTree(json),
                    path
            ));
        }

        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    private static String getFileName(MobReplacementEntry entry) {
        // Replaces colons and slashes with underscores, so tensura:goblin becomes tensura_goblin.
        // Different sources can map to one name: a:b_c and a_b:c both give a_b_c, and both writes
        // then target the same path.
        return entry.from().toString()
                .replace(':', '_')
                .replace('/', '_');
    }

    @Override
    public String getName() {
        return "EliteTensura Magicule Mob Replacements";
    }
}
