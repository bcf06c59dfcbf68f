// Stand-in for Minecraft's EntityTypeTags: vanilla tag keys of the entity_type registry.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class EntityTypeTags {
    public static final TagKey<net.minecraft.world.entity.EntityType<?>> UNDEAD = create("undead");

    private EntityTypeTags() {}

    public static TagKey<net.minecraft.world.entity.EntityType<?>> create(ResourceLocation id) { return TagKey.create(Registries.ENTITY_TYPE, id); }

    private static TagKey<net.minecraft.world.entity.EntityType<?>> create(String name) { return create(ResourceLocation.withDefaultNamespace(name)); }
}
