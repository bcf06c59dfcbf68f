// Stand-in for Minecraft's ServerLevel: a server dimension keeping entities, players, time and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private boolean noSave;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
        Path folder = null;
        if (server != null) {
            Path root = server.getWorldPath(LevelResource.ROOT);
            if (dimension != Level.OVERWORLD) {
                root = root.resolve("dimensions").resolve(dimension.location().getNamespace())
                        .resolve(dimension.location().getPath());
            }
            folder = root.resolve("data");
        }
        this.dataStorage = new DimensionDataStorage(folder, server == null ? null : server.registryAccess());
    }

    /**
     * The overworld is generated flat, like a superflat world: bedrock at the floor, then stone,
     * three dirt and grass on top at y 63, so the world spawn (y 64) stands on it. Other dimensions are empty.
     */
    @Override
    protected BlockState generated(int y) {
        if (dimension() != Level.OVERWORLD || y < getMinBuildHeight() || y > 63) return super.generated(y);
        Block block = y == getMinBuildHeight() ? Blocks.BEDROCK : y < 60 ? Blocks.STONE : y < 63 ? Blocks.DIRT : Blocks.GRASS_BLOCK;
        return block.defaultBlockState();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /** One game tick: time advances and every entity ticks. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        dayTime++;
        tickEntities();
    }

    /** Writes this level's saved data to the world folder. */
    public void save(Object progress, boolean flush, boolean skip) {
        if (!noSave) {
            dataStorage.save();
        }
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p) {
                list.add(p);
            }
        }
        return list;
    }

    /** A player logging in joins the level; the launcher posts the player's join event with the login. */
    public void addNewPlayer(ServerPlayer player) {
        player.setLevel(this);
        entities.add(player);
        player.onAddedToLevel();
    }

    /** A player logging out leaves the level; the launcher posts the player's leave event with the logout. */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        if (entities.remove(player)) player.onRemovedFromLevel();
        player.setRemoved(reason);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> list = new ArrayList<>();
        for (ServerPlayer p : players()) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        return list;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) {
            if (e.getUUID().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return count;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean force, double x,
            double y, double z, int count, double dx, double dy, double dz, double speed) {
        return true;
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension().location() + "]";
    }
}
