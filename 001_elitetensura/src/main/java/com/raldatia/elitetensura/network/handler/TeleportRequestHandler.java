package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.WalpurgisTeleportRequestPacket;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisDimension;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisPortalEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link WalpurgisTeleportRequestPacket}.
 *
 * <p>Validates that the player is a True Demon Lord, that a banquet is active and
 * that the player is not already in the Council Hall before delegating to
 * {@link com.raldatia.elitetensura.walpurgis.dimension.WalpurgisPortalEntity}
 * for the teleport. All work is enqueued onto the server thread via
 * {@code context.enqueueWork}.</p>
 */
public final class TeleportRequestHandler {

    private TeleportRequestHandler() {}

    public static void handleTeleportRequest(WalpurgisTeleportRequestPacket payload, IPayloadContext context) {
        // Payload handlers may run off the main thread; the checks and the teleport touch player,
        // level and manager state, so they run on the server thread.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();

            if (!Refs.isDemonLord(player)) {
                player.sendSystemMessage(Component.literal("[Walpurgis] Only True Demon Lords may enter the Council Hall."));
                return;
            }

            WalpurgisManager.Phase phase = WalpurgisManager.get(player.getServer()).getPhase();
            // Only these three phases count as an active banquet; any other phase, including ones
            // added to the enum later, is rejected.
            if (phase != WalpurgisManager.Phase.CONVENING
                    && phase != WalpurgisManager.Phase.AGENDA
                    && phase != WalpurgisManager.Phase.DELIBERATION) {
                player.sendSystemMessage(Component.literal("[Walpurgis] No banquet is currently active."));
                return;
            }

            // Rejecting requests from inside the hall stops a player who is already there from
            // being teleported again.
            if (WalpurgisDimension.isInDimension(player.level())) {
                player.sendSystemMessage(Component.literal("[Walpurgis] You are already inside the Council Hall."));
                return;
            }

            WalpurgisPortalEntity.enterHall(player, player.getServer());
        });
    }
}
