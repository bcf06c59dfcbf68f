package com.raldatia.elitetensura;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The program booted once per test run on the stand-in host, as the console launcher boots it,
 * with a fresh world folder. Commands run as the console or as joined stand-in players, and what
 * they print is handed back.
 */
public final class TestServer {

    private static MinecraftServer server;

    private TestServer() {}

    public static synchronized MinecraftServer server() {
        if (server == null) {
            try {
                Path world = Files.createTempDirectory("elitetensura-test").resolve("world");
                server = Main.start(world);
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in host did not start", e);
            }
        }
        return server;
    }

    /** The named player, joined the first time (login events fired), permission level 0. */
    public static ServerPlayer player(String name) {
        return Main.join(server(), name);
    }

    /** Runs a command as the player and returns what was printed meanwhile. */
    public static String run(ServerPlayer player, String command) {
        return capture(() -> server().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command));
    }

    /** Runs a command as the console (operator) and returns what was printed meanwhile. */
    public static String console(String command) {
        CommandSourceStack console = server().createCommandSourceStack();
        return capture(() -> server().getCommands().performPrefixedCommand(console, command));
    }

    /** Sends the payload to the server as the player's client would and returns what was printed meanwhile. */
    public static String send(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.setCurrentPlayer(player);
        return capture(() -> PacketDistributor.sendToServer(payload));
    }

    /** Runs the action and returns what it printed to the console and to players. */
    public static String capture(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        old.print(text);
        return text;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server().tickServer();
    }

    /** The reload listener of this type, as the program adds it when the host gathers reload listeners. */
    public static PreparableReloadListener reloadListener(Class<? extends PreparableReloadListener> type) {
        return NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().stream()
                .filter(type::isInstance).findFirst().orElseThrow();
    }
}
