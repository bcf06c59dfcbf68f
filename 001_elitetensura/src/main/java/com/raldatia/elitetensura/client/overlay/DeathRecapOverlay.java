/*
 * Draws the most recent damage recap as a bordered panel in the top-left corner, over the death
 * screen only. The list comes in through setEntries and is read once per frame into a local. It is
 * cleared when the death screen closes. The panel's height follows the entry count: one header row
 * plus one row per entry.
 */
package com.raldatia.elitetensura.client.overlay;

import com.raldatia.elitetensura.network.packet.s2c.DeathRecapPacket;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Draws the client's recent damage log in a compact panel in the top-left
 * corner whenever the death screen is open.
 *
 * <p>The overlay holds no state of its own beyond the last recap received,
 * and clears it when the death screen closes.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class DeathRecapOverlay {

    private static final int PANEL_WIDTH = 176;
    private static final int LINE_HEIGHT = 10;
    private static final int MARGIN = 6;
    private static final int BACKGROUND_COLOR = 0xB0000000;
    private static final int BORDER_COLOR = 0xFF5A2A2A;

    private DeathRecapOverlay() {}

    /**
     * Null means there is nothing to draw; volatile makes a list stored by setEntries visible to
     * the render handler without locking.
     */
    private static volatile List<DeathRecapPacket.Entry> entries = null;

    /** Stores the recap to show on the death screen. */
    public static void setEntries(List<DeathRecapPacket.Entry> e) {
        entries = e;
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof DeathScreen)) return;

        // Copying the field to a local keeps a clear from onClose between the null check and the
        // loop from being seen mid-frame.
        List<DeathRecapPacket.Entry> list = entries;
        if (list == null || list.isEmpty()) return;

        GuiGraphics gfx = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;

        int lineCount = list.size() + 1; // + header
        // For example, three entries give four lines, so the height is 6*2 + 10*4 = 52 pixels.
        int panelHeight = MARGIN * 2 + LINE_HEIGHT * lineCount;
        int x = MARGIN;
        int y = MARGIN;

        // Background + thin border
        gfx.fill(x, y, x + PANEL_WIDTH, y + panelHeight, BACKGROUND_COLOR);
        // The four 1-pixel strips are drawn on top of the filled background, so the border
        // overlaps the panel's edge pixels.
        gfx.fill(x, y, x + PANEL_WIDTH, y + 1, BORDER_COLOR);
        gfx.fill(x, y + panelHeight - 1, x + PANEL_WIDTH, y + panelHeight, BORDER_COLOR);
        gfx.fill(x, y, x + 1, y + panelHeight, BORDER_COLOR);
        gfx.fill(x + PANEL_WIDTH - 1, y, x + PANEL_WIDTH, y + panelHeight, BORDER_COLOR);

        int lineY = y + MARGIN;
        gfx.drawString(font, "§cDamage Recap §8(most recent last)", x + MARGIN, lineY, 0xFFFFFF, false);
        lineY += LINE_HEIGHT;

        for (DeathRecapPacket.Entry entry : list) {
            String line = formatEntry(entry);
            gfx.drawString(font, line, x + MARGIN, lineY, 0xFFFFFF, false);
            lineY += LINE_HEIGHT;
        }
    }

    private static String formatEntry(DeathRecapPacket.Entry e) {
        String raw;
        // A final amount of zero or less shows as negated. Raw and final values within 0.01 show
        // one value. Otherwise, raw 10 and final 6.5 render as "10.0 ↓ 6.5", with a green arrow
        // because the damage dropped.
        if (e.finalAmount() <= 0f) {
            raw = "§8negated";
        } else if (Math.abs(e.rawAmount() - e.finalAmount()) < 0.01f) {
            raw = "§f" + formatValue(e.finalAmount());
        } else {
            String arrow = e.finalAmount() > e.rawAmount() ? "§c↑" : "§a↓";
            raw = "§7" + formatValue(e.rawAmount()) + " " + arrow + " §f" + formatValue(e.finalAmount());
        }
        return raw + " §8· §7" + e.sourceName() + " §8(" + e.damageType() + ")";
    }

    private static String formatValue(float v) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the player's locale.
        return String.format(Locale.ROOT, "%.1f", v);
    }

    @SubscribeEvent
    public static void onClose(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof DeathScreen) {
            entries = null;
        }
    }
}
