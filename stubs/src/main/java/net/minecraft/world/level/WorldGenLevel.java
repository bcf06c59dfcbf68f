// Stand-in for Minecraft's WorldGenLevel: level access during generation.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    default long getSeed() {
        return 0L;
    }
}
