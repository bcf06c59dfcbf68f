package com.raldatia.elitetensura.mixin.client;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;

import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels {@code SimpleScreen.render} at HEAD while the Codex screen is open, so its
 * background blur is not drawn behind the Codex.
 */
@Mixin(value = SimpleScreen.class, remap = false)
public abstract class MixinSimpleScreenBlur {

    /**
     * Cancelling at HEAD skips the whole render method, not only its blur.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void elitetensura$suppressBlurForCodexScreen(GuiGraphics guiGraphics, int i, int j, float f, CallbackInfo ci) {
        // This tests the open screen rather than this instance, so any SimpleScreen render is
        // skipped while a CodexScreen is open.
        if (Minecraft.getInstance().screen instanceof CodexScreen) {
            ci.cancel();
        }
    }
}
