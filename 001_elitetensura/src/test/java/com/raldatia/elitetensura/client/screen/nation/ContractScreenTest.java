/*
 * Posts a contract straight from the client, opens the board, filters to the player's own
 * contracts and cancels it. The test checks that the gold comes back and that the Cancel button
 * goes away.
 */
package com.raldatia.elitetensura.client.screen.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.network.handler.SyncContractDataHandler;
import com.raldatia.elitetensura.network.packet.c2s.PostContractPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ContractScreenTest {

    /**
     * Hands the newest board packet to the client handler and ticks the open screen so it takes in
     * the board.
     */
    private static void deliverBoard(ServerPlayer player) {
        SyncContractDataHandler.handle(PacketDistributor.lastReceived(player, SyncContractDataPacket.PACKET_TYPE), ClientSide.CONTEXT);
        Minecraft.getInstance().screen.tick();
    }

    @Test
    void theBoardListsOwnContractsWhoseCancelButtonWithdrawsThem() {
        ServerPlayer me = ClientSide.logIn("NetBoardUser");
        me.getInventory().setItem(0, new ItemStack(Items.GOLD_INGOT, 4));
        // The four gold ingots put in slot 0 before posting are the count the cancel must restore.
        PacketDistributor.sendToServer(new PostContractPacket(0, "minecraft:diamond", 1, 0, 0, "", false));

        ContractScreen.open();
        assertInstanceOf(ContractScreen.class, Minecraft.getInstance().screen);
        deliverBoard(me);
        // Another's contract would show Fulfil; only the "Mine" filter is left with ours.
        ClientSide.button("Mine").onPress();
        ClientSide.button("Cancel").onPress();
        // Cancelling must return all four ingots.
        assertEquals(4, me.getInventory().countItem(Items.GOLD_INGOT));
        deliverBoard(me);
        Minecraft.getInstance().screen.render(new GuiGraphics(), 0, 0, 0f);
        // ClientSide.button throws AssertionError when no button has the label; with the board
        // reloaded, the cancelled contract and its button are gone.
        assertThrows(AssertionError.class, () -> ClientSide.button("Cancel"));
        Minecraft.getInstance().setScreen(null);
    }
}
