// Stand-in for Minecraft's ItemLike: something with an item.
package net.minecraft.world.level;

public interface ItemLike {
}
