// Stand-in for Tensura's HumanEntityTypes: human entity types.
package io.github.manasmods.tensura.registry.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import io.github.manasmods.tensura.entity.human.golem.BoneGolemEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class HumanEntityTypes {
    public static final RegistrySupplier<EntityType<BoneGolemEntity>> BONE_GOLEM = ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE, "bone_golem",
            () -> EntityType.Builder.<BoneGolemEntity>of(BoneGolemEntity::new, MobCategory.MONSTER).sized(1.2F, 2.7F).build("bone_golem"));

    private HumanEntityTypes() {
    }
}
