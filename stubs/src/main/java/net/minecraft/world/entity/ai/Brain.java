// Stand-in for Minecraft's Brain: a plain mob brain.
package net.minecraft.world.entity.ai;

public class Brain<E extends net.minecraft.world.entity.LivingEntity> {
}
