/*
 * Drives random-tick growth of magic ore blocks by calling randomTick directly. It then checks the
 * resulting block and the magicule taken from the chunk, read through a ChunkMagiculeHelper view.
 * The world-system gamerule is switched on before the tests and off after them, so other test
 * classes run with it off. A fixed-seed random source keeps the rock's sprouting repeatable
 * between runs.
 */
package com.raldatia.elitetensura.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Random ticks grow the magic ore crystals out of the chunk's magicule (the world system must be on). */
class MagicOreGrowthTest {

    /**
     * One seeded source is shared by both tests, so the draws each test sees depend on which test
     * runs first.
     */
    private static final RandomSource RANDOM = RandomSource.create(7);

    @BeforeAll
    static void worldSystemOn() {
        TestServer.console("gamerule ETMagiculeWorldSystem true");
    }

    @AfterAll
    static void worldSystemOff() {
        TestServer.console("gamerule ETMagiculeWorldSystem false");
    }

    /**
     * Unwraps the deferred entry so the tests can compare Block instances with assertSame.
     */
    private static Block block(DeferredBlock deferred) {
        return deferred.get();
    }

    @Test
    void budGrowsOneStageWhileTheChunkPaysForIt() {
        ServerLevel level = TestServer.server().overworld();
        BlockPos pos = new BlockPos(0, 64, 500);
        BlockState small = block(ETBlocks.magicOreSmallBud).defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.EAST);
        // Flag 3 both updates neighbours and sends the change to clients.
        level.setBlock(pos, small, 3);
        ChunkMagiculeHelper.View chunk = ChunkMagiculeHelper.of(level.getChunkAt(pos));
        float before = chunk.currentMagicule();

        ((MagicOreBudBlock) small.getBlock()).randomTick(small, level, pos, RANDOM);
        BlockState medium = level.getBlockState(pos);
        assertSame(block(ETBlocks.magicOreMediumBud), medium.getBlock());
        assertEquals(Direction.EAST, medium.getValue(AmethystClusterBlock.FACING));
        // A small-to-medium step costs 575, so a chunk holding 1,000 would be left with 425.
        assertEquals(before - 575, chunk.currentMagicule(), 0.01);

        // Drains the chunk down to 100, too little for the next stage, so the bud has to stay
        // medium.
        chunk.consume(chunk.currentMagicule() - 100); // less than a large bud costs
        ((MagicOreBudBlock) medium.getBlock()).randomTick(medium, level, pos, RANDOM);
        assertSame(block(ETBlocks.magicOreMediumBud), level.getBlockState(pos).getBlock());
    }

    @Test
    void motherRockSproutsASmallBudOnAFreeFace() {
        ServerLevel level = TestServer.server().overworld();
        BlockPos rock = new BlockPos(0, 64, 600);
        MagicOreMotherRockBlock block = (MagicOreMotherRockBlock) block(ETBlocks.magicOreMotherRock);
        level.setBlock(rock, block.defaultBlockState(), 3);
        ChunkMagiculeHelper.View chunk = ChunkMagiculeHelper.of(level.getChunkAt(rock));
        float before = chunk.currentMagicule();

        // Ticks up to 200 times, because a single tick may not sprout; the loop stops at the first
        // tick that takes magicule.
        for (int i = 0; i < 200 && chunk.currentMagicule() == before; i++) block.randomTick(block.defaultBlockState(), level, rock, RANDOM);
        assertEquals(before - 300, chunk.currentMagicule(), 0.01);
        // Counts faces holding a small bud that points away from the rock. Exactly one means a
        // paid tick sprouts a single bud for 300.
        long buds = java.util.Arrays.stream(Direction.values()).filter(d -> {
            BlockState s = level.getBlockState(rock.relative(d));
            return s.getBlock() == block(ETBlocks.magicOreSmallBud) && s.getValue(AmethystClusterBlock.FACING) == d;
        }).count();
        assertEquals(1, buds);
    }
}
