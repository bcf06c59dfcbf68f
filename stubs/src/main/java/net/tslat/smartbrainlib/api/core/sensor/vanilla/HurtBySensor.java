// Stand-in for SmartBrainLib's HurtBySensor.
package net.tslat.smartbrainlib.api.core.sensor.vanilla;

import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;

/**
 * Records nothing here, unlike the library's, which stores who last hurt the entity.
 */
public class HurtBySensor<E extends LivingEntity> extends ExtendedSensor<E> {
}
