/*
 * Writes each nation spawner tier as a pretty-printed JSON file under
 * data/elitetensura/nation_spawner_tiers in the generated pack. The tiers come either from the
 * builtin defaults or from a list given to the constructor. run turns each tier into JSON with
 * NationSpawnerTierSerializer and starts all the saves together. Its future finishes when every
 * save finishes.
 */
package com.raldatia.elitetensura.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.spawner.NationSpawnerTier;
import com.raldatia.elitetensura.nation.spawner.builtin.BuiltinNationSpawnerTiers;
import com.raldatia.elitetensura.nation.spawner.json.NationSpawnerTierSerializer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * Data provider that writes built-in nation spawner tiers into the generated data pack.
 */
public class NationSpawnerTierProvider implements DataProvider {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final PackOutput output;
    private final List<NationSpawnerTier> tiers;

    public NationSpawnerTierProvider(PackOutput output) {
        this(output, new ArrayList<>(BuiltinNationSpawnerTiers.getDefaultTiers()));
    }

    public NationSpawnerTierProvider(PackOutput output, List<NationSpawnerTier> tiers) {
        this.output = output;
        // The list is copied, so later changes to the caller's list do not change what run writes.
        this.tiers = new ArrayList<>(tiers);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        Path basePath = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("elitetensura")
                .resolve("nation_spawner_tiers");
        for (NationSpawnerTier tier : tiers) {
            JsonObject json = NationSpawnerTierSerializer.toJson(tier);
            // Only the last segment of the key is used, so keys such as a/basic and b/basic would
            // both target basic.json.
            Path path = basePath.resolve(tierFileName(tier) + ".json");
            futures.add(DataProvider.saveStable(cachedOutput, gson.toJsonTree(json), path));
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    // File name is the last path segment of the tier's key
    private static String tierFileName(NationSpawnerTier tier) {
        String path = tier.key().location().getPath();
        int slash = path.lastIndexOf('/');
        // For example, tiers/elite gives elite, and a path with no slash is used as is.
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    @Override
    public String getName() {
        return "EliteTensura Nation Spawner Tiers";
    }
}
