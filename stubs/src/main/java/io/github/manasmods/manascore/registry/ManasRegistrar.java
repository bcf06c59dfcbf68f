// Stand-in for the Architectury Registrar ManasCore uses for skills and races: ids mapped to lazily built entries.
package io.github.manasmods.manascore.registry;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class ManasRegistrar<T> {
    private final Map<ResourceLocation, Supplier<? extends T>> factories = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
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

    /**
     * Each entry's supplier runs only on the first get for its id; the result is then cached and
     * onCreate is applied. Architectury's Registrar instead calls the supplier when it registers
     * the entry with the platform registry, not when the entry is first asked for.
     */
    public synchronized T get(ResourceLocation id) {
        T entry = entries.get(id);
        if (entry == null) {
            Supplier<? extends T> factory = factories.get(id);
            if (factory == null) return null;
            entry = factory.get();
            entries.put(id, entry);
            if (onCreate != null) onCreate.accept(id, entry);
        }
        return entry;
    }

    /** The language's name for <namespace>.<kind>.<path>, else a readable name built from the registry path (the class name if unregistered). */
    public static MutableComponent nameOf(@Nullable ResourceLocation id, String kind, Object entry) {
        if (id == null) return Component.literal(entry.getClass().getSimpleName());
        StringBuilder sb = new StringBuilder();
        for (String part : id.getPath().split("_")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return Component.translatableWithFallback(id.getNamespace() + "." + kind + "." + id.getPath(), sb.toString());
    }
}
