package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.DuelTargetScreen;
import com.raldatia.elitetensura.network.packet.s2c.DuelTargetPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link DuelTargetPacket}.
 *
 * <p>Captures the server-pushed roster snapshot in
 * {@link WalpurgisClientState#roster} and
 * pushes a fresh {@link DuelTargetScreen} onto the client screen stack.</p>
 */
public final class DuelTargetHandler {

    private DuelTargetHandler() {}

    public static void handle(final DuelTargetPacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            java.util.List<WalpurgisClientState.RosterEntry> entries =
                    new java.util.ArrayList<>();
            // Ids and names are paired by index. playerNames must be at least as long as
            // playerIds, or get throws; extra names are ignored.
            for (int i = 0; i < packet.playerIds().size(); i++) {
                entries.add(new WalpurgisClientState.RosterEntry(
                        packet.playerIds().get(i),
                        packet.playerNames().get(i)));
            }
            // The roster is set before the screen opens, and the screen receives the same list
            // instance.
            WalpurgisClientState.roster = entries;
            WalpurgisClientState.openScreen(
                    new DuelTargetScreen(entries));
        });
    }
}
