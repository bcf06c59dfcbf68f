// Stand-in for SmartBrainLib's SmartBrainOwner: an entity that lists its sensors and activity task groups.
package net.tslat.smartbrainlib.api;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.api.core.BrainActivityGroup;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;

public interface SmartBrainOwner<T extends LivingEntity & SmartBrainOwner<T>> {
    List<? extends ExtendedSensor<? extends T>> getSensors();

    default BrainActivityGroup<? extends T> getCoreTasks() {
        return BrainActivityGroup.empty();
    }

    default BrainActivityGroup<? extends T> getIdleTasks() {
        return BrainActivityGroup.empty();
    }

    default BrainActivityGroup<? extends T> getFightTasks() {
        return BrainActivityGroup.empty();
    }

    /** Runs the entity's brain: its behaviours start, tick and stop by their own rules. */
    default void tickBrain(T entity) {
        net.tslat.smartbrainlib.api.core.SmartBrain.tick(entity);
    }
}
