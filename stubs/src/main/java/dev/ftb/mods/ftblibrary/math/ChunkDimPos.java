// Stand-in for FTB Library's ChunkDimPos: a chunk position in a dimension (compares and hashes).
package dev.ftb.mods.ftblibrary.math;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public record ChunkDimPos(ResourceKey<Level> dimension, int x, int z) implements Comparable<ChunkDimPos> {
    public ChunkDimPos(ResourceKey<Level> dimension, ChunkPos pos) {
        this(dimension, pos.x, pos.z);
    }

    public ChunkDimPos(Level level, BlockPos pos) {
        this(level.dimension(), pos.getX() >> 4, pos.getZ() >> 4);
    }

    public ChunkDimPos(Entity entity) {
        this(entity.level(), entity.blockPosition());
    }

    public ChunkPos chunkPos() {
        return new ChunkPos(x, z);
    }

    public ChunkDimPos offset(int ox, int oz) {
        return new ChunkDimPos(dimension, x + ox, z + oz);
    }

    @Override
    public int compareTo(ChunkDimPos o) {
        int c = dimension.location().toString().compareTo(o.dimension.location().toString());
        if (c != 0) return c;
        c = Integer.compare(x, o.x);
        return c != 0 ? c : Integer.compare(z, o.z);
    }

    @Override
    public String toString() {
        return "[" + dimension.location() + ":" + x + ":" + z + "]";
    }
}
