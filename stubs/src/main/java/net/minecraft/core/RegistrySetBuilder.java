// Stand-in for Minecraft's RegistrySetBuilder: a list of registry bootstraps; build() runs them into fresh registries.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

/**
 * Bootstraps run in the order added, each writing straight into the registry found in the access,
 * unlike Minecraft, which builds new registries without touching the access.
 */
public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, Object lifecycle, RegistryBootstrap<T> bootstrap) {
        return add(key, bootstrap);
    }

    /** Runs every bootstrap into the registries of the given access and returns it as a lookup provider. */
    public HolderLookup.Provider build(RegistryAccess access) {
        for (Entry<?> e : entries) e.run(access);
        return access;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void run(RegistryAccess access) {
            Registry<T> registry = access.registryOrThrow(key);
            bootstrap.run(new BootstrapContext<>() {
                @Override
                public Holder.Reference<T> register(ResourceKey<T> k, T value, Object lifecycle) {
                    return Registry.registerForHolder(registry, k, value);
                }

                @Override
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> r) {
                    Registry<S> target = access.registryOrThrow(r);
                    return target instanceof MappedRegistry<S> m ? m.createRegistrationLookup() : target.asLookup();
                }
            });
        }
    }
}
