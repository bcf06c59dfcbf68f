// Stand-in for Minecraft's LevelChunk: a chunk of a level that forwards block access to the level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Asks the level instead; Minecraft reads this chunk's sections and wraps x and z into the
        // chunk.
        return level.getBlockState(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return level.getBlockEntity(pos);
    }

    public boolean isEmpty() {
        return false;
    }

    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        return level.getHeight(type, x, z);
    }
}
