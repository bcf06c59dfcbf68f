/*
 * Renders the season snapshot held in State.snapshot as a column of cards, with no widgets.
 * renderContent picks one of three views: waiting while the snapshot is null, ended when the track
 * id is blank, or the running season with its track, buff, twist, raid count, nation points and
 * finale banner. onSelected asks the server for new data on every visit. isAvailable hides the tab
 * only after a snapshot reports seasons as disabled.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.network.packet.s2c.SyncSeasonDataPacket;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Codex tab for the running chronicle season: its number and track, the buff and twist
 * mutators rolled for it, the raids held so far, the player's nation points and whether the
 * finale is pending. Hidden once the server reports seasons as disabled.
 */
public class SeasonTab extends CodexTab {

    private static final int FRAME_COLOR = 0xFF6A3FA0;
    private static final int PANEL_COLOR = 0xFFB86FE0;
    private static final int BUFF_COLOR = 0xFF57C77A;
    private static final int TWIST_COLOR = 0xFFE05252;

    /**
     * Card height, and the gap between cards both across and down.
     */
    private static final int CARD_HEIGHT = 30;
    private static final int CARD_GAP = 6;

    /**
     * A static holder, so the snapshot outlives this tab instance. It is volatile so that a write
     * from another thread is seen by the render code.
     */
    public static class State {
        /** The last season snapshot; null until the first one arrives. */
        public static volatile SyncSeasonDataPacket snapshot = null;
    }

    public SeasonTab(CodexScreen screen) {
        super(screen);
    }

    @Override
    public String getTitle() {
        return "Season";
    }

    @Override
    public boolean isAvailable() {
        // Shown until data says otherwise, so the first visit can fetch it.
        SyncSeasonDataPacket s = State.snapshot;
        return s == null || s.enabled();
    }

    @Override
    public int getFrameColor() {
        return FRAME_COLOR;
    }

    @Override
    public int getPanelColor() {
        return PANEL_COLOR;
    }

    @Override
    public void onSelected() {
        // Raids and nation points move during a season, so every visit asks for fresh data.
        CodexScreen.sendTabRequest(CodexScreen.Tab.SEASON);
    }

    @Override
    public void renderHeader(GuiGraphics g) {
        SyncSeasonDataPacket s = State.snapshot;
        // A blank track id counts as no running season, so the title drops the number.
        String title = s != null && !s.trackId().isBlank()
                ? "§f◈ Season " + s.seasonNumber() + " ◈"
                : "§f◈ Season ◈";
        g.drawString(screen.getFont(), title, screen.originX + 10, screen.originY + 5, 0xFFFFFF, true);
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        SyncSeasonDataPacket s = State.snapshot;
        int cx = screen.originX + CodexScreen.GUI_WIDTH / 2;
        int y = screen.originY + CodexScreen.CONTENT_TOP + 6;
        if (s == null) {
            g.drawCenteredString(screen.getFont(), "§7Consulting the chronicle...", cx, y + 70, 0xFFFFFF);
            return;
        }
        if (s.trackId().isBlank()) {
            g.drawCenteredString(screen.getFont(), "§7No season is running.", cx, y + 60, 0xFFFFFF);
            g.drawCenteredString(screen.getFont(), "§8Season " + s.seasonNumber() + " has ended.", cx, y + 74, 0xFFFFFF);
            return;
        }

        int x = screen.originX + 10;
        int fullW = CodexScreen.GUI_WIDTH - 20;
        // Two half cards plus one gap fill the full width. An odd remainder is dropped by the
        // integer division.
        int halfW = (fullW - CARD_GAP) / 2;

        card(g, x, y, fullW, PANEL_COLOR, "Chronicle track", prettify(s.trackId()));
        y += CARD_HEIGHT + CARD_GAP;
        card(g, x, y, halfW, BUFF_COLOR, "Boon of the season", prettyOrNone(s.buffId()));
        card(g, x + halfW + CARD_GAP, y, halfW, TWIST_COLOR, "Twist of fate", prettyOrNone(s.twistId()));
        y += CARD_HEIGHT + CARD_GAP;
        card(g, x, y, halfW, PANEL_COLOR, "Raids this season", String.valueOf(s.raidsThisSeason()));
        card(g, x + halfW + CARD_GAP, y, halfW, PANEL_COLOR, "Your nation's points",
                s.nationPoints() > 0 ? String.format(Locale.ROOT, "%,d", s.nationPoints()) : "§8—");
        y += CARD_HEIGHT + CARD_GAP;

        if (s.finalePending()) {
            // The banner colour pulses between the twist red and a gold, driven by the screen's
            // tick counter.
            int pulse = PixelTheme.pulseColor(TWIST_COLOR, 0xFFFFD24A, screen.getTicks());
            PixelTheme.drawPanel(g, x, y, fullW, 20, 0xFF2C2540);
            g.drawCenteredString(screen.getFont(), "⚔ The season finale is at hand ⚔", cx, y + 6, pulse);
        } else {
            g.drawCenteredString(screen.getFont(), "§8The finale has not yet been called.", cx, y + 6, 0xFFFFFF);
        }
    }

    private void card(GuiGraphics g, int x, int y, int w, int accent, String label, String value) {
        PixelTheme.drawPanel(g, x, y, w, CARD_HEIGHT, 0xFF241F30);
        // A 2 px accent strip inside the card's left border.
        g.fill(x + 1, y + 1, x + 3, y + CARD_HEIGHT - 1, accent);
        g.drawString(screen.getFont(), label, x + 8, y + 5, PixelTheme.TEXT_MUTED, false);
        // The value is clipped so that it stays inside the card.
        g.drawString(screen.getFont(), screen.getFont().plainSubstrByWidth(value, w - 14), x + 8, y + 17,
                PixelTheme.TEXT_LIGHT, false);
    }

    private static String prettyOrNone(String id) {
        // A null or blank id shows "None".
        return id == null || id.isBlank() ? "§8None" : prettify(id);
    }

    /** "elitetensura:surge_of_souls" → "Surge Of Souls". */
    static String prettify(String id) {
        // Drops everything up to and including the first colon. With no colon, indexOf is -1 and
        // the whole id is kept.
        String path = id.substring(id.indexOf(':') + 1);
        StringBuilder out = new StringBuilder();
        // Splits on underscores and slashes, so "a/b_c" becomes "A B C". Empty pieces from doubled
        // separators are skipped.
        for (String word : path.split("[_/]")) {
            if (word.isEmpty()) continue;
            if (!out.isEmpty()) out.append(' ');
            // Only the first letter is capitalised; the rest of the word keeps its case.
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
