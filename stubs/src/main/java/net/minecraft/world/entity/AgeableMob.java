// Stand-in for Minecraft's AgeableMob: an ageable mob.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
}
