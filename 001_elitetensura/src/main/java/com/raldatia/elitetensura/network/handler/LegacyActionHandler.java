/*
 * Handles legacy requests from the client on the server thread. Action codes 0 to 3 map to adopt,
 * enhance, unequip the chat badge and unequip the login aura. A failed action shows a red
 * action-bar notice. Any known code is then answered with a fresh season-data packet, so the
 * client's view matches server state after both success and failure. Unknown codes return with no
 * reply.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.LegacyActionPacket;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;
import com.raldatia.elitetensura.season.legacy.LegacyManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Legacy actions requested by the client. */
public final class LegacyActionHandler {

    private LegacyActionHandler() {}

    public static void handleLegacyAction(LegacyActionPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Work from a context without a server player is dropped.
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            boolean ok;
            switch (pkt.action()) {
                case 0 -> ok = LegacyManager.adopt(player, pkt.legacyId());
                case 1 -> ok = LegacyManager.enhance(player, pkt.legacyId());
                case 2 -> ok = LegacyManager.unequip(player, LegacyCosmetic.Type.CHAT_BADGE);
                case 3 -> ok = LegacyManager.unequip(player, LegacyCosmetic.Type.LOGIN_AURA);
                default -> { return; }
            }
            if (!ok) {
                // Passing true shows the text in the action bar instead of the chat log.
                player.displayClientMessage(Component.translatable("elitetensura.legacy.action_failed")
                        .withStyle(ChatFormatting.RED), true);
            }
            // The packet is sent whether or not the action succeeded, so a failed attempt still
            // corrects any optimistic client display.
            PacketDistributor.sendToPlayer(player, RequestSeasonDataHandler.createSeasonDataPacket(player));
        });
    }
}
