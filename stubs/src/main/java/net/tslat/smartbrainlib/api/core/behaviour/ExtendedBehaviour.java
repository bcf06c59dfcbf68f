// Stand-in for SmartBrainLib's ExtendedBehaviour: a brain behaviour that starts when its conditions pass, ticks while it should keep running, then cools down.
package net.tslat.smartbrainlib.api.core.behaviour;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public abstract class ExtendedBehaviour<E extends LivingEntity> {
    protected Predicate<E> startCondition = entity -> true;
    protected Consumer<E> taskStartCallback = entity -> {};
    protected Function<E, Integer> runtimeProvider = entity -> 60;
    protected Function<E, Integer> cooldownProvider = entity -> 0;

    public ExtendedBehaviour<E> startCondition(Predicate<E> predicate) {
        this.startCondition = predicate;
        return this;
    }

    public ExtendedBehaviour<E> whenStarting(Consumer<E> callback) {
        this.taskStartCallback = callback;
        return this;
    }

    public ExtendedBehaviour<E> runFor(Function<E, Integer> timeProvider) {
        this.runtimeProvider = timeProvider;
        return this;
    }

    public ExtendedBehaviour<E> noTimeout() {
        return runFor(entity -> Integer.MAX_VALUE);
    }

    public ExtendedBehaviour<E> cooldownFor(Function<E, Integer> timeProvider) {
        this.cooldownProvider = timeProvider;
        return this;
    }

    private boolean running;
    private long runUntil;
    private long cooldownUntil;

    public boolean isRunning() {
        return running;
    }

    /** Starts the behaviour if it is idle, off cooldown and its conditions pass; returns whether it started. */
    public boolean tryStart(net.minecraft.server.level.ServerLevel level, E entity) {
        long time = level.getGameTime();
        if (running || time < cooldownUntil || !startCondition.test(entity) || !checkExtraStartConditions(level, entity)) return false;
        running = true;
        runUntil = time + runtimeProvider.apply(entity);
        taskStartCallback.accept(entity);
        start(entity);
        return true;
    }

    /** One tick of a running behaviour: it ticks while it should keep running, else it stops. */
    public void tickOrStop(net.minecraft.server.level.ServerLevel level, E entity) {
        if (!running) return;
        if (level.getGameTime() < runUntil && shouldKeepRunning(entity)) tick(entity);
        else doStop(level, entity);
    }

    public void doStop(net.minecraft.server.level.ServerLevel level, E entity) {
        if (!running) return;
        running = false;
        stop(entity);
        cooldownUntil = level.getGameTime() + cooldownProvider.apply(entity);
    }

    protected boolean checkExtraStartConditions(net.minecraft.server.level.ServerLevel level, E entity) {
        return true;
    }

    protected void start(E entity) {
    }

    protected void stop(E entity) {
    }

    protected void tick(E entity) {
    }

    protected boolean shouldKeepRunning(E entity) {
        return false;
    }
}
