package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.ForgeManager;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;
import com.raldatia.elitetensura.network.packet.c2s.MinigameResultPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Submit a forge minigame result. */
public final class MinigameResultHandler {

    private MinigameResultHandler() {}

    public static void handleMinigameResult(MinigameResultPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // The session id is used both as the lookup key and inside the result record; timings,
            // samples and actions are forwarded unchanged by this handler.
            ForgeManager.submitMinigameResult(player, pkt.sessionId(),
                    new MinigameResult(pkt.sessionId(), pkt.timings(), pkt.samples(), pkt.actions()));
        });
    }
}
