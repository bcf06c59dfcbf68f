/*
 * Every few ticks, as set in config, this turns Tensura magic ore in loaded chunks of
 * magicule-world levels into magic ore mother rock, and each conversion costs chunk magicule. Each
 * dimension keeps a round-robin cursor over a snapshot of its loaded chunks, so a cycle handles a
 * limited batch and the next cycle continues after it. Within a chunk, the conversion chance
 * scales linearly with current magicule between the configured bounds, and randomly sampled blocks
 * from just above the world bottom up to y 72 are tested. The ore blocks are looked up once in the
 * block registry, and if neither exists every later tick returns before scanning.
 */
package com.raldatia.elitetensura.world;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "elitetensura")
public final class MagicOreConversionTicker {
    private MagicOreConversionTicker() {}

    private static int tickCounter = 0;
    private static int tickInterval = 1;
    /**
     * Fetched once and cached for all later ticks.
     */
    private static ETMagiculeWorldConfig config;

    /**
     * Position in the loaded-chunk snapshot where the next batch starts, kept for each dimension.
     */
    private static final Map<ResourceKey<Level>, Integer> cursorByDimension = new HashMap<>();

    /**
     * The lookup runs only once, even when it fails, so the missing-ore warning is logged a single
     * time.
     */
    private static boolean initialized = false;
    private static Block oreBlock;
    private static Block deepslateOreBlock;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (++tickCounter < tickInterval) return;
        tickCounter = 0;

        if (config == null) config = ETMagiculeWorldConfig.get();
        var oreConversion = config.ORE_CONVERSION;
        tickInterval = Math.max(1, oreConversion.chunkScanInterval);

        resolveOreBlocks();
        if (oreBlock == null && deepslateOreBlock == null) return;

        var server = event.getServer();

        for (var serverLevel : server.getAllLevels()) {
            if (!ETGameRules.isMagiculeWorldSystem(serverLevel)) continue;

            convertLevel(serverLevel, oreConversion);
        }
    }

    private static void convertLevel(ServerLevel serverLevel, ETMagiculeWorldConfig.OreConversion oreConversion) {
        long[] loaded = LoadedChunkTracker.copyLoadedChunks(serverLevel);

        if (loaded.length == 0) return;

        // Round-robin over loaded chunks, a limited batch per cycle
        int cursor = cursorByDimension.getOrDefault(serverLevel.dimension(), 0) % loaded.length;
        // At least one chunk per cycle, and never more than are loaded.
        int toProcess = Math.min(Math.max(1, oreConversion.chunksPerCycle), loaded.length);

        var random = serverLevel.getRandom();

        for (int i = 0; i < toProcess; i++) {
            long key = loaded[(cursor + i) % loaded.length];

            ChunkPos pos = new ChunkPos(key);
            LevelChunk chunk = serverLevel.getChunkSource().getChunkNow(pos.x, pos.z);

            if (chunk == null) continue;

            convertChunk(serverLevel, chunk, pos, oreConversion, random);
        }

        // With 10 chunks, cursor 8 and a batch of 4, chunks 8, 9, 0 and 1 are processed and the
        // next cursor is 2.
        cursorByDimension.put(serverLevel.dimension(), (cursor + toProcess) % loaded.length);
    }

    private static void convertChunk(ServerLevel serverLevel, LevelChunk chunk, ChunkPos pos, ETMagiculeWorldConfig.OreConversion oreConversion, RandomSource random) {
        var view = ChunkMagiculeHelper.of(chunk);

        if (view.storageMissing()) return;

        // The tiny minimum avoids dividing by zero when the max does not exceed the min.
        double span = Math.max(0.000001D, oreConversion.maxConversionMagicule - oreConversion.minMagiculeForConversion);
        // With min 100, max 1100 and current 600, progress is 0.5. Chances from 0.01 to 0.11 then
        // give 0.06.
        double progress = Mth.clamp((view.currentMagicule() - oreConversion.minMagiculeForConversion) / span, 0D, 1D);
        double chance = oreConversion.minConversionChance + (oreConversion.maxConversionChance - oreConversion.minConversionChance) * progress;

        if (chance <= 0D) return;

        int minY = serverLevel.getMinBuildHeight() + 1;
        // Samples stay below y 72, or below the top of the build height if that is lower.
        int maxY = Math.min(72, serverLevel.getMaxBuildHeight() - 1);
        // Kept at least 1 because nextInt needs a positive bound.
        int range = Math.max(1, maxY - minY);

        int startX = pos.getMinBlockX();
        int startZ = pos.getMinBlockZ();

        var motherRock = ETBlocks.magicOreMotherRock.get().defaultBlockState();

        // Positions are drawn independently, so the same block can be sampled twice.
        for (int sample = 0; sample < oreConversion.samplesPerChunk; sample++) {
            BlockPos blockPos = new BlockPos(
                startX + random.nextInt(16),
                minY + random.nextInt(range),
                startZ + random.nextInt(16)
            );

            BlockState current = serverLevel.getBlockState(blockPos);
            boolean isMagicOre = (oreBlock != null && current.is(oreBlock)) || (deepslateOreBlock != null && current.is(deepslateOreBlock));

            if (!isMagicOre) continue;
            // The chance roll applies only to ore blocks.
            if (random.nextDouble() >= chance) continue;

            // Once the chunk cannot pay the cost, the rest of its samples are abandoned, since
            // none of them could be paid for either.
            if (view.currentMagicule() < oreConversion.conversionMagiculeCost) return;

            serverLevel.setBlockAndUpdate(blockPos, motherRock);
            view.consume(oreConversion.conversionMagiculeCost);
        }
    }

    private static void resolveOreBlocks() {
        if (initialized) return;

        initialized = true;

        oreBlock = lookupBlock("tensura:magic_ore");
        deepslateOreBlock = lookupBlock("tensura:deepslate_magic_ore");

        if (oreBlock == null && deepslateOreBlock == null) {
            EliteTensuraAddon.LOGGER.warn("[MagicOreConversion] Tensura magic ore blocks not found — conversion disabled.");
        }
    }

    private static Block lookupBlock(String id) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));

        // The block registry returns air for unknown ids, so air is treated as not found.
        return block == Blocks.AIR ? null : block;
    }
}
