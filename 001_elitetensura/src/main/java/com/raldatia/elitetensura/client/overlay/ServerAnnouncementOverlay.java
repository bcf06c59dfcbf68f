package com.raldatia.elitetensura.client.overlay;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

/**
 * Server-wide announcement banner — the same visual style as {@link VoiceOfTheWorldOverlay}
 * (banner texture, gold title, coloured body, fade) but showing a single announcement
 * rather than a queued batch.
 *
 * If a voice-of-the-world batch is currently on screen the announcement waits for it to finish.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public class ServerAnnouncementOverlay {

    // ── Banner geometry (kept in sync with VoiceOfTheWorldOverlay) ───────────
    private static final ResourceLocation BANNER_TEXTURE = ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/gui/voice_of_world.png");
    /**
     * These must match bannerS: 1209 × 0.1745244 ≈ 211.0 and 412 × 0.1745244 ≈ 71.9. Changing the
     * texture size or the scale means updating all of them.
     */
    private static final int   BANNER_WIDTH  = 1209;
    private static final int   BANNER_HEIGHT = 412;
    private static final float BANNER_SLOT_WIDTH   = 211.0f;
    private static final float BANNER_SCALED_HEIGHT = 71.90405f;
    private static final float TEXT_GAP    = 18f;
    private static final float TEXT_SCALE  = 2.0f;

    private static final long DISPLAY_MS = 6_000L;
    private static final long FADE_MS    = 2_000L;

    private static final ResourceLocation HOTBAR_LAYER = ResourceLocation.withDefaultNamespace("hotbar");

    /**
     * One announcement is held at a time; a new show() replaces the one on screen and restarts its
     * timer.
     */
    private static volatile String title   = null;
    private static volatile String message = null;
    private static volatile int    color   = 0xFFFFFF;
    private static volatile long   shownAt = 0L;

    /** Starts showing an announcement with the given title, message and body colour. */
    public static void show(String title, String message, int color) {
        ServerAnnouncementOverlay.title   = title;
        ServerAnnouncementOverlay.message = message;
        ServerAnnouncementOverlay.color   = color;
        ServerAnnouncementOverlay.shownAt = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(HOTBAR_LAYER)) return;

        String t = title;
        if (t == null) return;

        // Wait for the voice-of-the-world overlay to finish before showing this.
        if (VoiceOfTheWorldOverlay.isShowing()) {
            // Pushing shownAt forward on every frame while a voice batch is visible means the 6 s
            // window only starts once that batch is gone. The announcement then gets its full
            // display and fade.
            shownAt = System.currentTimeMillis();
            return;
        }

        long elapsed = System.currentTimeMillis() - shownAt;
        // Clearing title stops all drawing until show() is called again.
        if (elapsed >= DISPLAY_MS) {
            title = null;
            return;
        }

        float alpha;
        // The banner is fully opaque for the first 4000 ms, then fades linearly over the last 2000
        // ms. At 5000 ms alpha is 0.5.
        if (elapsed < DISPLAY_MS - FADE_MS) {
            alpha = 1f;
        } else {
            alpha = 1f - (float) (elapsed - (DISPLAY_MS - FADE_MS)) / FADE_MS;
        }
        alpha = Math.max(0f, Math.min(1f, alpha));
        // The alpha goes in the top byte of the ARGB colour. At alpha 0.5 this is 127 << 24, which
        // is OR'd with the RGB.
        int alphaByte = (int)(alpha * 255) << 24;
        // The font renderer treats an alpha byte below 4 as opaque, so these last frames draw nothing.
        if ((alphaByte & 0xFC000000) == 0) return;

        Minecraft mc = Minecraft.getInstance();
        // Returning here keeps the title, so the banner resumes once a player exists, as long as
        // time remains.
        if (mc.player == null) return;

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.font;
        int screenWidth  = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        int centerX = screenWidth / 2;
        // Same banner position as VoiceOfTheWorldOverlay. Raise the value to push it down (min 0).
        float bannerTopY = Math.max(0f, screenHeight * 0.0f);
        float bannerS    = 0.1745244f;

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        g.pose().pushPose();
        g.pose().translate(centerX - BANNER_SLOT_WIDTH / 2.0, bannerTopY, 0);
        g.pose().scale(bannerS, bannerS, 1.25f);
        g.blit(BANNER_TEXTURE, 0, 0, 0, 0, BANNER_WIDTH, BANNER_HEIGHT, BANNER_WIDTH, BANNER_HEIGHT);
        g.pose().popPose();
        // The shader colour is reset to opaque so GUI drawn later is not faded too.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // Text starts below the scaled banner: 0 + 71.9 + 18 ≈ 89.9.
        float textTopY = bannerTopY + BANNER_SCALED_HEIGHT + TEXT_GAP;

        // ── Title ─────────────────────────────────────────────────────────────
        if (!t.isEmpty()) {
            int titleArgb = alphaByte | 0xFFD700;
            g.pose().pushPose();
            g.pose().translate(centerX, textTopY, 0);
            g.pose().scale(TEXT_SCALE, TEXT_SCALE, 1f);
            g.drawCenteredString(font, t, 0, 0, titleArgb);
            g.pose().popPose();
        }

        // ── Body — split on sentence endings so each sentence sits on its own line ───
        String[] sentences = message.split("(?<=\\.) ");
        float msgTopY;
        if (t.isEmpty()) {
            msgTopY = textTopY;
        } else {
            msgTopY = textTopY + font.lineHeight * TEXT_SCALE + 4f;
        }
        float lineSpacing = font.lineHeight * TEXT_SCALE + 2f;
        for (int i = 0; i < sentences.length; i++) {
            // The alpha bits of color are discarded; only the fade alpha is used.
            int msgArgb = alphaByte | (color & 0xFFFFFF);
            g.pose().pushPose();
            g.pose().translate(centerX, msgTopY + i * lineSpacing, 0);
            g.pose().scale(TEXT_SCALE, TEXT_SCALE, 1f);
            g.drawCenteredString(font, sentences[i], 0, 0, msgArgb);
            g.pose().popPose();
        }
    }
}
