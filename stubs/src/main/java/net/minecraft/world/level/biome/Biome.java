// Stand-in for Minecraft's Biome: a plain biome.
package net.minecraft.world.level.biome;

public class Biome {
}
