// Stand-in for SmartBrainLib's DelayedBehaviour: a behaviour whose action lands after a delay.
package net.tslat.smartbrainlib.api.core.behaviour;

import net.minecraft.world.entity.LivingEntity;

public abstract class DelayedBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {
    protected DelayedBehaviour(int delayTicks) {
    }
}
