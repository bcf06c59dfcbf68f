// Stand-in for Minecraft's Projectile: a projectile with an owner.
package net.minecraft.world.entity.projectile;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
}
