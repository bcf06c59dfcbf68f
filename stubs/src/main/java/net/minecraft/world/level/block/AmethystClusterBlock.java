// Stand-in for Minecraft's AmethystClusterBlock: an amethyst cluster block.
package net.minecraft.world.level.block;

public class AmethystClusterBlock extends Block {
}
