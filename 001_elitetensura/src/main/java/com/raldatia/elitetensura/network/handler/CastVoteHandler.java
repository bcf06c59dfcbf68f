/*
 * Server handler for a Walpurgis vote: on the main thread, it forwards the sender's UUID and
 * chosen vote to WalpurgisManager.castVote and tells the player in chat whether the vote was
 * recorded.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.CastVotePacket;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Handles the {@link CastVotePacket} on the server.
 */
public class CastVoteHandler {

    public static void handle(CastVotePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            WalpurgisManager mgr = WalpurgisManager.get(player.getServer());
            // castVote returns false when the manager rejects the vote; the handler is not told
            // why, so the failure message is generic.
            boolean accepted = mgr.castVote(player.getUUID(), packet.vote(),
                    player.getServer());
            if (!accepted) {
                player.sendSystemMessage(
                        Component.literal("[Walpurgis] Your vote could not be recorded."));
            } else {
                player.sendSystemMessage(
                        Component.literal("[Walpurgis] Vote cast: " + packet.vote().name()));
            }
        });
    }
}
