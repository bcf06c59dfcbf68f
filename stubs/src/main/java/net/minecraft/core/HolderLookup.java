// Stand-in for Minecraft's HolderLookup: a getter that can also list its holders; Provider gives the lookup per registry.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

/**
 * Provider.create indexes the given lookups by registry key in a LinkedHashMap, so listRegistries
 * keeps their order and a repeated key keeps the last lookup.
 */
public interface HolderLookup<T> extends HolderGetter<T> {

    interface RegistryLookup<T> extends HolderLookup<T>, HolderOwner<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        Stream<ResourceKey<? extends Registry<?>>> listRegistries();

        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found"));
        }

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            java.util.Map<ResourceKey<?>, RegistryLookup<?>> map = new java.util.LinkedHashMap<>();
            lookups.forEach(l -> map.put(l.key(), l));
            return new Provider() {
                @Override
                public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                    return map.values().stream().map(l -> (ResourceKey<? extends Registry<?>>) l.key());
                }

                @SuppressWarnings("unchecked")
                @Override
                public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                    return Optional.ofNullable((RegistryLookup<T>) map.get(key));
                }
            };
        }
    }
}
