// Stand-in for NeoForge's ChunkEvent: a chunk is loaded or unloaded.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
    private final LevelChunk chunk;

    public ChunkEvent(LevelChunk chunk, LevelAccessor level) {
        super(level);
        this.chunk = chunk;
    }

    public LevelChunk getChunk() {
        return chunk;
    }

    public static class Load extends ChunkEvent {
        /**
         * The newChunk flag is dropped in this stub, unlike NeoForge, whose Load event keeps it
         * for isNewChunk().
         */
        public Load(LevelChunk chunk, LevelAccessor level, boolean newChunk) {
            super(chunk, level);
        }
    }

    public static class Unload extends ChunkEvent {
        public Unload(LevelChunk chunk, LevelAccessor level) {
            super(chunk, level);
        }
    }
}
