// Stand-in for Minecraft's AbstractHurtingProjectile: a powered projectile.
package net.minecraft.world.entity.projectile;

public abstract class AbstractHurtingProjectile extends Projectile {
}
