// Stand-in for Minecraft's ServerChunkCache: hands out the level's chunks.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk getChunkNow(int x, int z) {
        return level.getChunk(x, z);
    }

    public LevelChunk getChunk(int x, int z, boolean load) {
        return level.getChunk(x, z);
    }

    /**
     * Drops the packet; the game sends it to players tracking the entity.
     */
    public void broadcast(Entity entity, Object packet) {
    }

    public void broadcastAndSend(Entity entity, Object packet) {
    }

    public ServerLevel getLevel() {
        return level;
    }
}
