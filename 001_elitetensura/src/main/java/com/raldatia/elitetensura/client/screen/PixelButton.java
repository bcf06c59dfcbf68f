/*
 * Draws a button entirely from rectangle fills, with no texture. A builder collects the label,
 * press handler, bounds and the two colors, then builds the widget. On each frame, renderWidget
 * picks a fill color from the active and hover state. It then draws a 1px outline, the fill, and a
 * bevel whose shades are derived from that color through PixelTheme.scaleBrightness, and finally
 * the centered label.
 */
package com.raldatia.elitetensura.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Scalable pixel-art button widget.
 * No 9-slice texture — pure programmatic GuiGraphics.fill() drawing.
 *
 * Usage:
 *   PixelButton btn = PixelButton.pixelBuilder(Component.literal("Click"), b -> {})
 *       .bounds(x, y, width, height)
 *       .build();
 */
public class PixelButton extends Button {

    /**
     * Colors used by the two-argument pixelBuilder; the four-argument overload replaces only the
     * base and hover colors.
     */
    private static final int DEFAULT_COLOR       = 0xFF5B5470;
    private static final int DEFAULT_HOVER_COLOR = 0xFF6B6383;
    /**
     * Used whenever the button is inactive, even while hovered, and paired with the fixed theme
     * bevel colors instead of derived ones.
     */
    private static final int DISABLED_COLOR      = 0xFF322D3E;
    private static final int ACTIVE_TEXT_COLOR   = 0xFFFFFFFF;
    private static final int INACTIVE_TEXT_COLOR = 0xFF6A6280;

    private final int baseColor;
    private final int hoverColor;

    public PixelButton(int x, int y, int width, int height, Component message, OnPress onPress, int baseColor, int hoverColor) {
        super(x, y, width, height, message, onPress, Button.DEFAULT_NARRATION);
        this.baseColor = baseColor;
        this.hoverColor = hoverColor;
    }

    public static Builder pixelBuilder(Component message, OnPress onPress) {
        return new Builder(message, onPress, DEFAULT_COLOR, DEFAULT_HOVER_COLOR);
    }

    public static Builder pixelBuilder(Component message, OnPress onPress, int baseColor, int hoverColor) {
        return new Builder(message, onPress, baseColor, hoverColor);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int bX = this.getX();
        int bY = this.getY();
        int w = this.getWidth();
        int h = this.getHeight();
        // Inactive is tested first, so a disabled button never shows the hover color.
        int color = !this.active ? DISABLED_COLOR : this.isHovered() ? this.hoverColor : this.baseColor;

        // 1px outline around the button
        graphics.fill(bX - 1, bY - 1, bX + w + 1, bY + h + 1, PixelTheme.OUTLINE);

        // Base fill
        graphics.fill(bX, bY, bX + w, bY + h, color);

        // Bevel — light top-left, dark bottom-right
        int light = this.active ? PixelTheme.scaleBrightness(color, 1.35f) : PixelTheme.BEVEL_LIGHT;
        // With the default base 0xFF5B5470, each channel is truncated after scaling: dark =
        // 0xFF322E3D (91*0.55=50) and light = 0xFF7A7197 (91*1.35=122), keeping alpha unchanged.
        int dark  = this.active ? PixelTheme.scaleBrightness(color, 0.55f) : PixelTheme.BEVEL_DARK;
        // The bevel lines overwrite the outer ring of the base fill, so the order matters: bottom
        // and right come after top and left, which makes the top-right and bottom-left corner
        // pixels dark.
        graphics.fill(bX, bY, bX + w, bY + 1, light);          // top
        graphics.fill(bX, bY, bX + 1, bY + h, light);          // left
        graphics.fill(bX, bY + h - 1, bX + w, bY + h, dark);   // bottom
        graphics.fill(bX + w - 1, bY, bX + w, bY + h, dark);   // right

        // Centered label
        int textColor = this.active ? ACTIVE_TEXT_COLOR : INACTIVE_TEXT_COLOR;
        // (h - 8) / 2 centers an 8px-tall line of text; for h = 20 the label is drawn at bY + 6.
        graphics.drawCenteredString(Minecraft.getInstance().font, this.getMessage(), bX + w / 2, bY + (h - 8) / 2, textColor);
    }

    /** Builder for PixelButton. */
    public static class Builder {
        private final Component label;
        private final OnPress onPress;
        /**
         * These stay 0 unless bounds() is called before build().
         */
        private int x, y, width, height;
        private final int baseColor;
        private final int hoverColor;

        Builder(Component label, OnPress onPress, int baseColor, int hoverColor) {
            this.label = label;
            this.onPress = onPress;
            this.baseColor = baseColor;
            this.hoverColor = hoverColor;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Each call creates a new button from the current builder values, so one builder can
         * produce several buttons.
         */
        public PixelButton build() {
            return new PixelButton(x, y, width, height, label, onPress, baseColor, hoverColor);
        }
    }
}
