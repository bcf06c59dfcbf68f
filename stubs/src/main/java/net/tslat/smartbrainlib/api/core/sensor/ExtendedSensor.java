// Stand-in for SmartBrainLib's ExtendedSensor: a brain sensor (never scans here).
package net.tslat.smartbrainlib.api.core.sensor;

import net.minecraft.world.entity.LivingEntity;

public abstract class ExtendedSensor<E extends LivingEntity> {
}
