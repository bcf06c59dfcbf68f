// Stand-in for Minecraft's CollisionContext: a collision context.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
