/*
 * Sends chat guidance to Council Hall players. A welcome gives the phase and time left, and the
 * manager calls the submit, vote and tie prompts as each phase begins. Every message carries the
 * same purple prefix, and prompts reach only attendees who are online.
 */
package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.api.util.FormatUtil;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class WalpurgisOnboarding {

    private WalpurgisOnboarding() {}

    private static final String prefix = "§5[Walpurgis] §r";

    /**
     * Offline attendees are skipped without notice, and they do not get the message later.
     */
    private static void broadcastToAttendees(MinecraftServer server, WalpurgisManager m, String message) {
        for (UUID id : m.getAttendees()) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null)
                p.sendSystemMessage(Component.literal(prefix + message));
        }
    }

    /**
     * Remaining ticks go to FormatUtil.mmss. When the end tick has already passed, as in untimed
     * phases, the countdown is left out.
     */
    public static void sendWelcome(ServerPlayer player, MinecraftServer server, WalpurgisManager m) {
        long end = m.getPhaseEndTick();
        long remaining = end - server.overworld().getGameTime();
        String countdown = remaining > 0 ? " (" + FormatUtil.mmss(remaining) + " left)" : "";
        player.sendSystemMessage(Component.literal(
                prefix + "Welcome to the Council Hall. Phase: " + m.getPhase().name() + countdown + "."));
        player.sendSystemMessage(Component.literal(
                prefix + "Screens open automatically. Reopen with your §fOpen Council§r key. "
                + "Backup commands: §f/etwalpurgis status§r, §f/etwalpurgis agenda§r."));
    }

    public static void sendSubmitPrompt(MinecraftServer server, WalpurgisManager m) {
        broadcastToAttendees(server, m,
                "Submit motions now. The form opens automatically — reopen with your §fOpen Council§r key or §f/etwalpurgis submit§r.");
    }

    public static void sendVotePrompt(MinecraftServer server, WalpurgisManager m, String motionTitle) {
        broadcastToAttendees(server, m,
                "Now voting: §f" + motionTitle + "§r. Click the board, press your §fOpen Council§r key, "
                + "or vote with §f/etwalpurgis vote aye|nay|abstain§r.");
    }

    /**
     * Sent from WalpurgisManager.startDuel along with the duel target lists.
     */
    public static void sendTiePrompt(MinecraftServer server, WalpurgisManager m) {
        broadcastToAttendees(server, m,
                "§eTied vote.§r Pick an opponent in the duel screen, or §f/etwalpurgis challenge <player>§r. 60s.");
    }
}
