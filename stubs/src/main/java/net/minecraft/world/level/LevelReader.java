// Stand-in for Minecraft's LevelReader: level read access.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface LevelReader extends BlockGetter {

    /**
     * Every position counts as loaded here, while Minecraft checks whether its chunk is loaded.
     */
    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default boolean isLoaded(BlockPos pos) {
        return true;
    }

    default int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        return getMinBuildHeight();
    }

    default boolean isClientSide() {
        return false;
    }

    default net.minecraft.world.level.border.WorldBorder getWorldBorder() {
        return new net.minecraft.world.level.border.WorldBorder();
    }

    net.minecraft.core.RegistryAccess registryAccess();
}
