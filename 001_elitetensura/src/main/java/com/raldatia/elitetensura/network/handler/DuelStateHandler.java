package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.DuelChallengeScreen;
import com.raldatia.elitetensura.network.packet.s2c.DuelStatePacket;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link DuelStatePacket}.
 *
 * <p>The handler runs on the client main-thread via
 * {@link IPayloadContext#enqueueWork} and pushes the appropriate screen via
 * {@link WalpurgisClientState#openScreen}, or closes the challenge screen.</p>
 */
public final class DuelStateHandler {

    private DuelStateHandler() {}

    public static void handle(final DuelStatePacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();

            switch (packet.notification()) {
                // Always opens a new challenge screen, even when one is already showing.
                case CHALLENGED -> {
                    // Show the duel challenge acceptance screen to the challenged player
                    WalpurgisClientState.openScreen(
                            new DuelChallengeScreen(packet.challengerName(), packet.defenderName()));
                }
                // Only a DuelChallengeScreen is closed; any other open screen is left as it is.
                case STARTED -> {
                    // The duel has begun — close the challenge screen if open
                    if (mc.screen instanceof DuelChallengeScreen) {
                        mc.setScreen(null);
                    }
                }
                // Only a DuelChallengeScreen is closed; any other open screen is left as it is.
                case CANCELLED -> {
                    // Challenge was declined or expired
                    if (mc.screen instanceof DuelChallengeScreen) {
                        mc.setScreen(null);
                    }
                }
                // Any other notification does nothing on the client.
                default -> {
                }
            }
        });
    }
}
