// Stand-in for Tensura's TeleportToEntity: a SmartBrainLib behaviour teleporting a mob near its target.
package io.github.manasmods.tensura.entity.ai.behaviour.movement;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Each builder here ignores its argument and just returns this, and no start or tick is defined,
 * so this stub never teleports.
 */
public class TeleportToEntity<E extends Mob> extends ExtendedBehaviour<E> {
    public TeleportToEntity<E> following(Function<E, ? extends LivingEntity> target) {
        return this;
    }

    public TeleportToEntity<E> teleportRadius(BiFunction<E, LivingEntity, Integer> radius) {
        return this;
    }

    public TeleportToEntity<E> teleportToTargetAfter(BiFunction<E, LivingEntity, Double> distance) {
        return this;
    }

    public TeleportToEntity<E> onSuccessTeleport(BiConsumer<E, LivingEntity> callback) {
        return this;
    }
}
