/*
 * Opens the common crate by using the held item on the crate block, hands the resulting screen
 * packet to the client handler, and drives CrateOpenScreen by ticking and clicking it. The reward
 * item comes from the packet's itemId. The test compares its inventory count before and after to
 * see when the reward is granted. Each test gives itself keys through the crate give command, and
 * the player is removed after all tests.
 */
package com.raldatia.elitetensura.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.handler.CrateScreenPacketHandler;
import com.raldatia.elitetensura.network.packet.s2c.OpenCrateScreenPacket;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The crate ceremony: its reward is granted when the reveal ends, whether played out or skipped. */
class CrateOpenScreenTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("NetCrateOpener");
    }

    /** Opens the common crate with a key and shows the ceremony; returns the reward's item. */
    private static Item openCrate(ServerPlayer me) {
        BlockPos pos = new BlockPos(0, 64, 60);
        // Uses whatever is in the main hand, which has to be a key for the crate to open and send
        // its screen packet.
        ETBlocks.commonCrate.get().defaultBlockState().useItemOn(me.getMainHandItem(), me.level(), me,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        OpenCrateScreenPacket shown = PacketDistributor.lastReceived(me, OpenCrateScreenPacket.PACKET_TYPE);
        CrateScreenPacketHandler.handle(ClientSide.overWire(shown), ClientSide.CONTEXT);
        assertInstanceOf(CrateOpenScreen.class, Minecraft.getInstance().screen);
        // Resolves the reward item from the packet's id string through the item registry.
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(shown.itemId()));
    }

    @Test
    void rewardArrivesWhenTheCeremonyEndsOrIsSkippedByAClick() {
        ServerPlayer me = ClientSide.logIn("NetCrateOpener");
        // Two keys, one for each opening in this test.
        TestServer.console("etadmin crate give NetCrateOpener common 2");
        Minecraft mc = Minecraft.getInstance();

        Item reward = openCrate(me);
        int before = me.getInventory().countItem(reward);
        CrateOpenScreen screen = (CrateOpenScreen) mc.screen;
        // One tick and a render partway through must not grant the reward yet.
        screen.tick();
        screen.render(new GuiGraphics(), 0, 0, 0.5f);
        assertEquals(before, me.getInventory().countItem(reward)); // still spinning
        // 400 ticks are enough to end the reveal, which grants the reward.
        for (int t = 0; t < 400; t++) screen.tick();
        assertTrue(me.getInventory().countItem(reward) > before);
        assertSame(screen, mc.screen); // the result stays up until clicked
        screen.mouseClicked(0, 0, 0);
        assertNull(mc.screen);

        // The second opening is skipped with a click instead of being waited out.
        reward = openCrate(me);
        before = me.getInventory().countItem(reward);
        mc.screen.mouseClicked(0, 0, 0); // skips to the result
        assertTrue(me.getInventory().countItem(reward) > before);
        mc.screen.render(new GuiGraphics(), 0, 0, 0f);
        // The close button is found by its symbol label.
        ClientSide.button("\u2715").onPress();
        assertNull(mc.screen);
    }

    @Test
    void ceremonyTitleReadsInEnglish() {
        ServerPlayer me = ClientSide.logIn("NetCrateOpener");
        // A single key covers the single opening here.
        TestServer.console("etadmin crate give NetCrateOpener common 1");
        openCrate(me);
        Minecraft mc = Minecraft.getInstance();
        // The title has to read as the plain English word rather than a raw translation key.
        assertEquals("Crate", mc.screen.getTitle().getString());
        mc.screen.mouseClicked(0, 0, 0); // skips to the result, which grants the reward
        // Closing explicitly keeps the screen from leaking into later tests.
        mc.setScreen(null);
    }
}
