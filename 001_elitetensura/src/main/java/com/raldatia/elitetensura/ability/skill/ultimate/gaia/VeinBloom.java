package com.raldatia.elitetensura.ability.skill.ultimate.gaia;

import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Gaia's Vein Bloom: turns randomly sampled stone of a chunk into ore, paid for out of the
 * chunk's magicule, with a per-chunk daily cap on the ore created.
 */
public final class VeinBloom {

    public enum Result {
        /** At least one block became ore. */
        CONVERTED,
        /** No sampled block could be converted. */
        NOTHING,
        /** The chunk has reached its ore cap for the current in-game day. */
        DAILY_CAP,
        /** The chunk has no magicule storage, or too little magicule for one ore. */
        CHUNK_SPENT
    }

    private static final long ticksPerDay = 24_000L;

    /** "dimension|chunkPos" → {in-game day, ore created that day}; kept in memory only. */
    private static final Map<String, long[]> createdToday = new HashMap<>();

    private VeinBloom() {}

    private static ETUltimateSkillConfig.GaiaSkill config() {
        return ConfigRegistry.getConfig(ETUltimateSkillConfig.class).GaiaSkill;
    }

    /** @return null when a bloom may run here, otherwise the reason it may not */
    @Nullable
    public static Result checkEligibility(ServerLevel level, LevelChunk chunk) {
        if (createdToday(level, chunk) >= config().veinBloomDailyCapPerChunk) return Result.DAILY_CAP;
        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(chunk);
        if (view.storageMissing() || view.currentMagicule() < config().veinBloomChunkCostPerOre) {
            return Result.CHUNK_SPENT;
        }
        return null;
    }

    /**
     * Samples stone below the caster in the chunk and converts each sample with the configured
     * chance, scaled by the land factor of the zone. Stops at the daily cap or when the chunk's
     * magicule no longer pays for an ore.
     */
    public static Result bloom(ServerLevel level, ServerPlayer player, LevelChunk chunk, double landFactor) {
        ETUltimateSkillConfig.GaiaSkill config = config();
        List<Block> ores = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int totalWeight = readWeights(config.veinBloomOreWeights, ores, weights);
        if (totalWeight <= 0) return Result.NOTHING;

        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(chunk);
        RandomSource random = level.getRandom();
        double chance = Math.clamp(config.veinBloomChance * landFactor, 0.0, 1.0);
        int minX = chunk.getPos().getMinBlockX();
        int minZ = chunk.getPos().getMinBlockZ();
        int minY = level.getMinBuildHeight();
        int maxY = Math.max(minY, player.getBlockY());
        int converted = 0;

        for (int i = 0; i < config.veinBloomSamples; i++) {
            if (createdToday(level, chunk) >= config.veinBloomDailyCapPerChunk) break;
            if (view.storageMissing() || view.currentMagicule() < config.veinBloomChunkCostPerOre) break;
            BlockPos pos = new BlockPos(minX + random.nextInt(16), minY + random.nextInt(maxY - minY + 1),
                    minZ + random.nextInt(16));
            BlockState state = level.getBlockState(pos);
            if (!state.is(Blocks.STONE) && !state.is(Blocks.DEEPSLATE)) continue;
            if (random.nextDouble() >= chance) continue;

            Block ore = pick(ores, weights, totalWeight, random);
            // The guard runs the break checks (claims, protection) for the caster.
            if (!GaiaBlockGuard.trySetSolidBlock(level, pos, player, ore.defaultBlockState())) continue;
            view.consume(config.veinBloomChunkCostPerOre);
            countOre(level, chunk);
            converted++;
        }
        return converted > 0 ? Result.CONVERTED : Result.NOTHING;
    }

    /** Parses 'blockid|weight' lines; unknown blocks and malformed lines are skipped. */
    private static int readWeights(List<String> lines, List<Block> ores, List<Integer> weights) {
        int total = 0;
        for (String line : lines) {
            String[] parts = line.split("\\|");
            if (parts.length != 2) continue;
            ResourceLocation id = ResourceLocation.tryParse(parts[0].trim());
            if (id == null || !BuiltInRegistries.BLOCK.containsKey(id)) continue;
            int weight;
            try {
                weight = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (weight <= 0) continue;
            ores.add(BuiltInRegistries.BLOCK.get(id));
            weights.add(weight);
            total += weight;
        }
        return total;
    }

    private static Block pick(List<Block> ores, List<Integer> weights, int totalWeight, RandomSource random) {
        int roll = random.nextInt(totalWeight);
        for (int i = 0; i < ores.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0) return ores.get(i);
        }
        return ores.get(ores.size() - 1);
    }

    private static String key(ServerLevel level, LevelChunk chunk) {
        return level.dimension().location() + "|" + chunk.getPos().toLong();
    }

    private static int createdToday(ServerLevel level, LevelChunk chunk) {
        long[] entry = createdToday.get(key(level, chunk));
        return entry == null || entry[0] != level.getDayTime() / ticksPerDay ? 0 : (int) entry[1];
    }

    private static void countOre(ServerLevel level, LevelChunk chunk) {
        long day = level.getDayTime() / ticksPerDay;
        long[] entry = createdToday.computeIfAbsent(key(level, chunk), k -> new long[] {day, 0});
        // A new day starts the count again.
        if (entry[0] != day) {
            entry[0] = day;
            entry[1] = 0;
        }
        entry[1]++;
    }
}
