// Stand-in for SmartBrainLib's SetPlayerLookTarget.
package net.tslat.smartbrainlib.api.core.behaviour.custom.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class SetPlayerLookTarget<E extends LivingEntity> extends ExtendedBehaviour<E> {
    /**
     * The predicate is ignored and no look target is ever set here.
     */
    public SetPlayerLookTarget<E> predicate(Predicate<Player> predicate) {
        return this;
    }
}
