// Stand-in for Tensura's CustomRangeAttack: a SmartBrainLib ranged attack after a delay.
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
