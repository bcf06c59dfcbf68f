// Stand-in for FTB Chunks' ClaimedChunkManager: every claimed chunk of the server, by position and team; saved to the world folder.
package dev.ftb.mods.ftbchunks.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class ClaimedChunkManager {
    private final MinecraftServer server;
    private final Map<ChunkDimPos, ClaimedChunk> claimed = new LinkedHashMap<>();
    private final Map<UUID, ChunkTeamData> teamData = new HashMap<>();
    /**
     * A fixed starting value with no setter in this stub, whereas FTB Chunks takes the base claim
     * limit from its world config.
     */
    private int baseMaxClaimChunks = 500;
    private boolean dirty;

    public ClaimedChunkManager(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ChunkTeamData getOrCreateData(Team team) {
        return getOrCreateData(team.getId());
    }

    public ChunkTeamData getOrCreateData(UUID teamId) {
        return teamData.computeIfAbsent(teamId, id -> new ChunkTeamData(this, id));
    }

    public ClaimedChunk getChunk(ChunkDimPos pos) {
        return claimed.get(pos);
    }

    public Collection<ClaimedChunk> getAllClaimedChunks() {
        return Collections.unmodifiableCollection(new ArrayList<>(claimed.values()));
    }

    public Map<UUID, Collection<ClaimedChunk>> getClaimedChunksByTeam(Predicate<ClaimedChunk> predicate) {
        Map<UUID, Collection<ClaimedChunk>> map = new HashMap<>();
        for (ClaimedChunk chunk : claimed.values()) {
            if (predicate == null || predicate.test(chunk)) {
                map.computeIfAbsent(chunk.getTeamData().getTeamId(), k -> new ArrayList<>()).add(chunk);
            }
        }
        return map;
    }

    public int getBaseMaxClaimChunks() {
        return baseMaxClaimChunks;
    }

    ClaimedChunk putClaim(ChunkTeamData data, ChunkDimPos pos) {
        ClaimedChunk chunk = new ClaimedChunk(data, pos, System.currentTimeMillis());
        claimed.put(pos, chunk);
        dirty = true;
        save();
        return chunk;
    }

    void removeClaim(ChunkDimPos pos) {
        claimed.remove(pos);
        save();
    }

    void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    private Path file() {
        return server.getWorldPath(LevelResource.ROOT).resolve("ftbchunks").resolve("claims.dat");
    }

    /** Writes team claim data to <world>/ftbchunks/claims.dat. */
    public void save() {
        if (server == null) return;
        CompoundTag root = new CompoundTag();
        Map<UUID, Collection<ClaimedChunk>> byTeam = getClaimedChunksByTeam(null);
        for (ChunkTeamData data : teamData.values()) {
            CompoundTag t = new CompoundTag();
            t.putInt("extraClaim", data.getExtraClaimChunks());
            t.putInt("extraForce", data.getExtraForceLoadChunks());
            CompoundTag chunks = new CompoundTag();
            int i = 0;
            for (ClaimedChunk c : byTeam.getOrDefault(data.getTeamId(), List.of())) {
                CompoundTag ct = new CompoundTag();
                ct.putString("dim", c.getPos().dimension().location().toString());
                ct.putInt("x", c.getPos().x());
                ct.putInt("z", c.getPos().z());
                ct.putLong("time", c.getTimeClaimed());
                ct.putLong("force", c.getForceLoadedTime());
                chunks.put(Integer.toString(i++), ct);
            }
            t.put("chunks", chunks);
            root.put(data.getTeamId().toString(), t);
        }
        try {
            Files.createDirectories(file().getParent());
            NbtIo.write(root, file());
            dirty = false;
        } catch (IOException | RuntimeException e) {
            System.err.println("[ftbchunks] could not save claims: " + e);
        }
    }

    void load() {
        if (server == null) return;
        try {
            Path file = file();
            if (!Files.exists(file)) return;
            CompoundTag root = NbtIo.read(file);
            for (String teamKey : root.getAllKeys()) {
                CompoundTag t = root.getCompound(teamKey);
                ChunkTeamData data = getOrCreateData(UUID.fromString(teamKey));
                data.setExtraClaimChunks(t.getInt("extraClaim"));
                data.setExtraForceLoadChunks(t.getInt("extraForce"));
                CompoundTag chunks = t.getCompound("chunks");
                for (String k : chunks.getAllKeys()) {
                    CompoundTag ct = chunks.getCompound(k);
                    ChunkDimPos pos = new ChunkDimPos(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(ct.getString("dim"))), ct.getInt("x"), ct.getInt("z"));
                    ClaimedChunk chunk = new ClaimedChunk(data, pos, ct.getLong("time"));
                    chunk.setForceLoadedTime(ct.getLong("force"));
                    claimed.put(pos, chunk);
                }
            }
            dirty = false;
        } catch (IOException | RuntimeException e) {
            System.err.println("[ftbchunks] could not load claims: " + e);
        }
    }
}
