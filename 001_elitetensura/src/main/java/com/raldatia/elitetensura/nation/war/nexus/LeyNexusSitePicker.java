package com.raldatia.elitetensura.nation.war.nexus;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.events.starfall.StarfallSite;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.war.WarEntry;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.Nullable;

/**
 * Picks placement sites for a war's Ley Nexuses.
 *
 * <p>Sites are spread along the line between the two sides' overworld claim centres, or on a ring
 * around their midpoint when those centres are close together. Every candidate must keep clear of
 * spawn, of other sites and of nearby claims (using the {@link StarfallSite} checks), and stand on
 * solid ground that is not covered by fluid.
 */
public final class LeyNexusSitePicker
{
    /**
     * Sample points tried per site before giving up on it. A site that fails every try is skipped,
     * so fewer than count sites can come back.
     */
    private static final int MAX_SPAWN_ATTEMPTS = 32;

    private LeyNexusSitePicker() {}

    /**
     * Chooses up to {@code count} nexus sites for the given war. Sites in {@code taken} are kept at
     * spacing distance as well. A site for which no valid ground is found is skipped.
     */
    public static List<LeyNexusSite> pickSites(MinecraftServer server, WarEntry war, int count, List<LeyNexusSite> taken)
    {
        ETWarConfig.Settings config = ETWarConfig.settings();
        ServerLevel level = server.overworld();
        Random rng = new Random();
        BlockPos spawn = level.getSharedSpawnPos();

        // Each side's centre falls back to its home position, then to spawn. If neither side has
        // claims or a home, both centres equal spawn: separation is 0 and the ring layout is used.
        double[] centroidFirst = claimCentroid(server, level, war.attackerId, spawn);
        double[] centroidSecond = claimCentroid(server, level, war.defenderId, spawn);
        double separation = Math.hypot(centroidFirst[0] - centroidSecond[0], centroidFirst[1] - centroidSecond[1]);
        // claim centres closer than twice the max scatter: arrange the sites around their midpoint instead
        boolean collapsed = separation < config.nexusScatterMaxBlocks * 2.0;
        double seamX = (centroidFirst[0] + centroidSecond[0]) / 2.0;
        double seamZ = (centroidFirst[1] + centroidSecond[1]) / 2.0;

        // ring radius: scatter floor, or large enough that adjacent ring nexuses are >= spacing apart
        double ringRadius = count > 1
            ? Math.max(config.nexusScatterMaxBlocks, config.nexusSpacingBlocks / (2.0 * Math.sin(Math.PI / count)) + 16.0)
            : 0.0;
        // A random start angle rotates the whole ring, so repeated wars do not reuse the same
        // bearings.
        double startAngle = rng.nextDouble() * Math.PI * 2.0;
        String dimensionKey = level.dimension().location().toString();

        List<LeyNexusSite> sites = new ArrayList<>();
        for (int index = 1; index <= count; index++) {
            double nominalX;
            double nominalZ;
            int scatterMin;
            int scatterMax;
            // Ring example: 3 sites with 100 spacing give a radius of 100 / (2 sin 60°) + 16 ≈
            // 73.7, raised to the max scatter if that is larger. The scatter is kept small here so
            // ring points do not drift into one another.
            if (collapsed && count > 1) {
                double angle = startAngle + (index - 1) * Math.PI * 2.0 / count;
                nominalX = seamX + Math.cos(angle) * ringRadius;
                nominalZ = seamZ + Math.sin(angle) * ringRadius;
                scatterMin = 0;
                scatterMax = Math.max(8, config.nexusScatterMinBlocks);
            }
            else {
                // nexus i sits i/(count+1) of the way from the first side's claim centre to the
                // second's (the midpoint when collapsed), so every nexus lies between the two
                double t = collapsed ? 0.5 : (double) index / (count + 1);
                // With count 2, the sites sit at 1/3 and 2/3 of the way between the claim centres.
                nominalX = centroidFirst[0] + (centroidSecond[0] - centroidFirst[0]) * t;
                nominalZ = centroidFirst[1] + (centroidSecond[1] - centroidFirst[1]) * t;
                scatterMin = config.nexusScatterMinBlocks;
                scatterMax = config.nexusScatterMaxBlocks;
            }
            int centerX = (int) Math.round(nominalX);
            int centerZ = (int) Math.round(nominalZ);

            // a nexus centre inside the spawn exclusion zone is pushed out in the direction away from spawn
            int spawnExclusion = config.nexusSpawnExclusionBlocks;
            // The spawn zone is a square (per-axis check), not a circle, matching the check in
            // findValidGround.
            if (Math.abs(centerX - spawn.getX()) <= spawnExclusion && Math.abs(centerZ - spawn.getZ()) <= spawnExclusion){
                double awayX = centerX - spawn.getX();
                double awayZ = centerZ - spawn.getZ();
                double awayLen = Math.hypot(awayX, awayZ);
                // A centre within one block of spawn has no usable direction, so a random one is
                // used.
                double awayAngle = awayLen < 1.0 ? rng.nextDouble() * Math.PI * 2.0 : Math.atan2(awayZ, awayX);
                // A radius of 1.5 times the exclusion clears the square zone even on a diagonal
                // (1.5 × cos 45° ≈ 1.06). The added scatter max leaves room for the later scatter.
                // For example, exclusion 64 and scatter 32 give 128 blocks.
                double pushOut = spawnExclusion * 1.5 + scatterMax;
                centerX = (int) Math.round(spawn.getX() + Math.cos(awayAngle) * pushOut);
                centerZ = (int) Math.round(spawn.getZ() + Math.sin(awayAngle) * pushOut);
            }

            // Passing sites as the chain keeps this war's earlier picks at spacing distance from
            // the later ones.
            int[] ground = findValidGround(server, level, config, rng, spawn, centerX, centerZ, scatterMin, scatterMax, sites, taken);
            if (ground == null) {
                EliteTensuraAddon.LOGGER.warn("[Nexus] no valid ground for site {} of war {} near {}, {}", index, war.warId, centerX, centerZ);
                continue;
            }
            // Ids come from sites.size(), not index, so they stay consecutive from 1 even when a
            // site was skipped.
            sites.add(new LeyNexusSite(sites.size() + 1, dimensionKey, ground[0], ground[1], ground[2]));
        }
        return sites;
    }

    /**
     * Lookup order: the mean of the FTB Chunks claims in this dimension, then the nation's home if
     * it is in the same dimension, then spawn. Any failure in the claim lookup is only logged at
     * debug level and falls through to the next step.
     */
    private static double[] claimCentroid(MinecraftServer server, ServerLevel level, UUID faction, BlockPos spawn)
    {
        try {
            if (FTBChunksAPI.api().isManagerLoaded()) {
                Map<UUID, Collection<ClaimedChunk>> claims = FTBChunksAPI.api().getManager()
                    .getClaimedChunksByTeam(chunk -> chunk.getPos().dimension().equals(level.dimension()));
                Collection<ClaimedChunk> chunks = claims.get(faction);
                if (chunks != null && !chunks.isEmpty()) {
                    double sumX = 0;
                    double sumZ = 0;
                    for (ClaimedChunk chunk : chunks) {
                        // Chunk centre in blocks: chunk 3 gives 3 × 16 + 8 = 56.
                        sumX += (chunk.getPos().x() << 4) + 8;
                        sumZ += (chunk.getPos().z() << 4) + 8;
                    }
                    return new double[]{sumX / chunks.size(), sumZ / chunks.size()};
                }
            }
        }
        catch (Exception error) {
            EliteTensuraAddon.LOGGER.debug("[Nexus] claim centroid failed for {}", faction, error);
        }
        Optional<Team> team = NationAccess.getTeamById(faction);
        if (team.isPresent() && NationManager.isNationFounded(team.get())) {
            NationData data = NationManager.getNationData(team.get());
            if (data.hasCapital() && data.getCapitalDim().equals(level.dimension().location().toString())) {
                return new double[]{data.getHomePos().getX(), data.getHomePos().getZ()};
            }
        }
        return new double[]{spawn.getX(), spawn.getZ()};
    }

    /** Chunks a faction has claimed in the level's dimension (0 when FTB Chunks is not loaded, nothing is claimed or the lookup fails). */
    public static int claimedChunkCount(ServerLevel level, UUID faction)
    {
        try {
            if (!FTBChunksAPI.api().isManagerLoaded()) {
                return 0;
            }
            Collection<ClaimedChunk> chunks = FTBChunksAPI.api().getManager()
                .getClaimedChunksByTeam(chunk -> chunk.getPos().dimension().equals(level.dimension()))
                .get(faction);
            return chunks == null ? 0 : chunks.size();
        }
        catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Returns {x, y, z}, where y is the first block above solid ground, or null after
     * MAX_SPAWN_ATTEMPTS tries. Cheap distance checks run before any chunk is loaded.
     */
    @Nullable
    private static int[] findValidGround(MinecraftServer server, ServerLevel level, ETWarConfig.Settings config, Random rng,
        BlockPos spawn, int centerX, int centerZ, int scatterMin, int scatterMax, List<LeyNexusSite> chain, List<LeyNexusSite> taken)
    {
        for (int attempt = 0; attempt < MAX_SPAWN_ATTEMPTS; attempt++) {
            int[] point = StarfallSite.randomScatterPoint(centerX, centerZ, scatterMin, scatterMax, rng);
            int x = point[0];
            int z = point[1];
            if (Math.abs(x - spawn.getX()) <= config.nexusSpawnExclusionBlocks && Math.abs(z - spawn.getZ()) <= config.nexusSpawnExclusionBlocks) {
                continue;
            }
            if (isTooClose(x, z, chain, config.nexusSpacingBlocks) || isTooClose(x, z, taken, config.nexusSpacingBlocks)) {
                continue;
            }
            // A negative configured distance is treated as 0.
            if (StarfallSite.isNearClaim(server, level, x, z, Math.max(0, config.nexusMinClaimDistanceChunks))) {
                continue;
            }
            // Forces the chunk to load (generating it if needed) so the heightmap reflects real
            // terrain.
            level.getChunk(x >> 4, z >> 4);
            int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // A column with no blocks reports the minimum build height. There is nothing to stand
            // on.
            if (surface <= level.getMinBuildHeight()) {
                continue;
            }
            BlockPos below = new BlockPos(x, surface - 1, z);
            if (level.getFluidState(below).isEmpty() && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
                return new int[]{x, surface, z};
            }
        }
        return null;
    }

    private static boolean isTooClose(int x, int z, List<LeyNexusSite> chain, int spacing)
    {
        for (LeyNexusSite site : chain) {
            // The check is strict, so a point exactly spacing blocks away is accepted. Distance
            // here is Euclidean, unlike the square spawn check.
            if (Math.hypot(x - site.blockX, z - site.blockZ) < spacing) {
                return true;
            }
        }
        return false;
    }
}
