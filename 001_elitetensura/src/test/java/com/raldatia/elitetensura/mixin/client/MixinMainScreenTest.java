/*
 * Runs the two init handlers of the Tensura main menu on a logged-in client and checks which
 * buttons appear, their order, their x positions and what pressing each one opens. The party
 * button depends on the client-side party flag, which the test sets and later restores. The codex
 * button only brings up its screen after the server's title data packet is handled, so the test
 * replays the last such packet sent to the player.
 */
package com.raldatia.elitetensura.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.client.screen.PartyScreen;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.mixin.Handlers;
import com.raldatia.elitetensura.network.handler.SyncTitleDataHandler;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinMainScreenTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("MixMainMenu");
    }

    @Test
    void tensuraMenuGetsCodexAndPartyButtons() {
        TestServer.console("gamerule ETTitleSystem true");
        ServerPlayer me = ClientSide.logIn("MixMainMenu");
        // The client flag is shared with other client tests, so its value is saved for finally.
        boolean party = ETGameRulesClient.partyEnabled;
        try {
            ETGameRulesClient.partyEnabled = false;
            assertEquals(List.of("Codex"), tooltips(init()), "no party button while parties are off");

            ETGameRulesClient.partyEnabled = true;
            List<Button> buttons = init();
            assertEquals(List.of("Codex", "Party"), tooltips(buttons));
            // Codex sits at x 235 and Party at x 268, 33 pixels to its right.
            assertEquals(List.of(235, 268), buttons.stream().map(Button::getX).toList());

            // Pressing Party opens its screen directly.
            buttons.get(1).onPress();
            assertInstanceOf(PartyScreen.class, Minecraft.getInstance().screen);
            buttons.get(0).onPress();
            // Pressing Codex alone is not checked. The codex screen shows once the last
            // SyncTitleDataPacket sent to this player has gone through ClientSide.overWire and
            // been handled with the client context.
            SyncTitleDataHandler.handle(ClientSide.overWire(PacketDistributor.lastReceived(me, SyncTitleDataPacket.PACKET_TYPE)), ClientSide.CONTEXT);
            assertInstanceOf(CodexScreen.class, Minecraft.getInstance().screen);
        } finally {
            ETGameRulesClient.partyEnabled = party;
            // Clearing the screen stops an open codex or party screen from leaking into later
            // client tests.
            Minecraft.getInstance().setScreen(null);
        }
    }

    /** Runs both TAIL injections of MainScreen.init on a fresh menu and returns the buttons added. */
    private static List<Button> init() {
        // The empty anonymous subclass gives a fresh menu instance with no children for each call.
        MixinMainScreen menu = new MixinMainScreen() {};
        // Both handlers share one non-cancellable callback, as they would at the end of init.
        CallbackInfo ci = new CallbackInfo("init", false);
        Handlers.call(MixinMainScreen.class, menu, "elitetensura$addCodexButton", ci);
        Handlers.call(MixinMainScreen.class, menu, "elitetensura$addPartyButton", ci);
        // Every child is cast to Button, so a non-button widget added by either handler would
        // throw ClassCastException here.
        return menu.children().stream().map(Button.class::cast).toList();
    }

    private static List<String> tooltips(List<Button> buttons) {
        // Buttons are identified by their tooltip text, so each one must have a tooltip or this
        // line throws.
        return buttons.stream().map(b -> b.getTooltip().getMessage().getString()).toList();
    }
}
