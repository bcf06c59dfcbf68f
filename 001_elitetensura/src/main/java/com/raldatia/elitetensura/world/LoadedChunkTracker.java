/*
 * Keeps a set of loaded chunk keys for each server dimension. A key is added when its chunk loads
 * and removed when it unloads, and all sets are cleared when the server stops. getLoadedChunks
 * returns the live set itself, so callers see later loads and unloads. copyLoadedChunks returns a
 * snapshot array for callers that index by position. Concurrent sets let chunk events change
 * membership while another caller iterates.
 */
package com.raldatia.elitetensura.world;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

@EventBusSubscriber(modid = "elitetensura")
public final class LoadedChunkTracker {
    private LoadedChunkTracker() {}

    private static final Map<ResourceKey<Level>, Set<Long>> chunksByDimension = new ConcurrentHashMap<>();

    /**
     * Shared result for empty dimensions. Its length is zero, so callers cannot alter it.
     */
    private static final long[] EMPTY_CHUNKS = new long[0];

    @SubscribeEvent
    public static void onLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // Keys are ChunkPos.toLong values, matching what the callers decode.
        chunksByDimension.computeIfAbsent(serverLevel.dimension(), key -> ConcurrentHashMap.newKeySet()).add(event.getChunk().getPos().toLong());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        chunksByDimension.clear();
    }

    @SubscribeEvent
    public static void onUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        Set<Long> chunks = chunksByDimension.get(serverLevel.dimension());

        if (chunks != null) chunks.remove(event.getChunk().getPos().toLong());
    }

    public static Set<Long> getLoadedChunks(ServerLevel level) {
        Set<Long> chunks = chunksByDimension.get(level.dimension());

        // A dimension that never loaded a chunk yields an immutable empty set.
        return chunks == null ? Set.of() : chunks;
    }

    public static long[] copyLoadedChunks(ServerLevel level) {
        Set<Long> chunks = chunksByDimension.get(level.dimension());

        if (chunks == null || chunks.isEmpty()) return EMPTY_CHUNKS;

        long[] copy = new long[chunks.size()];

        // The set may change while copying, so stay within the array and trim afterwards
        int i = 0;
        for (long chunkKey : chunks) {
            // If 10 keys are counted but 2 are removed mid-copy, i ends at 8 and the array is
            // trimmed. Keys added beyond the counted size are skipped.
            if (i >= copy.length) break;

            copy[i++] = chunkKey;
        }

        return i == copy.length ? copy : Arrays.copyOf(copy, i);
    }
}
