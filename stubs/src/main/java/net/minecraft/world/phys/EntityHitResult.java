// Stand-in for Minecraft's EntityHitResult: an entity hit.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
}
