// Stand-in for SmartBrainLib's ExtendedSensor: a brain sensor (never scans here; settings are kept).
package net.tslat.smartbrainlib.api.core.sensor;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;

public abstract class ExtendedSensor<E extends LivingEntity> {
    protected Function<E, Integer> scanRate = entity -> 20;
    protected Consumer<E> scanCallback = entity -> {};

    public ExtendedSensor<E> setScanRate(Function<E, Integer> function) {
        this.scanRate = function;
        return this;
    }

    public ExtendedSensor<E> afterScanning(Consumer<E> callback) {
        this.scanCallback = callback;
        return this;
    }

    protected void doTick(net.minecraft.server.level.ServerLevel level, E entity) {
    }
}
