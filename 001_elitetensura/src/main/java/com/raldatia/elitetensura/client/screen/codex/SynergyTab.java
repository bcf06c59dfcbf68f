/*
 * Codex tab that shows the player's synergies as a rarity-sorted, searchable list beside a detail
 * pane, and sends enable or disable requests to the server. Synergy data lives in the static State
 * holder. refreshFromState copies it into allEntries on init and on every content frame, and
 * applyFilter turns that into filteredEntries. The row hit-tests, the detail pane and the buttons
 * all reach into filteredEntries through selectedIndex. Clicking a row sets selectedIndex, and
 * each frame updateButtons works out again which of Enable and Disable can be clicked. Toggling
 * only sends a ToggleSynergyPacket; the list changes once a new list reference lands in
 * State.synergies.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.network.packet.c2s.ToggleSynergyPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSynergyDataPacket.SynergyEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Synergy menu.
 *
 * Layout:
 *  - Left: scrollable, searchable list of synergies with a coloured status dot.
 *  - Right: detail panel with requirements, bonuses, and an Enable / Disable button.
 *
 * Hidden synergies show as name "???". The list is ordered by rarity.
 *
 * The header shows "active / limit" via {@link State#slotLimit}.
 */
public class SynergyTab extends CodexTab {

    // ---- Colours ----

    private static final int ACCENT_PRIMARY   = 0xFF1A9E8A;
    private static final int ACCENT_SECONDARY = 0xFF49E6C8;
    /**
     * Dot and stripe colour for entries that are enabled but not active; the status text pairs
     * this state with the slot limit being reached.
     */
    private static final int ENABLED_COLOR    = 0xFF2A7A6A;
    /**
     * Dot colour for entries that can be enabled; it is checked after active and enabled, so it
     * shows only when neither of those applies.
     */
    private static final int AVAILABLE_COLOR  = 0xFF2A4A6A;

    // ---- Layout constants ----

    private static final int LIST_WIDTH      = 140;
    /**
     * Row pitch of the list; each row panel is drawn 3 px shorter, and neither rendering nor click
     * hit-testing counts that gap as part of the row.
     */
    private static final int ROW_HEIGHT      = 26;
    /**
     * With LIST_TOP at 54 and a 26 px pitch, six rows end at originY + 210, above the down arrow
     * at originY + 226.
     */
    private static final int VISIBLE_ROWS    = 6;
    /**
     * Rows start 16 px below the search box, which is placed at originY + 38.
     */
    private static final int LIST_TOP        = 38 + 16;
    /**
     * Detail text starts at originY + 40, which is 6 px below the top of the visible detail area
     * at originY + 34.
     */
    private static final int DETAIL_TOP      = LIST_TOP - 14;
    /**
     * Pixel height of one logical detail line; detail scrolling moves in whole lines of this size.
     */
    private static final int LINE_HEIGHT     = 10;

    // ---- Shared static state, set when synergy data arrives ----

    public static class State {
        /**
         * Volatile, so a new list reference written on another thread is seen by the render
         * thread; null means no data yet, which makes onSelected send a request and the badge read
         * zero.
         */
        public static volatile List<SynergyEntry> synergies = null;
        /**
         * Maximum number of active synergies, shown as the denominator in the header and used for
         * the badge; it is 3 until another value is assigned.
         */
        public static volatile int slotLimit = 3;
    }

    // ---- State ----

    private int     listScroll     = 0;
    /**
     * Index into filteredEntries, not allEntries, or -1 for none; it names a position, so
     * re-filtering can put a different synergy under the same index.
     */
    private int     selectedIndex  = -1;
    /**
     * Number of detail lines scrolled off the top, bounded in handleScroll by detailLineCount,
     * which the last detail render set.
     */
    private int     detailScroll   = 0;
    private int     detailLineCount = 0;

    /**
     * Both buttons stay null until onInit runs, which is why updateButtons null-checks them.
     */
    private PixelButton enableButton;
    private PixelButton disableButton;

    /**
     * After a refresh this holds the same list object as State.synergies, and refreshFromState
     * compares the two by reference to detect new data.
     */
    private List<SynergyEntry> allEntries = new ArrayList<>();
    /**
     * Search-filtered, rarity-sorted view of allEntries; every index the tab uses points into this
     * list.
     */
    private List<SynergyEntry> filteredEntries = new ArrayList<>();

    public SynergyTab(CodexScreen screen) {
        super(screen);
    }

    @Override public String getTitle()    { return "Synergy"; }
    @Override public int    getFrameColor() { return ACCENT_PRIMARY; }
    @Override public int    getPanelColor() { return ACCENT_SECONDARY; }

    @Override public boolean isAvailable() { return true; }

    @Override
    public void onSelected() {
        // Requests data only when nothing is cached, so selecting the tab again after the first
        // sync sends no new request.
        if (State.synergies == null) {
            CodexScreen.sendTabRequest(CodexScreen.Tab.SYNERGY);
        }
    }

    /**
     * Number of free synergy slots: the slot limit minus the active synergies.
     * Shown on the tab.
     */
    @Override
    public int getBadgeCount() {
        // Reads the volatile field once, so the null check and the loop see the same list.
        // Example: slotLimit 3 with 1 active gives 2; 4 active would give -1, which is clamped to
        // 0.
        List<SynergyEntry> entries = State.synergies;
        if (entries == null) return 0;
        int active = 0;
        for (SynergyEntry e : entries) {
            if (e.active()) active++;
        }
        return Math.max(0, State.slotLimit - active);
    }

    /** A hidden synergy stays masked unless it is active, available, enabled or opted out. */
    private static boolean isRevealed(SynergyEntry e) {
        return !e.hidden() || e.active() || e.available() || e.enabled() || e.optedOut();
    }

    @Override
    public void onInit() {
        // Refresh from shared static state in case the server already pushed.
        refreshFromState();

        int x = screen.originX;
        int y = screen.originY;

        // The search box sits to the right of the scroll arrows at x + 4 and is LIST_WIDTH - 22 =
        // 118 px wide.
        addSearchBox(x + 18, y + 38, LIST_WIDTH - 22);

        // Each arrow steps the list by one row; scrollList clamps, so pressing past either end
        // does nothing.
        screen.addWidgetEntry(PixelButton.pixelBuilder(
                Component.literal("▲"), b -> scrollList(-1))
                .bounds(x + 4, y + LIST_TOP, 12, 12).build());
        screen.addWidgetEntry(PixelButton.pixelBuilder(
                Component.literal("▼"), b -> scrollList(+1))
                .bounds(x + 4, y + 244 - 18, 12, 12).build());

        // The buttons sit 26 px above originY + 244, below the visible detail area, which ends at
        // originY + 214.
        int btnX   = x + LIST_WIDTH + 8;
        int btnY   = y + 244 - 26;
        int btnW   = 80;
        int btnGap = 6;

        // Enable uses the accent colours; Disable the default style.
        enableButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("Enable"),
                        b -> sendToggle(true),
                        ACCENT_PRIMARY, ACCENT_SECONDARY)
                .bounds(btnX, btnY, btnW, 18).build());

        disableButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("Disable"),
                        b -> sendToggle(false))
                .bounds(btnX + btnW + btnGap, btnY, btnW, 18).build());

        // Sets the buttons' active flags from the current selection as soon as they exist, without
        // waiting for the first frame.
        updateButtons();
    }

    @Override
    public void renderHeader(GuiGraphics g) {
        int x = screen.originX;
        int y = screen.originY;
        g.drawString(screen.getFont(), "§f◈ Synergies ◈", x + 10, y + 5, 0xFFFFFF, true);

        // Counts from allEntries, the copy last taken by refreshFromState, rather than reading
        // State directly.
        long activeCount = allEntries.stream()
                .filter(SynergyEntry::active).count();
        g.drawString(screen.getFont(),
                "§7Active: §a" + activeCount + "§7/" + State.slotLimit,
                x + 380 - 118, y + 5, 0xFFFFFF, false);
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Picks up a newly pushed list every frame; an unchanged list reference costs only one
        // comparison.
        refreshFromState();

        int x = screen.originX;
        int y = screen.originY;

        // Two 1 px columns, dark then light, form the divider between the list and the detail
        // pane.
        g.fill(x + LIST_WIDTH, y + 38 - 4, x + LIST_WIDTH + 1, y + 244 - 3, 0xFF15121C);
        g.fill(x + LIST_WIDTH + 1, y + 38 - 4, x + LIST_WIDTH + 2, y + 244 - 3, 0xFF5A5168);

        // Details are rendered first because that call also updates detailLineCount, which
        // handleScroll reads.
        renderDetails(g);
        renderEntryList(g, mouseX, mouseY);

        // Recomputed every frame so the buttons follow selection changes and newly synced entry
        // states.
        updateButtons();
    }

    // ---- List rendering ----

    private void renderEntryList(GuiGraphics g, int mouseX, int mouseY) {
        int x = screen.originX;
        int y = screen.originY;
        int leftEdge = x + 18;
        int width    = LIST_WIDTH - 4 - 18;
        int top      = y + LIST_TOP;

        // Draws at most VISIBLE_ROWS rows starting at listScroll, and stops early when the
        // filtered list runs out.
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = listScroll + i;
            if (idx >= filteredEntries.size()) break;

            SynergyEntry entry = filteredEntries.get(idx);
            int rowY = top + i * ROW_HEIGHT;
            int h    = ROW_HEIGHT - 3;

            // Same hit box as in handleClick, so the hover highlight matches the row a click would
            // select.
            boolean hovered  = mouseX >= leftEdge && mouseX < leftEdge + width
                    && mouseY >= rowY && mouseY < rowY + h;
            boolean selected = idx == selectedIndex;

            int bg = (hovered || selected) ? 0xFF2C2540 : 0xFF241F30;
            PixelTheme.drawPanel(g, leftEdge, rowY, width, h, bg);
            if (selected) {
                // Pulse the selection border between the two accent colours.
                int c = PixelTheme.pulseColor(ACCENT_PRIMARY, ACCENT_SECONDARY, screen.getTicks());
                g.fill(leftEdge,             rowY,         leftEdge + width, rowY + 1,     c);
                g.fill(leftEdge,             rowY + h - 1, leftEdge + width, rowY + h,     c);
                g.fill(leftEdge,             rowY,         leftEdge + 1,     rowY + h,     c);
                g.fill(leftEdge + width - 1, rowY,         leftEdge + width, rowY + h,     c);
            }

            // Status dot. Locked-and-hidden synergies show as grey.
            boolean revealed = isRevealed(entry);
            // Precedence is active, then enabled, then available, then the rarity colour if
            // revealed, else grey; an entry that is both active and enabled shows the pulsing
            // colour.
            int dotColor;
            if (entry.active())      dotColor = PixelTheme.pulseColor(ACCENT_PRIMARY, ACCENT_SECONDARY, screen.getTicks());
            else if (entry.enabled())  dotColor = ENABLED_COLOR;
            else if (entry.available())  dotColor = AVAILABLE_COLOR;
            else if (revealed)   dotColor = RarityPalette.baseColor(entry.rarity());
            else                 dotColor = 0xFF4A4458;

            PixelTheme.drawInsetPanel(g, leftEdge + 4, rowY + h / 2 - 5, 9, 9, dotColor);

            // Active / enabled indicator: a small stripe on the right edge.
            if (entry.active() || entry.enabled()) {
                int stripeColor = entry.active()
                        ? PixelTheme.pulseColor(ACCENT_PRIMARY, ACCENT_SECONDARY, screen.getTicks())
                        : ENABLED_COLOR;
                g.fill(leftEdge + width - 8, rowY + h / 2 - 3,
                        leftEdge + width - 2, rowY + h / 2 + 3, stripeColor);
            }

            // Hidden entries show ??? in dark grey, but the bracketed rarity symbol below is drawn
            // for every entry.
            String name = revealed ? entry.name() : "???";
            String prefix = revealed ? RarityPalette.colorCode(entry.rarity()) : "§8";
            g.drawString(screen.getFont(), prefix + name, leftEdge + 17, rowY + 3, 0xFFFFFF, false);

            String subtext = "§8[" + RarityPalette.symbol(entry.rarity()) + "]";
            g.drawString(screen.getFont(), subtext, leftEdge + 17, rowY + 13, 0xFFFFFF, false);
        }

        // Shown only while a search is typed; an empty list with no search text stays blank.
        if (filteredEntries.isEmpty() && !searchText.isEmpty()) {
            g.drawString(screen.getFont(), "§8No matches.",
                    leftEdge + 4, y + LIST_TOP + 4, 0xFFFFFF, false);
        }
    }

    // ---- Detail rendering ----

    private void renderDetails(GuiGraphics g) {
        int x = screen.originX;
        int y = screen.originY;
        // The pane runs from 8 px right of the list to 4 px inside the 380 px frame, so width is
        // 380 - 4 - 148 = 228 px.
        int left   = x + LIST_WIDTH + 8;
        int top    = y + DETAIL_TOP;
        int right  = x + 380 - 4;
        int width  = right - left;

        // The visible area runs from originY + 34 to originY + 214. With lines starting at originY
        // + 40 and 10 px each, 17 whole lines fit, matching the viewport in handleScroll.
        int visibleTop    = y + 38 - 4;
        int visibleBottom = y + 244 - 30;
        // Subtle ambient speckles inside the detail panel.
        PixelTheme.drawSpeckles(g, left, visibleTop, right - left, visibleBottom - visibleTop,
                screen.getTicks(), ACCENT_PRIMARY, ACCENT_SECONDARY, 7);

        // With no selection or an out-of-range index, detailLineCount drops to 0, which pins
        // detail scrolling at zero.
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) {
            g.drawString(screen.getFont(), "§7Select a synergy to view details.",
                    left, top, 0xFFFFFF, false);
            detailLineCount = 0;
            return;
        }

        SynergyEntry entry = filteredEntries.get(selectedIndex);
        boolean revealed = isRevealed(entry);

        // Each detail line records its logical index and a draw closure; Y positions are computed
        // up front from detailScroll, and the closures run later under the scissor.
        List<Line> lines = new ArrayList<>();
        int line = 0;

        String name = revealed ? entry.name() : "???";
        // Every line's Y is top + (index - detailScroll) * 10. With detailScroll 2, the name line
        // lands at originY + 20, ends at originY + 30, and is culled.
        int nameY = top + (line - detailScroll) * LINE_HEIGHT;
        // The name line uses the rarity colour even for hidden entries, unlike the list row, which
        // switches to grey.
        String nameColor = RarityPalette.colorCode(entry.rarity());
        lines.add(new Line(line++, () ->
                g.drawString(screen.getFont(), nameColor + name, left, nameY, 0xFFFFFF, false)));

        int rarityY = top + (line - detailScroll) * LINE_HEIGHT;
        String rarityText = "§7Rarity: " + RarityPalette.colorCode(entry.rarity())
                + entry.rarity();
        int dotColor = RarityPalette.baseColor(entry.rarity());
        lines.add(new Line(line++, () -> {
            g.fill(left, rarityY, left + 3, rarityY + 9, dotColor);
            g.drawString(screen.getFont(), rarityText, left + 6, rarityY, 0xFFFFFF, false);
        }));

        // Status pill - make it obvious the synergy is "on" or not.
        String status;
        // Same precedence as the list dot, with an opted-out check before the final inactive case.
        if (entry.active())      status = "§a✔ ACTIVE";
        else if (entry.enabled())  status = "§e◑ ENABLED §8(slot limit reached)";
        else if (entry.available())  status = "§b◉ AVAILABLE §8— click Enable to activate";
        else if (entry.optedOut()) status = "§8✘ OPTED OUT";
        else                 status = "§8✘ INACTIVE";
        int statusY = top + (line - detailScroll) * LINE_HEIGHT;
        lines.add(new Line(line++, () ->
                g.drawString(screen.getFont(), status, left, statusY, 0xFFFFFF, false)));

        int sep1Y = top + (line - detailScroll) * LINE_HEIGHT;
        lines.add(new Line(line++, () ->
                PixelTheme.drawHorizontalLine(g, left, sep1Y + 4, right, ACCENT_PRIMARY)));

        if (!revealed) {
            // Hidden entries don't leak their requirements or bonuses either.
            int hintY = top + (line - detailScroll) * LINE_HEIGHT;
            lines.add(new Line(line++, () ->
                    g.drawString(screen.getFont(), "§8Meet its requirements to reveal this synergy.",
                            left, hintY, 0xFFFFFF, false)));
        } else {
            int reqHeaderY = top + (line - detailScroll) * LINE_HEIGHT;
            lines.add(new Line(line++, () ->
                    g.drawString(screen.getFont(), "§fRequirements:", left, reqHeaderY, 0xFFFFFF, false)));
            // One line per requirement string, indented 2 px; an empty list leaves the header
            // directly above the separator.
            for (String req : entry.requirements()) {
                int reqY = top + (line - detailScroll) * LINE_HEIGHT;
                lines.add(new Line(line++, () ->
                        g.drawString(screen.getFont(), req, left + 2, reqY, 0xFFFFFF, false)));
            }
            int sep2Y = top + (line - detailScroll) * LINE_HEIGHT;
            lines.add(new Line(line++, () ->
                    PixelTheme.drawHorizontalLine(g, left, sep2Y + 4, right, ACCENT_PRIMARY)));

            int bonusHeaderY = top + (line - detailScroll) * LINE_HEIGHT;
            lines.add(new Line(line++, () ->
                    g.drawString(screen.getFont(), "§fBonuses:", left, bonusHeaderY, 0xFFFFFF, false)));
            for (String bonus : entry.bonuses()) {
                int bonusY = top + (line - detailScroll) * LINE_HEIGHT;
                lines.add(new Line(line++, () ->
                        g.drawString(screen.getFont(), bonus, left + 2, bonusY, 0xFFFFFF, false)));
            }

            // The description block and its separator appear only when the text is non-empty.
            if (!entry.description().isEmpty()) {
                int sep3Y = top + (line - detailScroll) * LINE_HEIGHT;
                lines.add(new Line(line++, () ->
                        PixelTheme.drawHorizontalLine(g, left, sep3Y + 4, right, ACCENT_PRIMARY)));
                // The font wraps the description to the pane width, and each wrapped piece becomes
                // its own logical line.
                for (FormattedCharSequence part : screen.getFont().split(
                        Component.literal("§o§7" + entry.description()), width)) {
                    int descY = top + (line - detailScroll) * LINE_HEIGHT;
                    lines.add(new Line(line++, () ->
                            g.drawString(screen.getFont(), part, left, descY, 0xFFFFFF, false)));
                }
            }
        }

        // Total lines, including those scrolled off; handleScroll subtracts the 17-line viewport
        // from it to get the maximum scroll.
        detailLineCount = line;

        // Clip the detail lines to the visible panel area.
        g.enableScissor(left, visibleTop, right, visibleBottom);
        for (Line l : lines) {
            int rowY = top + (l.index() - detailScroll) * LINE_HEIGHT;
            // Skips lines lying wholly above or below the visible area; a line cut by an edge is
            // still drawn and the scissor trims it.
            if (rowY + LINE_HEIGHT <= visibleTop || rowY >= visibleBottom) continue;
            l.draw().run();
        }
        g.disableScissor();
    }

    /**
     * index is the logical line number, used both to place the line and to cull it.
     */
    private record Line(int index, Runnable draw) {}

    // ---- Interaction ----

    @Override
    public boolean handleClick(double mouseX, double mouseY, int button) {
        int x = screen.originX;
        int y = screen.originY;
        int leftEdge = x + 18;
        int width    = LIST_WIDTH - 4 - 18;
        int top      = y + LIST_TOP;

        // Hit-tests only the rows on the current page, with the same 23 px row height as
        // rendering.
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = listScroll + i;
            if (idx >= filteredEntries.size()) break;
            int rowY = top + i * ROW_HEIGHT;
            int h    = ROW_HEIGHT - 3;
            if (mouseX >= leftEdge && mouseX < leftEdge + width
                    && mouseY >= rowY && mouseY < rowY + h) {
                // Clicking the row that is already selected keeps its detail scroll; clicking a
                // new row scrolls the details back to the top.
                if (selectedIndex != idx) {
                    selectedIndex = idx;
                    detailScroll = 0;
                }
                updateButtons();
                return true;
            }
        }
        // A miss returns false so the screen can pass the click on.
        return false;
    }

    @Override
    public boolean handleScroll(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Any position right of the list edge scrolls the details, whatever the pointer's height.
        if (mouseX >= screen.originX + LIST_WIDTH) {
            // The viewport is (214 - 40) / 10 = 17 lines; with 25 lines built, the maximum scroll
            // is 8.
            int viewport = ((screen.originY + 244 - 30) - (screen.originY + DETAIL_TOP)) / LINE_HEIGHT;
            int maxScroll = Math.max(0, detailLineCount - viewport);
            // Only the sign of deltaY counts, so each event moves one line; a positive delta
            // (wheel up) scrolls toward the top.
            detailScroll = Math.max(0, Math.min(detailScroll + (int) -Math.signum(deltaY), maxScroll));
            return true;
        }
        if (mouseX >= screen.originX && mouseX < screen.originX + LIST_WIDTH) {
            scrollList((int) -Math.signum(deltaY));
            return true;
        }
        return false;
    }

    private void scrollList(int delta) {
        // Example: 10 filtered entries give a maximum of 4, so the last page shows entries 4 to 9;
        // fewer than 6 entries give 0.
        int maxScroll = Math.max(0, filteredEntries.size() - VISIBLE_ROWS);
        listScroll = Math.max(0, Math.min(listScroll + delta, maxScroll));
    }

    private void sendToggle(boolean state) {
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) return;
        // Sends the synergy id with the wanted state; local entries stay unchanged until
        // State.synergies is replaced.
        String synergyId = filteredEntries.get(selectedIndex).id();
        PacketDistributor.sendToServer(new ToggleSynergyPacket(synergyId, state));
    }

    private void updateButtons() {
        boolean hasSelection = selectedIndex >= 0 && selectedIndex < filteredEntries.size();
        // Enable needs the entry to be available, and Disable is offered for enabled or active
        // entries; without a selection, both are inactive.
        boolean canEnable  = hasSelection && filteredEntries.get(selectedIndex).available();
        boolean isEnabled = hasSelection && filteredEntries.get(selectedIndex).enabled();
        boolean isActive = hasSelection && filteredEntries.get(selectedIndex).active();

        if (enableButton != null) enableButton.active = canEnable;
        if (disableButton != null) disableButton.active = isEnabled || isActive;
    }

    // ---- Sync state ----

    private void refreshFromState() {
        List<SynergyEntry> entries = State.synergies;
        // Compared by reference: a new list triggers re-filtering, but the same list object is not
        // filtered again even if its contents changed.
        if (entries != null && entries != allEntries) {
            this.allEntries = entries;
            applyFilter();
        }
    }

    @Override
    protected void onSearchChanged() {
        // A new query resets paging, selection and detail scroll, since the old indices would
        // point at different entries.
        listScroll = 0;
        selectedIndex = -1;
        detailScroll = 0;
        applyFilter();
    }

    // Filter by search text (name or rarity) and order the list by rarity rank.
    private void applyFilter() {
        // A blank query keeps all entries; otherwise each entry's shown name or rarity must
        // contain the query, ignoring case. Hidden entries match only through ??? or their rarity,
        // so searching cannot reveal their names.
        this.filteredEntries = (searchText.isBlank()
                ? allEntries.stream()
                : allEntries.stream().filter(e -> {
            String name = isRevealed(e) ? e.name().toLowerCase() : "???";
            String q    = searchText.toLowerCase();
            return name.contains(q) || e.rarity().toLowerCase().contains(q);
        }))
                .sorted(Comparator.comparingInt(
                        (SynergyEntry e) -> RarityPalette.rank(e.rarity()))
                        )
                .collect(Collectors.toList());

        // If the list shrinks below the selection, the selection moves to the last entry, or -1 if
        // the list is empty; an index that is still valid stays as it is.
        if (selectedIndex >= filteredEntries.size()) {
            selectedIndex = filteredEntries.isEmpty() ? -1 : filteredEntries.size() - 1;
            detailScroll = 0;
        }
    }
}
