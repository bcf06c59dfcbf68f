/*
 * Tests posting a contract through the form. With gold and a diamond on the hotbar, the board
 * opens and the form is reached from it. A post with nothing chosen is refused, and clicks on the
 * form's inventory grid then choose the wanted item and the gold reward. Posting must take the
 * gold into escrow, show one own entry on the next board and return to the board.
 */
package com.raldatia.elitetensura.client.screen.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.network.handler.SyncContractDataHandler;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The contract form: the wanted item and the reward are picked from the inventory grid, then posted. */
class ContractPostScreenTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("NetContractPoster");
    }

    /** Clicks the form's hotbar slot (the grid's bottom row, 18 px cells, 4 px gap) of the 200x242 panel. */
    private static void clickHotbar(Screen form, int column) {
        // The panel is centred, so its corner sits at half the spare width and height.
        int left = (form.width - 200) / 2, top = (form.height - 242) / 2;
        // For column 1 this clicks at left + 39, top + 158: 2 px inside the cell, past the three
        // 18 px main rows and the 4 px gap.
        form.mouseClicked(left + 19 + column * 18 + 2, top + 16 + 6 + 66 + 10 + 3 * 18 + 4 + 2, 0);
    }

    @Test
    void formPostsTheWantedItemWithTheChosenRewardHeldInEscrow() {
        ServerPlayer me = ClientSide.logIn("NetContractPoster");
        me.getInventory().setItem(0, new ItemStack(Items.GOLD_INGOT, 4));
        me.getInventory().setItem(1, new ItemStack(Items.DIAMOND, 1));
        // The inventory set on the server is synced so the client's grid shows the gold and the
        // diamond.
        ClientSide.syncInventory(me);
        Minecraft mc = Minecraft.getInstance();
        ContractScreen.open();
        SyncContractDataHandler.handle(PacketDistributor.lastReceived(me, SyncContractDataPacket.PACKET_TYPE), ClientSide.CONTEXT);
        mc.screen.tick();
        ClientSide.button("Post contract").onPress();
        Screen form = assertInstanceOf(ContractPostScreen.class, mc.screen);

        ClientSide.button("Post").onPress(); // nothing chosen: refused on the form
        assertEquals(form, mc.screen);

        clickHotbar(form, 1); // the wanted item
        int left = (form.width - 200) / 2, top = (form.height - 242) / 2;
        // The point left + 85, top + 67 lies inside the reward slot; the hotbar click that follows
        // fills it with the gold.
        form.mouseClicked(left + 85, top + 16 + 6 + 44 + 1, 0); // the reward slot, then the gold for it
        clickHotbar(form, 0);
        form.render(new GuiGraphics(), 0, 0, 0f);
        ClientSide.button("Post").onPress();
        // All four gold ingots left the inventory, held in escrow while the contract stands.
        assertEquals(0, me.getInventory().countItem(Items.GOLD_INGOT));

        SyncContractDataPacket board = PacketDistributor.lastReceived(me, SyncContractDataPacket.PACKET_TYPE);
        // Exactly one entry on the refreshed board belongs to this player.
        assertEquals(1, board.entries().stream().filter(SyncContractDataPacket.ContractEntry::own).count());
        assertInstanceOf(ContractScreen.class, mc.screen);
        mc.setScreen(null);
    }
}
