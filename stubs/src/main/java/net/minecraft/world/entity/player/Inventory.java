// Stand-in for Minecraft's Inventory: a player's slotted inventory.
package net.minecraft.world.entity.player;

public class Inventory implements net.minecraft.world.Container {
}
