// Stand-in for Minecraft's LevelReader: level read access.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface LevelReader extends BlockGetter {
    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default boolean isLoaded(BlockPos pos) {
        return true;
    }

    default int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        return getMinBuildHeight();
    }

    default BlockPos getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    default int getSeaLevel() {
        return 63;
    }

    default boolean isClientSide() {
        return false;
    }

    default int getMaxLocalRawBrightness(BlockPos pos) {
        return 15;
    }

    default boolean canSeeSky(BlockPos pos) {
        return true;
    }

    default net.minecraft.world.level.border.WorldBorder getWorldBorder() {
        return new net.minecraft.world.level.border.WorldBorder();
    }

    net.minecraft.core.RegistryAccess registryAccess();
}
