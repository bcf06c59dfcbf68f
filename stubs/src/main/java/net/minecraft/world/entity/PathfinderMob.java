// Stand-in for Minecraft's PathfinderMob: a pathfinding mob.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
