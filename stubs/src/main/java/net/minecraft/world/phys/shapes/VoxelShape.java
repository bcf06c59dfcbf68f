// Stand-in for Minecraft's VoxelShape: a voxel shape kept as boxes.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
