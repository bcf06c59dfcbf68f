/*
 * Opens the provide-skill screen on the client's game thread. It first copies the packet's skill
 * entries, target id, ruleset and receive mode into the static ProvideSkillScreen.State holder.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.ProvideSkillScreen;
import com.raldatia.elitetensura.network.packet.s2c.OpenProvideMenuPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Open the provide-skill menu. */
public final class OpenProvideMenuHandler {

    private OpenProvideMenuHandler() {}

    public static void handleOpenProvideMenu(OpenProvideMenuPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Transient form data lives on the ProvideSkillScreen.State holder.
            ProvideSkillScreen.State.skillEntries = pkt.skillEntries();
            ProvideSkillScreen.State.targetId     = pkt.targetId();
            ProvideSkillScreen.State.ruleset      = pkt.ruleset();
            ProvideSkillScreen.State.receiveMode  = pkt.receiveMode();
            // State is written before the screen is created, so the new screen finds this packet's
            // values there. The static fields keep them until the next packet overwrites them.
            WalpurgisClientState.openScreen(new ProvideSkillScreen());
        });
    }
}
