// Stand-in for Minecraft's RegistryAccess: gives the registry for a registry key (built-in ones, plus empty dynamic ones made on demand).
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * Registries come from the root registry by key location, else from a map filled on demand.
 */
public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * EMPTY here exposes the built-in registries, while Minecraft's EMPTY holds none.
     */
    Frozen EMPTY = fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    Stream<RegistryEntry<?>> registries();

    @Override
    default Stream<ResourceKey<? extends Registry<?>>> listRegistries() { return registries().map(RegistryEntry::key); }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    default Frozen freeze() { return (Frozen) this; }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root) { return new ImmutableRegistryAccess(root); }

    record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {
    }

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements Frozen {
        private final Registry<? extends Registry<?>> root;
        private final Map<ResourceKey<?>, Registry<?>> dynamic = new ConcurrentHashMap<>();

        public ImmutableRegistryAccess(Registry<? extends Registry<?>> root) { this.root = root; }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> r = root.get(key.location());
            // An unknown key yields a new empty registry, where Minecraft gives an empty Optional.
            if (r == null) r = dynamic.computeIfAbsent(key, k -> new MappedRegistry((ResourceKey) k));
            return Optional.of((Registry<E>) r);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Stream<RegistryEntry<?>> registries() {
            return Stream.concat(root.stream(), dynamic.values().stream()).map(r -> new RegistryEntry(r.key(), r));
        }
    }
}
