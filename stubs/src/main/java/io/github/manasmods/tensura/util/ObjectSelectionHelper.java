// Stand-in for Tensura's ObjectSelectionHelper: finds the block or entity an entity is looking at.
package io.github.manasmods.tensura.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public final class ObjectSelectionHelper {
    private ObjectSelectionHelper() {
    }

    public static BlockHitResult getPlayerPOVHitResult(Level level, Entity entity, ClipContext.Fluid fluid, ClipContext.Block block, double range) {
        Vec3 eye = entity.getEyePosition();
        Vec3 end = eye.add(entity.getViewVector(1.0F).scale(range));
        return level.clip(new ClipContext(eye, end, block, fluid, entity));
    }

    @Nullable
    public static LivingEntity getTargetingEntity(LivingEntity entity, double range, boolean includeAllies) {
        return getTargetingEntity(LivingEntity.class, entity, range, 0.0, includeAllies, false, false);
    }

    @Nullable
    public static LivingEntity getTargetingEntity(LivingEntity entity, double range, boolean includeAllies, boolean ignoreBlocks) {
        return getTargetingEntity(LivingEntity.class, entity, range, 0.0, includeAllies, ignoreBlocks, false);
    }

    /** The nearest entity of the class within range that lies along the entity's line of sight. */
    @Nullable
    public static <T extends Entity> T getTargetingEntity(Class<T> type, LivingEntity entity, double range, double inflate,
                                                          boolean includeAllies, boolean ignoreBlocks, boolean includeSpectators) {
        Vec3 eye = entity.getEyePosition();
        Vec3 view = entity.getViewVector(1.0F).normalize();
        AABB box = entity.getBoundingBox().inflate(range + inflate);
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T candidate : entity.level().getEntitiesOfClass(type, box, e -> e != entity && e.isAlive())) {
            if (!includeAllies && candidate.isAlliedTo(entity)) continue;
            Vec3 to = candidate.getBoundingBox().getCenter().subtract(eye);
            double dist = to.length();
            if (dist > range + inflate || dist <= 0) continue;
            double tolerance = (candidate.getBbWidth() / 2.0 + inflate + 0.3) / dist;
            if (view.dot(to.normalize()) < Math.cos(Math.atan(tolerance))) continue;
            if (dist < bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        return best;
    }

    public static BlockPos getBlockPos(Vec3 vec) {
        return BlockPos.containing(vec);
    }

    /** The bottom centre of the block; the stand-in does not search for the floor below. */
    public static Vec3 getFloorPos(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }
}
