/*
 * Tests the Titles tab with the title system switched on. A title unlocked by console command is
 * found through the tab's search box, selected with a click and activated, which the server shows
 * by adding armor; it is then deactivated from the same tab. After each server change, the newest
 * title packet is handed to the client so the buttons match it.
 */
package com.raldatia.elitetensura.client.screen.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.handler.SyncTitleDataHandler;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The Titles tab lists the player's titles; a searched, selected title is equipped and unequipped from it. */
class TitlesTabTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("NetTitleWearer");
    }

    /**
     * Passes the latest title packet through ClientSide.overWire to the client handler, then
     * renders once so the open Codex lays out against the new data.
     */
    private static void deliver(ServerPlayer me) {
        SyncTitleDataHandler.handle(ClientSide.overWire(PacketDistributor.lastReceived(me, SyncTitleDataPacket.PACKET_TYPE)), ClientSide.CONTEXT);
        Minecraft.getInstance().screen.render(new GuiGraphics(), 0, 0, 0f);
    }

    @Test
    void searchedTitleIsActivatedAndDeactivatedFromTheTab() {
        TestServer.console("gamerule ETTitleSystem true");
        ServerPlayer me = ClientSide.logIn("NetTitleWearer");
        TestServer.console("etadmin title unlock NetTitleWearer wanderer_1");
        // Armor before the title is equipped, the baseline for both checks below.
        double armor = me.getAttributeValue(Attributes.ARMOR);

        CodexScreen.openTab(CodexScreen.Tab.TITLES);
        SyncTitleDataPacket data = PacketDistributor.lastReceived(me, SyncTitleDataPacket.PACKET_TYPE);
        // The display name from the server's packet is what gets typed into the search box.
        String name = data.entries().stream().filter(t -> t.id().equals("wanderer_1")).findFirst().orElseThrow().name();
        deliver(me);
        CodexScreen codex = (CodexScreen) Minecraft.getInstance().screen;
        assertTrue(CodexScreen.isShowing(CodexScreen.Tab.TITLES));

        // The search box narrows the list to the title; its row is then the first.
        var search = codex.children().stream().filter(w -> w instanceof net.minecraft.client.gui.components.EditBox).findFirst().orElseThrow();
        codex.setFocused(search);
        name.chars().forEach(c -> codex.charTyped((char) c, 0));
        // Activate stays inactive until a row is selected.
        assertFalse(ClientSide.button("Activate").active);
        // After filtering, the title's row is the first, hit 20 px right of and 56 px below the
        // Codex origin.
        codex.mouseClicked(codex.originX + 20, codex.originY + 56, 0);
        ClientSide.button("Activate").onPress();
        // Equipping wanderer_1 adds exactly 2.0 armor; the small delta allows for floating point.
        assertEquals(armor + 2.0, me.getAttributeValue(Attributes.ARMOR), 1e-9);

        // Handling the packet sent after activation brings up the Deactivate button.
        deliver(me);
        ClientSide.button("Deactivate").onPress();
        assertEquals(armor, me.getAttributeValue(Attributes.ARMOR), 1e-9);
        Minecraft.getInstance().setScreen(null);
    }
}
