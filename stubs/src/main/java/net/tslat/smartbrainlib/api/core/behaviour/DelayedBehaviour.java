// Stand-in for SmartBrainLib's DelayedBehaviour: a behaviour whose action lands after a delay.
package net.tslat.smartbrainlib.api.core.behaviour;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public abstract class DelayedBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {
    protected final int delayTime;
    protected Consumer<E> delayedCallback = entity -> {};

    protected DelayedBehaviour(int delayTicks) {
        this.delayTime = delayTicks;
    }

    public DelayedBehaviour<E> whenActivating(Consumer<E> callback) {
        this.delayedCallback = callback;
        return this;
    }

    protected void doDelayedAction(E entity) {
    }
}
