/*
 * Shows the codex's records tab: a category strip and search box over a five-row scrolling list,
 * with a detail panel for the selected row beside it. The shared client record list is read on
 * init and on every tick, and it is filtered only when a new list object appears. Filtering keeps
 * earned records in the chosen category that match the search text, sorted by rarity rank. Render,
 * click and scroll code all derive positions from screen.originX/originY and the same constants,
 * so hit areas line up with what is drawn. The selection is an index into filteredEntries, so
 * every rebuild of that list either clears it or clamps it.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.client.screen.record.ClientRecordData;
import com.raldatia.elitetensura.network.packet.s2c.SyncRecordDataPacket.RecordClientEntry;
import com.raldatia.elitetensura.record.data.RecordCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Codex tab displaying server records in a flat layout.
 * <p>
 * Features:
 * <ul>
 *   <li>Category tabs at top for filtering</li>
 *   <li>Flat scrollable list of records</li>
 *   <li>Simple detail panel on selection</li>
 *   <li>"World First" indicator with gold color</li>
 * </ul>
 */
public class RecordsTab extends CodexTab {

    private static final int BORDER_COLOR = 0xFFBB8800;
    private static final int HIGHLIGHT_COLOR = 0xFFFFCC33;
    private static final int WORLD_FIRST_COLOR = 0xFFFFF2A8;
    private static final int WHITE = 0xFFFFFFFF;
    private static final float GLOW_ALPHA = 0.25f;

    /**
     * Width of the left column; the category strip, list rows and divider are all laid out inside
     * it, and the details start just past it.
     */
    private static final int LIST_WIDTH = 140;
    private static final int ROW_HEIGHT = 26;
    /**
     * Rows shown at once; the row loops, click hit-testing and the scroll clamp all use this
     * count.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int TAB_HEIGHT = 18;

    // Layout offsets from panel origin
    private static final int LIST_TOP = 76;       // panel-relative — entry rows start here
    /**
     * The search box sits 18 px above the first list row, just under the category strip (strip at
     * DETAIL_TOP - 2 = 38, 18 px tall, ending at 56; box at 58).
     */
    private static final int FILTER_Y = LIST_TOP - 18;
    private static final int DETAIL_TOP = 40;

    /**
     * Order fixes each category's tab position and its icon in CATEGORY_ICONS; names are compared
     * case-insensitively with each entry's category string when filtering.
     */
    private static final String[] CATEGORY_NAMES = {
            "COMBAT", "EXPLORATION", "CRAFTING", "NATION", "SOCIAL", "WORLD_EVENT"
    };

    private static final net.minecraft.resources.ResourceLocation[] CATEGORY_ICONS = {
            tabIcon("combat"), tabIcon("exploration"), tabIcon("crafting"), tabIcon("nation"),
            tabIcon("social"), tabIcon("world_event")
    };

    private static net.minecraft.resources.ResourceLocation tabIcon(String name) {
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                "elitetensura", "textures/gui/record_tabs/" + name + ".png");
    }

    /**
     * Index of the first visible row in filteredEntries, kept within 0..max(0, size -
     * VISIBLE_ROWS) by scrollList.
     */
    private int scrollOffset = 0;
    /**
     * Index into filteredEntries, not into allEntries; -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private int categoryIndex = 0;  // 0=Combat, 1=Exploration, 2=Crafting
    /**
     * Holds the list object last taken from ClientRecordData; syncEntries compares by reference,
     * so only a newly assigned list triggers re-filtering.
     */
    private List<RecordClientEntry> allEntries = new ArrayList<>();
    private List<RecordClientEntry> filteredEntries = new ArrayList<>();

    public RecordsTab(CodexScreen parent) {
        super(parent);
    }

    @Override
    public String getTitle() {
        return "Records";
    }

    @Override
    public int getFrameColor() {
        return BORDER_COLOR;
    }

    @Override
    public int getPanelColor() {
        return HIGHLIGHT_COLOR;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onSelected() {
        // Request data from server if none is cached yet
        if (ClientRecordData.entries == null) {
            CodexScreen.sendTabRequest(CodexScreen.Tab.RECORDS);
        }
    }

    @Override
    public void onInit() {
        // Loads entries first so the list is already filtered when the widgets below are added.
        syncEntries();

        int panelX = screen.originX;
        int panelY = screen.originY;

        addSearchBox(panelX + 18, panelY + FILTER_Y, LIST_WIDTH - 22);

        // Scroll buttons
        screen.addWidgetEntry(PixelButton.pixelBuilder(Component.literal("▲"), button -> {
            scrollList(-1);
        }).bounds(panelX + 4, panelY + LIST_TOP, 12, 12).build());

        screen.addWidgetEntry(PixelButton.pixelBuilder(Component.literal("▼"), button -> {
            // The down arrow sits 18 px above the panel's bottom edge (origin + 244), while the up
            // arrow aligns with the first row.
            scrollList(1);
        }).bounds(panelX + 4, panelY + 244 - 18, 12, 12).build());
    }

    @Override
    public void tick() {
        // Runs every tick so a server sync that arrives while the tab is open shows up without
        // reopening it.
        syncEntries();
    }

    // ── Category buttons ──

    private int getCategoryButtonWidth() {
        // Integer division: (140 - 4) / 6 = 22 px per tab. Each tab is drawn 1 px narrower, which
        // leaves a gap between tabs.
        return (LIST_WIDTH - 4) / CATEGORY_NAMES.length;
    }

    private int getCategoryX(int index) {
        return screen.originX + 4 + index * getCategoryButtonWidth();
    }

    private int getCategoryY() {
        return screen.originY + DETAIL_TOP - 2;
    }

    // ── Header ──

    @Override
    public void renderHeader(GuiGraphics g) {
        int panelX = screen.originX;
        int panelY = screen.originY;

        // Left: "✦ Records ✦"
        g.drawString(screen.getFont(), "§f✦ Records ✦", panelX + 10, panelY + 5, 0xFFFFFF, true);

        // Right: Record count (shown on all sub-tabs as context)
        int earned = (int) allEntries.stream().filter(RecordClientEntry::isEarned).count();
        int total = allEntries.size();
        // Gold only when every record is earned and at least one exists; 0/0 stays green.
        String countColor = (earned == total && total > 0) ? "§6" : "§a";
        String countText = "§7Records: " + countColor + earned + "§7/" + total;
        g.drawString(screen.getFont(), countText, panelX + 380 - 110, panelY + 5, 0xFFFFFF, false);
    }

    // ── Content ──

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int panelX = screen.originX;
        int panelY = screen.originY;

        // Draw category tabs
        renderCategoryTabs(g, mouseX, mouseY);

        // Vertical divider between list and details
        int sepX = panelX + LIST_WIDTH;
        // The divider starts 4 px above the category strip and runs to 3 px above the panel
        // bottom, so it separates the strip as well as the list.
        int sepTop = panelY + DETAIL_TOP - 2 - 4;
        int sepBottom = panelY + 244 - 3;
        g.fill(sepX, sepTop, sepX + 1, sepBottom, 0xFF15121C);
        g.fill(sepX + 1, sepTop, sepX + 2, sepBottom, 0xFF5A5168);

        // Entry list
        renderEntryList(g, mouseX, mouseY);

        // Detail panel
        renderDetails(g);
    }

    @Override
    public void renderOverlay(GuiGraphics g, int mouseX, int mouseY) {
        // Uses the same hit test as clicks, so the tooltip appears only over a tab's drawn area
        // and not over the 1 px gaps.
        int hoveredCategory = getCategoryAt(mouseX, mouseY);
        if (hoveredCategory >= 0) {
            RecordCategory category = RecordCategory.fromString(CATEGORY_NAMES[hoveredCategory]);
            g.renderTooltip(screen.getFont(), Component.literal(category.getDisplayName()), mouseX, mouseY);
        }
    }

    private void renderCategoryTabs(GuiGraphics g, int mouseX, int mouseY) {
        int btnW = getCategoryButtonWidth();
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            int bx = getCategoryX(i);
            int by = getCategoryY();
            boolean active = (i == categoryIndex);
            // The right bound excludes the last pixel of the slot, matching the btnW - 1 width the
            // panel is drawn with.
            boolean hovered = mouseX >= bx && mouseX < bx + btnW - 1
                    && mouseY >= by && mouseY < by + TAB_HEIGHT;

            int panelColor = active
                    ? PixelTheme.scaleBrightness(BORDER_COLOR, 0.55f)
                    : hovered ? 0xFF2C2540 : 0xFF241F30;
            PixelTheme.drawPanel(g, bx, by, btnW - 1, TAB_HEIGHT, panelColor);

            // Draw category icon centered
            net.minecraft.resources.ResourceLocation icon = CATEGORY_ICONS[i];
            // Centers the 16 px icon within the drawn tab width: with btnW 22, (21 - 16) / 2 = 2
            // px from the tab's left edge.
            int iconX = bx + (btnW - 1 - 16) / 2;
            int iconY = by + 1;
            g.blit(icon, iconX, iconY, 0, 0, 16, 16, 16, 16);
        }
    }

    private int getCategoryAt(double mouseX, double mouseY) {
        int btnW = getCategoryButtonWidth();
        int by = getCategoryY();
        // Rejects anything outside the strip's vertical band before checking each tab
        // horizontally.
        if (mouseY < by || mouseY >= by + TAB_HEIGHT) return -1;
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            int bx = getCategoryX(i);
            if (mouseX >= bx && mouseX < bx + btnW - 1) return i;
        }
        return -1;
    }

    private void renderEntryList(GuiGraphics g, int mouseX, int mouseY) {
        int panelX = screen.originX;
        int panelY = screen.originY;
        int listLeft = panelX + 18;
        int listRight = panelX + LIST_WIDTH - 4;
        int listW = listRight - listLeft;
        int listTop = panelY + LIST_TOP;

        if (filteredEntries.isEmpty()) {
            // Tells an empty category apart from a search that filtered everything out.
            String emptyText = searchText.isBlank() ? "§8No records." : "§8No matches.";
            g.drawString(screen.getFont(), emptyText, listLeft + 4, listTop + 4, 0xFFFFFF, false);
            return;
        }

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            // Row i on screen shows entry scrollOffset + i; with 7 entries and offset 2, rows show
            // entries 2 to 6.
            int index = scrollOffset + i;
            if (index >= filteredEntries.size()) break;

            RecordClientEntry entry = filteredEntries.get(index);
            int rowY = listTop + i * ROW_HEIGHT;
            // Rows are 23 px tall within a 26 px pitch, leaving a 3 px gap; handleClick uses the
            // same height so clicks in the gap select nothing.
            int rh = ROW_HEIGHT - 3;

            boolean hovered = mouseX >= listLeft && mouseX < listLeft + listW
                    && mouseY >= rowY && mouseY < rowY + rh;
            boolean selected = index == selectedIndex;

            // Row background
            int rowBg = hovered || selected ? 0xFF2C2540 : 0xFF241F30;
            PixelTheme.drawPanel(g, listLeft, rowY, listW, rh, rowBg);

            // Selection animated border (sync with details panel)
            if (selected) {
                int color = PixelTheme.pulseColor(
                        BORDER_COLOR, HIGHLIGHT_COLOR, screen.getTicks());
                g.fill(listLeft, rowY, listLeft + listW, rowY + 1, color);
                g.fill(listLeft, rowY + rh - 1, listLeft + listW, rowY + rh, color);
                g.fill(listLeft, rowY, listLeft + 1, rowY + rh, color);
                g.fill(listLeft + listW - 1, rowY, listLeft + listW, rowY + rh, color);
            }

            // World First glow — gold column animation on left edge
            if (entry.isWorldFirst()) {
                int gold = PixelTheme.pulseColor(WORLD_FIRST_COLOR, WHITE, screen.getTicks(), GLOW_ALPHA);
                g.fill(listLeft + 1, rowY + 1, listLeft + 3, rowY + rh - 1, gold);
            }

            // Small record icon
            int iconColor = entry.isEarned() ? RarityPalette.tintedColor(entry.getRarity(), screen.getTicks(), index * 13) : 0xFF4A4458;
            PixelTheme.drawInsetPanel(g, listLeft + 4, rowY + rh / 2 - 5, 9, 9, iconColor);

            // World First flag icon
            if (entry.isWorldFirst()) {
                int goldColor = PixelTheme.pulseColor(WORLD_FIRST_COLOR, WHITE, screen.getTicks(), GLOW_ALPHA);
                g.drawString(screen.getFont(), "⚑", listRight - 10, rowY + rh / 2 - 4, goldColor, false);
            }

            // Record name (line 1: rarity-colored)
            String nameColor = entry.isEarned() ? RarityPalette.colorCode(entry.getRarity()) : "§8";
            g.drawString(screen.getFont(), nameColor + entry.getName(), listLeft + 17, rowY + 3, 0xFFFFFF, false);

            // Rarity label (line 2: gray)
            String rarityLabel = "§8[" + RarityPalette.symbol(entry.getRarity()) + "]";
            g.drawString(screen.getFont(), rarityLabel, listLeft + 17, rowY + 13, 0xFFFFFF, false);
        }
    }

    private void renderDetails(GuiGraphics g) {
        int panelX = screen.originX;
        int panelY = screen.originY;
        // Details start 8 px right of the list column, at panelX + 148.
        int dx = panelX + LIST_WIDTH + 8;
        int dy = panelY + DETAIL_TOP;

        // Subtle fill texture for details area
        int detailLeft = dx;
        int detailTop = panelY + DETAIL_TOP - 2 - 4;
        int detailRight = panelX + 380 - 4;
        int detailBottom = panelY + 244 - 28;
        PixelTheme.drawSpeckles(g, detailLeft, detailTop,
                detailRight - detailLeft, detailBottom - detailTop,
                screen.getTicks(), BORDER_COLOR, HIGHLIGHT_COLOR, 7);

        // Covers both no selection and a stale index, so the detail code below always has a valid
        // entry.
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) {
            g.drawString(screen.getFont(), "§7Select a record to view details.", dx, dy, 0xFFFFFF, false);
            return;
        }

        RecordClientEntry entry = filteredEntries.get(selectedIndex);

        // Large animated record icon
        int iconSize = 20;
        int iconColor = entry.isEarned() ? RarityPalette.tintedColor(entry.getRarity(), screen.getTicks(), 0) : 0xFF4A4458;
        PixelTheme.drawInsetPanel(g, dx, dy, iconSize, iconSize, 0xFF161320);
        // Icon border — animated for collected records
        if (entry.isEarned()) {
            // World-first entries get the gold-to-white pulse; other earned entries use the tab's
            // border pulse.
            int borderColor = entry.isWorldFirst()
                    ? PixelTheme.pulseColor(WORLD_FIRST_COLOR, WHITE, screen.getTicks(), GLOW_ALPHA)
                    : PixelTheme.pulseColor(BORDER_COLOR, HIGHLIGHT_COLOR, screen.getTicks());
            g.fill(dx, dy, dx + iconSize, dy + 1, borderColor);
            g.fill(dx, dy + iconSize - 1, dx + iconSize, dy + iconSize, borderColor);
            g.fill(dx, dy, dx + 1, dy + iconSize, borderColor);
            g.fill(dx + iconSize - 1, dy, dx + iconSize, dy + iconSize, borderColor);
        }
        // Center the glyph within the icon area
        g.drawCenteredString(screen.getFont(), entry.isEarned() ? "✦" : "?", dx + iconSize / 2, dy + 6, iconColor);

        int textX = dx + iconSize + 6;

        // Name (rarity-colored)
        String nameColor = RarityPalette.colorCode(entry.getRarity());
        g.drawString(screen.getFont(), nameColor + entry.getName(), textX, dy, 0xFFFFFF, false);

        // Rarity line: ┃ ◆ Legendary
        g.fill(textX, dy + 11, textX + 3, dy + 18, RarityPalette.tintedColor(entry.getRarity(), screen.getTicks(), 0));
        String rarityText = "§7◆ " + RarityPalette.colorCode(entry.getRarity()) + entry.getRarity();
        g.drawString(screen.getFont(), rarityText, textX + 6, dy + 11, 0xFFFFFF, false);

        // Status
        String status = "§7Status: " + (entry.isEarned() ? "§aEarned" : "§8Not Earned");
        String statusLine = status;
        if (entry.isWorldFirst()) {
            statusLine += "  §6⚑ WORLD FIRST";
        }
        g.drawString(screen.getFont(), statusLine, dx, dy + 24, 0xFFFFFF, false);

        // Animated underline for WORLD FIRST
        if (entry.isWorldFirst()) {
            // The status text is drawn first and the flag follows after two spaces, so the width
            // of status plus two spaces gives the x of the flag part; the underline spans only
            // that part.
            int underlineX = dx + screen.getFont().width(status + "  ");
            int underlineW = screen.getFont().width("§6⚑ WORLD FIRST");
            int underlineColor = PixelTheme.pulseColor(WORLD_FIRST_COLOR, WHITE, screen.getTicks(), GLOW_ALPHA);
            g.fill(underlineX, dy + 33, underlineX + underlineW, dy + 34, underlineColor);
        }

        // Separator
        int sepY = dy + 36;
        PixelTheme.drawHorizontalLine(g, dx, sepY, panelX + 380 - 4, BORDER_COLOR);

        // Description
        int contentY = sepY + 4;
        // Shared bottom limit for the description, bonus and requirement lines; each line needs 9
        // px and advances 10, and output stops early instead of overflowing into the date row.
        int contentMax = panelY + 244 - 30;

        if (!entry.getDescription().isEmpty()) {
            // Wraps the italic description to the space between dx and 4 px from the panel's right
            // edge (376 - 148 = 228 px).
            var descLines = screen.getFont().split(
                    Component.literal(entry.getDescription()).withStyle(s -> s.withItalic(true)),
                    panelX + 380 - 4 - dx);
            for (var line : descLines) {
                if (contentY + 9 > contentMax) break;
                g.drawString(screen.getFont(), line, dx, contentY, 0xFFAAAAAA, false);
                contentY += 10;
            }
            // Adds a 1 px gap after the description before the bonus heading.
            contentY++;
        }

        // Bonus section with bullet points
        if (!entry.getBonus().isEmpty()) {
            g.drawString(screen.getFont(), "§fBonus:", dx, contentY, 0xFFFFFF, false);
            contentY += 10;
            String bonusColor = entry.isEarned() ? "§a" : "§8";
            // The bonus string holds comma-separated items, each trimmed and drawn as its own
            // bullet line; "a, b" gives two bullets.
            String[] bonusTokens = entry.getBonus().split(",");
            for (String token : bonusTokens) {
                if (contentY + 9 > contentMax) break;
                // Bullet
                g.fill(dx, contentY + 2, dx + 3, contentY + 5, BORDER_COLOR);
                g.drawString(screen.getFont(), bonusColor + token.trim(), dx + 6, contentY, 0xFFFFFF, false);
                contentY += 10;
            }
        }

        // Requirements section (if not earned)
        if (!entry.isEarned() && !entry.getRequirements().isEmpty()) {
            if (contentY + 9 <= contentMax) {
                g.drawString(screen.getFont(), "§fRequires:", dx, contentY, 0xFFFFFF, false);
                contentY += 10;
                // Requirements use the same comma-separated format as bonuses.
                String[] reqTokens = entry.getRequirements().split(",");
                for (String token : reqTokens) {
                    if (contentY + 9 > contentMax) break;
                    // Bullet
                    g.fill(dx, contentY + 2, dx + 3, contentY + 5, 0xFF15121C);
                    g.drawString(screen.getFont(), "§7" + token.trim(), dx + 6, contentY, 0xFFFFFF, false);
                    contentY += 10;
                }
            }
        }

        // Date at bottom
        if (entry.isEarned() && entry.getEarnedAt() > 0) {
            // The value is treated as epoch milliseconds and formatted in the JVM's default locale
            // and time zone.
            String date = new java.text.SimpleDateFormat("MMM d, yyyy")
                    .format(new java.util.Date(entry.getEarnedAt()));
            int dateW = screen.getFont().width("§8" + date);
            // Right-aligns the date against the panel's inner right edge using its measured width.
            int dateX = panelX + 380 - 4 - dateW;
            int dateY = panelY + 244 - 20;
            g.drawString(screen.getFont(), "§8" + date, dateX, dateY, 0xFFFFFF, false);
        }
    }

    // ── Input ──

    @Override
    public boolean handleClick(double mouseX, double mouseY, int button) {
        // Category click
        int catIndex = getCategoryAt(mouseX, mouseY);
        // Category clicks are checked first; the strip and the list rows do not overlap, so the
        // order matters only for speed.
        if (catIndex >= 0) {
            selectCategory(catIndex);
            return true;
        }

        // List item click
        int panelX = screen.originX;
        int panelY = screen.originY;
        int listLeft = panelX + 18;
        int listRight = panelX + LIST_WIDTH - 4;
        int listW = listRight - listLeft;
        int listTop = panelY + LIST_TOP;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int index = scrollOffset + i;
            // Only visible rows can be hit, and a short list stops early, so clicks below the last
            // entry fall through and return false.
            if (index >= filteredEntries.size()) break;

            int rowY = listTop + i * ROW_HEIGHT;
            if (mouseX >= listLeft && mouseX < listLeft + listW
                    && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT - 3) {
                // A click only selects a row; clicking the selected row again keeps it selected.
                selectedIndex = index;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleScroll(double mouseX, double mouseY, double dx, double dy) {
        int panelX = screen.originX;
        // Scrolling counts only over the left column (list and category strip); the detail area
        // passes the event on.
        if (mouseX >= panelX && mouseX < panelX + LIST_WIDTH) {
            // signum turns any wheel delta into one row per event; a positive dy (wheel up) moves
            // toward the top of the list.
            scrollList(-(int) Math.signum(dy));
            return true;
        }
        return false;
    }

    private void selectCategory(int index) {
        // Clicking the current tab keeps its scroll and selection.
        if (categoryIndex == index) return;
        categoryIndex = index;
        scrollOffset = 0;
        selectedIndex = -1;
        applyFilter();
    }

    private void scrollList(int direction) {
        // With 8 entries, maxScroll is 3, so offsets stay within 0..3; with 5 or fewer it is 0 and
        // the list cannot scroll.
        int maxScroll = Math.max(0, filteredEntries.size() - VISIBLE_ROWS);
        scrollOffset = Math.max(0, Math.min(scrollOffset + direction, maxScroll));
    }

    private void syncEntries() {
        List<RecordClientEntry> fresh = ClientRecordData.entries;
        // A null cache keeps the last list. An unchanged reference is skipped, so changes made in
        // place to the same list are not re-filtered.
        if (fresh != null && fresh != allEntries) {
            allEntries = fresh;
            applyFilter();
        }
    }

    @Override
    protected void onSearchChanged() {
        // The old offset and selection point into the previous result set, so both are reset
        // before filtering.
        scrollOffset = 0;
        selectedIndex = -1;
        applyFilter();
    }

    private boolean matchesSearch(RecordClientEntry entry) {
        // Matches on name or rarity text, case-insensitively; a blank query matches everything.
        if (searchText.isBlank()) return true;
        String lower = searchText.toLowerCase();
        return entry.getName().toLowerCase().contains(lower)
                || entry.getRarity().toLowerCase().contains(lower);
    }

    private void applyFilter() {
        String cat = CATEGORY_NAMES[categoryIndex];
        // Rebuilt as a new list each time. Entries of equal rarity rank keep their incoming order,
        // since sorting an ordered stream is stable.
        filteredEntries = allEntries.stream()
                .filter(RecordClientEntry::isEarned)       // only show earned records
                .filter(e -> cat.equalsIgnoreCase(e.getCategory()))
                .filter(this::matchesSearch)
                .sorted(Comparator.comparingInt(e -> RarityPalette.rank(e.getRarity())))
                .collect(Collectors.toList());

        // A sync can shrink the list under an existing selection; that selection moves to the last
        // entry, for example 4 with 3 results becomes 2, and an empty result clears it to -1.
        if (selectedIndex >= filteredEntries.size()) {
            selectedIndex = filteredEntries.isEmpty() ? -1 : filteredEntries.size() - 1;
        }
    }
}
