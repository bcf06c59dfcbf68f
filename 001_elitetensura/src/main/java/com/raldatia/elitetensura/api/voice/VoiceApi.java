/*
 * Static entry point for sending voice messages to players. Each method forwards its arguments
 * unchanged to a matching VoiceManager method and adds no logic of its own. Per-player methods
 * take a ServerPlayer, and the global ones take a MinecraftServer.
 */
package com.raldatia.elitetensura.api.voice;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.voice.VoiceManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

@PublicApi
public final class VoiceApi {

    /**
     * Private, so the class is never instantiated and is only used through its static methods.
     */
    private VoiceApi() {
        // utility class
    }

    /**
     * The notice, warning and announce kinds each have a plain overload and one that takes
     * questTitle; the questTitle overload calls the matching WithHeader method instead.
     */
    public static void notice(ServerPlayer player, String content) {
        VoiceManager.sendNotice(player, content);
    }

    public static void notice(ServerPlayer player, String content, String questTitle) {
        VoiceManager.sendNoticeWithHeader(player, content, questTitle);
    }

    public static void warning(ServerPlayer player, String content) {
        VoiceManager.sendWarning(player, content);
    }

    public static void warning(ServerPlayer player, String content, String questTitle) {
        VoiceManager.sendWarningWithHeader(player, content, questTitle);
    }

    public static void announce(ServerPlayer player, String content) {
        VoiceManager.sendAnnouncement(player, content);
    }

    public static void announce(ServerPlayer player, String content, String questTitle) {
        VoiceManager.sendAnnouncementWithHeader(player, content, questTitle);
    }

    /**
     * The evolution, achievement and error methods take two strings and have no header overload,
     * while system takes only the content string.
     */
    public static void evolution(ServerPlayer player, String raceName, String detail) {
        VoiceManager.sendEvolution(player, raceName, detail);
    }

    public static void achievement(ServerPlayer player, String title, String detail) {
        VoiceManager.sendAchievement(player, title, detail);
    }

    public static void error(ServerPlayer player, String title, String detail) {
        VoiceManager.sendError(player, title, detail);
    }

    public static void system(ServerPlayer player, String content) {
        VoiceManager.sendSystem(player, content);
    }

    // ── Global broadcasts ─────────────────────────────────────────────────
    public static void globalNotice(MinecraftServer server, String title, String detail) {
        // The global variants take the server instead of one player, and a title plus detail
        // instead of a single content string.
        VoiceManager.broadcastNotice(server, title, detail);
    }

    public static void globalAnnouncement(MinecraftServer server, String title, String detail) {
        VoiceManager.broadcastAnnouncement(server, title, detail);
    }

    public static void globalWarning(MinecraftServer server, String title, String detail) {
        VoiceManager.broadcastWarning(server, title, detail);
    }

    public static void globalEvolution(MinecraftServer server, String raceName, String detail) {
        VoiceManager.broadcastEvolution(server, raceName, detail);
    }
}
