// Stand-in helper for the RegistrySuppliers ManasCore/Tensura registries hand out: an id and a lazily built value.
package io.github.manasmods.manascore.registry;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class ManasSupplier {
    private ManasSupplier() {
    }

    public static <T> RegistrySupplier<T> of(ResourceLocation registryId, ResourceLocation id, Supplier<T> value) {
        return new RegistrySupplier.Simple<>(registryId, id, value);
    }

    /** A Tensura entry: built on first get() and then registered in the given Minecraft registry. */
    public static <V, T extends V> RegistrySupplier<T> tensura(Registry<V> registry, String path, Supplier<T> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tensura", path);
        return new RegistrySupplier.Simple<>(registry.key().location(), id, () -> {
            T value = factory.get();
            if (!registry.containsKey(id)) Registry.register(registry, id, value);
            return value;
        });
    }
}
