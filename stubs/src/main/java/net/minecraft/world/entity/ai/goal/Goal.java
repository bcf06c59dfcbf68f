// Stand-in for Minecraft's Goal: a plain AI goal.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
