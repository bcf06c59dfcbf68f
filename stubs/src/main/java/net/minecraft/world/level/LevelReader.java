// Stand-in for Minecraft's LevelReader: level read access.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
