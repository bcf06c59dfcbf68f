// Stand-in for SmartBrainLib's GroupBehaviour: a behaviour made of child behaviours.
package net.tslat.smartbrainlib.api.core.behaviour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public abstract class GroupBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {
    protected final List<ExtendedBehaviour<? super E>> behaviours = new ArrayList<>();

    @SafeVarargs
    protected GroupBehaviour(ExtendedBehaviour<? super E>... behaviours) {
        this.behaviours.addAll(Arrays.asList(behaviours));
    }

    public List<ExtendedBehaviour<? super E>> getBehaviours() {
        return behaviours;
    }
}
