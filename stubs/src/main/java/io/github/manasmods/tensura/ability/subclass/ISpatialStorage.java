// Stand-in for Tensura's ISpatialStorage: a skill with a paged storage container.
package io.github.manasmods.tensura.ability.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public interface ISpatialStorage {
    /** The storage kept in the skill's NBT under "SpatialStorage". */
    default SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance, HolderLookup.Provider provider) {
        SpatialStorageContainer container = new SpatialStorageContainer(54, 64);
        container.fromTag(instance.getOrCreateTag().getList("SpatialStorage", 10), provider);
        return container;
    }

    default void openSpatialStorage(LivingEntity entity, ManasSkillInstance instance) {
        if (entity instanceof ServerPlayer player) openSpatialStoragePage(player, entity, instance, 0);
    }

    default void openSpatialStoragePage(ServerPlayer player, LivingEntity entity, ManasSkillInstance instance, int page) {
    }

    default int getSpatialStorageIdOffset() {
        return 0;
    }
}
