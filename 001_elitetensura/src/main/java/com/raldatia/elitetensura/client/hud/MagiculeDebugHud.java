package com.raldatia.elitetensura.client.hud;

import com.raldatia.elitetensura.client.ChunkMagiculeClientCache;
import com.raldatia.elitetensura.client.MagiculeDebugKeybinds;
import com.raldatia.elitetensura.configs.ETClientHudConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * The F8 readout panel with the magicule world state —
 * Current / Max / Regen / Target Bonus / Current Bonus.
 */
public class MagiculeDebugHud implements LayeredDraw.Layer {

    private static final int LINE_HEIGHT = 10;
    private static final int ACCENT_COLOR = 0xFF55FFFF;

    /**
     * The readout lines from the client's chunk magicule cache.
     */
    public static String[] debugLines() {
        // The first entry is the title, which drawPanel colours with the accent. The values use
        // the default locale, so the decimal separator follows it.
        return new String[]{
                "Magicule World [F8]",
                String.format("Current Magicule: %.1f", ChunkMagiculeClientCache.currentMagicule),
                String.format("Max Magicule: %.1f", ChunkMagiculeClientCache.maxMagicule),
                String.format("Regen Rate: %.2f/t", ChunkMagiculeClientCache.regenRate),
                String.format("Target Bonus: %.1f", ChunkMagiculeClientCache.targetBonus),
                String.format("Current Bonus: %.1f", ChunkMagiculeClientCache.currentBonus)
        };
    }

    /**
     * Panel width for {@code lines}: the widest line plus 6px side padding.
     */
    public static int panelWidth(Font font, String[] lines) {
        int width = 0;
        for (String line : lines) width = Math.max(width, font.width(line));
        // Three pixels of padding on each side. For example, a widest line of 100px gives 106.
        return width + 6;
    }

    /**
     * Panel height for {@code lines}.
     */
    public static int panelHeight(String[] lines) {
        // Four pixels on top and two below. For example, 6 lines give 66px.
        return lines.length * LINE_HEIGHT + 6;
    }

    /**
     * The panel itself with its top-left corner at ({@code x}, {@code y}).
     */
    public static void drawPanel(GuiGraphics graphics, Font font, String[] lines, int x, int y) {
        int width = panelWidth(font, lines);
        graphics.fill(x, y, x + width, y + panelHeight(lines), 0xA0000000);
        graphics.fill(x, y, x + width, y + 1, ACCENT_COLOR); // top accent
        for (int i = 0; i < lines.length; i++) {
            int color = i == 0 ? ACCENT_COLOR : 0xFFE0E0E0;
            // Text starts 4px down, below the 1px accent line.
            graphics.drawString(font, Component.literal(lines[i]), x + 3, y + 4 + i * LINE_HEIGHT, color);
        }
    }

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        // The toggle is checked first, so nothing else is read while the panel is off.
        if (!MagiculeDebugKeybinds.hudEnabled) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui || mc.screen != null) return;

        Font font = mc.font;
        String[] lines = debugLines();
        int panelW = panelWidth(font, lines);
        int panelH = panelHeight(lines);

        ETClientHudConfig.Anchor anchor = ETClientHudConfig.get().MAGICULE_HUD;
        int x = anchor.resolveX(graphics.guiWidth(), panelW);
        int y = anchor.resolveY(graphics.guiHeight(), panelH);
        // Shift below the status effect icons in the top-right corner while
        // any effect is active.
        if (anchor.isRight() && !anchor.isBottom() && !player.getActiveEffects().isEmpty()) {
            // Only applies to a top-right anchor; the 30px shift is applied after anchoring and
            // drops the panel below the effect icons.
            y += 30;
        }
        drawPanel(graphics, font, lines, x, y);
    }
}
