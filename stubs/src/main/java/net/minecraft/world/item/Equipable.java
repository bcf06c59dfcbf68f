// Stand-in for Minecraft's Equipable: an equipable item.
package net.minecraft.world.item;

public interface Equipable {
}
