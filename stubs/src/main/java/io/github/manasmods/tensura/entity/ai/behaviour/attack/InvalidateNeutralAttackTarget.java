// Stand-in for Tensura's InvalidateNeutralAttackTarget: a SmartBrainLib behaviour dropping invalid targets.
package io.github.manasmods.tensura.entity.ai.behaviour.attack;

import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class InvalidateNeutralAttackTarget<E extends Mob> extends ExtendedBehaviour<E> {
    @Override
    protected boolean checkExtraStartConditions(net.minecraft.server.level.ServerLevel level, E entity) {
        var target = entity.getTarget();
        return target != null && (!target.isAlive() || target.isRemoved() || target.level() != entity.level());
    }

    @Override
    protected void start(E entity) {
        entity.setTarget(null);
    }
}
