/*
 * Renders the stats snapshot in State.snapshot as summary cards, a column of group buttons built
 * in onInit, and a scrolling detail panel for the selected group. The selection is kept by title
 * in the static State.detail, so it survives widget rebuilds and new snapshots, and selectedGroup
 * falls back to the first group when that title is missing. tick rebuilds the buttons whenever the
 * snapshot reference changes. rowScroll belongs to this instance: select resets it and
 * handleScroll clamps it to the current group's length.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket.StatGroup;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket.StatRow;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Codex tab for the player's character stats: the summary rows as cards across the top, the
 * groups as buttons down the left and the chosen group's rows on the right.
 */
public class StatsTab extends CodexTab {

    private static final int FRAME_COLOR = 0xFF2F6FA8;
    private static final int PANEL_COLOR = 0xFF6FA8DC;

    /**
     * Pixel sizes shared by the layout and the scroll limit; groupTop and visibleRows both depend
     * on them.
     */
    private static final int SUMMARY_HEIGHT = 24;
    private static final int GROUP_WIDTH = 110;
    private static final int GROUP_BUTTON_HEIGHT = 16;
    private static final int ROW_HEIGHT = 12;

    public static class State {
        /** The last stats snapshot; null until the first one arrives. */
        public static volatile SyncStatsDataPacket snapshot = null;
        /** Title of the group shown in detail; null shows the first group. */
        public static volatile String detail = null;
    }

    /**
     * The index of the first detail row shown. It is not clamped when a new snapshot arrives, but
     * the render loop stops at the group's row count.
     */
    private int rowScroll = 0;
    /** The snapshot the widgets were built for, so a new one rebuilds the group buttons. */
    private SyncStatsDataPacket builtFor = null;

    public StatsTab(CodexScreen screen) {
        super(screen);
    }

    @Override
    public String getTitle() {
        return "Stats";
    }

    @Override
    public boolean isAvailable() {
        return true;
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
        // Stats change with every fight, so each visit asks for a fresh snapshot.
        CodexScreen.sendTabRequest(CodexScreen.Tab.STATS);
    }

    @Override
    public void onInit() {
        SyncStatsDataPacket s = State.snapshot;
        builtFor = s;
        // With no snapshot there are no buttons; tick rebuilds once the first snapshot arrives.
        if (s == null) return;
        int x = screen.originX + 8;
        int y = groupTop();
        for (StatGroup group : s.groups()) {
            // A reference comparison against the group that selectedGroup resolves, so the
            // highlight follows the fallback to the first group.
            boolean active = group == selectedGroup(s);
            PixelButton.Builder b = active
                    ? PixelButton.pixelBuilder(Component.literal(group.title()), btn -> select(group),
                            FRAME_COLOR, PANEL_COLOR)
                    : PixelButton.pixelBuilder(Component.literal(group.title()), btn -> select(group));
            screen.addWidgetEntry(b.bounds(x, y, GROUP_WIDTH, GROUP_BUTTON_HEIGHT).build());
            // Buttons are stacked with a 2 px gap.
            y += GROUP_BUTTON_HEIGHT + 2;
        }
    }

    @Override
    public void tick() {
        // A snapshot that arrived while the tab is open brings its own group buttons.
        if (State.snapshot != builtFor) {
            screen.refreshWidgets();
        }
    }

    private void select(StatGroup group) {
        // Stored by title so that a new snapshot with a group of the same title keeps the
        // selection. With duplicate titles the first one wins.
        State.detail = group.title();
        rowScroll = 0;
        screen.refreshWidgets();
    }

    private int groupTop() {
        // The group column and detail panel start 10 px below the summary cards.
        return screen.originY + CodexScreen.CONTENT_TOP + SUMMARY_HEIGHT + 10;
    }

    /** The group named by State.detail, or the first group when that name is gone. */
    private static StatGroup selectedGroup(SyncStatsDataPacket s) {
        // Returns null for a snapshot without groups; callers treat that as nothing to show.
        if (s.groups().isEmpty()) return null;
        String wanted = State.detail;
        for (StatGroup group : s.groups()) {
            if (group.title().equals(wanted)) return group;
        }
        return s.groups().get(0);
    }

    @Override
    public void renderHeader(GuiGraphics g) {
        g.drawString(screen.getFont(), "§f✦ Statistics ✦", screen.originX + 10, screen.originY + 5, 0xFFFFFF, true);
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        SyncStatsDataPacket s = State.snapshot;
        if (s == null) {
            g.drawCenteredString(screen.getFont(), "§7Tallying your deeds...",
                    screen.originX + CodexScreen.GUI_WIDTH / 2, screen.originY + 120, 0xFFFFFF);
            return;
        }

        // Summary cards across the top.
        List<StatRow> summary = s.summary();
        int x = screen.originX + 8;
        int y = screen.originY + CodexScreen.CONTENT_TOP + 2;
        int total = CodexScreen.GUI_WIDTH - 16;
        // An empty summary draws no cards. Otherwise each card takes an equal slot across the full
        // width.
        for (int i = 0; i < summary.size(); i++) {
            int cw = CodexScreen.slotWidth(total, summary.size());
            int cx = CodexScreen.slotX(x, total, summary.size(), i);
            PixelTheme.drawPanel(g, cx, y, cw, SUMMARY_HEIGHT, 0xFF241F30);
            g.drawCenteredString(screen.getFont(), "§7" + summary.get(i).label(), cx + cw / 2, y + 3, 0xFFFFFF);
            g.drawCenteredString(screen.getFont(), summary.get(i).value(), cx + cw / 2, y + 13, PANEL_COLOR);
        }

        // Detail rows of the chosen group.
        int dx = screen.originX + 8 + GROUP_WIDTH + 8;
        int dy = groupTop();
        // The detail panel fills to 8 px from the right and bottom edges of the GUI.
        int dw = screen.originX + CodexScreen.GUI_WIDTH - 8 - dx;
        int dh = screen.originY + CodexScreen.GUI_HEIGHT - 8 - dy;
        PixelTheme.drawInsetPanel(g, dx, dy, dw, dh, PixelTheme.PANEL_DEEP);
        StatGroup group = selectedGroup(s);
        if (group == null) {
            g.drawString(screen.getFont(), "§8No statistics yet.", dx + 6, dy + 6, 0xFFFFFF, false);
            return;
        }
        g.drawString(screen.getFont(), "§f" + group.title(), dx + 6, dy + 5, 0xFFFFFF, false);
        PixelTheme.drawHorizontalLine(g, dx + 4, dy + 15, dx + dw - 4, FRAME_COLOR);
        int visible = visibleRows(dh);
        List<StatRow> rows = group.rows();
        for (int i = 0; i < visible && rowScroll + i < rows.size(); i++) {
            StatRow row = rows.get(rowScroll + i);
            int ry = dy + 19 + i * ROW_HEIGHT;
            // Banding uses the absolute row index, so a row keeps its shade as the list scrolls.
            if ((rowScroll + i) % 2 == 1) {
                g.fill(dx + 2, ry - 2, dx + dw - 2, ry + ROW_HEIGHT - 2, 0x22FFFFFF);
            }
            int valueWidth = screen.getFont().width(row.value());
            // The label is clipped to leave room for the right-aligned value plus 20 px of
            // padding.
            g.drawString(screen.getFont(), "§7" + screen.getFont().plainSubstrByWidth(row.label(), dw - valueWidth - 20),
                    dx + 6, ry, 0xFFFFFF, false);
            g.drawString(screen.getFont(), row.value(), dx + dw - 6 - valueWidth, ry, PixelTheme.TEXT_LIGHT, false);
        }
    }

    private static int visibleRows(int detailHeight) {
        // 22 px cover the title and divider above the first row at dy + 19. At least one row is
        // reported, even for a tiny panel. A 142 px panel gives 120 / 12 = 10 rows.
        return Math.max(1, (detailHeight - 22) / ROW_HEIGHT);
    }

    @Override
    public boolean handleScroll(double mouseX, double mouseY, double scrollX, double scrollY) {
        SyncStatsDataPacket s = State.snapshot;
        StatGroup group = s != null ? selectedGroup(s) : null;
        if (group == null) return false;
        // The same panel height that renderContent computes, so the scroll limit matches what is
        // drawn.
        int dh = screen.originY + CodexScreen.GUI_HEIGHT - 8 - groupTop();
        int maxOffset = Math.max(0, group.rows().size() - visibleRows(dh));
        // Wheel up moves toward the first row. The result is clamped to 0..maxOffset; with 25 rows
        // and 10 visible the maximum is 15.
        rowScroll = Math.max(0, Math.min(maxOffset, rowScroll - (int) Math.signum(scrollY)));
        return true;
    }
}
