// Stand-in for SmartBrainLib's OneRandomBehaviour: runs one random child.
package net.tslat.smartbrainlib.api.core.behaviour;

import net.minecraft.world.entity.LivingEntity;

public class OneRandomBehaviour<E extends LivingEntity> extends GroupBehaviour<E> {
    @SafeVarargs
    public OneRandomBehaviour(ExtendedBehaviour<? super E>... behaviours) {
        super(behaviours);
    }
}
