// Stand-in for Tensura's MonsterEntityTypes: monster entity types (plain tamable mobs in the stand-in).
package io.github.manasmods.tensura.registry.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class MonsterEntityTypes {
    public static final RegistrySupplier<EntityType<TensuraTamableEntity>> DIREWOLF = register("direwolf", 1.4F, 1.6F);
    public static final RegistrySupplier<EntityType<TensuraTamableEntity>> GREATER_DAEMON = register("greater_daemon", 0.8F, 2.4F);

    private MonsterEntityTypes() {
    }

    private static RegistrySupplier<EntityType<TensuraTamableEntity>> register(String name, float width, float height) {
        return ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE, name,
                () -> EntityType.Builder.<TensuraTamableEntity>of(TensuraTamableEntity::new, MobCategory.MONSTER).sized(width, height).build(name));
    }
}
