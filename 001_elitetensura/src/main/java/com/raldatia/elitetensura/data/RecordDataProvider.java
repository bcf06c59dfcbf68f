/*
 * Writes record definitions as pretty-printed JSON files under data/elitetensura/records in the
 * generated pack. The one-argument constructor uses the builtin record list. run turns each record
 * into JSON with RecordDataSerializer and writes it to a file named after its id. It returns a
 * future that finishes once all the writes finish.
 */
package com.raldatia.elitetensura.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.record.builtin.BuiltinRecords;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.json.RecordDataSerializer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * A data generator that writes record JSON files to the datapack,
 * one per record, from the builtin definitions in {@link BuiltinRecords}.
 */
public class RecordDataProvider implements DataProvider {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final PackOutput output;
    private final List<RecordData> records;

    public RecordDataProvider(PackOutput output) {
        this(output, BuiltinRecords.allRecords());
    }

    public RecordDataProvider(PackOutput output, List<RecordData> records) {
        this.output = output;
        // The list is copied, so the provider writes the records as they were when it was built.
        this.records = new ArrayList<>(records);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        Path basePath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("elitetensura")
                .resolve("records");

        for (RecordData record : records) {
            JsonObject json = RecordDataSerializer.serialize(record);
            // The id is used as the path unchanged. An id containing slashes therefore makes
            // subfolders, and two records with the same id target one file.
            Path path = basePath.resolve(record.id() + ".json");
            futures.add(DataProvider.saveStable(cache, gson.toJsonTree(json), path));
        }

        // allOf finishes only after every save finishes and fails if any save fails. With no
        // records, it finishes at once.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    @Override
    public String getName() {
        return "EliteTensura Record Data";
    }
}
