/*
 * Checks that a player's cash auto-pickup mode starts at off, can be set to wallet and is kept. It
 * also checks that a mode name the command does not accept is rejected, and that the console
 * cannot run the command because it needs a player.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ETBankCommandTest {

    @Test
    void autoPickupModeIsKept() {
        ServerPlayer player = TestServer.player("Saver");
        assertTrue(TestServer.run(player, "etbank autopickup").contains("[Saver] Cash auto-pickup: off (cash stays an item)."));
        assertTrue(TestServer.run(player, "etbank autopickup wallet").contains("[Saver] §aCash auto-pickup set to wallet."));
        assertTrue(TestServer.run(player, "etbank autopickup").contains("[Saver] Cash auto-pickup: wallet."));
        // gold is not an accepted mode, so argument parsing rejects it.
        assertTrue(TestServer.run(player, "etbank autopickup gold").contains("[Saver] Incorrect argument for command"));
        assertTrue(TestServer.console("etbank autopickup").contains("A player is required to run this command here"));
    }
}
