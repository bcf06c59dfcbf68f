// Stand-in for Minecraft's Items: vanilla items.
package net.minecraft.world.item;

public class Items {
}
