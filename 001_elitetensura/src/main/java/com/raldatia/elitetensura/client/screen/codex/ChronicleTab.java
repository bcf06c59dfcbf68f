/*
 * Shows the client's chronicle feed as a searchable list, eight rows at a time. Entries come from
 * ChronicleFeedClientCache: syncEntries pulls them on init and on every frame, and re-runs
 * applyFilter only when the cache returns a different list object. applyFilter narrows allEntries
 * into visibleEntries using the shared search text and clamps scrollOffset. renderContent and
 * handleScroll then use scrollOffset to pick which rows to draw. Selecting the tab requests the
 * feed if it has not loaded yet, and resets the unseen badge count.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.chronicle.ChronicleFeedEntry;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.client.ChronicleFeedClientCache;
import com.raldatia.elitetensura.client.screen.PixelTheme;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Codex tab listing the chronicle feed: one row per entry with an icon coloured by its
 * type, its message and its age. Searchable.
 */
public class ChronicleTab extends CodexTab {

    private static final int FRAME_COLOR = 0xFF8A6A48;
    private static final int PANEL_COLOR = 0xFFD9B36A;

    /** Rows shown before the list scrolls. */
    private static final int visibleRows = 8;

    /**
     * Each row is 23 px apart but its panel is drawn 21 px tall, leaving a 2 px gap. Eight rows
     * span 184 px, so starting at listOffsetY 54 the list ends at 238, inside the 244 px frame.
     */
    private static final int rowHeight = 23;
    private static final int iconSize = 8;
    /**
     * Places the list below the search box, which onInit puts at CONTENT_TOP 38 with height 12, so
     * the box ends at 50.
     */
    private static final int listOffsetY = 54;

    /**
     * Formats ages of a week or more as the day and short month name.
     */
    private static final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("d MMM");

    /**
     * Index into visibleEntries of the first row drawn; kept between 0 and the size minus
     * visibleRows.
     */
    private int scrollOffset = 0;
    /**
     * The list object last taken from the cache; syncEntries compares it by reference.
     */
    private List<ChronicleFeedEntry> allEntries = List.of();
    private List<ChronicleFeedEntry> visibleEntries = List.of();

    public ChronicleTab(CodexScreen screen) {
        super(screen);
    }

    @Override
    public String getTitle() {
        return "Events";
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
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onSelected() {
        // Ask the server for the feed if the client has not received it yet.
        if (!ChronicleFeedClientCache.isLoaded()) {
            CodexScreen.sendTabRequest(CodexScreen.Tab.CHRONICLE);
        }
        // Resets the badge; CodexScreen.updateTabLabels notices the new count on the next frame
        // and drops the number from the header label.
        ChronicleFeedClientCache.clearUnseenCount();
    }

    @Override
    public int getBadgeCount() {
        return ChronicleFeedClientCache.getUnseenCount();
    }

    @Override
    public void onInit() {
        // Syncs before the search box exists, so the list is already filtered by any search text
        // kept from an earlier init, which addSearchBox also writes back into the box.
        syncEntries();
        addSearchBox(screen.originX + 8, screen.originY + CodexScreen.CONTENT_TOP, 160);
    }

    @Override
    public void renderHeader(GuiGraphics g) {
        g.drawString(screen.getFont(), "§f◈ Chronicle ◈", screen.originX + 10, screen.originY + 5, 0xFFFFFF, true);
        // Counts every cached entry, not only those that match the search.
        String summary = "§7Entries: §f" + allEntries.size();
        g.drawString(screen.getFont(), summary, screen.originX + CodexScreen.GUI_WIDTH - 10 - 60, screen.originY + 5, 0xFFFFFF, false);
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Called every frame so entries that arrive from the server while the tab is open appear
        // without reinitialising the screen.
        syncEntries();

        int x = screen.originX + 8;
        int y = screen.originY + listOffsetY;
        int contentWidth = CodexScreen.GUI_WIDTH - 16;

        if (visibleEntries.isEmpty()) {
            // An empty search means the feed itself has no entries, and the note is centred lower
            // in the panel. Otherwise the filter removed everything, and the note sits at the top
            // of the list.
            String empty = searchText.isEmpty()
                    ? "§7The chronicle is blank."
                    : "§8No matches.";
            if (searchText.isEmpty()) {
                g.drawCenteredString(screen.getFont(), empty, screen.originX + CodexScreen.GUI_WIDTH / 2, y + 60, 0xFFFFFF);
            } else {
                g.drawString(screen.getFont(), empty, x + 4, y + 4, 0xFFFFFF, false);
            }
            return;
        }

        long now = System.currentTimeMillis();
        for (int row = 0; row < visibleRows; row++) {
            int index = scrollOffset + row;
            if (index >= visibleEntries.size()) {
                break;
            }
            ChronicleFeedEntry entry = visibleEntries.get(index);

            // Within a row the icon lands at rowY + 21/2 - 4 = rowY + 6, centring the 8 px square
            // in the 21 px panel, and the message lines land at rowY + 3 and rowY + 12.
            int rowY = y + row * rowHeight;
            // The hover test uses the 21 px panel height, so the 2 px gap under a row highlights
            // nothing.
            boolean hovered = mouseX >= x && mouseX < x + contentWidth
                    && mouseY >= rowY && mouseY < rowY + rowHeight - 2;
            PixelTheme.drawPanel(g, x, rowY, contentWidth, rowHeight - 2,
                    hovered ? 0xFF2C2540 : 0xFF241F30);

            // The type's icon, drawn as an inset panel in the type's color.
            PixelTheme.drawInsetPanel(g, x + 4, rowY + (rowHeight - 2) / 2 - iconSize / 2,
                    iconSize, iconSize, typeColor(entry.type()));

            // The age is right-aligned; the message wraps in the space left of it,
            // up to two lines per entry.
            String age = formatAge(now, entry.timestamp());
            // The message gets what remains after the 16 px icon margin, the age text and 10 px of
            // padding. For example, contentWidth 364 with a 20 px age leaves 364 - 16 - 20 - 10 =
            // 318 px.
            int datWidth = screen.getFont().width(age);
            int datX = x + contentWidth - 4 - datWidth;
            g.drawString(screen.getFont(), age, datX, rowY + 3, 0xFF6A6280, false);

            int textX = x + 16;
            int textWidth = contentWidth - 16 - datWidth - 10;
            List<net.minecraft.util.FormattedCharSequence> lines = screen.getFont()
                    .split(net.minecraft.network.chat.Component.literal(entry.text()), textWidth);
            // Lines past the second are dropped, so each message stays inside its 21 px panel at 9
            // px per line.
            int shown = Math.min(2, lines.size());
            for (int line = 0; line < shown; line++) {
                g.drawString(screen.getFont(), lines.get(line), textX, rowY + 3 + line * 9, 0xFFE7E2F0, false);
            }
        }
    }

    @Override
    public boolean handleScroll(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves one row, upward when scrollY is positive. For example, with 12
        // matches maxOffset is 4, so the offset stays within 0..4. Always returning true keeps
        // scrolls from reaching the screen's widgets.
        int maxOffset = Math.max(0, visibleEntries.size() - visibleRows);
        scrollOffset = Math.max(0, Math.min(scrollOffset + (int) -Math.signum(scrollY), maxOffset));
        return true;
    }

    @Override
    protected void onSearchChanged() {
        // Resets first so a new query shows its matches from the top.
        scrollOffset = 0;
        applyFilter();
    }

    private void syncEntries() {
        List<ChronicleFeedEntry> entries = ChronicleFeedClientCache.getEntries();
        // Reference comparison: the filter is rebuilt only when the cache returns a different list
        // object, not on every frame.
        if (entries != allEntries) {
            allEntries = entries;
            applyFilter();
        }
    }

    private void applyFilter() {
        if (searchText.isBlank()) {
            visibleEntries = allEntries;
        } else {
            // Matching is a case-insensitive substring test on the message text alone.
            String query = searchText.toLowerCase();
            java.util.List<ChronicleFeedEntry> matched = new java.util.ArrayList<>();
            for (ChronicleFeedEntry entry : allEntries) {
                if (entry.text().toLowerCase().contains(query)) {
                    matched.add(entry);
                }
            }
            visibleEntries = matched;
        }
        // Clamps the offset when the list shrinks. For example, offset 6 over 10 entries becomes
        // min(6, 10 - 8) = 2.
        scrollOffset = Math.max(0, Math.min(scrollOffset,
                Math.max(0, visibleEntries.size() - visibleRows)));
    }

    private static String formatAge(long now, long then) {
        // A timestamp in the future gives a negative delta and also reads "now".
        long delta = now - then;
        if (delta < 60_000) {
            return "now";
        }
        if (delta < 3_600_000) {
            // Integer division truncates: 150,000 ms shows as 2m.
            return (delta / 60_000) + "m";
        }
        if (delta < 86_400_000) {
            // For example, 5,400,000 ms (90 minutes) shows as 1h.
            return (delta / 3_600_000) + "h";
        }
        // 7 * 86,400,000 is 604,800,000, which fits in an int, so the product does not overflow.
        if (delta < 7 * 86_400_000) {
            return (delta / 86_400_000) + "d";
        }
        // Older entries show a calendar date in the JVM's default time zone and locale.
        return dateFormat.format(new java.util.Date(then));
    }

    private static int typeColor(ChronicleFeedType type) {
        // The switch expression has no default branch, so it must name every ChronicleFeedType;
        // adding a type without a case here stops compilation.
        return switch (type) {
            case SEASON -> 0xFFB86FE0;
            case NATION -> 0xFF57C77A;
            case CALAMITY -> 0xFFE08A3C;
            case WAR -> 0xFFE05252;
            case TOURNAMENT -> 0xFFE06FA8;
            case RECORD_WORLD_FIRST -> 0xFFFFD24A;
            case STARFALL -> 0xFFF2D27A;
            case AWAKENING -> 0xFF49C6E6;
            case WALPURGIS -> 0xFFC9A96A;
            case LEDGER -> 0xFF6FA8DC;
            case PROCLAMATION -> 0xFFE6C84A;
            case ADMIN -> 0xFF9A90B4;
        };
    }
}
