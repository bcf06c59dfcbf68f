/*
 * Runs the leaderboard flow end to end for one client player. The title rule is turned on, a title
 * unlocked and enough playtime added so the player qualifies. The packet from the etleaderboard
 * gui command is then handled on the client to open the screen. Opening requests the awakened
 * board. Pressing Titles requests the titles board, whose reply fills the screen's static cache
 * before one render.
 */
package com.raldatia.elitetensura.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.handler.CloudLeaderboardDataHandler;
import com.raldatia.elitetensura.network.handler.OpenCloudLeaderboardHandler;
import com.raldatia.elitetensura.network.packet.s2c.CloudLeaderboardDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCloudLeaderboardPacket;
import com.raldatia.elitetensura.storage.PlayerPlaytimeStorage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The leaderboard screen opens from its command, asks for its first board, and its board buttons fetch others. */
class CloudLeaderboardScreenTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("NetRanked");
    }

    @Test
    void commandOpensTheScreenAndTheTitlesButtonFetchesThatBoard() {
        TestServer.console("gamerule ETTitleSystem true");
        ServerPlayer me = ClientSide.logIn("NetRanked");
        // Unlocking a title gives the player a row to find on the titles board.
        TestServer.console("etadmin title unlock NetRanked wanderer_1");
        // Boards list only players with the week's minimum playtime, which the tick tracker adds up.
        PlayerPlaytimeStorage.get(me.server).addPlaytime(me.getUUID(), "NetRanked", PlayerPlaytimeStorage.requiredTicks());

        TestServer.run(me, "etleaderboard gui");
        OpenCloudLeaderboardHandler.handleOpenCloudLeaderboard(
                PacketDistributor.lastReceived(me, OpenCloudLeaderboardPacket.packetType), ClientSide.CONTEXT);
        assertInstanceOf(CloudLeaderboardScreen.class, Minecraft.getInstance().screen);
        // The latest data packet after opening is for the awakened board, the first one the screen
        // asks for.
        assertEquals("awakened", PacketDistributor.lastReceived(me, CloudLeaderboardDataPacket.PACKET_TYPE).category());

        ClientSide.button("Titles").onPress();
        CloudLeaderboardDataPacket titles = PacketDistributor.lastReceived(me, CloudLeaderboardDataPacket.PACKET_TYPE);
        assertEquals("titles", titles.category());
        CloudLeaderboardDataHandler.handle(ClientSide.overWire(titles), ClientSide.CONTEXT);
        // cache is keyed by category, and handling the titles reply must put the player's row
        // under titles.
        assertTrue(CloudLeaderboardScreen.cache.get("titles").stream().anyMatch(r -> r.getName().equals("NetRanked")));
        // Renders once with data loaded; the only check is that this does not throw.
        Minecraft.getInstance().screen.render(new GuiGraphics(), 0, 0, 0f);
        // Closes the screen so later tests start with none open.
        Minecraft.getInstance().setScreen(null);
    }
}
