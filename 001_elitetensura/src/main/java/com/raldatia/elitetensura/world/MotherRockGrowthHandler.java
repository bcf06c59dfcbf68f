/*
 * Grows magic ore crystals around a mother rock. growSmallBud may place a small bud on a random
 * air face of the rock. upgradeBud swaps an existing bud for the next stage at the same position.
 * Both methods return early unless the magicule world game rule is on. Both check the chunk's
 * magicule against the configured cost before changing the world, and consume that cost only after
 * the new block is set.
 */
package com.raldatia.elitetensura.world;

import com.raldatia.elitetensura.block.MagicOreBudBlock;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Handles Mother Rock crystal growth
 *
 * Growth stages:
 * MOTHER ROCK -> SMALL BUD -> MEDIUM BUD -> LARGE BUD -> CLUSTER
 *
 * Growth is controlled by:
 * - A growth chance (motherRockGrowthChance)
 * - The chunk's local Magicule buffer (growthCostXxx)
 * - A free adjacent air block (must have somewhere to grow into)
 */
public final class MotherRockGrowthHandler {

    private MotherRockGrowthHandler() {}

    /**
     * Tries to spawn a small bud on a random free adjacent face.
     */
    public static void growSmallBud(ServerLevel level, BlockPos motherRockPos,
                                    RandomSource random) {
        if (!ETGameRules.isMagiculeWorldSystem(level)) return;

        ETMagiculeWorldConfig.CrystalGrowth c =
                ETMagiculeWorldConfig.get().CRYSTAL_GROWTH;

        // The chance roll runs before the neighbour scan, so a failed roll costs no block lookups.
        // With motherRockGrowthChance 0.1, a roll of 0.37 returns here and only rolls below 0.1 go
        // on.
        if (random.nextFloat() >= c.motherRockGrowthChance) return;

        Direction[] dirs = Direction.values();

        // collect all free adjacent faces
        List<Direction> candidates = new ArrayList<>(6);

        // All six faces are checked, and only air counts as free, so water or any other block on a
        // face rules it out.
        for (Direction dir : dirs) {
            BlockState neighbour =
                    level.getBlockState(motherRockPos.relative(dir));
            if (neighbour.isAir()) {
                candidates.add(dir);
            }
        }

        if (candidates.isEmpty()) return;

        ChunkMagiculeHelper.View view =
                ChunkMagiculeHelper.of(level.getChunkAt(motherRockPos));

        // Only the chunk holding the mother rock is charged, even when the chosen face puts the
        // bud across a chunk border.
        if (view.currentMagicule() < c.growthCostSmallBud) return;

        // pick a random free face and place the bud
        Direction face =
                candidates.get(random.nextInt(candidates.size()));
        BlockPos budPos = motherRockPos.relative(face);

        MagicOreBudBlock bud =
                (MagicOreBudBlock) ETBlocks.magicOreSmallBud.get();

        // FACING is set to the chosen face, so the bud points away from the rock. WATERLOGGED is
        // false because the target block was air.
        BlockState budState = bud.defaultBlockState()
                .setValue(AmethystClusterBlock.FACING, face)
                .setValue(AmethystClusterBlock.WATERLOGGED, false);

        level.setBlockAndUpdate(budPos, budState);

        // Consuming only after setBlockAndUpdate means every earlier return leaves the chunk's
        // buffer untouched.
        view.consume(c.growthCostSmallBud);
    }

    /**
     * Upgrades the bud to the next stage if conditions are met.
     */
    public static void upgradeBud(ServerLevel level, BlockPos budPos,
                                  BlockState budState,
                                  MagicOreBudBlock.Stage currentStage) {
        if (!ETGameRules.isMagiculeWorldSystem(level)) return;

        ETMagiculeWorldConfig.CrystalGrowth c =
                ETMagiculeWorldConfig.get().CRYSTAL_GROWTH;

        double cost;
        Supplier<Block> nextBlock;

        // Unlike growSmallBud, no chance roll is made here, so any call whose chunk can pay the
        // cost upgrades the bud. Any stage value other than these three returns with no change and
        // no charge.
        switch (currentStage) {
            case SMALL -> {
                cost      = c.growthCostMediumBud;
                nextBlock = ETBlocks.magicOreMediumBud::get;
            }
            case MEDIUM -> {
                cost      = c.growthCostLargeBud;
                nextBlock = ETBlocks.magicOreLargeBud::get;
            }
            case LARGE -> {
                cost      = c.growthCostCluster;
                nextBlock = ETBlocks.magicOreCluster::get;
            }
            default -> { return; }
        }

        ChunkMagiculeHelper.View view =
                ChunkMagiculeHelper.of(level.getChunkAt(budPos));

        if (view.currentMagicule() < cost) return;

        // FACING and WATERLOGGED are copied from the old state, so the upgraded block keeps its
        // orientation and water. The next block must define both properties, or setValue throws.
        Direction facing =
                budState.getValue(AmethystClusterBlock.FACING);
        boolean waterlogged =
                budState.getValue(AmethystClusterBlock.WATERLOGGED);

        BlockState next = nextBlock.get().defaultBlockState()
                .setValue(AmethystClusterBlock.FACING, facing)
                .setValue(AmethystClusterBlock.WATERLOGGED, waterlogged);

        level.setBlockAndUpdate(budPos, next);

        view.consume(cost);
    }
}
