// Stand-in for Architectury's DeferredRegister: collects entries and, on register(), writes them into the game registry.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> implements Iterable<RegistrySupplier<T>> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<RegistrySupplier.Simple<T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        return register(ResourceLocation.fromNamespaceAndPath(modId, id), supplier);
    }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(ResourceLocation id, Supplier<? extends R> supplier) {
        RegistrySupplier.Simple<R> entry = new RegistrySupplier.Simple<>(key.location(), id, supplier);
        entries.add((RegistrySupplier.Simple<T>) entry);
        if (registered) addToRegistry((RegistrySupplier.Simple<T>) entry);
        return entry;
    }

    /** Creates every entry and registers it into the matching BuiltInRegistries registry. */
    public void register() {
        // A second call does nothing in this stub, while Architectury throws IllegalStateException
        // when a deferred register is registered twice.
        if (registered) return;
        registered = true;
        for (RegistrySupplier.Simple<T> entry : entries) addToRegistry(entry);
    }

    @SuppressWarnings("unchecked")
    private void addToRegistry(RegistrySupplier.Simple<T> entry) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
        if (registry == null) {
            entry.get();
            return;
        }
        T existing = registry.get(entry.getId());
        if (existing != null) {
            entry.bind(existing);
        } else {
            Registry.register(registry, entry.getId(), entry.get());
        }
    }

    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public java.util.Iterator<RegistrySupplier<T>> iterator() {
        return Collections.unmodifiableList((List<RegistrySupplier<T>>) (List<?>) entries).iterator();
    }
}
