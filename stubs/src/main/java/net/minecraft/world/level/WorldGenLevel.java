// Stand-in for Minecraft's WorldGenLevel: level access during generation.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
