// Stand-in for Minecraft's ProjectileUtil: projectile helpers.
package net.minecraft.world.entity.projectile;

public final class ProjectileUtil {
}
