// Stand-in for SmartBrainLib's SmartBrain: runs an owner's core tasks always, then its fight tasks while it has a target, else its idle tasks.
package net.tslat.smartbrainlib.api.core;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.tslat.smartbrainlib.api.SmartBrainOwner;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

/**
 * Unlike SmartBrainLib's SmartBrain, which extends Minecraft's Brain and runs activities from
 * memories and sensors, this stub is a plain class kept per entity in a static weak map and driven
 * by a static tick.
 */
public final class SmartBrain<E extends LivingEntity & SmartBrainOwner<E>> {
    private static final Map<LivingEntity, SmartBrain<?>> BRAINS = new WeakHashMap<>();

    private final List<ExtendedBehaviour<? super E>> core;
    private final List<ExtendedBehaviour<? super E>> idle;
    private final List<ExtendedBehaviour<? super E>> fight;

    @SuppressWarnings("unchecked")
    private SmartBrain(E owner) {
        core = ((BrainActivityGroup<E>) owner.getCoreTasks()).getBehaviours();
        idle = ((BrainActivityGroup<E>) owner.getIdleTasks()).getBehaviours();
        fight = ((BrainActivityGroup<E>) owner.getFightTasks()).getBehaviours();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <E extends LivingEntity & SmartBrainOwner<E>> void tick(E owner) {
        if (!(owner.level() instanceof ServerLevel level)) return;
        SmartBrain<E> brain = (SmartBrain<E>) BRAINS.computeIfAbsent(owner, e -> new SmartBrain<>(owner));
        boolean fighting = owner instanceof Mob mob && mob.getTarget() != null;
        brain.run(level, owner, brain.core);
        (fighting ? brain.idle : brain.fight).forEach(b -> b.doStop(level, owner));
        brain.run(level, owner, fighting ? brain.fight : brain.idle);
    }

    private void run(ServerLevel level, E owner, List<ExtendedBehaviour<? super E>> behaviours) {
        for (ExtendedBehaviour<? super E> behaviour : behaviours) {
            if (behaviour.isRunning()) behaviour.tickOrStop(level, owner);
            else behaviour.tryStart(level, owner);
        }
    }
}
