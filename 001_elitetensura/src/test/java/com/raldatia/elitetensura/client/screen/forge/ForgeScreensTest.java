/*
 * Exercises the forge station screens against the server. One helper places a basic station,
 * stocks the recipe's inputs and uses the block so the server sends its menu. Another searches,
 * selects and presses Forge, after which a craft session exists and the hammer minigame opens. The
 * tests then let the minigame run out, abort it with Escape, or resize the menu first, checking
 * the session, the inventory and the result screen.
 */
package com.raldatia.elitetensura.client.screen.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.network.handler.ForgeScreenPacketHandler;
import com.raldatia.elitetensura.network.packet.s2c.CraftResultPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The forge station's menu starts a craft, its minigame plays and submits, and the result shows. */
class ForgeScreensTest {

    @AfterAll
    static void leave() {
        // One account per test, all logged out once every test has run.
        ClientSide.leave("NetSmith", "NetQuitter", "NetResizer");
    }

    private static final String RECIPE = "forged_iron_long_sword"; // 3 iron ingots + 1 stick, one hammer stage

    /** A smith beside a basic station holding the recipe's inputs, with the station's menu open. */
    private static ServerPlayer openStation(String name, int x) {
        ServerPlayer me = ClientSide.logIn(name);
        // Each test passes its own x, so the stations stand apart; the station is one block along
        // X from the smith.
        BlockPos pos = new BlockPos(x + 1, 64, 0);
        me.setPos(x + 0.5, 64, 0.5);
        // Flag 3 notifies neighbours and sends the change to clients.
        me.level().setBlock(pos, ETBlocks.forgeStationBasic.get().defaultBlockState(), 3);
        me.getInventory().add(new ItemStack(Items.IRON_INGOT, 3));
        me.getInventory().add(new ItemStack(Items.STICK, 1));
        // Using the station's top face with an empty hand makes the server send
        // OpenForgeMenuPacket, which the next line hands to the client.
        me.level().getBlockState(pos).useWithoutItem(me.level(), me, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        ForgeScreenPacketHandler.handleOpenForgeMenu(PacketDistributor.lastReceived(me, OpenForgeMenuPacket.PACKET_TYPE), ClientSide.CONTEXT);
        return me;
    }

    /** Searches the menu for the recipe, clicks its row and presses Forge: the hammer stage opens. */
    private static HammerMinigameScreen startCraft(ServerPlayer me) {
        ForgeMenuScreen menu = assertInstanceOf(ForgeMenuScreen.class, Minecraft.getInstance().screen);
        EditBox search = (EditBox) menu.children().get(0);
        menu.setFocused(search);
        RECIPE.chars().forEach(c -> menu.charTyped((char) c, 0));
        // With the list filtered but no row selected, Forge is inactive.
        assertFalse(ClientSide.button("Forge").active);
        menu.mouseClicked(search.getX() + 2, search.getY() + 18, 0); // the first row under the search bar
        ClientSide.button("Forge").onPress();
        // A session on the server means the craft began; the hammer stage opens only once its
        // packet is handled on the next line.
        assertNotNull(CraftSessionManager.getSession(me.getUUID()));
        ForgeScreenPacketHandler.handleOpenMinigame(PacketDistributor.lastReceived(me, OpenMinigamePacket.PACKET_TYPE), ClientSide.CONTEXT);
        return assertInstanceOf(HammerMinigameScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void menuStartsTheCraftAndTheHammerStageSubmitsWhenTimeRunsOut() {
        ServerPlayer me = openStation("NetSmith", 300);
        HammerMinigameScreen hammer = startCraft(me);
        // All three iron ingots were taken when the craft started.
        assertEquals(0, me.getInventory().countItem(Items.IRON_INGOT));

        hammer.keyPressed(32, 0, 0); // one strike, the rest run out
        // Ticks at most 2000 times, stopping as soon as the server has closed the session, so a
        // minigame that never ends cannot loop forever.
        for (int t = 0; t < 2000 && CraftSessionManager.getSession(me.getUUID()) != null; t++) {
            hammer.tick();
            hammer.render(new GuiGraphics(), 0, 0, 0.5f);
        }
        // The session is gone and a forged item is in the inventory, so running out of time still
        // submitted the craft.
        assertNull(CraftSessionManager.getSession(me.getUUID()));
        assertTrue(me.getInventory().items.stream().anyMatch(ForgedItemData::isForged));

        // The result screen opens only when the server's CraftResultPacket is handled.
        ForgeScreenPacketHandler.handleCraftResult(PacketDistributor.lastReceived(me, CraftResultPacket.PACKET_TYPE), ClientSide.CONTEXT);
        assertInstanceOf(ForgeResultScreen.class, Minecraft.getInstance().screen);
        Minecraft.getInstance().screen.render(new GuiGraphics(), 0, 0, 0f);
        ClientSide.button("Close").onPress();
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void closingTheMinigameAbortsTheCraftAndReturnsTheInputs() {
        ServerPlayer me = openStation("NetQuitter", 320);
        HammerMinigameScreen hammer = startCraft(me);
        hammer.keyPressed(256, 0, 0); // Escape
        // Escape closes the minigame, ends the session and gives back all three ingots.
        assertNull(Minecraft.getInstance().screen);
        assertNull(CraftSessionManager.getSession(me.getUUID()));
        assertEquals(3, me.getInventory().countItem(Items.IRON_INGOT));
    }

    @Test
    void searchAndSelectionOutliveAResize() {
        ServerPlayer me = openStation("NetResizer", 340);
        ForgeMenuScreen menu = assertInstanceOf(ForgeMenuScreen.class, Minecraft.getInstance().screen);
        EditBox search = (EditBox) menu.children().get(0);
        menu.setFocused(search);
        RECIPE.chars().forEach(c -> menu.charTyped((char) c, 0));
        menu.mouseClicked(search.getX() + 2, search.getY() + 18, 0); // the first row under the search bar
        // Resizing, even to the same size, rebuilds the screen's widgets, so the search box is
        // fetched again by index.
        menu.resize(Minecraft.getInstance(), menu.width, menu.height);
        assertEquals(RECIPE, ((EditBox) menu.children().get(0)).getValue());
        // The selection made before the resize keeps Forge active.
        assertTrue(ClientSide.button("Forge").active);
        ClientSide.button("Forge").onPress();
        assertNotNull(CraftSessionManager.getSession(me.getUUID()));
        ForgeScreenPacketHandler.handleOpenMinigame(PacketDistributor.lastReceived(me, OpenMinigamePacket.PACKET_TYPE), ClientSide.CONTEXT);
        Minecraft.getInstance().screen.keyPressed(256, 0, 0); // Escape aborts the craft
        // Escape from the minigame ends the session here too.
        assertNull(CraftSessionManager.getSession(me.getUUID()));
    }
}
