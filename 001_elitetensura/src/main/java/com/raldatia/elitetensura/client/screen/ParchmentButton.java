/*
 * Draws a flat parchment-style button from plain rectangle fills instead of the vanilla sprite,
 * with an active, hovered or disabled look. Colors come from the fixed palette unless a custom
 * normal and hover pair is given through the four-color constructor or the Builder; the disabled
 * look and the border, highlight and text always use the palette.
 */
package com.raldatia.elitetensura.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Button drawn in a parchment style, optionally with custom fill colors.
 */
public class ParchmentButton extends Button {
    // --- CORE COLOR (used when fill() renders) ---
    private static final int BACKGROUND_COLOR   = 0xFFCFB48A; // parchment
    private static final int HOVER_COLOR        = 0xFF8B6F47; // darker parchment
    private static final int DISABLED_COLOR     = 0xFF7A7060; // grayed parchment (disable GUI)

    private static final int BORDER_COLOR       = 0xFF1E130A; // dark brown ink
    private static final int HIGHLIGHT_COLOR    = 0xFFB8860B;
    private static final int TEXT_COLOR         = 0xFF1E130A;
    private static final int DISABLED_TEXT_COLOR= 0xFF888070;

    /**
     * Read only when customColors is true; otherwise set to 0 and ignored.
     */
    private final int normalColor;
    private final int hoverColor;
    /**
     * Kept as a separate flag because 0 is itself a usable color value, so a zero color cannot
     * mean "not set".
     */
    private final boolean customColors;

    // var 1 (default parchment palette)
    public ParchmentButton(int x, int y, int width, int height,
                           Component message, OnPress onPress) {
        this(x, y, width, height, message, onPress, 0, 0, false);
    }

    // var 2 (custom normal + hover colors)
    public ParchmentButton(int x, int y, int width, int height,
                           Component message, OnPress onPress,
                           int normalColor, int hoverColor) {
        this(x, y, width, height, message, onPress, normalColor, hoverColor, true);
    }

    private ParchmentButton(int x, int y, int width, int height,
                            Component message, OnPress onPress,
                            int normalColor, int hoverColor,
                            boolean customColors) {
        // DEFAULT_NARRATION is the narration supplier inherited from Button.
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.normalColor = normalColor;
        this.hoverColor = hoverColor;
        this.customColors = customColors;
    }

    /** Start a builder. */
    public static Builder parchmentBuilder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The box is painted in three overlapping fills: the whole area in the border color, then
        // a 1-pixel highlight row at y+1, then the body from y+2 to one pixel above the bottom,
        // leaving a 1-pixel border on the left, right and bottom.
        int x = this.getX();
        int y = this.getY();
        int width = this.getWidth();
        int height = this.getHeight();

        // --- Fill color ---
        int fill;
        // Inactive is checked before hover, so a disabled button never shows a custom color.
        if (!active) {
            fill = DISABLED_COLOR;
        } else if (this.isHovered()) {
            fill = customColors ? hoverColor : HOVER_COLOR;
        } else {
            fill = customColors ? normalColor : BACKGROUND_COLOR;
        }

        // --- Border ---
        guiGraphics.fill(x, y, x + width, y + height, BORDER_COLOR);

        // --- Top highlight ---
        guiGraphics.fill(x + 1, y + 1, x + width - 1, y + 2,
                active ? HIGHLIGHT_COLOR : 0xFF5A5040);

        // --- Fill ---
        guiGraphics.fill(x + 1, y + 2, x + width - 1, y + height - 1, fill);

        // --- Text ---
        int textColor = active ? TEXT_COLOR : DISABLED_TEXT_COLOR;
        int textX = x + width / 2;
        // Centres an 8-pixel-tall line of text and lowers it by one pixel; a 20-pixel button puts
        // the text at y+7.
        int textY = y + (height - 8) / 2 + 1;

        guiGraphics.drawCenteredString(
                Minecraft.getInstance().font,
                this.getMessage(),
                textX,
                textY,
                textColor
        );
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Position and size stay 0 if bounds is never called.
         */
        private int x, y, width, height;
        private int customNormalColor = 0;
        private int customHoverColor = 0;
        private boolean useCustomColors = false;

        /**
         * Package-private; callers outside this package start from parchmentBuilder.
         */
        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder colors(int normalColor, int hoverColor) {
            this.customNormalColor = normalColor;
            this.customHoverColor = hoverColor;
            // Calling colors at all selects the custom constructor, even when both colors are 0.
            this.useCustomColors = true;
            return this;
        }

        public ParchmentButton build() {
            if (useCustomColors) {
                return new ParchmentButton(
                        x, y, width, height, message, onPress,
                        customNormalColor, customHoverColor
                );
            } else {
                return new ParchmentButton(
                        x, y, width, height, message, onPress
                );
            }
        }
    }
}
