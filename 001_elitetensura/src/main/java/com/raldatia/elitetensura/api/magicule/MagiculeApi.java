package com.raldatia.elitetensura.api.magicule;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

/** Magicule pillar: per-chunk magicule storage view (server-side only). */
@PublicApi
public final class MagiculeApi {

    private MagiculeApi() {}

    /**
     * Live magicule storage for the given chunk.
     * Throws {@link IllegalArgumentException} if the chunk is not server-side.
     */
    public static MagiculeView view(LevelChunk chunk) {
        // Client-side chunks are rejected before the lookup, so a returned view always wraps a
        // chunk from a ServerLevel.
        if (!(chunk.getLevel() instanceof ServerLevel)) {
            throw new IllegalArgumentException("server chunk required");
        }
        return ChunkMagiculeHelper.of(chunk);
    }
}
