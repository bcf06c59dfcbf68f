// Stand-in for Minecraft's BooleanOp: shape boolean ops.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
}
