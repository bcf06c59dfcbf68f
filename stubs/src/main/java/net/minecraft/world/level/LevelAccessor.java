// Stand-in for Minecraft's LevelAccessor: level access.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
