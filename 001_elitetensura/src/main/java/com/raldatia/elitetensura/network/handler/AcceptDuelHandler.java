/*
 * Server handler for a defender's answer to a duel challenge. It first checks that a challenge is
 * pending and that the sender is its defender. On accept, it tells the challenger the duel has
 * started and then starts it. On decline, it tells the challenger the challenge was cancelled and
 * then expires it.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.AcceptDuelPacket;
import com.raldatia.elitetensura.network.packet.s2c.DuelStatePacket;
import com.raldatia.elitetensura.walpurgis.CouncilDuelManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class AcceptDuelHandler {

    private AcceptDuelHandler() {}

    public static void handle(AcceptDuelPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer defender = (ServerPlayer) context.player();
            CouncilDuelManager duelManager = CouncilDuelManager.getOrCreate(defender.getServer());

            // Any state other than CHALLENGED means there is nothing to answer, so the packet only
            // produces a chat message.
            if (duelManager.getState() != CouncilDuelManager.DuelState.CHALLENGED) {
                defender.sendSystemMessage(
                        Component.literal("[Combat Clause] No pending challenge to respond to."));
                return;
            }

            // Only the recorded defender may respond, so another player's packet cannot accept or
            // decline on the defender's behalf.
            if (!defender.getUUID().equals(duelManager.getDefenderId())) {
                defender.sendSystemMessage(
                        Component.literal("[Combat Clause] You are not the challenged player."));
                return;
            }

            // Overworld game time is the clock passed to the duel manager for both outcomes.
            long gameTime = defender.getServer().overworld().getGameTime();

            if (packet.accepted()) {
                // Accept — start the duel
                ServerPlayer challenger = defender.getServer().getPlayerList()
                        .getPlayer(duelManager.getChallengerId());

                // Notify challenger that duel is starting
                if (challenger != null) {
                    // The challenger may be offline, in which case getPlayer returns null and only
                    // the notification is skipped; the duel still starts.
                    PacketDistributor.sendToPlayer(challenger,
                            new DuelStatePacket(DuelStatePacket.DuelNotification.STARTED, "", ""));
                }

                duelManager.startDuel(defender.getServer(), gameTime);
            } else {
                // Decline
                ServerPlayer challenger = defender.getServer().getPlayerList()
                        .getPlayer(duelManager.getChallengerId());

                if (challenger != null) {
                    PacketDistributor.sendToPlayer(challenger,
                            new DuelStatePacket(DuelStatePacket.DuelNotification.CANCELLED, "", ""));
                }

                duelManager.expireChallenge(defender.getServer(), gameTime);
            }
        });
    }
}
