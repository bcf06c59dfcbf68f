// Stand-in for Minecraft's LevelAccessor: level read/write access.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, EntityGetter {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean isMoving);

    net.minecraft.server.MinecraftServer getServer();

    net.minecraft.util.RandomSource getRandom();

    long getGameTime();

    /**
     * Always NORMAL here, while Minecraft reads it from the level data.
     */
    default net.minecraft.world.Difficulty getDifficulty() {
        return net.minecraft.world.Difficulty.NORMAL;
    }
}
