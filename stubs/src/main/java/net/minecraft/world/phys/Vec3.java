// Stand-in for Minecraft's Vec3: a 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
}
