/*
 * Routes world-wide happenings to the voice broadcast and to Discord, and sends a few warnings to
 * a single player's voice channel. Each hook reads the enableWorldEvents switch at its start. The
 * calamity, Demon Lord and True Hero hooks post their chronicle line before that check, so moving
 * the check above the post would lose chronicle entries while the switch is off. The player-scoped
 * hooks reach only the given player and post nothing to Discord or the chronicle.
 * announceWorldEvent passes the caller's category as both the voice header and the Discord title.
 */
package com.raldatia.elitetensura.voice.world;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.voice.VoiceManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Generic world-state announcements &#8212; dungeons, monsters, calamities, balance
 * shifts, demon lord / true hero awakenings, and individual player warnings.
 * Every announcement except the chronicle entries is gated by the
 * {@code enableWorldEvents} voice setting.
 */
public final class WorldEventAnnouncer {

    private WorldEventAnnouncer() {}

    /**
     * Fetched from VoiceManager on every call rather than cached here.
     */
    private static boolean isWorldEventsEnabled() {
        return VoiceManager.getVoiceSettings().enableWorldEvents;
    }

    public static void announceDungeon(MinecraftServer server) {
        if (!isWorldEventsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, "Notice.", "An ancient dungeon has appeared.");
        DiscordManager.worldEvent("World Event", "An ancient dungeon has appeared.");
    }

    public static void announceMonster(MinecraftServer server, String monsterName) {
        if (!isWorldEventsEnabled()) return;
        // The voice text wraps the monster name in square brackets, while the Discord text bolds
        // it with Markdown asterisks, e.g. "**Golem**".
        VoiceManager.broadcastWarning(server, "Warning.",
                "A powerful monster has emerged. [" + monsterName + "] has been detected in the region.");
        DiscordManager.worldEvent("World Event", "A powerful monster has emerged: **" + monsterName + "**.");
    }

    /** The chronicle entry is written even when world-event announcements are off. */
    public static void announceCalamity(MinecraftServer server) {
        ChronicleFeedManager.post(server, ChronicleFeedType.CALAMITY, "A calamity-class entity has awakened.");
        if (!isWorldEventsEnabled()) return;
        // The voice line adds a second sentence about the balance shifting, which the chronicle
        // and Discord text leave out.
        VoiceManager.broadcastWarning(server, "Warning.",
                "A calamity-class entity has awakened. The balance of the world has shifted.");
        DiscordManager.worldEvent("Calamity", "A calamity-class entity has awakened.");
    }

    public static void announceBalanceShift(MinecraftServer server) {
        if (!isWorldEventsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, "Notice.", "The balance of the world has shifted.");
        DiscordManager.worldEvent("World Event", "The balance of the world has shifted.");
    }

    public static void announceDemonLord(MinecraftServer server, String name) {
        // The chronicle and voice get the same sentence, and Discord gets a shorter form; for the
        // name Ash it reads "**Ash** has awakened as a Demon Lord."
        ChronicleFeedManager.post(server, ChronicleFeedType.AWAKENING, "Individual [" + name + "] has awakened as a Demon Lord.");
        if (!isWorldEventsEnabled()) return;
        // Both awakening hooks use the evolution broadcast, not the warning or announcement one.
        VoiceManager.broadcastEvolution(server, "Notice.", "Individual [" + name + "] has awakened as a Demon Lord.");
        DiscordManager.worldEvent("Awakening", "**" + name + "** has awakened as a Demon Lord.");
    }

    public static void announceTrueHero(MinecraftServer server, String name) {
        ChronicleFeedManager.post(server, ChronicleFeedType.AWAKENING, "Individual [" + name + "] has awakened as a True Hero.");
        if (!isWorldEventsEnabled()) return;
        VoiceManager.broadcastEvolution(server, "Notice.", "Individual [" + name + "] has awakened as a True Hero.");
        DiscordManager.worldEvent("Awakening", "**" + name + "** has awakened as a True Hero.");
    }

    public static void announceWorldEvent(MinecraftServer server, String category, String detail) {
        if (!isWorldEventsEnabled()) return;
        // No chronicle entry is written here; callers that need one must post it themselves.
        VoiceManager.broadcastAnnouncement(server, category, detail);
        DiscordManager.worldEvent(category, detail);
    }

    // ══════════════════════════════════════════════════════════════════
    // Player-scoped hooks
    // ══════════════════════════════════════════════════════════════════

    public static void announceAbnormalMagicule(ServerPlayer player) {
        if (!isWorldEventsEnabled()) return;
        // Sent only to this player, with a warning header; nothing goes to Discord.
        VoiceManager.sendWarningWithHeader(player, "Warning.", "Abnormal magicule concentration detected.");
    }

    public static void announcePowerfulEntity(ServerPlayer player, String entityName) {
        if (!isWorldEventsEnabled()) return;
        VoiceManager.sendWarningWithHeader(player, "Warning.",
                "A powerful entity has entered the region. [" + entityName + "] detected.");
    }

    public static void announceAwakeningAttempt(ServerPlayer player) {
        if (!isWorldEventsEnabled()) return;
        VoiceManager.sendWarningWithHeader(player, "Warning.", "Awakening attempt detected. Magicule convergence in progress.");
    }

    public static void announceSkillEvolution(ServerPlayer player) {
        if (!isWorldEventsEnabled()) return;
        // The only player-scoped hook that uses the notice style instead of a warning.
        VoiceManager.sendNoticeWithHeader(player, "Notice.", "Skill evolution conditions approaching threshold.");
    }
}
