// Stand-in for SmartBrainLib's NearbyLivingEntitySensor.
package net.tslat.smartbrainlib.api.core.sensor.vanilla;

import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.api.core.sensor.PredicateSensor;

public class NearbyLivingEntitySensor<E extends LivingEntity> extends PredicateSensor<LivingEntity, E> {
    protected double radius = 16;

    public NearbyLivingEntitySensor<E> setRadius(double radius) {
        // The radius is kept, but no scan ever runs here.
        this.radius = radius;
        return this;
    }
}
