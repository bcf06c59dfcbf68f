// Stand-in for Minecraft's GoalSelector: a plain AI goal list.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
