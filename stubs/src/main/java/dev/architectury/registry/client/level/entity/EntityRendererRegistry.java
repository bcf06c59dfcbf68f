// Stand-in for Architectury's EntityRendererRegistry: remembers renderer providers per entity type (client only).
package dev.architectury.registry.client.level.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<Supplier<? extends EntityType<?>>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type,
                                                   EntityRendererProvider<T> provider) {
        // Only stored here; Architectury hands the provider to the platform's renderer
        // registration.
        PROVIDERS.put(type, provider);
    }

    public static Map<Supplier<? extends EntityType<?>>, EntityRendererProvider<?>> getProviders() {
        return PROVIDERS;
    }
}
