// Stand-in for Minecraft's ProjectileUtil: ray tests against entities in a level.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, double maxDistSqr) {
        return getEntityHitResult(shooter.level(), shooter, from, to, box, filter, 0.0F, maxDistSqr);
    }

    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter) {
        return getEntityHitResult(level, shooter, from, to, box, filter, 0.3F, Double.MAX_VALUE);
    }

    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, float margin) {
        return getEntityHitResult(level, shooter, from, to, box, filter, margin, Double.MAX_VALUE);
    }

    private static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, float margin, double maxDistSqr) {
        double best = maxDistSqr;
        Entity hit = null;
        Vec3 hitPos = null;
        // Unlike Minecraft, boxes are not grown by each entity's pick radius. An entity whose box
        // already contains the start point is missed, because clip from inside finds no entry
        // point.
        for (Entity e : level.getEntities(shooter, box, filter)) {
            AABB bb = e.getBoundingBox().inflate(margin);
            Optional<Vec3> clip = bb.clip(from, to);
            if (clip.isPresent()) {
                double d = from.distanceToSqr(clip.get());
                if (d < best) {
                    best = d;
                    hit = e;
                    hitPos = clip.get();
                }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitPos);
    }
}
