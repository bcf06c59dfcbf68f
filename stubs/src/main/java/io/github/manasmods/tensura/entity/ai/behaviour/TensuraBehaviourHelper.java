// Stand-in for Tensura's TensuraBehaviourHelper: shared SmartBrainLib behaviours.
package io.github.manasmods.tensura.entity.ai.behaviour;

public final class TensuraBehaviourHelper {
    private TensuraBehaviourHelper() {
    }
}
