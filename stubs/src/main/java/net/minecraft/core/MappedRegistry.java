// Stand-in for Minecraft's MappedRegistry: a registry kept in ordered maps, with holders and tags.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Each registration stores one Reference in an id list and in key, location and identity-value
 * maps, so ids follow registration order and getId searches that list. Holders handed out early by
 * the registration lookup wait in unbound and are bound when their key registers.
 */
public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> unbound = new HashMap<>();
    private final HolderLookup.RegistryLookup<T> lookup = new HolderLookup.RegistryLookup<>() {
        @Override
        public ResourceKey<? extends Registry<? extends T>> key() { return key; }

        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return getHolder(k); }

        @Override
        public Optional<HolderSet.Named<T>> get(TagKey<T> t) { return getTag(t); }
    };

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Object lifecycle) { this(key); }

    /**
     * The lifecycle and intrusive-holder flag are both ignored, so holders are always made inside
     * register, unlike Minecraft, where intrusive registries expect holders made beforehand.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Object lifecycle, boolean intrusiveHolders) { this(key); }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> k, T value, RegistrationInfo info) {
        Objects.requireNonNull(value, "value");
        // Only duplicate keys are refused; there is no frozen state, so registration stays open,
        // unlike Minecraft, which throws once a registry is frozen.
        if (byKey.containsKey(k)) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        Holder.Reference<T> ref = unbound.remove(k);
        if (ref == null) ref = new Holder.Reference<>(this, k, value);
        else ref.bindValue(value);
        byId.add(ref);
        byKey.put(k, ref);
        byLocation.put(k.location(), ref);
        byValue.put(value, ref);
        // As NeoForge's item registry callback: a block item becomes its block's item.
        if (value instanceof net.minecraft.world.item.BlockItem item) item.registerBlocks(net.minecraft.world.item.Item.BY_BLOCK, item);
        return ref;
    }

    public Holder.Reference<T> register(ResourceKey<T> k, T value) { return register(k, value, RegistrationInfo.BUILT_IN); }

    @Override
    public boolean isEmpty() { return byKey.isEmpty(); }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> r = id == null ? null : byLocation.get(id);
        return r == null ? null : r.value();
    }

    @Override
    public T get(ResourceKey<T> k) {
        Holder.Reference<T> r = k == null ? null : byKey.get(k);
        return r == null ? null : r.value();
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r == null ? null : r.key().location();
    }

    @Override
    public int getId(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r == null ? -1 : byId.indexOf(r);
    }

    @Override
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }

    @Override
    public int size() { return byKey.size(); }

    @Override
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> m = new LinkedHashMap<>();
        byKey.forEach((k, r) -> m.put(k, r.value()));
        return m.entrySet();
    }

    @Override
    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    @Override
    public boolean containsKey(ResourceKey<T> k) { return byKey.containsKey(k); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byKey.get(k)); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(int id) { return id >= 0 && id < byId.size() ? Optional.of(byId.get(id)) : Optional.empty(); }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r != null ? r : Holder.direct(value);
    }

    @Override
    public Stream<Holder.Reference<T>> holders() { return new ArrayList<>(byId).stream(); }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    @Override
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, t -> new HolderSet.Named<>(this, t)); }

    @Override
    public Stream<TagKey<T>> getTagNames() { return tags.keySet().stream(); }

    /** Puts the given holders into a tag (the stand-in's way to fill tags). */
    public void bindTag(TagKey<T> tag, List<Holder<T>> holders) {
        getOrCreateTag(tag).bind(new ArrayList<>(holders));
        for (Holder<T> h : holders) if (h instanceof Holder.Reference<T> r) r.bindTag(tag);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() { return lookup; }

    /** A getter for bootstraps: keys not registered yet give holders bound when they are, tags are made on demand. */
    public HolderGetter<T> createRegistrationLookup() {
        return new HolderGetter<>() {
            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> k) {
                return Optional.of(byKey.containsKey(k) ? byKey.get(k) : unbound.computeIfAbsent(k, x -> Holder.Reference.createStandAlone(MappedRegistry.this, x)));
            }

            @Override
            public Optional<HolderSet.Named<T>> get(TagKey<T> t) { return Optional.of(getOrCreateTag(t)); }
        };
    }

    @Override
    public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).iterator(); }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
