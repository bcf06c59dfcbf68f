/*
 * Writes each built-in title to its own JSON file during data generation. run converts every
 * TitleData with TitleDataSerializer.toJson and hands it to DataProvider.saveStable, keeping one
 * future per file.
 */
package com.raldatia.elitetensura.title.data.gen;

import com.raldatia.elitetensura.title.builtin.BuiltinTitles;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.json.TitleDataSerializer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * Data provider that writes the built-in titles as JSON, in the form the title reload reads.
 *
 * <p>Generates files under {@code data/elitetensura/titles/<id>.json}.</p>
 */
public class TitleDataProvider implements DataProvider {

    private final PackOutput output;

    public TitleDataProvider(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        // This resolves to <data pack root>/elitetensura/titles, so a title with id zombie_bane is
        // written to elitetensura/titles/zombie_bane.json. toJson writes no id field, so the file
        // name is the only place the id is kept.
        Path basePath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("elitetensura")
                .resolve("titles");
        for (TitleData title : BuiltinTitles.allTitles()) {
            futures.add(DataProvider.saveStable(cache, TitleDataSerializer.toJson(title),
                    basePath.resolve(title.id() + ".json")));
        }
        // allOf completes once every save has completed, and completes at once if there are no
        // titles.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    @Override
    public String getName() {
        return "EliteTensura Title Data";
    }
}
