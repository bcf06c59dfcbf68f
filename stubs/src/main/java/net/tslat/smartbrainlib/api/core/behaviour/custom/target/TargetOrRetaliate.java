// Stand-in for SmartBrainLib's TargetOrRetaliate: targets whoever hurt the mob, else the nearest attackable entity in follow range.
package net.tslat.smartbrainlib.api.core.behaviour.custom.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class TargetOrRetaliate<E extends Mob> extends ExtendedBehaviour<E> {
    protected Predicate<LivingEntity> canAttackPredicate = LivingEntity::isAlive;

    private LivingEntity toTarget;

    @Override
    protected boolean checkExtraStartConditions(net.minecraft.server.level.ServerLevel level, E entity) {
        LivingEntity attacker = entity.getLastHurtByMob();
        if (attacker != null && attacker.isAlive() && canAttackPredicate.test(attacker)) {
            toTarget = attacker;
            return true;
        }
        double range = entity.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.FOLLOW_RANGE);
        // Scans the level directly here, where the library's reads the brain's hurt-by and
        // nearest-attackable memories.
        toTarget = level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(range), e -> e != entity && e.isAlive()
                        && !(e instanceof net.minecraft.world.entity.player.Player p && (p.isCreative() || p.isSpectator())) && canAttackPredicate.test(e))
                .stream().min(java.util.Comparator.comparingDouble(entity::distanceToSqr)).orElse(null);
        return toTarget != null;
    }

    @Override
    protected void start(E entity) {
        entity.setTarget(toTarget);
    }

    public TargetOrRetaliate<E> attackablePredicate(Predicate<LivingEntity> predicate) {
        this.canAttackPredicate = predicate;
        return this;
    }

    /**
     * Ignores the predicate, so no allies are alerted here, unlike the library's.
     */
    public TargetOrRetaliate<E> alertAlliesWhen(java.util.function.BiPredicate<E, net.minecraft.world.entity.Entity> predicate) {
        return this;
    }
}
