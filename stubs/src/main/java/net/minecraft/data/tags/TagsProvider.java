// Stand-in for Minecraft's TagsProvider: collects tag entries in addTags and writes them as tag JSON files.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    protected final Map<ResourceLocation, TagBuilder> builders = new LinkedHashMap<>();
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this(output, registryKey, lookupProvider, "vanilla", null);
    }

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        // The ExistingFileHelper is not kept in this stub; NeoForge's provider uses it to check
        // that referenced tags exist.
        this.modId = modId;
    }

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           CompletableFuture<TagLookup<T>> parent, String modId, ExistingFileHelper existingFileHelper) {
        this(output, registryKey, lookupProvider, modId, existingFileHelper);
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    @Override
    public String getName() { return "Tags for " + registryKey.location() + " mod id " + modId; }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            contents.complete(tag -> Optional.ofNullable(builders.get(tag.location())));
            List<CompletableFuture<?>> writes = new ArrayList<>();
            // Writes every tag without checking that its entries exist; Minecraft's provider fails
            // the run when a tag names elements or tags it cannot find.
            builders.forEach((id, b) -> writes.add(DataProvider.saveStable(output, b.toJson(), pathProvider.json(id))));
            return CompletableFuture.allOf(writes.toArray(new CompletableFuture[0]));
        });
    }

    protected TagAppender<T> tag(TagKey<T> tag) { return new TagAppender<>(getOrCreateRawBuilder(tag), modId); }

    protected TagBuilder getOrCreateRawBuilder(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), k -> new TagBuilder()); }

    public CompletableFuture<TagLookup<T>> contentsGetter() { return contents; }

    @FunctionalInterface
    public interface TagLookup<T> extends java.util.function.Function<TagKey<T>, Optional<TagBuilder>> {
        default boolean contains(TagKey<T> tag) { return apply(tag).isPresent(); }
    }

    /** The raw entries of one tag. */
    public static class TagBuilder {
        final List<String> entries = new ArrayList<>();
        boolean replace;

        public List<String> build() { return entries; }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("replace", replace);
            JsonArray values = new JsonArray();
            for (String e : entries) {
                if (e.endsWith("?")) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("id", e.substring(0, e.length() - 1));
                    opt.addProperty("required", false);
                    values.add(opt);
                } else {
                    values.add(e);
                }
            }
            o.add("values", values);
            return o;
        }
    }

    public static class TagAppender<T> {
        protected final TagBuilder builder;
        protected final String modId;

        protected TagAppender(TagBuilder builder, String modId) {
            this.builder = builder;
            this.modId = modId;
        }

        public final TagAppender<T> add(ResourceKey<T> key) {
            builder.entries.add(key.location().toString());
            return this;
        }

        @SafeVarargs
        public final TagAppender<T> add(ResourceKey<T>... keys) {
            for (ResourceKey<T> k : keys) add(k);
            return this;
        }

        public TagAppender<T> addOptional(ResourceLocation id) {
            builder.entries.add(id + "?");
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            builder.entries.add("#" + tag.location());
            return this;
        }

        public TagAppender<T> addOptionalTag(ResourceLocation id) {
            builder.entries.add("#" + id + "?");
            return this;
        }

        public TagAppender<T> addOptionalTag(TagKey<T> tag) { return addOptionalTag(tag.location()); }

        @SafeVarargs
        public final TagAppender<T> addTags(TagKey<T>... tags) {
            for (TagKey<T> t : tags) addTag(t);
            return this;
        }

        public TagAppender<T> replace() { return replace(true); }

        public TagAppender<T> replace(boolean value) {
            builder.replace = value;
            return this;
        }
    }
}
