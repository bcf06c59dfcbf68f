// Stand-in for Tensura's CustomHeldAttack: a SmartBrainLib attack held over several ticks.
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
