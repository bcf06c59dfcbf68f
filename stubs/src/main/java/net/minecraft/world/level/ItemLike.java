// Stand-in for Minecraft's ItemLike: something that names an item.
package net.minecraft.world.level;

public interface ItemLike {
    net.minecraft.world.item.Item asItem();
}
