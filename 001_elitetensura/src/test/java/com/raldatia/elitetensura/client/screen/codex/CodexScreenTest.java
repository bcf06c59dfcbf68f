/*
 * Tests the Codex screen's request-then-open flow. openTab makes the client ask the server; the
 * test reads the answer with PacketDistributor.lastReceived and hands it to the matching sync
 * handler, after which the screen shows that tab. Tab and page buttons send further requests, and
 * answers for an already open screen update shared client state instead of reopening it. Nation
 * pages lead on to the contract board and to doctrine adoption, whose effect is checked in the
 * server's nation data.
 */
package com.raldatia.elitetensura.client.screen.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.client.screen.nation.ClientNationData;
import com.raldatia.elitetensura.client.screen.nation.ContractScreen;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.network.handler.SyncGameRulesHandler;
import com.raldatia.elitetensura.network.handler.SyncNationDataHandler;
import com.raldatia.elitetensura.network.handler.SyncSeasonDataHandler;
import com.raldatia.elitetensura.network.handler.SyncStatsDataHandler;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncGameRulesPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSeasonDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The Codex asks the server for a tab's data, opens when it arrives, and its tab buttons ask again. */
class CodexScreenTest {

    @Test
    void statsTabOpensOnItsAnswerAndTheSeasonButtonFetchesTheSeason() {
        ServerPlayer me = ClientSide.logIn("NetCodexReader");
        Minecraft mc = Minecraft.getInstance();

        CodexScreen.openTab(CodexScreen.Tab.STATS);
        SyncStatsDataPacket stats = PacketDistributor.lastReceived(me, SyncStatsDataPacket.PACKET_TYPE);
        // A stats snapshot with no groups would leave no group button to look for below.
        assertFalse(stats.groups().isEmpty());
        SyncStatsDataHandler.handle(stats, ClientSide.CONTEXT);
        assertInstanceOf(CodexScreen.class, mc.screen);
        assertTrue(CodexScreen.isShowing(CodexScreen.Tab.STATS));
        // The stats tab lays out one button per group of the snapshot, under the tab row.
        ClientSide.button(stats.groups().get(0).title());
        mc.screen.render(new GuiGraphics(), 0, 0, 0f);

        // An answer for a tab nobody waits for opens nothing new.
        CodexScreen open = (CodexScreen) mc.screen;
        SyncSeasonDataPacket before = PacketDistributor.lastReceived(me, SyncSeasonDataPacket.PACKET_TYPE);
        ClientSide.button("Season").onPress();
        // Pressing Season marks the season tab as showing at once, before its answer is handled.
        assertTrue(CodexScreen.isShowing(CodexScreen.Tab.SEASON));
        SyncSeasonDataPacket season = PacketDistributor.lastReceived(me, SyncSeasonDataPacket.PACKET_TYPE);
        // A different packet object proves the button sent a fresh request and the server answered
        // it.
        assertNotSame(before, season);
        SyncSeasonDataHandler.handle(season, ClientSide.CONTEXT);
        // The handler stores the answer in the season tab's shared snapshot and leaves the open
        // Codex in place rather than opening a new one.
        assertSame(season, SeasonTab.State.snapshot);
        assertSame(open, mc.screen);
        mc.screen.render(new GuiGraphics(), 0, 0, 0f);
        mc.setScreen(null);
    }

    @Test
    void nationTabOfANationOpensItsContractBoard() {
        // Founds the nation whose name, NetRealm, the packets below must carry.
        NationFixture.found("NetSovereign", "NetCitizen", "NetRealm");
        ServerPlayer me = ClientSide.logIn("NetSovereign");
        // The game rules sent at login show the nation tab.
        SyncGameRulesHandler.handle(PacketDistributor.lastReceived(me, SyncGameRulesPacket.PACKET_TYPE), ClientSide.CONTEXT);

        CodexScreen.openTab(CodexScreen.Tab.NATION);
        SyncNationDataPacket nation = PacketDistributor.lastReceived(me, SyncNationDataPacket.PACKET_TYPE);
        assertEquals("NetRealm", nation.nationName());
        SyncNationDataHandler.handle(nation, ClientSide.CONTEXT);
        assertTrue(CodexScreen.isShowing(CodexScreen.Tab.NATION));
        Minecraft.getInstance().screen.render(new GuiGraphics(), 0, 0, 0f);

        // Contracts swaps to the ContractScreen, which asks the server for its board; the answer
        // names this player's nation.
        ClientSide.button("Contracts").onPress();
        assertInstanceOf(ContractScreen.class, Minecraft.getInstance().screen);
        SyncContractDataPacket board = PacketDistributor.lastReceived(me, SyncContractDataPacket.PACKET_TYPE);
        assertTrue(board.hasNation());
        assertEquals("NetRealm", board.nationName());
        ClientSide.button("Back").onPress();
        // Back returns to the Codex with the nation tab still showing.
        assertTrue(CodexScreen.isShowing(CodexScreen.Tab.NATION));
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void adoptBesideADoctrineRowAdoptsThatDoctrine() {
        Team team = NationFixture.found("NetDoctrinaire", "NetAdherent", "NetCreed");
        NationData data = NationManager.getNationData(team);
        data.setLevel(3); // doctrines unlock at level 3
        // The raised level is written back to the team as a tag so the server's nation data holds
        // level 3 before the player logs in.
        NationAccess.setNationTag(team, data.toTag());
        ServerPlayer me = ClientSide.logIn("NetDoctrinaire");
        // As in the previous test, the game rules sent at login must be handled for the nation tab
        // to exist.
        SyncGameRulesHandler.handle(PacketDistributor.lastReceived(me, SyncGameRulesPacket.PACKET_TYPE), ClientSide.CONTEXT);
        CodexScreen.openTab(CodexScreen.Tab.NATION);
        SyncNationDataHandler.handle(PacketDistributor.lastReceived(me, SyncNationDataPacket.PACKET_TYPE), ClientSide.CONTEXT);
        // The Treasury page holds the doctrine rows and their Adopt buttons.
        ClientSide.button("Treasury").onPress();

        // Where the treasury page draws the second doctrine's row.
        SyncNationDataPacket.DoctrineEntry second = ClientNationData.latestData.doctrineChoices().get(1);
        // A one-element array lets the anonymous GuiGraphics below record a value, since captured
        // locals must be effectively final; it stays -1 if the row is never drawn.
        int[] rowY = {-1};
        Minecraft.getInstance().screen.render(new GuiGraphics() {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                // A doctrine row is drawn as its name in white followed by a space, so this prefix
                // picks out the row's text and records its y.
                if (text.startsWith("§f" + second.name() + " ")) rowY[0] = y;
                return super.drawString(font, text, x, y, color, shadow);
            }
        }, 0, 0, 0f);
        // The click takes its x from the Adopt button and its y from the recorded row plus 4, so
        // it lands on the button beside the second doctrine's row.
        Minecraft.getInstance().screen.mouseClicked(ClientSide.button("Adopt").getX() + 2, rowY[0] + 4, 0);
        // The server's nation data, not client state, must now hold that doctrine.
        assertEquals(second.key(), NationManager.getNationData(team).getDoctrine().getKey());
        Minecraft.getInstance().setScreen(null);
    }
}
