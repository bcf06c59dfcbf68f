// Stand-in for SmartBrainLib's AnimatableMeleeAttack: a melee hit that lands after an animation delay.
package net.tslat.smartbrainlib.api.core.behaviour.custom.attack;

import java.util.function.Function;

import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.DelayedBehaviour;

public class AnimatableMeleeAttack<E extends Mob> extends DelayedBehaviour<E> {
    public AnimatableMeleeAttack(int delayTicks) {
        super(delayTicks);
    }

    public AnimatableMeleeAttack<E> attackInterval(Function<E, Integer> supplier) {
        return this;
    }
}
