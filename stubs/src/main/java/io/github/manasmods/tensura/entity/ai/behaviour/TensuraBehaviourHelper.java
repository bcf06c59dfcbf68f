// Stand-in for Tensura's TensuraBehaviourHelper: shared SmartBrainLib behaviours.
package io.github.manasmods.tensura.entity.ai.behaviour;

import net.minecraft.world.entity.PathfinderMob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.api.core.behaviour.custom.move.MoveToWalkTarget;

public final class TensuraBehaviourHelper {
    private TensuraBehaviourHelper() {
    }

    /** Wandering: a walk towards the current walk target. */
    public static <E extends PathfinderMob> ExtendedBehaviour<E> getMoveToWanderPos() {
        return new MoveToWalkTarget<>();
    }
}
