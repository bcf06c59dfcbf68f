package com.raldatia.elitetensura.voice;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETVoiceConfig;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.voice.tts.TtsManager;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Central router for the Voice of the World system.
 *
 * <p>This is a thin router — it holds no state. Messages are turned into
 * {@link VoiceMessagePacket}s and sent to the target players.
 *
 * <h3>Sending a message</h3>
 * <pre>{@code
 *   // Raw VoiceMessage
 *   VoiceManager.send(player, VoiceMessage.notice("Level up."));
 *
 *   // Convenience shortcuts
 *   VoiceManager.sendNotice      (player, "Level up.");
 *   VoiceManager.sendAnnouncement(player, "Unique skill earned.");
 *   VoiceManager.sendWarning     (player, "Insufficient MP.");
 *
 *   // Broadcast to all on the server
 *   VoiceManager.broadcast(server, VoiceMessage.notice("World event."));
 * }</pre>
 */
public final class VoiceManager {

    /**
     * Static-only router; not meant to be instantiated.
     */
    private VoiceManager() {}

    // ------------------------------------------------------------------
    // Core send
    // ------------------------------------------------------------------

    /**
     * Sends {@code message} to {@code player}.
     *
     * <p>Respects {@link ETVoiceConfig.VoiceSettings#debug}: when {@code true},
     * also logs the message before dispatch.
     *
     * @param player  target player
     * @param message message to send
     */
    public static void send(ServerPlayer player, VoiceMessage message) {
        // Settings are read from the config on every call, so toggling debug takes effect without
        // a restart.
        if (getVoiceSettings().debug) {
            EliteTensuraAddon.LOGGER.info("[Voice] {} → {} | {} | {}",
                    player.getName().getString(),
                    message.type(),
                    message.header(),
                    message.body());
        }
        // Only the per-player path runs the message through TtsManager for this player and
        // attaches the result. broadcast() sends packets without that step.
        PacketDistributor.sendToPlayer(player, VoiceMessagePacket.createWithTts(message, TtsManager.handle(player, message)));
    }

    // ------------------------------------------------------------------
    // Convenience shortcuts
    // ------------------------------------------------------------------

    public static void sendNotice(ServerPlayer player, String message) {
        // The one-argument variants leave the header to VoiceMessage's one-argument factories;
        // only the *WithHeader variants set it.
        send(player, VoiceMessage.notice(message));
    }

    public static void sendNoticeWithHeader(ServerPlayer player, String header, String message) {
        send(player, VoiceMessage.notice(header, message));
    }

    public static void sendWarning(ServerPlayer player, String message) {
        send(player, VoiceMessage.warning(message));
    }

    public static void sendWarningWithHeader(ServerPlayer player, String header, String message) {
        send(player, VoiceMessage.warning(header, message));
    }

    public static void sendAnnouncement(ServerPlayer player, String message) {
        send(player, VoiceMessage.announcement(message));
    }

    public static void sendAnnouncementWithHeader(ServerPlayer player, String header, String message) {
        send(player, VoiceMessage.announcement(header, message));
    }

    public static void sendEvolution(ServerPlayer player, String header, String message) {
        send(player, VoiceMessage.evolution(header, message));
    }

    public static void sendAchievement(ServerPlayer player, String header, String message) {
        send(player, VoiceMessage.achievement(header, message));
    }

    public static void sendError(ServerPlayer player, String header, String message) {
        send(player, VoiceMessage.error(header, message));
    }

    public static void sendSystem(ServerPlayer player, String message) {
        send(player, VoiceMessage.system(message));
    }

    // ------------------------------------------------------------------
    // World broadcast
    // ------------------------------------------------------------------

    /**
     * Broadcasts {@code message} to every player currently on {@code server}.
     *
     * @param server  the active server
     * @param message the message to broadcast
     */
    public static void broadcast(MinecraftServer server, VoiceMessage message) {
        if (getVoiceSettings().debug) {
            EliteTensuraAddon.LOGGER.info("[Voice] GLOBAL | {} | {} | {}",
                    message.type(), message.header(), message.body());
        }
        // One packet is built once and reused for every recipient. It is created without TTS,
        // unlike send().
        VoiceMessagePacket packet = VoiceMessagePacket.create(message);
        // Only players online at this moment receive it. With nobody online, nothing is sent and
        // nothing is queued.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, packet);
        }
    }

    // ------------------------------------------------------------------
    // World-event shortcuts
    // ------------------------------------------------------------------

    public static void broadcastNotice(MinecraftServer server, String header, String message) {
        broadcast(server, VoiceMessage.notice(header, message));
    }

    public static void broadcastAnnouncement(MinecraftServer server, String header, String message) {
        broadcast(server, VoiceMessage.announcement(header, message));
    }

    public static void broadcastWarning(MinecraftServer server, String header, String message) {
        broadcast(server, VoiceMessage.warning(header, message));
    }

    public static void broadcastEvolution(MinecraftServer server, String header, String message) {
        broadcast(server, VoiceMessage.evolution(header, message));
    }

    public static ETVoiceConfig.VoiceSettings getVoiceSettings() {
        ETVoiceConfig config = ConfigRegistry.getConfig(ETVoiceConfig.class);
        // Without a registered config, a fresh default config is built on every call. Only default
        // values apply then, e.g. debug logging stays at its default.
        return config != null ? config.Voice : new ETVoiceConfig().Voice;
    }
}
