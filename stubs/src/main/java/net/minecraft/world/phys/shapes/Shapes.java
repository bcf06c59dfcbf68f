// Stand-in for Minecraft's Shapes: shape helpers.
package net.minecraft.world.phys.shapes;

public final class Shapes {
}
