// Stand-in for Tensura's TensuraStorages: each entity's/chunk's Tensura storages, kept in memory.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.chunk.ChunkStorage;
import io.github.manasmods.tensura.storage.effect.EffectStorage;
import io.github.manasmods.tensura.storage.effect.IEffect;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.LevelChunk;

import java.util.Map;
import java.util.WeakHashMap;

public final class TensuraStorages {
    private static final Map<Entity, IExistence> EXISTENCE = new WeakHashMap<>();
    private static final Map<Entity, IEffect> EFFECTS = new WeakHashMap<>();
    private static final Map<Player, ITensuraPlayer> PLAYERS = new WeakHashMap<>();
    private static final Map<LevelChunk, ChunkStorage> CHUNKS = new WeakHashMap<>();

    private TensuraStorages() {
    }

    public static synchronized IExistence getExistenceFrom(Entity entity) {
        return EXISTENCE.computeIfAbsent(entity, ExistenceStorage::new);
    }

    public static synchronized IEffect getEffectFrom(Entity entity) {
        return EFFECTS.computeIfAbsent(entity, e -> new EffectStorage());
    }

    public static synchronized ITensuraPlayer getPlayerDataFrom(Player player) {
        return PLAYERS.computeIfAbsent(player, p -> new ITensuraPlayer.Data());
    }

    public static synchronized ChunkStorage getChunkFrom(LevelChunk chunk) {
        return CHUNKS.computeIfAbsent(chunk, c -> new ChunkStorage());
    }

    /** A player's storages in the save form kept with the entity: EP state and analysis mode. */
    public static CompoundTag save(Player player) {
        CompoundTag tag = new CompoundTag();
        tag.put("Existence", ((ExistenceStorage) getExistenceFrom(player)).save());
        tag.putInt("AnalysisMode", getPlayerDataFrom(player).getAnalysisMode());
        return tag;
    }

    /** Reads back what save wrote. */
    public static void load(Player player, CompoundTag tag) {
        ((ExistenceStorage) getExistenceFrom(player)).load(tag.getCompound("Existence"));
        getPlayerDataFrom(player).setAnalysisMode(tag.getInt("AnalysisMode"));
    }
}
