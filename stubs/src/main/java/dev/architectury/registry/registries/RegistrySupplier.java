// Stand-in for Architectury's RegistrySupplier: a registered entry, created on first use and then kept.
package dev.architectury.registry.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistrySupplier<T> extends DeferredSupplier<T>, Holder<T> {
    ResourceLocation getRegistryId();

    @Override
    default T value() {
        return get();
    }

    @Override
    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(getKey());
    }

    default ResourceKey<T> getKey() {
        return ResourceKey.create(ResourceKey.createRegistryKey(getRegistryId()), getId());
    }

    /** A plain supplier for the given id: the factory runs once, on the first get(). */
    static <T> RegistrySupplier<T> of(ResourceKey<? extends Registry<? super T>> registryKey, ResourceLocation id,
                                      Supplier<? extends T> factory) {
        return new Simple<>(registryKey.location(), id, factory);
    }

    final class Simple<T> implements RegistrySupplier<T> {
        private final ResourceLocation registryId;
        private final ResourceLocation id;
        private final Supplier<? extends T> factory;
        private T value;

        public Simple(ResourceLocation registryId, ResourceLocation id, Supplier<? extends T> factory) {
            this.registryId = registryId;
            this.id = id;
            this.factory = factory;
        }

        @Override
        public ResourceLocation getRegistryId() {
            return registryId;
        }

        @Override
        public ResourceLocation getId() {
            return id;
        }

        @Override
        public synchronized T get() {
            // This stub builds the value from the factory on the first call, whether or not the
            // entry was registered, while Architectury's get() throws when the entry is not
            // present.
            if (value == null) value = factory.get();
            return value;
        }

        @Override
        public boolean isPresent() {
            return value != null;
        }

        /** Sets the value when the registry already holds one (created elsewhere). */
        public synchronized void bind(T existing) {
            if (value == null) value = existing;
        }

        @Override
        public String toString() {
            return "RegistrySupplier[" + registryId + " / " + id + "]";
        }
    }
}
