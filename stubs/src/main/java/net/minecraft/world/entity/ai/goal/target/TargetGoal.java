// Stand-in for Minecraft's TargetGoal: a plain target goal.
package net.minecraft.world.entity.ai.goal.target;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
