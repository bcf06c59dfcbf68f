package com.raldatia.elitetensura.events.starfall;

import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.walpurgis.TerritoryRegistry;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Chooses where a starfall lands, following {@code Starfall.siteMode}, and words its place
 * relative to world spawn (8 compass directions, 3 distance bands).
 */
public final class StarfallSite {
    private StarfallSite() {}

    private static final int MAX_ATTEMPTS = 32;
    private static final String[] DIRECTIONS = {"north", "north-east", "east", "south-east",
            "south", "south-west", "west", "north-west"};
    private static final String[] DISTANCES = {"close to", "some distance from", "far from"};
    /** Upper bounds (blocks from spawn) of the "close" and "some distance" bands. */
    private static final int NEAR_BAND = 500, MID_BAND = 1500;
    private static final Random RNG = new Random();

    /** The chosen impact point; direction and label describe it relative to spawn. */
    public record Pick(int x, int y, int z, String direction, String label) {}

    /** A site on solid overworld ground, or null when no try out of 32 fits the rules. */
    @Nullable
    public static Pick pick(MinecraftServer server) {
        ETCalamityConfig.Starfall cfg = StarfallManager.getStarfallConfig();
        ServerLevel level = server.overworld();
        BlockPos spawn = level.getSharedSpawnPos();
        String mode = cfg.siteMode.toUpperCase(Locale.ROOT);
        List<ServerPlayer> players = level.players();
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            int[] point;
            if (mode.equals("SPAWN_RING") || players.isEmpty()) {
                point = randomScatterPoint(spawn.getX(), spawn.getZ(), cfg.spawnRingMinBlocks, cfg.spawnRingMaxBlocks, RNG);
            } else if (mode.equals("PLAYER_CENTROID")) {
                double cx = 0, cz = 0;
                for (ServerPlayer p : players) { cx += p.getX(); cz += p.getZ(); }
                point = randomScatterPoint((int) (cx / players.size()), (int) (cz / players.size()),
                        cfg.playerMinBlocks, cfg.playerMaxBlocks, RNG);
            } else {
                ServerPlayer p = players.get(RNG.nextInt(players.size()));
                point = randomScatterPoint(p.getBlockX(), p.getBlockZ(), cfg.playerMinBlocks, cfg.playerMaxBlocks, RNG);
            }
            int x = point[0], z = point[1];
            if (Math.abs(x - spawn.getX()) <= cfg.spawnExclusionBlocks && Math.abs(z - spawn.getZ()) <= cfg.spawnExclusionBlocks) continue;
            // The 3x3 chunks around the impact must be free of claims.
            if (cfg.avoidClaims && isNearClaim(server, level, x, z, 1)) continue;
            level.getChunk(x >> 4, z >> 4);
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (y <= level.getMinBuildHeight()) continue;
            return new Pick(x, y, z, DIRECTIONS[directionHint(spawn, x, z)], DISTANCES[distanceHint(spawn, x, z)]);
        }
        return null;
    }

    /** A point at a random angle, {@code min..max} blocks from the centre; returns {x, z}. */
    public static int[] randomScatterPoint(int centerX, int centerZ, int min, int max, Random rng) {
        int lo = Math.max(0, Math.min(min, max));
        double dist = lo + rng.nextDouble() * (Math.max(min, max) - lo);
        double angle = rng.nextDouble() * Math.PI * 2;
        return new int[]{centerX + (int) Math.round(Math.cos(angle) * dist), centerZ + (int) Math.round(Math.sin(angle) * dist)};
    }

    /** Whether any chunk within {@code radiusChunks} of the block is FTB-claimed or a Walpurgis territory. */
    public static boolean isNearClaim(MinecraftServer server, ServerLevel level, int x, int z, int radiusChunks) {
        String dim = level.dimension().location().toString();
        List<TerritoryRegistry.Claim> claims = TerritoryRegistry.get(server).getClaims();
        int chunkX = x >> 4, chunkZ = z >> 4;
        for (int cx = chunkX - radiusChunks; cx <= chunkX + radiusChunks; cx++) {
            for (int cz = chunkZ - radiusChunks; cz <= chunkZ + radiusChunks; cz++) {
                if (NationAccess.getChunkOwnerTeam(level, new BlockPos((cx << 4) + 8, 64, (cz << 4) + 8)) != null) return true;
                int minX = cx << 4, minZ = cz << 4;
                for (TerritoryRegistry.Claim claim : claims) {
                    if (claim.dimension().equals(dim) && claim.minX() <= minX + 15 && claim.maxX() >= minX
                            && claim.minZ() <= minZ + 15 && claim.maxZ() >= minZ) return true;
                }
            }
        }
        return false;
    }

    /** Compass direction 0-7 from spawn to the site: 0 is north (-Z), counted clockwise. */
    public static int directionHint(BlockPos spawn, int x, int z) {
        double degrees = Math.toDegrees(Math.atan2(x - spawn.getX(), -(z - spawn.getZ())));
        return Math.floorMod((int) Math.round(degrees / 45.0), 8);
    }

    /** Distance band 0 (close), 1 (some distance) or 2 (far) from spawn. */
    public static int distanceHint(BlockPos spawn, int x, int z) {
        double dist = Math.hypot(x - spawn.getX(), z - spawn.getZ());
        return dist < NEAR_BAND ? 0 : dist < MID_BAND ? 1 : 2;
    }
}
