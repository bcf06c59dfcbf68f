// Stand-in for Minecraft's MapColor: map colours.
package net.minecraft.world.level.material;

public class MapColor {
}
