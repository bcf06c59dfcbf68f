// Stand-in for Minecraft's dedicated server main: a console that boots the stand-in host and the mod.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Main {
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUB_DESC = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    // Stand-in mods provided by stubs/: mod id -> package that must be on the classpath.
    private static final String[][] STAND_INS = {{"minecraft", "net.minecraft."}, {"neoforge", "net.neoforged.neoforge."},
            {"tensura", "io.github.manasmods.tensura."}, {"manascore", "io.github.manasmods.manascore."},
            {"geckolib", "software.bernie.geckolib."}, {"ftbteams", "dev.ftb.mods.ftbteams."},
            {"ftbchunks", "dev.ftb.mods.ftbchunks."}, {"ftblibrary", "dev.ftb.mods.ftblibrary."},
            {"architectury", "dev.architectury."}, {"smartbrainlib", "net.tslat.smartbrainlib."},
            {"ultimatebankingsystem", "net.austizz.ultimatebankingsystem."}, {"create", "com.simibubi.create."}};

    private static final Set<String> classNames = new LinkedHashSet<>();
    private static final List<String> annotated = new ArrayList<>();
    private static final List<Path> dataRoots = new ArrayList<>();
    private static final Set<String> traced = new HashSet<>();
    // A player's chat line: ':' cannot stand in a player name, so no command line has this form.
    private static final Pattern CHAT = Pattern.compile("@([^\\s:]+):\\s*(.*)");

    /**
     * Minecraft's dedicated server reads its options and server.properties and ticks on a thread
     * of its own; this loop reads stdin lines on the calling thread, and the world advances only
     * on a tick line.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Path.of("run", "world"));
        CommandSourceStack console = server.createCommandSourceStack();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 2);
            Matcher chat = CHAT.matcher(line);
            // Here stop ends the loop, and stop(server) then saves; in Minecraft, stop is an
            // ordinary command that halts the server.
            if (line.equals("stop")) break;
            if (chat.matches()) {
                ServerPlayer player = join(server, chat.group(1));
                run("chat", () -> chat(server, player, chat.group(2)));
            } else if (line.startsWith("@") && parts[0].length() > 1) {
                ServerPlayer player = join(server, parts[0].substring(1));
                if (parts.length > 1 && !act(server, player, parts[1])) {
                    run(parts[1], () -> server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), parts[1]));
                }
            } else if (parts[0].equals("tick") && (parts.length == 1 || parts[1].matches("\\d{1,9}"))) {
                // The ticks run back to back with no wait, unlike the host's steady twenty per
                // second.
                int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                for (int i = 0; i < n; i++) run("tick", server::tickServer);
                log("tick " + server.getTickCount());
            } else if (parts[0].equals("leave") && parts.length > 1) {
                ServerPlayer player = server.getPlayerList().getPlayerByName(parts[1]);
                if (player == null) log("no player " + parts[1]);
                else leave(server, player);
            } else {
                String command = line;
                run(command, () -> server.getCommands().performPrefixedCommand(console, command));
            }
        }
        stop(server);
        System.out.flush();
        System.exit(0);
    }

    /** Boots the host and the mod found on the classpath, with its world in the given folder, up to server started. */
    public static MinecraftServer start(Path worldDir) throws Exception {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        Bootstrap.bootStrap();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        scanClasspath(loader);
        for (String[] mod : STAND_INS) {
            if (classNames.stream().anyMatch(n -> n.startsWith(mod[1]))) ModList.get().add(modId(mod[0], loader));
        }
        log("stand-in mods: " + ModList.get().size() + ", annotated classes: " + annotated.size());
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : annotated) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                Mod mod = c.getAnnotation(Mod.class);
                // FML finds mods through their mods.toml files; here any scanned class whose @Mod
                // lists the dedicated server is kept, and the kept classes are constructed in scan
                // order.
                if (mod != null && Arrays.asList(mod.dist()).contains(Dist.DEDICATED_SERVER)) mods.add(c);
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(Dist.DEDICATED_SERVER)) subscribers.add(c);
            } catch (Throwable t) {
                log("cannot load " + name + ": " + t);
            }
        }
        if (mods.isEmpty()) log("no @Mod class found on the classpath: starting the host alone");
        for (Class<?> c : mods) {
            String id = c.getAnnotation(Mod.class).value();
            ModContainer container = new ModContainer(id, version(c), modBus);
            ModList.get().add(container);
            try {
                // FML demands exactly one public constructor and rejects parameter types it cannot
                // supply; here the first public constructor is taken and any other parameter gets
                // null.
                Constructor<?> ctor = c.getConstructors()[0];
                Object[] params = new Object[ctor.getParameterCount()];
                for (int i = 0; i < params.length; i++) {
                    Class<?> p = ctor.getParameterTypes()[i];
                    params[i] = p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? FMLEnvironment.dist : null;
                }
                ctor.newInstance(params);
                log("constructed mod " + id + " (" + c.getName() + ")");
            } catch (Throwable t) {
                // FML aborts loading when a mod fails to construct; here the failure is logged and
                // startup goes on.
                log("mod " + id + " failed to construct: " + t);
                (t.getCause() != null ? t.getCause() : t).printStackTrace();
            }
        }
        for (Class<?> c : subscribers) {
            boolean onMod = c.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            try {
                (onMod ? modBus : NeoForge.EVENT_BUS).register(c);
            } catch (Throwable t) {
                log("cannot register " + c.getName() + ": " + t);
            }
        }
        log("registered " + subscribers.size() + " event subscriber classes");

        run("RegisterEvent", () -> RegisterEvent.postAll(modBus));
        // Architectury hands the attributes registered through it to the host at the attribute step.
        run("EntityAttributeRegistry", () -> dev.architectury.registry.level.entity.EntityAttributeRegistry.getAll().forEach((type, attributes) ->
                net.minecraft.world.entity.ai.attributes.DefaultAttributes.put(type.get(), attributes.get().build())));
        post(modBus, new EntityAttributeModificationEvent());
        post(modBus, new RegisterPayloadHandlersEvent());

        MinecraftServer server = new MinecraftServer(worldDir) {
            @Override
            protected void tickChildren(BooleanSupplier hasTimeLeft) {
                // NeoForge fires each player's Pre and Post around that player's own tick; here
                // every Pre comes before the whole server tick and every Post after it.
                getPlayerList().getPlayers().forEach(p -> post(NeoForge.EVENT_BUS, new PlayerTickEvent.Pre(p)));
                super.tickChildren(hasTimeLeft);
                getPlayerList().getPlayers().forEach(p -> post(NeoForge.EVENT_BUS, new PlayerTickEvent.Post(p)));
            }
        };
        ServerLifecycleHooks.setCurrentServer(server);
        WorldLoader.load(server.registryAccess(), dataRoots, modBus, NeoForge.EVENT_BUS).forEach(e -> log("data: " + e));
        post(NeoForge.EVENT_BUS, new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        post(NeoForge.EVENT_BUS, reload);
        MultiPackResourceManager resources = new MultiPackResourceManager(dataRoots);
        // Data-pack dimensions (data/<ns>/dimension/<id>.json) get a level each, as the host loads them.
        resources.listResources("dimension", id -> id.getPath().endsWith(".json")).keySet().forEach(file -> {
            String path = file.getPath();
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, file.withPath(path.substring(10, path.length() - 5)));
            if (server.getLevel(key) == null) server.addLevel(new ServerLevel(server, key));
        });
        for (PreparableReloadListener listener : reload.getListeners()) {
            run("reload " + listener.getName(), () -> listener.reloadNow(resources));
        }
        post(NeoForge.EVENT_BUS, new ServerStartingEvent(server));
        post(NeoForge.EVENT_BUS, new ServerStartedEvent(server));
        List<String> commands = server.getCommands().getDispatcher().getRoot().getChildren().stream().map(n -> n.getName()).sorted().toList();
        log("server started (world: " + worldDir.toAbsolutePath() + "); commands: " + String.join(", ", commands));

        return server;
    }

    /** Stops the server: stopping event, players leave, everything saved. */
    public static void stop(MinecraftServer server) {
        post(NeoForge.EVENT_BUS, new ServerStoppingEvent(server));
        server.getPlayerList().getPlayers().forEach(p -> leave(server, p));
        run("save", () -> server.saveEverything(false, true, true));
        server.stopServer();
        log("server stopped");
    }

    /** The named player, joined (login events fired) the first time they are named. */
    public static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player != null) return player;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer joined = new ServerPlayer(server, server.overworld(), new GameProfile(id, name));
        // The host gives an operator the level stored in their ops entry; here every op gets 4.
        joined.setPermissionLevel(server.getPlayerList().isOp(joined.getGameProfile()) ? 4 : 0);
        server.getPlayerList().addPlayer(joined);
        // One who died and left comes back respawned, as the console has no respawn screen.
        if (joined.isDeadOrDying()) joined.setHealth(joined.getMaxHealth());
        post(NeoForge.EVENT_BUS, new EntityJoinLevelEvent(joined, joined.level()));
        post(NeoForge.EVENT_BUS, new PlayerEvent.PlayerLoggedInEvent(joined));
        log(name + " joined the game");
        return joined;
    }

    /** A player's chat line as the host takes it from a client: the chat event, then, unless cancelled, "<Name> message" to everyone. */
    private static void chat(MinecraftServer server, ServerPlayer player, String text) {
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.literal(text)));
        if (!event.isCanceled()) {
            // Minecraft broadcasts a player chat message whose chat type adds the name on each
            // client; this sends a system message with the name already prefixed.
            server.getPlayerList().broadcastSystemMessage(Component.literal("<" + player.getGameProfile().getName() + "> ").append(event.getMessage()), false);
        }
    }

    /** A player's click as a client sends it: `use [x y z]` right-clicks that block's top (else the air), `attack <target>` is a melee hit. */
    private static boolean act(MinecraftServer server, ServerPlayer player, String action) {
        String[] words = action.split("\\s+");
        if (action.matches("use(\\s+-?\\d{1,9}){3}|use")) {
            BlockPos pos = words.length == 1 ? null : new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            run(action, () -> use(player, pos));
            return true;
        }
        if (words[0].equals("attack") && words.length == 2) {
            // A player by name, else the nearest entity of that type id.
            Entity target = server.getPlayerList().getPlayerByName(words[1]);
            ResourceLocation type = ResourceLocation.tryParse(words[1]);
            if (target == null && type != null) for (Entity e : player.level().getAllEntities()) {
                if (type.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())) && (target == null || player.distanceToSqr(e) < player.distanceToSqr(target))) target = e;
            }
            Entity hit = target;
            if (hit == null || hit == player) log("no target " + words[1]);
            else run(action, () -> {
                // The host ignores a client's attack on an entity out of reach; no distance is
                // checked here.
                player.attack(hit);
                log(player.getGameProfile().getName() + " attacked " + hit.getName().getString()
                        + (hit instanceof net.minecraft.world.entity.LivingEntity living ? ", health now " + living.getHealth() : ""));
            });
            return true;
        }
        return false;
    }

    /** Each hand in turn, as the client tries them: the block's use or the item used on it, else the item used in the air. */
    private static void use(ServerPlayer player, BlockPos pos) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            String item = stack.isEmpty() ? "empty hand" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            InteractionResult result = pos == null ? InteractionResult.PASS : player.gameMode.useItemOn(player, player.level(), stack, hand,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            if (result == InteractionResult.PASS && !stack.isEmpty()) result = player.gameMode.useItem(player, player.level(), stack, hand);
            if (result != InteractionResult.PASS) {
                log(player.getGameProfile().getName() + " used " + item + (pos == null ? "" : " on " + pos.toShortString()) + ": " + result);
                return;
            }
        }
        log(player.getGameProfile().getName() + " used nothing");
    }

    public static void leave(MinecraftServer server, ServerPlayer player) {
        post(NeoForge.EVENT_BUS, new PlayerEvent.PlayerLoggedOutEvent(player));
        post(NeoForge.EVENT_BUS, new EntityLeaveLevelEvent(player, player.level()));
        server.getPlayerList().remove(player);
        log(player.getGameProfile().getName() + " left the game");
    }

    /** Lists every class of the classpath (java.class.path and the context loader's URLs, JDK skipped). */
    private static void scanClasspath(ClassLoader loader) {
        Set<String> entries = new LinkedHashSet<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader u) for (URL url : u.getURLs()) {
                try {
                    entries.add(Path.of(url.toURI()).toString());
                } catch (Exception ignored) {
                }
            }
        }
        String jdk = System.getProperty("java.home");
        for (String entry : entries) {
            Path p = Path.of(entry).toAbsolutePath();
            if (entry.isEmpty() || p.startsWith(jdk) || !Files.exists(p)) continue;
            try {
                if (Files.isDirectory(p)) {
                    if (Files.isDirectory(p.resolve("data"))) dataRoots.add(p.resolve("data"));
                    try (Stream<Path> files = Files.walk(p)) {
                        for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                            try (InputStream s = Files.newInputStream(f)) {
                                check(p.relativize(f).toString().replace(File.separatorChar, '/'), s);
                            }
                        }
                    }
                } else if (entry.endsWith(".jar")) {
                    try (ZipFile zip = new ZipFile(p.toFile())) {
                        for (ZipEntry e : Collections.list(zip.entries())) {
                            if (e.getName().endsWith(".class")) try (InputStream s = zip.getInputStream(e)) {
                                check(e.getName(), s);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log("cannot scan " + entry + ": " + e);
            }
        }
    }

    private static void check(String path, InputStream s) throws IOException {
        if (path.startsWith("META-INF/") || path.endsWith("module-info.class") || path.endsWith("package-info.class")) return;
        String name = path.substring(0, path.length() - 6).replace('/', '.');
        classNames.add(name);
        String bytes = new String(s.readAllBytes(), StandardCharsets.ISO_8859_1);
        // FML reads annotations through its class-file scan data; here a class is a candidate when
        // its bytes merely contain either descriptor, and getAnnotation in start sorts them out.
        if (bytes.contains(MOD_DESC) || bytes.contains(SUB_DESC)) annotated.add(name);
    }

    private static String modId(String id, ClassLoader loader) {
        if (!id.equals("ultimatebankingsystem")) return id;
        try {
            return (String) Class.forName("net.austizz.ultimatebankingsystem.UltimateBankingSystem", true, loader).getField("MOD_ID").get(null);
        } catch (Throwable t) {
            return id;
        }
    }

    private static String version(Class<?> modClass) {
        // FML takes the version from the mod's mods.toml; here it comes from the package's
        // Implementation-Version, else 1.0.0.
        String v = modClass.getPackage().getImplementationVersion();
        return v != null ? v : "1.0.0";
    }

    private static void post(IEventBus bus, Event event) {
        run(event.getClass().getName().substring(event.getClass().getName().lastIndexOf('.') + 1), () -> bus.post(event));
    }

    private static void run(String what, Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            // Any Throwable from an event, tick or command is logged and the console goes on; on
            // the host an exception escaping a tick crashes the server.
            log(what + " failed: " + t);
            if (traced.add(what + t)) t.printStackTrace(); // one stack trace per distinct failure
        }
    }

    private static void log(String message) {
        System.out.println("[server] " + message);
    }

    private Main() {
    }
}
