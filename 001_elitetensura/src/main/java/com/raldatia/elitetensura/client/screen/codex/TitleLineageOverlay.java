/*
 * Keeps and draws a scrollable popup that lists a title's evolution chain. `open` walks backwards
 * from the chosen entry through `parentOf` and forwards through `find`, then stores the chain
 * oldest first and resets the scroll. `render`, `handleClick` and `handleScroll` read the stored
 * chain, `focusId` and `scroll`; while the panel is hidden, `render` draws nothing and both
 * handlers return false. The panel is placed from the owning `CodexScreen`'s `originX`/`originY`,
 * so the host must pass its render, click and scroll events here. A true return means the event
 * was used.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket.TitleEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Panel over the Titles tab showing a title's evolution line: the titles that evolve into it,
 * the title itself, and what it evolves into, oldest first. Hidden, still-locked links show as
 * "???". Clicking outside the panel closes it.
 */
public class TitleLineageOverlay {

    private static final int PANEL_WIDTH = 220;
    private static final int ROW_HEIGHT = 22;
    /**
     * At most eight chain rows are drawn at once; longer chains scroll one row at a time.
     */
    private static final int VISIBLE_ROWS = 8;

    private final CodexScreen screen;
    private boolean visible = false;
    private List<TitleEntry> chain = List.of();
    private String focusId = "";
    /**
     * Index into `chain` of the entry drawn in the first row.
     */
    private int scroll = 0;

    public TitleLineageOverlay(CodexScreen screen) {
        this.screen = screen;
    }

    /** Whether {@code entry} evolves into a known title or a known title evolves into it. */
    public static boolean hasLineage(TitleEntry entry, List<TitleEntry> all) {
        // `find` returns null for a null or empty `evolvesInto`, so a title with no successor
        // counts only if some title names it as its successor.
        return find(all, entry.evolvesInto()) != null || parentOf(entry, all) != null;
    }

    private static TitleEntry find(List<TitleEntry> all, String id) {
        if (id == null || id.isEmpty()) return null;
        for (TitleEntry e : all) {
            if (e.id().equals(id)) return e;
        }
        return null;
    }

    /**
     * Returns the first entry in list order whose `evolvesInto` is this id; if several titles
     * evolve into the same one, only that first one is used as the parent.
     */
    private static TitleEntry parentOf(TitleEntry entry, List<TitleEntry> all) {
        for (TitleEntry e : all) {
            if (entry.id().equals(e.evolvesInto())) return e;
        }
        return null;
    }

    public void open(TitleEntry entry, List<TitleEntry> all) {
        // The seen set stops a malformed cycle from looping forever.
        Set<String> seen = new HashSet<>();
        seen.add(entry.id());
        List<TitleEntry> line = new ArrayList<>();
        // Each ancestor is inserted at index 0, so the list reads oldest first. `seen.add` returns
        // false on a repeated id, which ends the walk. Example: for A→B→C, opening B gives [A],
        // then [A, B] below, then [A, B, C].
        for (TitleEntry p = parentOf(entry, all); p != null && seen.add(p.id()); p = parentOf(p, all)) {
            line.add(0, p);
        }
        line.add(entry);
        // The forward walk shares the same `seen` set, so an id already placed as an ancestor also
        // stops it.
        for (TitleEntry n = find(all, entry.evolvesInto()); n != null && seen.add(n.id()); n = find(all, n.evolvesInto())) {
            line.add(n);
        }
        chain = line;
        focusId = entry.id();
        scroll = 0;
        visible = true;
    }

    public boolean isVisible() {
        return visible;
    }

    private int panelX() {
        return screen.originX + (CodexScreen.GUI_WIDTH - PANEL_WIDTH) / 2;
    }

    private int panelY() {
        return screen.originY + CodexScreen.CONTENT_TOP - 4;
    }

    private int panelHeight() {
        // 24 px covers the title line and padding, plus one row per entry up to eight. A 3-entry
        // chain gives 24 + 3·22 = 90; a 12-entry chain is capped at 24 + 8·22 = 200.
        return 24 + Math.min(VISIBLE_ROWS, chain.size()) * ROW_HEIGHT;
    }

    public void render(GuiGraphics g, int mouseX, int mouseY) {
        if (!visible) return;
        g.pose().pushPose();
        // Raised on z so the panel draws over the codex widgets beneath it.
        g.pose().translate(0, 0, 300);
        try {
            int x = panelX();
            int y = panelY();
            PixelTheme.drawPanel(g, x, y, PANEL_WIDTH, panelHeight(), 0xFF2A2632);
            g.fill(x + 2, y + 2, x + PANEL_WIDTH - 2, y + panelHeight() - 2, 0xFF221F2A);
            g.drawString(screen.getFont(), "§f✦ Lineage ✦", x + 8, y + 6, 0xFFFFFF, false);
            // Rows start at chain index `scroll` and stop at the end of the chain, even when fewer
            // than eight remain.
            for (int i = 0; i < VISIBLE_ROWS && scroll + i < chain.size(); i++) {
                TitleEntry e = chain.get(scroll + i);
                // Rows begin 20 px below the panel top, under the "Lineage" heading.
                int ry = y + 20 + i * ROW_HEIGHT;
                boolean focus = e.id().equals(focusId);
                PixelTheme.drawInsetPanel(g, x + 6, ry, PANEL_WIDTH - 12, ROW_HEIGHT - 4,
                        focus ? PixelTheme.PANEL_ACCENT : PixelTheme.PANEL_DEEP);
                // Only a title that is both hidden and still locked is masked; once unlocked, its
                // real name and rarity colour show.
                boolean masked = e.hidden() && !e.unlocked();
                String name = masked ? "§8???" : RarityPalette.colorCode(e.rarity()) + e.name();
                // Active takes precedence over unlocked, so an active title shows the green dot
                // and not the check mark.
                String mark = e.active() ? " §a●" : e.unlocked() ? " §7✔" : "";
                g.drawString(screen.getFont(), name + mark, x + 12, ry + 5, 0xFFFFFF, false);
                // The down arrow links each row to the next stage, so it is left off the chain's
                // final entry.
                if (scroll + i < chain.size() - 1) {
                    g.drawString(screen.getFont(), "§7↓", x + PANEL_WIDTH - 18, ry + 5, 0xFFFFFF, false);
                }
            }
        } finally {
            // The pop sits in `finally`, so an exception while drawing cannot leave the +300 z
            // translation on the shared pose stack.
            g.pose().popPose();
        }
    }

    public boolean handleClick(double mx, double my) {
        if (!visible) return false;
        // Any click outside closes the panel; inside, it is swallowed.
        if (mx < panelX() || mx >= panelX() + PANEL_WIDTH || my < panelY() || my >= panelY() + panelHeight()) {
            visible = false;
        }
        // True is returned even when the click closes the panel, so the closing click does not
        // also reach the codex widgets underneath.
        return true;
    }

    public boolean handleScroll(double mx, double my, double deltaY) {
        if (!visible) return false;
        // `max` is the last start index that still fills all eight rows. For a 10-entry chain, max
        // = 2; for chains of eight or fewer, max = 0 and scrolling does nothing.
        int max = Math.max(0, chain.size() - VISIBLE_ROWS);
        // A positive `deltaY` (wheel up) lowers the index by one and a negative one raises it. The
        // result is clamped to 0..`max`.
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(deltaY)));
        return true;
    }
}
