// Stand-in for Minecraft's HorizontalDirectionalBlock: a horizontally facing block.
package net.minecraft.world.level.block;

public abstract class HorizontalDirectionalBlock extends Block {
}
