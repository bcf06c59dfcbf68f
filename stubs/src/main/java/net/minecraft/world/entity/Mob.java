// Stand-in for Minecraft's Mob: a mob with a target.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
