package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.hud.BossContributionClientState;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link BossContributionPacket}. Runs on the client
 * main thread via {@code enqueueWork} and hands the packet off to
 * {@link BossContributionClientState}.
 */
public class BossContributionHandler {

    /**
     * Neither the side nor the context player is checked here; the whole packet is passed to the
     * client state as is.
     */
    public static void handle(final BossContributionPacket packet, final IPayloadContext context) {
        context.enqueueWork(() ->
                BossContributionClientState.update(packet));
    }
}
