/*
 * Every few server ticks, as set in config, this adds up the magicule of living entities near
 * players into an influence value for each chunk. It eases each chunk's target bonus and regen
 * toward that influence. Stored entries then decay, spread their excess to neighbouring chunks and
 * regenerate, and opted-in players are sent the values of the chunk they stand in. Per-chunk state
 * (seeded floor, target, current, regen) lives in ChunkMagiculeData entries and is copied onto the
 * chunk through ChunkMagiculeHelper views. LoadedChunkTracker decides which stored entries are
 * processed. onChunkLoad clamps a stored entry into the configured caps before the tick logic uses
 * it.
 */
package com.raldatia.elitetensura.world;

import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.network.packet.s2c.PacketChunkMagiculeSync;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.utils.location.LocationLoc;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "elitetensura")
public final class EntityMagiculeInfluenceSystem {
    private EntityMagiculeInfluenceSystem() {}

    /**
     * Differences in target, regen or current no larger than this count as no change. An entry
     * whose values are all below it counts as empty, and chunks at or below it do not diffuse.
     */
    private static final float changeEpsilon = 0.01F;
    private static int tickCounter = 0;
    /**
     * Re-read from config each time the interval elapses, so a new config interval applies only
     * after the current interval finishes.
     */
    private static int tickInterval = 1;
    private static ETMagiculeWorldConfig config;
    /**
     * Scratch buffer reused by every diffusing chunk. It holds up to four cardinal-neighbour keys,
     * and only the first count slots are valid.
     */
    private static final long[] neighborChunkKeys = new long[4];

    /**
     * The first config fetched is cached and reused for every later call.
     */
    private static ETMagiculeWorldConfig getConfig() {
        if (config == null) config = ETMagiculeWorldConfig.get();
        return config;
    }

    // Last chunk values sent to a player, used to skip unchanged syncs
    private static final class Sent {
        long chunkKey = Long.MIN_VALUE;

        float magicule;
        float maxMagicule;
        float regenRate;
        float targetBonus;
        float currentBonus;
    }

    /**
     * Keyed by player UUID. Removing a player's record forces the next sync to send a packet.
     */
    private static final Map<UUID, Sent> sentByPlayer = new HashMap<>();
    /**
     * Players who opted in to chunk syncing. Only these receive packets in onServerTick.
     */
    private static final Set<UUID> syncedPlayers = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // With an interval of 5, ticks 1 to 4 return early and the fifth resets the counter and
        // runs.
        if (++tickCounter < tickInterval) return;
        tickCounter = 0;

        var entityInfluence = getConfig().ENTITY_INFLUENCE;
        // Zero or negative configured intervals fall back to running every tick.
        tickInterval = Math.max(1, entityInfluence.entityMagiculeInfluenceInterval);
        var server = event.getServer();

        for (var serverLevel : server.getAllLevels()) {
            if (!ETGameRules.isMagiculeWorldSystem(serverLevel)) continue;

            updateLevelInfluence(serverLevel, entityInfluence);
        }

        if (!syncedPlayers.isEmpty()) {
            for (var player : server.getPlayerList().getPlayers()) {
                if (!syncedPlayers.contains(player.getUUID())) continue;
                syncChunkToPlayer(player);
            }
        }
    }

    /**
     * Dropping the cached record first makes the immediate sync send a packet even when values
     * match the last ones sent.
     */
    public static void setSyncEnabled(ServerPlayer player, boolean enabled) {
        UUID id = player.getUUID();

        sentByPlayer.remove(id);

        if (enabled) {
            syncedPlayers.add(id);
            syncChunkToPlayer(player);
        } else {
            syncedPlayers.remove(id);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        sentByPlayer.remove(event.getEntity().getUUID());
        syncedPlayers.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Only server levels with the magicule world rule and fully loaded LevelChunks are
        // handled.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!ETGameRules.isMagiculeWorldSystem(serverLevel)) return;
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;

        var entityInfluence = getConfig().ENTITY_INFLUENCE;
        float chunkCap = (float) entityInfluence.entityMagiculeInfluenceChunkCap;
        // No regen target can exceed this, because one entity's influence is capped at EntityCap
        // and regen aims at influence times RegenRatio.
        float regenCap = (float) (entityInfluence.entityMagiculeInfluenceEntityCap * entityInfluence.entityMagiculeInfluenceRegenRatio);

        ChunkMagiculeData data = ChunkMagiculeData.get(serverLevel);

        ChunkMagiculeData.Entry entry = data.getEntry(chunk.getPos());

        var view = ChunkMagiculeHelper.of(chunk);

        // Chunks with no stored entry get no bonus above base.
        if (entry == null) {
            view.setMaxAboveBase(0);
            return;
        }

        // Seeded is clamped first because it is the lower bound for target and current. With chunk
        // cap 100, seeded 120 and current 50, the result is seeded 100 and current 100.
        entry.seeded = clamp(entry.seeded, 0F, chunkCap);
        entry.target = clamp(entry.target, entry.seeded, chunkCap);
        entry.current = clamp(entry.current, entry.seeded, chunkCap);
        entry.regen = clamp(entry.regen, 0F, regenCap);

        // Marked dirty so the clamped values are saved even if nothing else changes.
        data.setDirty();
        view.setMaxAboveBase(entry.current);
    }

    /**
     * Runs four passes in order: gather influence from entities, ease chunks with influence toward
     * it, decay and diffuse stored entries, then apply current and regen to each chunk and prune
     * empty entries.
     */
    private static void updateLevelInfluence(ServerLevel serverLevel, ETMagiculeWorldConfig.EntityInfluence entityInfluence) {
        double entityMagiculeInfluenceFactor = entityInfluence.entityMagiculeInfluenceFactor;
        double entityMagiculeInfluenceMinMagicule = entityInfluence.entityMagiculeInfluenceMinMagicule;
        double entityMagiculeInfluenceEntityCap = entityInfluence.entityMagiculeInfluenceEntityCap;
        double entityMagiculeInfluenceChunkCap = entityInfluence.entityMagiculeInfluenceChunkCap;
        double entityMagiculeInfluenceApproachRate = entityInfluence.entityMagiculeInfluenceApproachRate;
        double entityMagiculeInfluenceRegenRatio = entityInfluence.entityMagiculeInfluenceRegenRatio;
        double entityMagiculeInfluenceDiffusionRate = entityInfluence.entityMagiculeInfluenceDiffusionRate;
        boolean entityMagiculeInfluenceDisableInSpawn = entityInfluence.entityMagiculeInfluenceDisableInSpawn;

        var influenceByChunk = new HashMap<Long, Double>();

        // Converted from chunks to blocks, with a minimum of one chunk.
        double scanRadius = Math.max(1, entityInfluence.entityMagiculeInfluenceScanRadiusChunks) * 16.0;

        for (var player : serverLevel.players()) {
            var box = player.getBoundingBox().inflate(scanRadius);

            // Entities near several players are visited more than once; merging with max makes
            // repeats harmless.
            for (var entity : serverLevel.getEntitiesOfClass(LivingEntity.class, box)) {
                double entityMagicule = TensuraStorages.getExistenceFrom(entity).getMagicule();
                if (entityMagicule < entityMagiculeInfluenceMinMagicule) continue;

                var chunkPos = entity.chunkPosition();
                if (entityMagiculeInfluenceDisableInSpawn && LocationLoc.isChunkInSpawnProtection(serverLevel, chunkPos)) continue;

                // Magicule 10000 with factor 0.01 and entity cap 50 gives min(100, 50) = 50.
                double influence = Math.min(entityMagicule * entityMagiculeInfluenceFactor, entityMagiculeInfluenceEntityCap);

                // The strongest entity in a chunk sets its influence; entities in the same chunk
                // do not add up.
                influenceByChunk.merge(chunkPos.toLong(), influence, Math::max);
            }
        }

        var data = ChunkMagiculeData.get(serverLevel);

        // Nothing to do when no entity has influence and no entries are stored.
        if (influenceByChunk.isEmpty() && data.isEmpty()) return;

        var changed = false;

        var loaded = LoadedChunkTracker.getLoadedChunks(serverLevel);

        for (var entry : influenceByChunk.entrySet()) {
            long key = entry.getKey();

            int x = ChunkPos.getX(key);
            int z = ChunkPos.getZ(key);

            // getChunkNow returns null for a chunk that is not loaded, and it does not load the
            // chunk.
            var chunk = serverLevel.getChunkSource().getChunkNow(x, z);

            if (chunk == null) continue;

            var view = ChunkMagiculeHelper.of(chunk);

            double influence = Math.min(entry.getValue(), entityMagiculeInfluenceChunkCap);

            // Target moves a fraction (the approach rate) toward the influence and never drops
            // below the seeded floor. Target 10, influence 50 and rate 0.1 give 14.
            view.setTargetBonus((float) Math.max(
                view.seededFloor(),
                lerp(view.targetBonus(), influence, entityMagiculeInfluenceApproachRate)
            ));

            // Regen eases toward influence times RegenRatio at the same rate.
            view.setRegenRate((float) lerp(
                view.regenRate(),
                influence * entityMagiculeInfluenceRegenRatio,
                entityMagiculeInfluenceApproachRate
            ));
        }

        var diffusedInto = new HashMap<Long, Float>();

        // Entries for unloaded chunks are left untouched.
        for (var it = data.getEntries().entrySet().iterator(); it.hasNext();) {
            var e = it.next();

            long key = e.getKey();
            if (!loaded.contains(key)) continue;

            var value = e.getValue();

            float oldTarget = value.target;
            float oldRegen = value.regen;
            float oldCurrent = value.current;

            // Chunks with no influence this cycle decay: target falls back toward seeded and regen
            // toward zero.
            if (!influenceByChunk.containsKey(key)) {
                value.target = (float) lerp(
                    value.target,
                    value.seeded,
                    entityMagiculeInfluenceApproachRate
                );

                value.regen = (float) lerp(
                    value.regen,
                    0D,
                    entityMagiculeInfluenceApproachRate
                );
            }

            // Current follows target at the same rate and is floored at seeded.
            value.current = (float) Math.max(
                value.seeded,
                lerp(
                    value.current,
                    value.target,
                    entityMagiculeInfluenceApproachRate
                )
            );

            // Any noticeable change means the data must be saved.
            if (
                Math.abs(value.target - oldTarget) > changeEpsilon
                || Math.abs(value.regen - oldRegen) > changeEpsilon
                || Math.abs(value.current - oldCurrent) > changeEpsilon
            ) {
                changed = true;
            }

            if (value.current <= changeEpsilon) continue;

            int x = ChunkPos.getX(key);
            int z = ChunkPos.getZ(key);

            if (entityMagiculeInfluenceDisableInSpawn && LocationLoc.isChunkCoordsInSpawnProtection(serverLevel, x, z)) continue;

            // The diffusing amount is a fraction of what lies above the seeded floor. Current 40,
            // seeded 10 and rate 0.2 give 6.
            float excess = (float) (entityMagiculeInfluenceDiffusionRate * Math.max(0F, value.current - value.seeded));

            if (excess <= 0F) continue;

            // Spread the excess evenly over the loaded, eligible neighbours
            int count = 0;
            // Only cardinal neighbours that are loaded, and not spawn-protected when that option
            // is on, receive a share.
            if (isDiffusionTarget(serverLevel, loaded, entityMagiculeInfluenceDisableInSpawn, x + 1, z)) neighborChunkKeys[count++] = ChunkPos.asLong(x + 1, z);
            if (isDiffusionTarget(serverLevel, loaded, entityMagiculeInfluenceDisableInSpawn, x - 1, z)) neighborChunkKeys[count++] = ChunkPos.asLong(x - 1, z);
            if (isDiffusionTarget(serverLevel, loaded, entityMagiculeInfluenceDisableInSpawn, x, z + 1)) neighborChunkKeys[count++] = ChunkPos.asLong(x, z + 1);
            if (isDiffusionTarget(serverLevel, loaded, entityMagiculeInfluenceDisableInSpawn, x, z - 1)) neighborChunkKeys[count++] = ChunkPos.asLong(x, z - 1);

            if (count == 0) continue;

            // An excess of 6 with 3 eligible neighbours gives 2 each. With none, the chunk keeps
            // its excess.
            float share = excess / count;

            for (int i = 0; i < count; i++) {
                // Shares are collected apart and applied after the loop, so a neighbour handled
                // later in this pass does not pass on what it received this cycle.
                diffusedInto.merge(neighborChunkKeys[i], share, Float::sum);
            }

            // The source loses exactly the amount its neighbours are credited.
            value.current -= excess;
        }

        for (var entry : diffusedInto.entrySet()) {
            // A receiving chunk gets an entry created if it had none.
            var value = data.getOrCreateEntry(entry.getKey());

            // Anything received above the chunk cap is lost.
            value.current = (float) Math.min(
                value.current + entry.getValue(),
                entityMagiculeInfluenceChunkCap
            );

            changed = true;
        }

        // Regen is scaled by the interval so each run covers all the ticks since the previous run.
        double interval = Math.max(1, entityInfluence.entityMagiculeInfluenceInterval);

        double magiculeMul = MutatorManager.getMagiculeMultiplier(serverLevel.getServer());

        for (var it = data.getEntries().entrySet().iterator(); it.hasNext();) {
            var e = it.next();

            long key = e.getKey();
            if (!loaded.contains(key)) continue;

            int x = ChunkPos.getX(key);
            int z = ChunkPos.getZ(key);

            var chunk = serverLevel.getChunkSource().getChunkNow(x, z);
            if (chunk == null) continue;

            var view = ChunkMagiculeHelper.of(chunk);
            var value = e.getValue();

            // With spawn disabling on, a protected chunk loses its bonus and its stored entry.
            if (entityMagiculeInfluenceDisableInSpawn && LocationLoc.isChunkCoordsInSpawnProtection(serverLevel, x, z)) {
                view.setMaxAboveBase(0);
                it.remove();
                changed = true;
                continue;
            }

            // Entries with no influence and every value near zero are dropped and their chunk's
            // bonus is reset.
            if (!influenceByChunk.containsKey(key) && value.seeded < changeEpsilon && Math.abs(value.target) < changeEpsilon && Math.abs(value.current) < changeEpsilon && Math.abs(value.regen) < changeEpsilon) {
                view.setMaxAboveBase(0);
                it.remove();
                changed = true;
                continue;
            }

            view.setMaxAboveBase(value.current);

            // Regen 0.5, interval 20 and multiplier 1 give 10 per run.
            view.regenerate(value.regen * interval * magiculeMul);
        }

        if (changed) data.setDirty();
    }

    /**
     * A neighbour qualifies only if loaded and, when disableInSpawn is set, outside spawn
     * protection.
     */
    private static boolean isDiffusionTarget(ServerLevel serverLevel, Set<Long> loadedChunks, boolean disableInSpawn, int x, int z) {
        if (!loadedChunks.contains(ChunkPos.asLong(x, z))) return false;

        return !disableInSpawn || !LocationLoc.isChunkCoordsInSpawnProtection(serverLevel, x, z);
    }

    /**
     * Reads the chunk at the player's block position. A packet goes out only when the player
     * changed chunk or some value moved past the isChanged threshold, and the sent values are then
     * recorded.
     */
    private static void syncChunkToPlayer(ServerPlayer player) {
        var chunk = player.serverLevel().getChunkAt(player.blockPosition());
        var view = ChunkMagiculeHelper.of(chunk);

        float magicule = view.currentMagicule();
        float maxMagicule = view.maxMagicule();
        float regenRate = view.regenRate();
        float targetBonus = view.targetBonus();
        float currentBonus = view.currentBonus();

        long chunkKey = chunk.getPos().toLong();
        var sent = sentByPlayer.get(player.getUUID());
        boolean changed = sent == null || sent.chunkKey != chunkKey
            || isChanged(sent.magicule, magicule)
            || isChanged(sent.maxMagicule, maxMagicule)
            || isChanged(sent.regenRate, regenRate)
            || isChanged(sent.targetBonus, targetBonus)
            || isChanged(sent.currentBonus, currentBonus);

        if (!changed) return;

        PacketDistributor.sendToPlayer(player, new PacketChunkMagiculeSync(magicule, maxMagicule, regenRate, targetBonus, currentBonus));

        if (sent == null) {
            sent = new Sent();
            sentByPlayer.put(player.getUUID(), sent);
        }

        sent.chunkKey = chunkKey;
        sent.magicule = magicule;
        sent.maxMagicule = maxMagicule;
        sent.regenRate = regenRate;
        sent.targetBonus = targetBonus;
        sent.currentBonus = currentBonus;
    }

    /**
     * The threshold is 5% of the old value once its magnitude exceeds 1, otherwise a flat 0.05.
     * Old 200, new 209 differ by 9, which is at most 10, so unchanged. Old 0.2, new 0.26 differ by
     * 0.06, which is over 0.05, so changed.
     */
    private static boolean isChanged(float oldValue, float newValue) {
        return Math.abs(newValue - oldValue) > 0.05F * Math.max(1.0F, Math.abs(oldValue));
    }

    /**
     * t of 0 returns a and t of 1 returns b. Values between move a fraction of the way.
     */
    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /**
     * min is tested first, so if min exceeds max, any value below min returns min.
     */
    private static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
