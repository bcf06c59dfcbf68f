// Stand-in for SmartBrainLib's BrainActivityGroup: the behaviours of one activity (core, idle, fight).
package net.tslat.smartbrainlib.api.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class BrainActivityGroup<T extends LivingEntity> {
    private final List<ExtendedBehaviour<? super T>> behaviours = new ArrayList<>();

    public BrainActivityGroup(String activity) {
    }

    /**
     * The priorityStart argument is ignored and the group comes back unchanged, unlike
     * SmartBrainLib, which uses it to number the behaviours' priorities.
     */
    public BrainActivityGroup<T> priority(int priorityStart) {
        return this;
    }

    @SafeVarargs
    public final BrainActivityGroup<T> behaviours(ExtendedBehaviour<? super T>... behaviours) {
        this.behaviours.addAll(Arrays.asList(behaviours));
        return this;
    }

    public List<ExtendedBehaviour<? super T>> getBehaviours() {
        return behaviours;
    }

    public static <T extends LivingEntity> BrainActivityGroup<T> empty() {
        return new BrainActivityGroup<>("empty");
    }

    @SafeVarargs
    public static <T extends LivingEntity> BrainActivityGroup<T> coreTasks(ExtendedBehaviour<? super T>... behaviours) {
        return new BrainActivityGroup<T>("core").priority(0).behaviours(behaviours);
    }

    @SafeVarargs
    public static <T extends LivingEntity> BrainActivityGroup<T> idleTasks(ExtendedBehaviour<? super T>... behaviours) {
        return new BrainActivityGroup<T>("idle").priority(10).behaviours(behaviours);
    }

    @SafeVarargs
    public static <T extends LivingEntity> BrainActivityGroup<T> fightTasks(ExtendedBehaviour<? super T>... behaviours) {
        return new BrainActivityGroup<T>("fight").priority(10).behaviours(behaviours);
    }
}
