// Stand-in for Minecraft's Heightmap: heightmaps.
package net.minecraft.world.level.levelgen;

public class Heightmap {
}
