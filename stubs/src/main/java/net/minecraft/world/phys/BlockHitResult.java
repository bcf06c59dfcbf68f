// Stand-in for Minecraft's BlockHitResult: a block hit.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
