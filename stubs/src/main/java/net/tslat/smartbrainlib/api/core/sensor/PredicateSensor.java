// Stand-in for SmartBrainLib's PredicateSensor: a sensor filtering what it sees.
package net.tslat.smartbrainlib.api.core.sensor;

import net.minecraft.world.entity.LivingEntity;

public abstract class PredicateSensor<P, E extends LivingEntity> extends ExtendedSensor<E> {
}
