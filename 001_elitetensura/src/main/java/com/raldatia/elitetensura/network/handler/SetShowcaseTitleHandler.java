package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.network.packet.c2s.SetShowcaseTitlePacket;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.network.TitleSyncHelper;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link SetShowcaseTitlePacket}.
 * Updates the player's showcase mode and pushes a fresh title-data snapshot.
 */
public final class SetShowcaseTitleHandler {

    private SetShowcaseTitleHandler() {}

    public static void handleRequest(SetShowcaseTitlePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer sp)) return;

            PlayerTitleData.ShowcaseMode mode;
            try {
                // The mode arrives as an enum constant name and must match exactly.
                mode = PlayerTitleData.ShowcaseMode.valueOf(pkt.mode());
            } catch (IllegalArgumentException ignored) {
                // An unknown mode name ends here with no resync, unlike a rejected mode below. An
                // empty title id is passed on as null.
                return;
            }

            // setShowcaseMode may reject the request; only log it
            boolean ok = TitleManager.setShowcaseMode(sp, mode,
                    pkt.titleId().isEmpty() ? null : pkt.titleId());

            // A rejection is only logged at debug level. The client learns the outcome from the
            // snapshot sent next.
            if (!ok) {
                EliteTensuraAddon.LOGGER.debug("[TitleNameplate] {} sent showcase {}('{}') — rejected (not active/unknown)",
                        sp.getName().getString(), mode, pkt.titleId());
            }

            // Always push the current state — this covers both mode changes and rejections.
            TitleSyncHelper.sendTitleData(sp);
        });
    }
}
