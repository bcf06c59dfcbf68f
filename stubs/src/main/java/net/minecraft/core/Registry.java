// Stand-in for Minecraft's Registry: id <-> value lookups, holders and tags for one kind of object.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

/**
 * Lookups plus registration helpers; every static register casts to WritableRegistry and uses the
 * built-in registration info.
 */
public interface Registry<T> extends Iterable<T>, HolderOwner<T> {
    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    T get(ResourceKey<T> key);

    ResourceLocation getKey(T value);

    int getId(T value);

    T byId(int id);

    int size();

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    boolean containsKey(ResourceLocation id);

    boolean containsKey(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(int id);

    Holder<T> wrapAsHolder(T value);

    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);

    Stream<TagKey<T>> getTagNames();

    HolderLookup.RegistryLookup<T> asLookup();

    default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }

    default Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(get(key)); }

    default T getOrThrow(ResourceKey<T> key) {
        T t = get(key);
        if (t == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        return t;
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default Stream<Pair<T>> getTags() { return getTagNames().map(k -> new Pair<>(k, getOrCreateTag(k))); }

    default Optional<Holder.Reference<T>> getRandom(RandomSource random) {
        java.util.List<Holder.Reference<T>> l = holders().toList();
        return l.isEmpty() ? Optional.empty() : Optional.of(l.get(random.nextInt(l.size())));
    }

    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

    /**
     * Tag pairs are a local record here, whereas Minecraft's getTags returns DataFixerUpper's
     * Pair.
     */
    record Pair<T>(TagKey<T> key, HolderSet.Named<T> set) {
        public TagKey<T> getFirst() { return key; }

        public HolderSet.Named<T> getSecond() { return set; }
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ResourceKey<V> key = ResourceKey.create((ResourceKey) registry.key(), id);
        return register(registry, key, value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).register(key, value, RegistrationInfo.BUILT_IN);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return ((WritableRegistry<T>) registry).register(key, value, RegistrationInfo.BUILT_IN);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registerForHolder(registry, ResourceKey.create((ResourceKey) registry.key(), id), value);
    }
}
