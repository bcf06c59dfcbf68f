// Stand-in for SmartBrainLib's TargetOrRetaliate: picks an attack target (never run here).
package net.tslat.smartbrainlib.api.core.behaviour.custom.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class TargetOrRetaliate<E extends Mob> extends ExtendedBehaviour<E> {
    protected Predicate<LivingEntity> canAttackPredicate = LivingEntity::isAlive;
    protected boolean alertAllies;

    public TargetOrRetaliate<E> attackablePredicate(Predicate<LivingEntity> predicate) {
        this.canAttackPredicate = predicate;
        return this;
    }

    public TargetOrRetaliate<E> alertAlliesWhen(java.util.function.BiPredicate<E, net.minecraft.world.entity.Entity> predicate) {
        this.alertAllies = true;
        return this;
    }
}
