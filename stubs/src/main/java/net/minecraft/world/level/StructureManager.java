// Stand-in for Minecraft's StructureManager: a plain structure lookup (no structures).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {

    /**
     * Each lookup here finds nothing whatever is built, unlike Minecraft's, which searches the
     * level.
     */
    public StructureStart getStructureWithPieceAt(BlockPos pos, Structure structure) {
        return StructureStart.INVALID_START;
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, net.minecraft.resources.ResourceKey<Structure> key) {
        return StructureStart.INVALID_START;
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, net.minecraft.tags.TagKey<Structure> tag) {
        return StructureStart.INVALID_START;
    }

    public java.util.Map<Structure, it.unimi.dsi.fastutil.longs.LongSet> getAllStructuresAt(BlockPos pos) {
        return java.util.Map.of();
    }
}
