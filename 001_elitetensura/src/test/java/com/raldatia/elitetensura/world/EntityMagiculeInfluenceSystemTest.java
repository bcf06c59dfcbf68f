/*
 * Exercises the chunk magicule world system through ChunkMagiculeHelper views and the stored
 * ChunkMagiculeData entries. A being with large magicule raises the bonus of the chunk it stands
 * in, and part of that bonus spreads to loaded neighbours. The bonus fades and the entry is
 * dropped once the being leaves. A stored bonus above the cap is clamped when its chunk loads, and
 * magic ore becomes mother rock only while the chunk can pay for it. Each test turns on the
 * ETMagiculeWorldSystem gamerule and restores that rule, any config values it changed and the
 * player's magicule in finally.
 */
package com.raldatia.elitetensura.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.chunk.ChunkStorage;

import com.raldatia.elitetensura.registry.items.ETBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.Test;

class EntityMagiculeInfluenceSystemTest {

    @Test
    void aStrongBeingRaisesItsDrainedChunkWhichFadesBackWhenItLeaves() {
        ServerLevel level = TestServer.server().overworld();
        ServerPlayer lord = TestServer.player("MagiculeLord");
        ETMagiculeWorldConfig.EntityInfluence cfg = ETMagiculeWorldConfig.get().ENTITY_INFLUENCE;
        int interval = cfg.entityMagiculeInfluenceInterval;
        // A far position keeps this chunk apart from chunks used by other tests on the shared
        // overworld.
        lord.setPos(6000.5, 64, 6000.5);
        LevelChunk chunk = level.getChunkAt(lord.blockPosition());
        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(chunk);
        // Draining the chunk completely means its magicule after the interval comes only from
        // regeneration, which the last check in this block measures.
        view.consume(1e9);
        TensuraStorages.getExistenceFrom(lord).setBaseMagicule(100_000);
        TensuraStorages.getExistenceFrom(lord).setMagicule(100_000);
        TestServer.console("gamerule ETMagiculeWorldSystem true");
        try {
            ChunkMagiculeHelper.View east = ChunkMagiculeHelper.of(level.getChunk(chunk.getPos().x + 1, chunk.getPos().z));
            // Together with the east chunk loaded just above, all four direct neighbours are now
            // loaded, so the spread is divided four ways.
            for (int[] d : new int[][]{{-1, 0}, {0, 1}, {0, -1}}) level.getChunk(chunk.getPos().x + d[0], chunk.getPos().z + d[1]);
            // One influence interval of ticks runs exactly one influence pass.
            TestServer.tick(interval);
            // influence min(100000 x 2, cap 1000); approach 0.2: target 200, regen 1000 x 0.02 x 0.2 = 4, current 40
            assertEquals(200f, view.targetBonus(), 1e-3);
            assertEquals(4f, view.regenRate(), 1e-3);
            // 4% of the 40 spreads evenly to the four loaded neighbours
            assertEquals(38.4f, view.currentBonus(), 1e-3);
            assertEquals(0.4f, east.currentBonus(), 1e-3);
            assertEquals(ChunkStorage.CONFIG.baseMagicule + view.currentBonus(), view.maxMagicule(), 1e-3);
            assertEquals(4f * interval, view.currentMagicule(), 1e-3, "regen per tick over the interval");

            float current = view.currentBonus();
            // Moving 100 blocks diagonally puts the being six chunks away, so the old chunk no
            // longer counts it.
            lord.setPos(6100.5, 64, 6100.5);
            TestServer.tick(interval);
            assertEquals(160f, view.targetBonus(), 1e-3, "without its being the target decays toward the seed");
            // The current bonus of 38.4 is still below the new target of 160, so it keeps rising,
            // while the regen rate falls below 4.
            assertTrue(view.currentBonus() > current && view.regenRate() < 4f);
            TensuraStorages.getExistenceFrom(lord).setMagicule(0);
            // Runs at most 60 more intervals, stopping as soon as the chunk's entry has been
            // removed.
            for (int i = 0; i < 60 && ChunkMagiculeData.get(level).getEntry(chunk.getPos()) != null; i++) TestServer.tick(interval);
            assertNull(ChunkMagiculeData.get(level).getEntry(chunk.getPos()), "a faded chunk drops its entry");
            assertEquals(ChunkStorage.CONFIG.baseMagicule, view.maxMagicule(), 1e-3);
        } finally {
            TestServer.console("gamerule ETMagiculeWorldSystem false");
            TensuraStorages.getExistenceFrom(lord).setMagicule(0);
            TensuraStorages.getExistenceFrom(lord).setBaseMagicule(0);
        }
    }

    @Test
    void aChunkLoadingWithAnOversizedBonusIsClampedToTheCap() {
        ServerLevel level = TestServer.server().overworld();
        // The entry is written before the chunk at -500, -500 is first loaded, so loading has to
        // deal with the out-of-range values.
        ChunkMagiculeData.Entry entry = ChunkMagiculeData.get(level).getOrCreateEntry(new ChunkPos(-500, -500));
        entry.current = 99_999f;
        entry.seeded = -5f;
        TestServer.console("gamerule ETMagiculeWorldSystem true");
        try {
            ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(level.getChunk(-500, -500));
            double cap = ETMagiculeWorldConfig.get().ENTITY_INFLUENCE.entityMagiculeInfluenceChunkCap;
            assertEquals(cap, view.currentBonus(), 1e-3);
            // The negative seed is raised to zero when the chunk loads.
            assertEquals(0f, view.seededFloor());
            assertEquals(ChunkStorage.CONFIG.baseMagicule + cap, view.maxMagicule(), 1e-3);
        } finally {
            TestServer.console("gamerule ETMagiculeWorldSystem false");
        }
    }

    @Test
    void magicOreTurnsToMotherRockWhileItsChunkCanPay() {
        ServerLevel level = TestServer.server().overworld();
        ETMagiculeWorldConfig.OreConversion cfg = ETMagiculeWorldConfig.get().ORE_CONVERSION;
        double chance = cfg.maxConversionChance;
        int perCycle = cfg.chunksPerCycle;
        // A chance of 1.0 and a huge chunksPerCycle make each scan visit this chunk and try to
        // convert every sampled ore. The original values are put back in finally.
        cfg.maxConversionChance = 1.0;
        cfg.chunksPerCycle = 1_000_000;
        BlockState ore = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("tensura:magic_ore")).defaultBlockState();
        Block motherRock = ETBlocks.magicOreMotherRock.get();
        ChunkPos pos = new ChunkPos(400, 400);
        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(level.getChunk(pos.x, pos.z));
        // every sampled block is ore: the first conversion costs 600 of the 700, the next finds the chunk unable to pay
        BlockPos.betweenClosed(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ(), pos.getMaxBlockX(), 72, pos.getMaxBlockZ())
                .forEach(p -> level.setBlock(p, ore, 3));
        // Consumes everything above 700, leaving exactly 700 in the chunk.
        view.consume(view.currentMagicule() - 700);
        TestServer.console("gamerule ETMagiculeWorldSystem true");
        try {
            TestServer.tick(cfg.chunkScanInterval);
            // 700 - 600 = 100 remains after the one conversion.
            assertEquals(100f, view.currentMagicule(), 1e-3);
            int[] converted = {0};
            BlockPos.betweenClosed(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ(), pos.getMaxBlockX(), 72, pos.getMaxBlockZ())
                    .forEach(p -> converted[0] += level.getBlockState(p).is(motherRock) ? 1 : 0);
            assertEquals(1, converted[0]);
        } finally {
            TestServer.console("gamerule ETMagiculeWorldSystem false");
            cfg.maxConversionChance = chance;
            cfg.chunksPerCycle = perCycle;
            // The ore column is cleared again, because the overworld is shared with the other
            // tests.
            BlockPos.betweenClosed(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ(), pos.getMaxBlockX(), 72, pos.getMaxBlockZ())
                    .forEach(p -> level.removeBlock(p, false));
        }
    }
}
