// Stand-in for Minecraft's LevelChunk: a plain chunk.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
