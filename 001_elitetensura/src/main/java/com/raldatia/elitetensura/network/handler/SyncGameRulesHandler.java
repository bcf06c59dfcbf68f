package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.network.packet.s2c.SyncGameRulesPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncGameRulesPacket}: mirrors the server game rules the client reads.
 */
public final class SyncGameRulesHandler {

    private SyncGameRulesHandler() {}


    public static void handle(SyncGameRulesPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ETGameRulesClient.titleNameplates = pkt.titleSystem();
            ETGameRulesClient.partyEnabled = pkt.partySystem();
            ETGameRulesClient.nationSystem = pkt.nationSystem();
            // The provide screen's loss warning, for Ouroboros and for every other provider.
            ETGameRulesClient.ouroborosProvideLoseSkill = pkt.ouroborosProvideLoseSkill();
            ETGameRulesClient.skillProvideLoseSkill = pkt.skillProvideLoseSkill();
        });
    }
}
