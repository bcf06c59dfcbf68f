// Stand-in for Minecraft's ItemEntity: a dropped item entity.
package net.minecraft.world.entity.item;

public class ItemEntity extends net.minecraft.world.entity.Entity {
}
