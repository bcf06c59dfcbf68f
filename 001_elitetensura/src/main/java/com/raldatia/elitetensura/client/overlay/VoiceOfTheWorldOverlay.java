package com.raldatia.elitetensura.client.overlay;

import com.raldatia.elitetensura.client.VoiceQueueClient;
import com.raldatia.elitetensura.configs.ETVoiceConfig;
import com.raldatia.elitetensura.voice.VoiceMessageType;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

/**
 * Draws the "Voice of the World" event announcement on screen.
 *
 * <h3>Features</h3>
 * <ul>
 *   <li>Banner texture background with fade</li>
 *   <li>Per-type header colour (chosen in {@link VoiceMessageType})</li>
 *   <li>Per-body colour (chosen in {@link VoiceMessageType})</li>
 *   <li>Merged counter — "×N" shown in the header when a batch holds several entries</li>
 *   <li>Fade-in (400 ms), fade-out (1500 ms)</li>
 *   <li>Sound, narrator and chat output once per batch, depending on the config</li>
 * </ul>
 *
 * <h3>Batching</h3>
 * <p>Batches are taken from {@link VoiceQueueClient}. When a batch holds more entries
 * than fit in the visible window, the rows scroll up over time.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public class VoiceOfTheWorldOverlay {

    // ── Banner image ──────────────────────────────────────────────────────────
    /** Banner background texture. */
    private static final ResourceLocation BANNER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/gui/voice_of_world.png");
    private static final int   BANNER_WIDTH  = 1209;
    private static final int   BANNER_HEIGHT = 412;
    // On-screen size of the banner after scaling.
    private static final float BANNER_SLOT_WIDTH   = 211.0f;
    private static final float BANNER_SCALED_HEIGHT = 71.90405f;
    /** Vertical gap kept between the bottom of the banner and the title text. */
    private static final float TEXT_GAP = 18f;

    // ── Text scale ────────────────────────────────────────────────────────────
    /** Scale multiplied with the default {@code lineHeight} for title, message and counter. */
    private static final float TEXT_SCALE = 2.0f;

    private static final long FADE_IN_MS       = 400L;
    private static final long FADE_OUT_MS      = 1500L;

    /** Extra time (ms) added to every batch's display duration. */
    private static final int  BASE_DURATION_MS = 1000;

    private static final ResourceLocation HOTBAR_LAYER = ResourceLocation.withDefaultNamespace("hotbar");

    /** The batch currently being displayed; null when nothing is shown. */
    private static VoiceQueueClient.Batch currentBatch  = null;
    private static long                   batchStartTime = -1L;  // System.currentTimeMillis()
    private static boolean                narrated        = false;
    private static boolean                chatted         = false;

    /**
     * Whether the world-voice overlay is currently on screen.
     * Other overlays (e.g. {@link ServerAnnouncementOverlay}) check this to avoid
     * overlapping rendering.
     */
    public static boolean isShowing() {
        return currentBatch != null;
    }

    /**
     * Clears the overlay state.
     */
    public static void reset() {
        currentBatch = null;
        batchStartTime = -1L;
        narrated = false;
        chatted  = false;
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(HOTBAR_LAYER)) return;

        ETVoiceConfig cfg = getConfig();
        // With no config the GUI runs on defaults. When it is disabled, no batch is taken from the
        // queue.
        if (cfg != null && !cfg.Voice.enableGui) return;

        // The duration scale is clamped to 0.25–5.0, and is 1.0 when there is no config.
        double durScale = cfg != null ? Math.max(0.25, Math.min(5.0, cfg.Voice.durationScale)) : 1.0;

        // elapsedMs() is Long.MAX_VALUE before any batch starts, so the first frame always
        // dequeues. An empty queue leaves currentBatch null, which makes isShowing() false.
        if (currentBatch == null || elapsedMs() >= computeDisplayMs(currentBatch, durScale)) {
            currentBatch = VoiceQueueClient.nextBatch(System.currentTimeMillis());
            if (currentBatch == null) return;
            batchStartTime = System.currentTimeMillis();
            narrated = false;
            chatted  = false;
        }

        long elapsed = elapsedMs();
        float alpha  = computeAlpha(elapsed, computeDisplayMs(currentBatch, durScale));
        // On the start frame elapsed is usually 0 and alpha is 0, so sound, narration and chat
        // fire on a later frame.
        if (alpha <= 0f) return;

        // Timed scroll inside the merge window, with a smoothstep ease at each row arrival.
        // Display is capped at the configured maximum line count.
        int windowCap   = Math.min(getMergeMaxLines(), currentBatch.size());
        int windowLines = Math.min(getMergeWindowLines(), windowCap);
        int overflow    = Math.max(0, windowCap - windowLines);
        int scrollMs    = getMergeScrollMs();
        float scroll = 0f;
        if (overflow > 0 && scrollMs > 0) {
            // Each scrollMs step advances one row. The first 55% of a step holds still and the
            // last 45% eases with smoothstep. With 700 ms, at 1300 ms p ≈ 1.86 and lin ≈ 0.68, so
            // scroll ≈ 1.76.
            float p = (float) elapsed / scrollMs;
            int   k = (int) Math.floor(p);
            // Scrolling stops at overflow, leaving the newest rows in view.
            if (k >= overflow) scroll = overflow;
            else {
                float f   = p - k;
                float ease = 0.45f;
                float lin = f <= (1f - ease) ? 0f : (f - (1f - ease)) / ease;
                scroll    = k + lin * lin * (3f - 2f * lin);
            }
        }

        // Every entry in the batch is narrated, not only the visible ones. alwaysNarrate forces
        // narration even when the narrator is off or there is no config.
        if (!narrated) {
            narrated = true;
            if (cfg == null || cfg.Voice.enableSounds) playSound(currentBatch.type());
            for (VoiceQueueClient.QueuedEntry e : currentBatch.entries()) {
                if (e.alwaysNarrate() || (cfg != null && cfg.Voice.enableNarrator)) {
                    String tag = e.tag();
                    Minecraft.getInstance().getNarrator().say(Component.literal(tag + " " + e.message().getString()));
                }
            }
        }
        if (!chatted) {
            chatted = true;
            // chatted is already set, so with no player the chat lines are skipped for this batch
            // rather than retried.
            if (cfg != null && cfg.Voice.enableChat) {
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null) {
                    for (VoiceQueueClient.QueuedEntry e : currentBatch.entries()) {
                        String tag = e.tag();
                        mc.player.sendSystemMessage(Component.literal(tag + " " + e.message().getString()));
                    }
                }
            }
        }

        renderBatch(event.getGuiGraphics(), currentBatch, alpha, scroll, windowCap, windowLines);
    }

    /**
     * @param windowCap   number of the batch's most recent entries that are laid out.
     * @param windowLines number of rows visible at once.
     */
    private static void renderBatch(GuiGraphics g,
                                    VoiceQueueClient.Batch batch,
                                    float alpha,
                                    float scroll,
                                    int windowCap,
                                    int windowLines) {
        Minecraft mc     = Minecraft.getInstance();
        Font font        = mc.font;
        int screenWidth  = mc.getWindow().getGuiScaledWidth();

        int centerX       = screenWidth / 2;
        // Distance from screen top to the top of the banner image.
        float bannerTopY  = Math.max(0f, 0f);
        // Wrap body at half-screen width (± a little padding) since text renders at TEXT_SCALE.
        int   wrapPx      = Math.max(40, (int)((screenWidth - 16) / TEXT_SCALE));

        // Scale that maps the banner texture to its on-screen size.
        float bannerS    = 0.1745244f;

        // ── Draw banner image with fade ──────────────────────────────────────────
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        g.pose().pushPose();
        g.pose().translate(centerX - BANNER_SLOT_WIDTH / 2.0, bannerTopY, 0);
        g.pose().scale(bannerS, bannerS, 1.25f);
        g.blit(BANNER_TEXTURE, 0, 0, 0, 0, BANNER_WIDTH, BANNER_HEIGHT, BANNER_WIDTH, BANNER_HEIGHT);
        g.pose().popPose();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // ── Text rows, anchored below the banner ─────────────────────────────────
        int alphaByte = (int)(alpha * 255) << 24;
        float titleTopY = bannerTopY + BANNER_SCALED_HEIGHT + TEXT_GAP;

        // ── Title (header) ────────────────────────────────────────────────────
        int n          = batch.size();
        String header  = batch.header();
        // Examples: header "X" with 3 entries gives "X ×3"; an empty header with 1 entry gives no
        // title at all.
        String title   = header.isEmpty() ? (n > 1 ? "×" + n : "")
                                          : (n > 1 ? header + " ×" + n : header);
        // The font renderer treats an alpha byte below 4 as opaque, so the title is skipped then.
        if (!title.isEmpty() && (alphaByte & 0xFC000000) != 0) {
            int hX = alphaByte | (batch.type().headerColor & 0xFFFFFF);
            g.pose().pushPose();
            g.pose().translate(centerX, titleTopY, 0);
            g.pose().scale(TEXT_SCALE, TEXT_SCALE, 1f);
            g.drawCenteredString(font, title, 0, 0, hX);
            g.pose().popPose();
        }

        // ── Stacked event rows ──────────────────────────────────────────────────
        // Each body is wrapped to multiple lines; all rows slide up together by
        // the shared scroll offset and fade at the edges of the visible window.
        float msgBaseY  = title.isEmpty() ? titleTopY
                                          : titleTopY + font.lineHeight * TEXT_SCALE + 4f;
        // Only the newest windowCap entries are laid out: with a size of 8 and a cap of 5, that is
        // indices 3 to 7.
        int   firstIdx  = n - windowCap;

        // Pre-wrap each entry visible in the window so we know how many screen
        // rows each one needs and so we can reuse the splits during rendering.
        List<List<FormattedCharSequence>> wrapped = new ArrayList<>(windowCap);
        int maxLines = 1;
        for (int j = 0; j < windowCap; j++) {
            Component body = batch.entries().get(firstIdx + j).message();
            List<FormattedCharSequence> lines = font.split(body, wrapPx);
            // An empty split still takes one slot, so row spacing does not shift.
            if (lines.isEmpty()) lines = List.of(FormattedCharSequence.EMPTY);
            wrapped.add(lines);
            if (lines.size() > maxLines) maxLines = lines.size();
        }

        // Screen-space height of a slot, derived from the tallest wrapped entry.
        float slotPx = maxLines * font.lineHeight * TEXT_SCALE + 2f;

        for (int j = 0; j < windowCap; j++) {
            float localFromNewest = j - scroll;
            // Skip rows outside the visible window.
            if (localFromNewest <= -1.0f) continue;
            if (localFromNewest >= windowLines) continue;

            // Rows fade in while entering the window and fade out while leaving it.
            float rowAlpha = Math.max(0f, Math.min(1f,
                    Math.min(localFromNewest + 1f, (float) windowLines - localFromNewest)));

                           // Anything faded below perceptibility is skipped.
            if (alpha * rowAlpha <= 0.01f) continue;

            int   rowAlphaByte = 0xFF000000; // row opacity comes from the shader colour below
            int   rowArgb     = rowAlphaByte | (batch.type().bodyColor & 0xFFFFFF);
            float y           = msgBaseY + localFromNewest * slotPx;

            g.pose().pushPose();
            g.pose().translate(centerX, y, 0);
            g.pose().scale(TEXT_SCALE, TEXT_SCALE, 1f);
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha * rowAlpha);
            int lineOffset = 0;
            for (FormattedCharSequence seq : wrapped.get(j)) {
                g.drawCenteredString(font, seq, 0, lineOffset, rowArgb);
                // The offset is in unscaled font units because it is applied inside the TEXT_SCALE
                // transform.
                lineOffset += font.lineHeight;
            }
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
            g.pose().popPose();
        }
    }

    /** Milliseconds elapsed since the current batch started (Long.MAX_VALUE if no batch). */
    private static long elapsedMs() {
        return batchStartTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() - batchStartTime;
    }

    /**
     * For a total of 3000 ms: alpha ramps up over 0–400, stays full until 1500, then fades to 0 at
     * 3000. At 200 ms it is 0.5.
     */
    private static float computeAlpha(long elapsed, int totalMs) {
        if (elapsed < FADE_IN_MS) return (float) elapsed / FADE_IN_MS;
        long fadeOutStart = totalMs - FADE_OUT_MS;
        if (elapsed < fadeOutStart) return 1f;
        return Math.max(0f, 1f - (float)(elapsed - fadeOutStart) / FADE_OUT_MS);
    }

    // ── Sounds ────────────────────────────────────────────────────────────────

    private static void playSound(VoiceMessageType type) {
        Minecraft mc = Minecraft.getInstance();
        mc.getSoundManager().play(
                SimpleSoundInstance.forUI(type.getSound(), 1.0f));
    }

    // ── Config helpers ────────────────────────────────────────────────────────

    private static ETVoiceConfig getConfig() {
        return ConfigRegistry.getConfig(ETVoiceConfig.class);
    }

    private static int getMergeMaxLines() {
        ETVoiceConfig c = getConfig();
        return c != null ? Math.max(1, c.Voice.mergeMaxLines) : 5;
    }
    private static int getMergeWindowLines() {
        ETVoiceConfig c = getConfig();
        return c != null ? Math.max(1, c.Voice.mergeWindowLines) : 2;
    }
    private static int getMergeScrollMs() {
        ETVoiceConfig c = getConfig();
        return c != null ? Math.max(0, c.Voice.mergeScrollMs) : 700;
    }
    /** Total display time for a batch: its scaled duration plus a base second, extended to
     *  cover the full scroll and fade-out when entries overflow the visible window. */
    private static int computeDisplayMs(VoiceQueueClient.Batch batch, double durationScale) {
        // Example: durationMs 2000 × scale 1.5 gives a hold of 3000.
        int   holdMs   = (int)(batch.durationMs() * durationScale);
        int   total    = Math.min(getMergeMaxLines(), batch.size());
        int   overflow = Math.max(0, total - Math.min(getMergeWindowLines(), total));
        int   scrollMs = getMergeScrollMs();
        if (overflow == 0 || scrollMs <= 0) return BASE_DURATION_MS + holdMs;
        // Overflow 3 at 700 ms gives 1000 + 4 × 700 + 1500 = 5300. This is the case if it exceeds
        // 1000 + hold, so the last scroll step and the fade-out both finish.
        return Math.max(BASE_DURATION_MS + holdMs,
                        BASE_DURATION_MS + (overflow + 1) * scrollMs + (int) FADE_OUT_MS);
    }
}
