// Stand-in for Tensura's CustomRangeAttack: an attack on a target in range that lands after a delay, then the interval cools it down.
package io.github.manasmods.tensura.entity.ai.behaviour.attack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class CustomRangeAttack<E extends Mob> extends ExtendedBehaviour<E> {
    protected final int delayTicks;
    protected float minRadius;
    protected float maxRadius = 16;
    protected Function<E, Integer> attackInterval = e -> 20;
    protected BiConsumer<E, LivingEntity> attack = (e, target) -> {
    };

    public CustomRangeAttack(int delayTicks) {
        this.delayTicks = delayTicks;
    }

    private int waited;

    @Override
    protected boolean checkExtraStartConditions(net.minecraft.server.level.ServerLevel level, E entity) {
        LivingEntity target = entity.getTarget();
        if (target == null) return false;
        double distance = Math.sqrt(entity.distanceToSqr(target));
        return distance >= minRadius && distance <= maxRadius;
    }

    @Override
    protected void start(E entity) {
        waited = 0;
        cooldownFor(attackInterval);
        noTimeout();
    }

    @Override
    protected boolean shouldKeepRunning(E entity) {
        return waited <= delayTicks && entity.getTarget() != null;
    }

    @Override
    protected void tick(E entity) {
        if (++waited == delayTicks) attack.accept(entity, entity.getTarget());
    }

    public CustomRangeAttack<E> minAttackRadius(float radius) {
        this.minRadius = radius;
        return this;
    }

    public CustomRangeAttack<E> maxAttackRadius(float radius) {
        this.maxRadius = radius;
        return this;
    }

    public CustomRangeAttack<E> attackInterval(Function<E, Integer> interval) {
        this.attackInterval = interval;
        return this;
    }

    public CustomRangeAttack<E> performAttack(BiConsumer<E, LivingEntity> attack) {
        this.attack = attack;
        return this;
    }
}
