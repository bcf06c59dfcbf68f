// Stand-in for SmartBrainLib's GroupBehaviour: a behaviour that runs one of its child behaviours at a time.
package net.tslat.smartbrainlib.api.core.behaviour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public abstract class GroupBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {
    /**
     * A plain list in this stub, so every child is equal, while SmartBrainLib's GroupBehaviour
     * keeps its children in a weighted shuffling list.
     */
    protected final List<ExtendedBehaviour<? super E>> behaviours = new ArrayList<>();

    @SafeVarargs
    protected GroupBehaviour(ExtendedBehaviour<? super E>... behaviours) {
        this.behaviours.addAll(Arrays.asList(behaviours));
    }

    private ExtendedBehaviour<? super E> runningChild;

    public List<ExtendedBehaviour<? super E>> getBehaviours() {
        return behaviours;
    }

    /** The children in the order they are tried. */
    protected List<ExtendedBehaviour<? super E>> candidates(E entity) {
        return behaviours;
    }

    @Override
    protected boolean checkExtraStartConditions(net.minecraft.server.level.ServerLevel level, E entity) {
        runningChild = null;
        for (ExtendedBehaviour<? super E> child : candidates(entity)) {
            if (child.tryStart(level, entity)) {
                runningChild = child;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean shouldKeepRunning(E entity) {
        return runningChild != null && runningChild.isRunning();
    }

    @Override
    protected void tick(E entity) {
        if (runningChild != null && entity.level() instanceof net.minecraft.server.level.ServerLevel level) runningChild.tickOrStop(level, entity);
    }

    @Override
    protected void stop(E entity) {
        if (runningChild != null && entity.level() instanceof net.minecraft.server.level.ServerLevel level) runningChild.doStop(level, entity);
        runningChild = null;
    }
}
