/*
 * Checks that the blur suppression handler cancels a Tensura screen's render only while the codex
 * screen is the client's current screen. The test switches Minecraft's current screen between a
 * party screen and a codex screen. It calls the handler with a fresh cancellable callback each
 * time and clears the screen in finally.
 */
package com.raldatia.elitetensura.mixin.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.client.screen.PartyScreen;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.mixin.Handlers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinSimpleScreenBlurTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("MixBlur");
    }

    @Test
    void tensuraScreensSkipRenderingWhileTheCodexIsOpen() {
        ClientSide.logIn("MixBlur");
        try {
            Minecraft.getInstance().setScreen(new PartyScreen());
            // With the party screen current, the render goes ahead.
            assertFalse(renderSkipped());
            Minecraft.getInstance().setScreen(new CodexScreen(CodexScreen.Tab.TITLES));
            // With the codex current, the render is skipped.
            assertTrue(renderSkipped());
        } finally {
            Minecraft.getInstance().setScreen(null);
        }
    }

    private static boolean renderSkipped() {
        // A new cancellable callback on each call keeps an earlier cancellation from carrying over
        // into the next result.
        CallbackInfo ci = new CallbackInfo("render", true);
        Handlers.call(MixinSimpleScreenBlur.class, new MixinSimpleScreenBlur() {}, "elitetensura$suppressBlurForCodexScreen",
                new GuiGraphics(), 0, 0, 0f, ci);
        return ci.isCancelled();
    }
}
