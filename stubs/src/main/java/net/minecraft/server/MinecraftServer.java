// Stand-in for Minecraft's MinecraftServer: holds the levels, players, game rules and command dispatcher of one world folder, and ticks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
    private final Path worldDir;
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final GameProfileCache profileCache = new GameProfileCache();
    private final RandomSource random = RandomSource.create();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;
    /** How long each of the last 100 ticks took. */
    private final long[] tickTimesNanos = new long[100];
    private final java.util.List<Runnable> pendingTasks = new java.util.concurrent.CopyOnWriteArrayList<>();
    private boolean running = true;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        try {
            java.nio.file.Files.createDirectories(worldDir);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        this.playerList = new PlayerList(this);
        // Always the same three levels; the game builds its levels from the world's dimension
        // settings.
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
        loadGameRules();
    }

    /** Game rules are kept with the world, like level.dat keeps them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadGameRules() {
        Path file = worldDir.resolve("gamerules.dat");
        if (!java.nio.file.Files.exists(file)) return;
        try {
            net.minecraft.nbt.CompoundTag tag = net.minecraft.nbt.NbtIo.read(file);
            GameRules.visitGameRuleTypes(new GameRules.GameRuleTypeVisitor() {
                public <T extends GameRules.Value<T>> void visit(GameRules.Key<?> key, GameRules.Type<?> type) {
                    if (tag.contains(key.getId())) gameRules.getRule((GameRules.Key) key).deserialize(tag.getString(key.getId()));
                }
            });
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void saveGameRules() {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        GameRules.visitGameRuleTypes(new GameRules.GameRuleTypeVisitor() {
            public <T extends GameRules.Value<T>> void visit(GameRules.Key<?> key, GameRules.Type<?> type) {
                tag.putString(key.getId(), gameRules.getRule((GameRules.Key) key).serialize());
            }
        });
        try {
            net.minecraft.nbt.NbtIo.write(tag, worldDir.resolve("gamerules.dat"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- levels ----
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }

    /** Adds (or replaces) a level, e.g. a mod dimension. */
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }

    // ---- players, rules, commands ----
    public PlayerList getPlayerList() { return playerList; }

    public int getPlayerCount() { return playerList.getPlayerCount(); }

    public int getMaxPlayers() { return playerList.getMaxPlayers(); }

    public String[] getPlayerNames() { return playerList.getPlayerNamesArray(); }

    public GameRules getGameRules() { return gameRules; }

    public Commands getCommands() { return commands; }

    public GameProfileCache getProfileCache() { return profileCache; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }

    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        return new CommandSourceStack(this, level == null ? Vec3.ZERO : Vec3.atLowerCornerOf(level.getSharedSpawnPos()),
                level, 4, "Server", Component.literal("Server"), this, null);
    }

    /**
     * Prints to standard output, where the game writes the message to its log.
     */
    @Override
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }

    // ---- ticking ----
    public int getTickCount() { return tickCount; }

    /** One server tick: ServerTickEvent.Pre, every level ticks, ServerTickEvent.Post. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        // No autosave or other upkeep runs here, unlike the game's tick, which also saves the
        // world at intervals.
        long start = System.nanoTime();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        tickChildren(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
        runPendingTasks();
        tickTimesNanos[tickCount % tickTimesNanos.length] = System.nanoTime() - start;
    }

    public void tickServer() { tickServer(() -> true); }

    /** Queues a task; a TickTask waits until its tick, others run at the end of the next tick. */
    public void tell(Runnable task) { pendingTasks.add(task); }

    private void runPendingTasks() {
        pendingTasks.removeIf(task -> {
            if (task instanceof TickTask tickTask && tickTask.getTick() > tickCount) return false;
            task.run();
            return true;
        });
    }

    protected void tickChildren(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
    }

    /**
     * Runs the task at once on any thread; the game queues it when called off the server thread.
     */
    public void execute(Runnable task) { task.run(); }

    public java.util.concurrent.CompletableFuture<Void> submit(Runnable task) {
        return submit(() -> { task.run(); return null; });
    }

    /** Runs the task now (the stand-in has one thread) and hands back its result or failure. */
    public <V> java.util.concurrent.CompletableFuture<V> submit(java.util.function.Supplier<V> task) {
        try {
            return java.util.concurrent.CompletableFuture.completedFuture(task.get());
        } catch (RuntimeException e) {
            return java.util.concurrent.CompletableFuture.failedFuture(e);
        }
    }

    // ---- state ----
    public boolean isRunning() { return running; }

    /**
     * Only clears the running flag; the game's stop also saves and closes the world.
     */
    public void stopServer() { running = false; }

    /** Writes the online players' files and every level's saved data. */
    public boolean saveEverything(boolean suppressLog, boolean flush, boolean force) {
        // suppressLog and force are ignored and true is always returned.
        playerList.saveAll();
        for (ServerLevel level : levels.values()) level.save(null, flush, false);
        saveGameRules();
        return true;
    }

    /**
     * Fixed to true; in the game an integrated, single-player server reports false.
     */
    public boolean isDedicatedServer() { return true; }

    public boolean isHardcore() { return false; }

    public RandomSource getRandom() { return random; }

    /** The mean duration of the last 100 ticks (of those run so far). */
    public long getAverageTickTimeNanos() {
        return tickCount == 0 ? 0L : java.util.Arrays.stream(tickTimesNanos).sum() / Math.min(tickCount, tickTimesNanos.length);
    }
}
