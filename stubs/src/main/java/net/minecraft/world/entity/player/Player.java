// Stand-in for Minecraft's Player: a player with profile and inventory.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
}
