// Stand-in for Minecraft's Blocks: vanilla blocks.
package net.minecraft.world.level.block;

public class Blocks {
}
