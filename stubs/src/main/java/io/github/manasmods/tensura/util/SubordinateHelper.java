// Stand-in for Tensura's SubordinateHelper: who owns a subordinate (tamed or summoned entity).
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.storage.TensuraStorages;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import org.jetbrains.annotations.Nullable;

public final class SubordinateHelper {
    private SubordinateHelper() {
    }

    @Nullable
    public static LivingEntity getSubordinateOwner(LivingEntity entity) {
        if (entity instanceof OwnableEntity ownable && ownable.getOwner() != null) return ownable.getOwner();
        java.util.UUID id = TensuraStorages.getExistenceFrom(entity).getSummoner();
        Entity summoner = id != null && entity.level() instanceof net.minecraft.server.level.ServerLevel level ? level.getEntity(id) : null;
        return summoner instanceof LivingEntity living ? living : null;
    }

    public static boolean isSubordinate(LivingEntity owner, LivingEntity target) {
        return owner != null && getSubordinateOwner(target) == owner;
    }
}
