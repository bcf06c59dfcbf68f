// Stand-in for Minecraft's HurtByTargetGoal: a plain target goal.
package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal extends TargetGoal {
}
