/*
 * Shows the local player one chat line. It holds the consumed title names joined by ", ", an
 * arrow, then the resulting title name styled by its parsed rarity.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.s2c.TitleEvolvedPacket;
import com.raldatia.elitetensura.title.rarity.TitleRarity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link TitleEvolvedPacket}: tells the player which titles evolved.
 */
public final class TitleEvolvedHandler {

    private TitleEvolvedHandler() {}


    public static void handle(TitleEvolvedPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // With no local player there is nowhere to show the message, so it is dropped.
            if (mc.player == null) return;
            // The second argument, false, puts the line in chat rather than the action bar. Only
            // the result name takes the rarity style.
            mc.player.displayClientMessage(Component.literal("\u00a7d\u2726 Title evolved: \u00a77"
                    + String.join(", ", pkt.consumedNames()) + " \u00a7f\u2192 ")
                    .append(Component.literal(pkt.resultName())
                            .withStyle(TitleRarity.parse(pkt.rarity()).getStyle())), false);
        });
    }
}
