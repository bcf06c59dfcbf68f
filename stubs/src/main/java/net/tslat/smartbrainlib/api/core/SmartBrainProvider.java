// Stand-in for SmartBrainLib's SmartBrainProvider: the brain provider of a SmartBrainOwner (builds a plain brain).
package net.tslat.smartbrainlib.api.core;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.tslat.smartbrainlib.api.SmartBrainOwner;

public class SmartBrainProvider<E extends LivingEntity & SmartBrainOwner<E>> extends Brain.Provider<E> {
    private final E owner;

    public SmartBrainProvider(E owner) {
        this.owner = owner;
    }

    public SmartBrainProvider(E owner, boolean saveMemories, boolean nonCoreTasksOnly) {
        this(owner);
    }

    public E getOwner() {
        return owner;
    }
}
