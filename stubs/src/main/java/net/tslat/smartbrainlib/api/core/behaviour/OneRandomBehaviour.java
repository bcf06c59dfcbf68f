// Stand-in for SmartBrainLib's OneRandomBehaviour: runs one random child.
package net.tslat.smartbrainlib.api.core.behaviour;

import net.minecraft.world.entity.LivingEntity;

public class OneRandomBehaviour<E extends LivingEntity> extends GroupBehaviour<E> {
    @SafeVarargs
    public OneRandomBehaviour(ExtendedBehaviour<? super E>... behaviours) {
        super(behaviours);
    }

    @Override
    protected java.util.List<ExtendedBehaviour<? super E>> candidates(E entity) {
        java.util.List<ExtendedBehaviour<? super E>> shuffled = new java.util.ArrayList<>(behaviours);
        // Shuffles uniformly here, while SmartBrainLib's version can weight its children.
        java.util.Collections.shuffle(shuffled, new java.util.Random(entity.getRandom().nextLong()));
        return shuffled;
    }
}
