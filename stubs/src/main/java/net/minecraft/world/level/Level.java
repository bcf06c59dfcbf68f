// Stand-in for Minecraft's Level: a dimension keeping its entities, blocks and block entities in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.withDefaultNamespace("the_end"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new CopyOnWriteArrayList<>();
    /** The blocks set in each column (x, z), by height; a generated block set again is dropped. */
    private final Map<Long, Map<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private DamageSources damageSources;
    private final Scoreboard scoreboard = new Scoreboard();
    private final net.minecraft.world.level.border.WorldBorder worldBorder = new net.minecraft.world.level.border.WorldBorder();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public RegistryAccess registryAccess() {
        MinecraftServer server = getServer();
        return server != null ? server.registryAccess() : RegistryAccess.EMPTY;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public GameRules getGameRules() {
        MinecraftServer server = getServer();
        // Without a server, each call builds a fresh GameRules of defaults, so a rule set on it is
        // lost, while Minecraft keeps one set of rules in the level data.
        return server != null ? server.getGameRules() : new GameRules();
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time and moon factor are fixed at zero here, while Minecraft takes them from
        // the chunk and the moon phase.
        return new DifficultyInstance(getDifficulty(), dayTime, 0L, 0.0F);
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public net.minecraft.world.level.border.WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public BlockPos getSharedSpawnPos() {
        // A fixed spawn here, while Minecraft reads it from the level data.
        return new BlockPos(0, 64, 0);
    }

    // blocks
    /** The block the level's generator puts at height y of any chunk: none here. */
    protected BlockState generated(int y) {
        return Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        Map<Integer, BlockState> column = columns.get(ChunkPos.asLong(pos.getX(), pos.getZ()));
        BlockState state = column != null ? column.get(pos.getY()) : null;
        return state != null ? state : generated(pos.getY());
    }

    /** Heightmap: one above the highest block of the column, set or generated; the floor of the world when none. */
    @Override
    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return getMinBuildHeight();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and the result is always true, with no neighbour updates, placement
        // callbacks or build-height check, while Minecraft returns false outside the build height
        // or when the state is unchanged.
        BlockPos key = pos.immutable();
        if (state == null) state = Blocks.AIR.defaultBlockState();
        Map<Integer, BlockState> column = columns.computeIfAbsent(
                ChunkPos.asLong(key.getX(), key.getZ()), k -> new HashMap<>());
        if (state.equals(generated(key.getY()))) {
            column.remove(key.getY());
        } else {
            column.put(key.getY(), state);
        }
        BlockEntity old = blockEntities.remove(key);
        if (old != null) {
            old.setRemoved();
        }
        if (state.getBlock() instanceof net.minecraft.world.level.block.EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(key, state);
            if (be != null) {
                setBlockEntity(be);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursion) {
        return setBlock(pos, state, flags);
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        // The drop flag and breaker are ignored, so nothing drops and the block always becomes
        // air, unlike Minecraft, which drops items and leaves a waterlogged block's water.
        boolean had = !getBlockState(pos).isAir();
        removeBlock(pos, false);
        return had;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.immutable());
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos().immutable(), be);
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** The chunk, loaded the first time it is asked for (a server level posts its load event then). */
    public LevelChunk getChunk(int x, int z) {
        long key = ChunkPos.asLong(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunks.put(key, chunk = new LevelChunk(this, new ChunkPos(x, z)));
            if (!isClientSide) net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                    new net.neoforged.neoforge.event.level.ChunkEvent.Load(chunk, this, false));
        }
        return chunk;
    }

    public Holder<net.minecraft.world.level.biome.Biome> getBiome(BlockPos pos) {
        // A new plain Biome on every call whatever the position, while Minecraft takes it from the
        // chunk's biome data.
        return Holder.direct(new net.minecraft.world.level.biome.Biome());
    }

    // entities
    /** Adds the entity unless a listener of EntityJoinLevelEvent cancels the join or removes it meanwhile. */
    public boolean addFreshEntity(Entity entity) {
        // An entity already present gives true with no second join event, while Minecraft's server
        // level refuses a UUID it already holds.
        if (!entities.contains(entity)) {
            entity.setLevel(this);
            if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                    new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this)).isCanceled()
                    || entity.isRemoved()) {
                return false;
            }
            entities.add(entity);
            entity.onAddedToLevel();
        }
        return true;
    }

    /** Called by Entity when it leaves the level: EntityLeaveLevelEvent follows. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) {
            entity.onRemovedFromLevel();
            net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                    new net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent(entity, this));
        }
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p) {
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && e.getBoundingBox().intersects(box) && (filter == null || filter.test(e))) {
                list.add(e);
            }
        }
        return list;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (filter == null || filter.test(t)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    public <T extends Entity> List<T> getEntities(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test,
            AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities) {
            T t = test.tryCast(e);
            if (t != null && e.getBoundingBox().intersects(box) && (filter == null || filter.test(t))) {
                list.add(t);
            }
        }
        return list;
    }

    public <T extends Entity> List<? extends T> getEntities(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test,
            Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities) {
            T t = test.tryCast(e);
            if (t != null && (filter == null || filter.test(t))) {
                list.add(t);
            }
        }
        return list;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void tickEntities() {
        for (Entity e : entities) {
            if (!e.isRemoved()) {
                e.tick();
            }
        }
    }

    // effects (plain)
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    /**
     * This and the other playSound overloads do nothing, while Minecraft's server level sends the
     * sound to nearby players.
     */
    public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source,
            float volume, float pitch) {
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source) {
    }

    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx,
            double dy, double dz) {
    }

    /**
     * Game events are dropped, so no listeners such as sculk sensors hear them, unlike Minecraft.
     */
    public void gameEvent(Entity entity, Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos) {
    }

    public void gameEvent(Entity entity, Holder<net.minecraft.world.level.gameevent.GameEvent> event, Vec3 pos) {
    }

    /**
     * All three overloads only return a record, breaking no blocks, hurting no entities and
     * ignoring fire and interaction, while Minecraft runs the explosion first.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius,
            ExplosionInteraction interaction) {
        return new Explosion(this, source, x, y, z, radius);
    }

    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire,
            ExplosionInteraction interaction) {
        return new Explosion(this, source, x, y, z, radius);
    }

    public Explosion explode(Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x,
            double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return new Explosion(this, source, x, y, z, radius);
    }

    public StructureManager structureManager() {
        return new StructureManager();
    }

    @Override
    public void close() {
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
