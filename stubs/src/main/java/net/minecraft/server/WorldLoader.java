// Stand-in for Minecraft's WorldLoader: fills the server's data-driven registries and tags from the data packs at boot,
// the packs being the data folders on the classpath and the mods' generated data (their data providers run in memory).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class WorldLoader {
    /** Data-driven registries read from JSON files (data/<ns>/<registry>/<id>.json). */
    private static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> ELEMENT_CODECS = Map.of(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC);

    private WorldLoader() {
    }

    /** Loads the data packs into the registries; returns what failed to load, one line each. */
    public static List<String> load(RegistryAccess access, List<Path> dataRoots, IEventBus... buses) throws IOException {
        List<String> errors = new ArrayList<>();
        // data-relative path ("ns/kind/id.json") -> the file's JSON in each pack that has it
        Map<String, List<JsonElement>> files = new LinkedHashMap<>();
        for (Path root : dataRoots) {
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path f : (Iterable<Path>) walk.filter(p -> p.toString().endsWith(".json"))::iterator) {
                    files.computeIfAbsent(root.relativize(f).toString().replace('\\', '/'), k -> new ArrayList<>())
                            .add(JsonParser.parseString(Files.readString(f)));
                }
            }
        }

        // The mods' data generation: constructing a registry provider runs its bootstraps into these registries.
        Path out = Path.of("generated");
        List<DataProvider> providers = new ArrayList<>();
        DataGenerator generator = new DataGenerator(out, null, true) {
            @Override
            public <T extends DataProvider> T addProvider(boolean run, T provider) {
                if (run && !providers.contains(provider)) providers.add(provider);
                return provider;
            }
        };
        GatherDataEvent event = new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(access), true, false);
        for (IEventBus bus : buses) bus.post(event);
        for (DataProvider p : providers) {
            // Only the tag providers from data generation are run here, while the game never runs
            // data providers when loading a world and reads pack files alone.
            if (!(p instanceof TagsProvider<?>)) continue;
            try {
                // saveStable writes on other threads, so the collected files are filled one write at a time.
                p.run((path, data, hash) -> {
                    synchronized (files) {
                        files.computeIfAbsent(out.resolve("data").relativize(path).toString().replace('\\', '/'),
                                k -> new ArrayList<>()).add(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)));
                    }
                }).join();
            } catch (RuntimeException e) {
                errors.add(p.getName() + ": " + e);
            }
        }

        // Only damage types are read as registry elements from the files, while the game loads
        // every data-driven registry from its packs.
        ELEMENT_CODECS.forEach((key, codec) -> loadElements(access.registryOrThrow(key), codec, files, errors));
        access.registries().forEach(e -> loadTags(e.value(), files, errors));
        return errors;
    }

    @SuppressWarnings("unchecked")
    private static <T> void loadElements(Registry<T> registry, Codec<?> codec, Map<String, List<JsonElement>> files, List<String> errors) {
        String dir = "/" + Registries.elementsDirPath(registry.key()) + "/";
        files.forEach((path, jsons) -> {
            int at = path.indexOf(dir);
            if (at <= 0 || path.indexOf('/') != at) return;
            ResourceKey<T> key = ResourceKey.create(registry.key(), id(path, at, dir));
            if (registry.containsKey(key)) return;
            ((Codec<T>) codec).parse(JsonOps.INSTANCE, jsons.get(jsons.size() - 1))
                    .ifSuccess(value -> Registry.register(registry, key, value))
                    .ifError(err -> errors.add(key.location() + ": " + err.message()));
        });
    }

    private static <T> void loadTags(Registry<T> registry, Map<String, List<JsonElement>> files, List<String> errors) {
        if (!(registry instanceof MappedRegistry<T> mapped)) return;
        String dir = "/" + Registries.tagsDirPath(registry.key()) + "/";
        // tag id -> its entries ("ns:id", "#ns:tag", a trailing "?" when optional)
        Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
        files.forEach((path, jsons) -> {
            int at = path.indexOf(dir);
            if (at <= 0 || path.indexOf('/') != at) return;
            List<String> entries = tags.computeIfAbsent(id(path, at, dir), k -> new ArrayList<>());
            for (JsonElement json : jsons) {
                JsonObject o = json.getAsJsonObject();
                if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
                for (JsonElement v : o.getAsJsonArray("values")) {
                    entries.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString()
                            + (v.getAsJsonObject().has("required") && !v.getAsJsonObject().get("required").getAsBoolean() ? "?" : "")
                            : v.getAsString());
                }
            }
        });
        for (ResourceLocation id : tags.keySet()) {
            Set<Holder<T>> holders = new LinkedHashSet<>();
            resolve(registry, tags, id, holders, new LinkedHashSet<>(), errors);
            // A tag with a missing required entry is still bound with whatever did resolve, and
            // the failure is only listed; the game logs such a tag and leaves it out.
            mapped.bindTag(TagKey.create(registry.key(), id), new ArrayList<>(holders));
        }
    }

    private static <T> void resolve(Registry<T> registry, Map<ResourceLocation, List<String>> tags, ResourceLocation tag,
            Set<Holder<T>> into, Set<ResourceLocation> seen, List<String> errors) {
        if (!seen.add(tag)) return;
        for (String entry : tags.getOrDefault(tag, List.of())) {
            boolean optional = entry.endsWith("?");
            String name = optional ? entry.substring(0, entry.length() - 1) : entry;
            if (name.startsWith("#")) {
                ResourceLocation sub = ResourceLocation.parse(name.substring(1));
                if (tags.containsKey(sub)) resolve(registry, tags, sub, into, seen, errors);
                else if (!optional) errors.add("#" + tag + " in " + registry.key().location() + ": no tag " + name);
            } else {
                var holder = registry.getHolder(ResourceLocation.parse(name));
                if (holder.isPresent()) into.add(holder.get());
                else if (!optional) errors.add("#" + tag + " in " + registry.key().location() + ": no entry " + name);
            }
        }
    }

    /** The id of the file at "ns/<dir>/<path>.json", the directory found at the given index. */
    private static ResourceLocation id(String path, int at, String dir) {
        return ResourceLocation.fromNamespaceAndPath(path.substring(0, at), path.substring(at + dir.length(), path.length() - 5));
    }
}
