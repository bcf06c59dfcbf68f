/*
 * Lets a Walpurgis attendee invoke the Combat Clause against another attendee, starting either
 * from a packet carrying a UUID or from a name lookup. Both paths end in challenge, which runs its
 * checks in a fixed order and stops with a chat message at the first one that fails. It then asks
 * CouncilDuelManager to record the challenge against the current agenda item. Only if that
 * succeeds is the defender sent a CHALLENGED packet and the whole server told in chat.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.CombatClausePacket;
import com.raldatia.elitetensura.network.packet.s2c.DuelStatePacket;
import com.raldatia.elitetensura.walpurgis.AgendaItem;
import com.raldatia.elitetensura.walpurgis.CouncilDuelManager;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class CombatClauseHandler {

    private CombatClauseHandler() {}

    public static void handle(CombatClausePacket packet, IPayloadContext context) {
        // Runs on the main server thread, where the Walpurgis and duel managers are read.
        context.enqueueWork(() -> {
            ServerPlayer challenger = (ServerPlayer) context.player();
            challenge(challenger, packet.targetId());
        });
    }

    /**
     * Resolves the target player by name and issues the challenge.
     */
    public static void challengeByName(ServerPlayer challenger, String targetName) {
        // The name lookup only finds online players, so an offline or misspelled name ends here
        // with a message.
        ServerPlayer target = challenger.getServer().getPlayerList()
                .getPlayerByName(targetName);
        if (target == null) {
            challenger.sendSystemMessage(
                    Component.literal("[Combat Clause] Player \"" + targetName + "\" is not online."));
            return;
        }
        challenge(challenger, target.getUUID());
    }

    /**
     * Checks, in order: the Walpurgis phase is DUEL, the challenger attends, the duel manager is
     * IDLE, the target is online, the target attends, the target is not the challenger, and an
     * agenda item is current.
     */
    public static void challenge(ServerPlayer challenger, java.util.UUID targetUUID) {
        WalpurgisManager mgr = WalpurgisManager.get(challenger.getServer());
        CouncilDuelManager duelManager = CouncilDuelManager.getOrCreate(challenger.getServer());

        // Validation: Walpurgis in DUEL phase with a tie pending
        if (mgr.getPhase() != WalpurgisManager.Phase.DUEL) {
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] No tied vote is pending. The Combat Clause cannot be invoked now."));
            return;
        }

        // Validation: challenger is a Walpurgis attendee
        if (!mgr.isAttendee(challenger.getUUID())) {
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] Only Demon Lord attendees may invoke the Combat Clause."));
            return;
        }

        // Validation: no existing challenge
        if (duelManager.getState() != CouncilDuelManager.DuelState.IDLE) {
            // Any non-IDLE state refuses a new challenge, so the duel manager holds at most one
            // challenge at a time.
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] A challenge is already pending."));
            return;
        }

        // Validation: target must be online and a Walpurgis attendee
        ServerPlayer defender = challenger.getServer().getPlayerList().getPlayer(targetUUID);
        if (defender == null) {
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] Target player is not online."));
            return;
        }
        if (!mgr.isAttendee(defender.getUUID())) {
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] Target must be a Demon Lord attendee."));
            return;
        }
        // A self-challenge passes both attendee checks, so it is only caught here.
        if (defender.getUUID().equals(challenger.getUUID())) {
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] You cannot challenge yourself."));
            return;
        }

        // Issue challenge
        AgendaItem currentItem = currentMotion(mgr);
        if (currentItem == null) {
            challenger.sendSystemMessage(Component.literal(
                    "[Combat Clause] No current motion to resolve."));
            return;
        }

        // Overworld game time stamps the challenge in the duel manager.
        long gameTime = challenger.getServer().overworld().getGameTime();

        // A false result stops here without notifying anyone, and this method sends the challenger
        // no message in that case.
        if (!duelManager.startChallenge(challenger, defender, currentItem.getId(), gameTime)) {
            return;
        }

        // Send the challenge notification to the target
        PacketDistributor.sendToPlayer(defender,
                new DuelStatePacket(
                        DuelStatePacket.DuelNotification.CHALLENGED,
                        challenger.getName().getString(),
                        defender.getName().getString()));

        // Broadcast to all players
        challenger.getServer().getPlayerList().broadcastSystemMessage(
                net.minecraft.network.chat.Component.literal(
                        "§5[Combat Clause] " + challenger.getName().getString()
                        + " has challenged " + defender.getName().getString()
                        + " to a duel! Defender has 30s to accept."),
                false);
    }

    /**
     * Returns the agenda entry at the manager's current index, or null once the index has run past
     * the end, e.g. index 3 on a three-item agenda.
     */
    private static AgendaItem currentMotion(WalpurgisManager mgr) {
        List<AgendaItem> agenda = mgr.getAgenda();
        int idx = mgr.getAgendaIndex();
        return idx < agenda.size() ? agenda.get(idx) : null;
    }
}
