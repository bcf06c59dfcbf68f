// Stand-in for Minecraft's ChunkPos: a chunk position.
package net.minecraft.world.level;

public class ChunkPos {
}
