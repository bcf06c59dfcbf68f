// Stand-in for Minecraft's HurtByTargetGoal: a plain target goal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) {
        super(mob, true);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... types) {
        return this;
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
