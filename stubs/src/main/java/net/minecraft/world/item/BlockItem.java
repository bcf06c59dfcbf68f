// Stand-in for Minecraft's BlockItem: an item placing a block.
package net.minecraft.world.item;

public class BlockItem extends Item {
}
