// Stand-in for Tensura's CustomHeldAttack: an attack on a target in range held while its tick handler says so, then the interval cools it down.
package io.github.manasmods.tensura.entity.ai.behaviour.attack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

import java.util.function.Function;

public class CustomHeldAttack<E extends Mob> extends ExtendedBehaviour<E> {
    protected float minRadius;
    protected float maxRadius = 16;
    protected Function<E, Integer> attackInterval = e -> 20;
    protected TickHandler<E> onTick = (e, target, tick) -> false;

    private int heldTicks;
    private boolean keepHolding;

    @Override
    protected boolean checkExtraStartConditions(net.minecraft.server.level.ServerLevel level, E entity) {
        LivingEntity target = entity.getTarget();
        if (target == null) return false;
        double distance = Math.sqrt(entity.distanceToSqr(target));
        return distance >= minRadius && distance <= maxRadius;
    }

    @Override
    protected void start(E entity) {
        heldTicks = 0;
        keepHolding = true;
        cooldownFor(attackInterval);
        noTimeout();
    }

    @Override
    protected boolean shouldKeepRunning(E entity) {
        return keepHolding && entity.getTarget() != null;
    }

    @Override
    protected void tick(E entity) {
        keepHolding = onTick.tick(entity, entity.getTarget(), ++heldTicks);
    }

    public CustomHeldAttack<E> minAttackRadius(float radius) {
        this.minRadius = radius;
        return this;
    }

    public CustomHeldAttack<E> maxAttackRadius(float radius) {
        this.maxRadius = radius;
        return this;
    }

    public CustomHeldAttack<E> attackInterval(Function<E, Integer> interval) {
        this.attackInterval = interval;
        return this;
    }

    /** Called every tick of the attack; returning false ends it. */
    public CustomHeldAttack<E> onTick(TickHandler<E> handler) {
        this.onTick = handler;
        return this;
    }

    @FunctionalInterface
    public interface TickHandler<E> {
        boolean tick(E entity, LivingEntity target, int tick);
    }
}
