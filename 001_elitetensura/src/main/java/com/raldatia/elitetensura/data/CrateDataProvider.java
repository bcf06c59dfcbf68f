/*
 * Writes each configured crate as a pretty-printed JSON file during data generation, serialized by
 * CrateDataSerializer.toJson. The list is copied at construction. run starts one cached write per
 * crate and returns a future that completes when every write has finished.
 */
package com.raldatia.elitetensura.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.crate.builtin.BuiltinCrates;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.serializer.CrateDataSerializer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * Data provider that generates crate definition JSON files, by default from built-in crates.
 *
 * <p>Generates files under {@code data/elitetensura/crates/<id>.json}.</p>
 */
public class CrateDataProvider implements DataProvider {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private final PackOutput output;
    private final List<CrateData> crates;

    public CrateDataProvider(PackOutput output) {
        this(output, BuiltinCrates.getBuiltinCrates());
    }

    public CrateDataProvider(PackOutput output, List<CrateData> crates) {
        this.output = output;
        // Because the list is copied, later changes to the caller's list do not affect what run
        // writes.
        this.crates = new ArrayList<>(crates);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();

        Path basePath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("elitetensura")
                .resolve("crates");

        for (CrateData crate : crates) {
            JsonObject json = CrateDataSerializer.toJson(crate);
            // The crate id becomes the file name, so two crates with the same id write to the same
            // path.
            Path path = basePath.resolve(crate.id() + ".json");

            futures.add(DataProvider.saveStable(
                    cache,
                    GSON.toJsonTree(json),
                    path
            ));
        }

        // allOf over an empty array completes at once, so an empty crate list produces no files
        // and no error.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    @Override
    public String getName() {
        return "EliteTensura Crate Data";
    }
}
