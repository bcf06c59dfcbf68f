package com.raldatia.elitetensura.client.screen;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Centralized pixel-art color palette, drawing helpers, and color utilities.
 *
 * All values are ARGB format (0xAARRGGBB). This class is stateless — all
 * constants and methods are static. No instantiation needed.
 */
public final class PixelTheme {
    private PixelTheme() {}

    // ── Panel fill (opaque dark surfaces) ──────────────────────────────
    public static final int PANEL_FRAME   = 0xFF2A2632;
    public static final int PANEL_BODY    = 0xFF221F2A;
    public static final int PANEL_INSET   = 0xFF1D1A26;
    public static final int PANEL_DEEP    = 0xFF161320;
    public static final int PANEL_SOFT    = 0xFF241F30;
    public static final int PANEL_ACCENT  = 0xFF2C2540;

    // ── Pixel-art bevels (light source top-left) ───────────────────────
    public static final int BEVEL_LIGHT   = 0xFF5A5168;
    public static final int BEVEL_DARK    = 0xFF15121C;
    public static final int OUTLINE       = 0xFF0C0A12;

    // ── Text hierarchy ─────────────────────────────────────────────────
    public static final int TEXT_LIGHT    = 0xFFE7E2F0;
    public static final int TEXT_MUTED    = 0xFF9A90B4;
    public static final int TEXT_DISABLED = 0xFF6A6280;
    public static final int TEXT_DIM      = 0xFF7A3FF0;

    // ── Semantic accents ───────────────────────────────────────────────
    public static final int GOLD    = 0xFFBF5FFF;
    public static final int TEAL    = 0xFF1A9E8A;
    public static final int BLUE    = 0xFF49E6C8;
    public static final int AMBER   = 0xFFC84B00;
    public static final int ORANGE  = 0xFFFF8C00;

    // ── Drawing helpers ────────────────────────────────────────────────

    /** Draws an opaque pixel-art panel with bevel highlights. */
    public static void drawPanel(GuiGraphics g, int x, int y, int w, int h, int fillColor) {
        // Fill
        g.fill(x, y, x + w, y + h, fillColor);

        // Bevel highlights
        g.fill(x, y, x + w, y + 1, BEVEL_LIGHT);           // top
        g.fill(x, y, x + 1, y + h, BEVEL_LIGHT);           // left
        g.fill(x, y + h - 1, x + w, y + h, BEVEL_DARK);    // bottom
        g.fill(x + w - 1, y, x + w, y + h, BEVEL_DARK);    // right
    }

    /** Draws an inset panel (reversed bevel: dark top-left, bright bottom-right). */
    public static void drawInsetPanel(GuiGraphics g, int x, int y, int w, int h, int fillColor) {
        g.fill(x, y, x + w, y + h, fillColor);

        // Reversed bevel: dark top/left, light bottom/right
        g.fill(x, y, x + w, y + 1, BEVEL_DARK);            // top
        g.fill(x, y, x + 1, y + h, BEVEL_DARK);            // left
        g.fill(x, y + h - 1, x + w, y + h, BEVEL_LIGHT);   // bottom
        g.fill(x + w - 1, y, x + w, y + h, BEVEL_LIGHT);   // right
    }

    /**
     * Draws a framed panel: thick outer border, inset fill, and a colored
     * header band below the title bar. bandY is measured from the panel's top edge.
     */
    public static void drawFramedPanel(GuiGraphics g, int px, int py, int w, int h,
                                       int bandY, int bandColor) {
        // Thick outer border (2px)
        g.fill(px - 2, py - 2, px + w + 2, py + h + 2, OUTLINE);
        // Main frame + subtle inner outline
        PixelTheme.drawPanel(g, px, py, w, h, PANEL_FRAME);
        // Inset body
        g.fill(px + 3, py + 3, px + w - 3, py + h - 3, PANEL_BODY);
        // Header band: dark fill + bright accent underline
        g.fill(px + 3, py + 3, px + w - 3, py + bandY, PANEL_INSET);
        // The accent stripe covers rows bandY and bandY + 1, and the outline row is bandY + 2.
        // Content under the header should start at bandY + 3 or lower.
        g.fill(px + 3, py + bandY, px + w - 3, py + bandY + 2, bandColor);
        g.fill(px + 3, py + bandY + 2, px + w - 3, py + bandY + 3, OUTLINE);
    }

    /** Draws a 1px horizontal line for separators. */
    public static void drawHorizontalLine(GuiGraphics g, int x, int y, int endX, int color) {
        g.fill(x, y, endX, y + 1, color);
    }

    /** Draws deterministic pixel-block floaters (dust motes) across a region. */
    public static void drawSpeckles(GuiGraphics g, int x, int y, int width, int height,
                                     int seed, int colorA, int colorB, int count) {
        // The 16 extra rows let offsets run past the region height. Offsets below 4 or above
        // usable - 6 are skipped, so drawn motes land between y - 10 and y + height - 4.
        int usable = height + 16;
        for (int i = 0; i < count; i++) {
            // Spreads the motes evenly. With width 108 and count 10 the step is 10 px: x + 4, x +
            // 14, and so on. The max guard keeps the divisor at least 1.
            int sx = x + 4 + i * (width - 8) / Math.max(1, count);
            // The % binds tighter than +, so only i * 37 is reduced before seed is added. A
            // negative sum leaves offset negative, and the < 4 test below skips it. The same seed
            // always gives the same layout.
            int offset = (seed + i * 37 % usable) % usable;
            int sy = y + height - offset;
            if (offset < 4 || offset > usable - 6) continue;
            // Every third mote is 2x2 and the rest are 1x1. Even indices use colorB and odd ones
            // use colorA.
            int size = (i % 3 == 0) ? 2 : 1;
            g.fill(sx, sy, sx + size, sy + size, (i % 2 == 0) ? colorB : colorA);
        }
    }

    // ── Animation helpers ──────────────────────────────────────────────

    /** Blends two colors over a sine wave cycle. */
    public static int pulseColor(int colorA, int colorB, int ticks) {
        return pulseColor(colorA, colorB, ticks, 0.15f);
    }

    /** Blends two colors over a sine wave cycle with adjustable speed. */
    public static int pulseColor(int colorA, int colorB, int ticks, float speed) {
        // t stays within [0, 1]. At the default speed of 0.15 one full cycle takes about 42 ticks.
        float t = 0.5f + 0.5f * (float) Math.sin(ticks * speed);
        return PixelTheme.blendColors(colorA, colorB, t);
    }

    /** Pulses a color's brightness with a per-slot phase offset. */
    public static int phasedPulseColor(int base, int slot, int ticks) {
        int bright = scaleBrightness(base, 1.4f);
        // Adding slot to ticks shifts each slot's phase by 0.12 rad per slot. One cycle is about
        // 52 ticks.
        float t = 0.5f + 0.5f * (float) Math.sin((slot + ticks) * 0.12);
        return blendColors(base, bright, t);
    }

    /** Draws a shimmer streak sweeping across a region. */
    public static void drawShimmer(GuiGraphics g, int x, int y, int w, float phase, int color) {
        if (w <= 0) return;
        // The sweep wraps every w + 6 positions. Positions at or past the right edge draw nothing,
        // which gives a pause between passes. A negative phase yields a negative pos, so nothing
        // is drawn.
        int pos = (int) (phase * 1.5f) % (w + 6);
        int rgb = color & 0x00FFFFFF;
        for (int s = 0; s < 4; s++) {
            int sx = x + pos - s;
            // The head is 2 px wide, so it is only drawn up to x + w - 2 and stays inside the
            // region.
            if (sx < x || sx >= x + w - 1) continue;
            // The trail fades from the head: alpha is 255, 195, 135, then 75.
            int alpha = 0xFF - s * 60;
            int wid = (s == 0) ? 2 : 1;
            g.fill(sx, y, sx + wid, y + 2, (alpha << 24) | rgb);
        }
    }

    /** Draws a scanner streak sweeping horizontally across a region. */
    public static void drawScanline(GuiGraphics g, int x, int y, int w, int h, int ticks, int color) {
        if (w < 10) return;
        // Moves 3 px per tick and wraps every w + 12 positions. Regions narrower than 10 px are
        // skipped above.
        int pos = (ticks * 3) % (w + 12);
        int bright = scaleBrightness(color, 1.5f);
        int soft = scaleBrightness(color, 1.25f);
        // A 6-column streak: the first two columns use 1.5x brightness and the other four use
        // 1.25x.
        for (int s = 0; s < 6; s++) {
            int sx = x + pos - s;
            if (sx < x || sx >= x + w) continue;
            g.fill(sx, y, sx + 1, y + h, (s < 2) ? bright : soft);
        }
    }

    // ── Color utilities ────────────────────────────────────────────────

    /** Linearly blends two ARGB colors by factor t (0.0 = colorA, 1.0 = colorB). */
    public static int blendColors(int colorA, int colorB, float t) {
        // Callers keep t within [0, 1]. There is no clamping here, and each channel is truncated
        // toward zero.
        int a0 = (colorA >>> 24) & 0xFF;
        int r0 = (colorA >> 16) & 0xFF;
        int g0 = (colorA >> 8) & 0xFF;
        int b0 = colorA & 0xFF;
        int a1 = (colorB >>> 24) & 0xFF;
        int r1 = (colorB >> 16) & 0xFF;
        int g1 = (colorB >> 8) & 0xFF;
        int b1 = colorB & 0xFF;
        return ((int) (a0 + (a1 - a0) * t) << 24)
             | ((int) (r0 + (r1 - r0) * t) << 16)
             | ((int) (g0 + (g1 - g0) * t) << 8)
             | (int) (b0 + (b1 - b0) * t);
    }

    /** Scales ARGB RGB channels by a brightness factor, clamped to [0, 255]. */
    public static int scaleBrightness(int color, float scale) {
        int a = (color >>> 24) & 0xFF;
        // Alpha is kept and only RGB is scaled. For example, a channel of 200 at 1.5 gives 300,
        // which is clamped to 255.
        int r = clampChannel((int) (((color >> 16) & 0xFF) * scale));
        int g = clampChannel((int) (((color >> 8) & 0xFF) * scale));
        int b = clampChannel((int) ((color & 0xFF) * scale));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int clampChannel(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
