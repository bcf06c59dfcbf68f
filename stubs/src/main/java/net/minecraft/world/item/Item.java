// Stand-in for Minecraft's Item: an item type with its properties.
package net.minecraft.world.item;

public class Item implements net.minecraft.world.level.ItemLike {
}
