/*
 * Verifies which title the nameplate packet carries as titles are equipped and the showcase choice
 * is changed by admin command. The helper reads the titleId from the last TitleShowcasePacket the
 * player received, so each assertion sees the packet sent by the command just before it.
 */
package com.raldatia.elitetensura.title.nameplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.packet.s2c.TitleShowcasePacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class TitleNameplateSyncTest {

    private static String shown(ServerPlayer viewer) {
        // The player is both the wearer and the viewer here, so its own last packet is read.
        return PacketDistributor.lastReceived(viewer, TitleShowcasePacket.PACKET_TYPE).titleId();
    }

    @Test
    void nameplateShowsTheRarestEquippedTitleUnlessPinnedOrHidden() {
        // The rule is switched on here as well, so this class also works when run on its own.
        TestServer.console("gamerule ETTitleSystem true");
        ServerPlayer player = TestServer.player("NameplateShow");
        TestServer.console("etadmin title unlock NameplateShow cave_dweller");
        TestServer.console("etadmin title unlock NameplateShow dungeon_crawler");

        TestServer.console("etadmin title activate NameplateShow cave_dweller");
        assertEquals("cave_dweller", shown(player));
        TestServer.console("etadmin title activate NameplateShow dungeon_crawler");
        assertEquals("dungeon_crawler", shown(player)); // rare beats common

        // Pinning the common title overrides the rarity choice while both titles stay equipped.
        TestServer.console("etadmin title showcase NameplateShow cave_dweller");
        assertEquals("cave_dweller", shown(player));
        TestServer.console("etadmin title showcase NameplateShow hidden");
        // "hidden" makes the packet carry an empty id.
        assertEquals("", shown(player));
        // "auto" removes the pin and goes back to choosing the rarest equipped title.
        TestServer.console("etadmin title showcase NameplateShow auto");
        assertEquals("dungeon_crawler", shown(player));
    }
}
