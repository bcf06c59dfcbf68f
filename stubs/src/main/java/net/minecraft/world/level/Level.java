// Stand-in for Minecraft's Level: a level.
package net.minecraft.world.level;

public abstract class Level implements LevelAccessor {
}
