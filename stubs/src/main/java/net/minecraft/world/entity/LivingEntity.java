// Stand-in for Minecraft's LivingEntity: a living entity with health, attributes, effects and equipment.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
