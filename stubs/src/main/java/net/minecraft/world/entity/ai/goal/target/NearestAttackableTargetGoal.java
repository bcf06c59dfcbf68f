// Stand-in for Minecraft's NearestAttackableTargetGoal: a plain target goal.
package net.minecraft.world.entity.ai.goal.target;

public class NearestAttackableTargetGoal<T extends net.minecraft.world.entity.LivingEntity> extends TargetGoal {
}
