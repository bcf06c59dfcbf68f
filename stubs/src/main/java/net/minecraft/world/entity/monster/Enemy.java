// Stand-in for Minecraft's Enemy: a hostile marker.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
