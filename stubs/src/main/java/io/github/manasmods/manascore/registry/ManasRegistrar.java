// Stand-in for the Architectury Registrar ManasCore uses for skills and races: ids mapped to lazily built entries.
package io.github.manasmods.manascore.registry;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class ManasRegistrar<T> implements Iterable<T> {
    private final Map<ResourceLocation, Supplier<? extends T>> factories = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final ResourceLocation registryId;
    private final BiConsumer<ResourceLocation, T> onCreate;

    public ManasRegistrar(ResourceLocation registryId, BiConsumer<ResourceLocation, T> onCreate) {
        this.registryId = registryId;
        this.onCreate = onCreate;
    }

    @SuppressWarnings("unchecked")
    public <E extends T> RegistrySupplier<E> register(ResourceLocation id, Supplier<E> supplier) {
        factories.put(id, supplier);
        return ManasSupplier.of(registryId, id, () -> (E) get(id));
    }

    public synchronized T get(ResourceLocation id) {
        T entry = entries.get(id);
        if (entry == null) {
            Supplier<? extends T> factory = factories.get(id);
            if (factory == null) return null;
            entry = factory.get();
            entries.put(id, entry);
            ids.put(entry, id);
            if (onCreate != null) onCreate.accept(id, entry);
        }
        return entry;
    }

    public ResourceLocation getId(T entry) {
        return ids.get(entry);
    }

    public boolean contains(ResourceLocation id) {
        return factories.containsKey(id);
    }

    public Set<ResourceLocation> getIds() {
        return factories.keySet();
    }

    public List<T> values() {
        List<T> list = new ArrayList<>();
        for (ResourceLocation id : new ArrayList<>(factories.keySet())) list.add(get(id));
        return list;
    }

    public Collection<Map.Entry<ResourceLocation, T>> entrySet() {
        values();
        return entries.entrySet();
    }

    @Override
    public Iterator<T> iterator() {
        return values().iterator();
    }
}
