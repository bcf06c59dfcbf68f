/*
 * Checks on a logged-in client that the minimap handler hides the minimap only while the
 * smartphone screen is visible and the client HUD config asks for it. The test flips the shared
 * phone state and the config field. It restores both in finally so that later tests see the
 * starting values.
 */
package com.raldatia.elitetensura.mixin.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.mixin.Handlers;

import net.austizz.ultimatebankingsystem.client.SmartphoneClientState;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class MixinFtbChunksMinimapTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("MixMinimap");
    }

    @Test
    void minimapHidesWhileThePhoneIsOpenIfConfigured() {
        ClientSide.logIn("MixMinimap");
        ETClientHudConfig config = ETClientHudConfig.get();
        // The original value is saved for finally. The hidden case below relies on this value
        // being true at the start.
        boolean hide = config.hideMinimapWhilePhoneOpen;
        try {
            assertTrue(shown());
            // With the phone visible and the config still asking to hide, the minimap must be
            // hidden.
            SmartphoneClientState.setVisible(true);
            assertFalse(shown());
            // Turning the config off shows the minimap again even though the phone stays visible.
            config.hideMinimapWhilePhoneOpen = false;
            assertTrue(shown());
        } finally {
            SmartphoneClientState.setVisible(false);
            config.hideMinimapWhilePhoneOpen = hide;
        }
    }

    private static boolean shown() {
        // The handler's boolean result says whether the minimap may render for the client player.
        return (boolean) Handlers.call(MixinFtbChunksMinimap.class, new MixinFtbChunksMinimap(),
                "et$hideMinimapWhilePhoneOpen", Minecraft.getInstance().player);
    }
}
