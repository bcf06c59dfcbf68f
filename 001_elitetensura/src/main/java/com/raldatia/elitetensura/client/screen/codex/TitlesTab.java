package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.network.packet.c2s.SetShowcaseTitlePacket;
import com.raldatia.elitetensura.network.packet.c2s.ToggleTitlePacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;
import com.raldatia.elitetensura.title.nameplate.TitleShowcaseResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Filterable, searchable scrolling list of titles with a detail panel on the
 * right (icon, name, rarity, status, evolution lines and bonuses) and
 * Activate / Deactivate actions. A ★ pin button toggles the selected active
 * title as the showcased (nameplate) title. The filter panel
 * ({@link TitleFilterOverlay}) opens from the settings button next to the
 * search box.
 */
public class TitlesTab extends CodexTab {

// ── Tab colours
    private static final int accentColor = 0xFF7A3FF0;
    private static final int highlightColor = 0xFFBF5FFF;

// ── List geometry
    private static final int listWidth = 140;
    private static final int rowHeight = 26;
    private static final int visibleRows = 6;
    private static final int listTop = 54;
// Detail header top offset.
    private static final int detailTop = 40;

    public static class State {

        /**
         * All title entries the server has shared with this player.
         */
        public volatile static List<SyncTitleDataPacket.TitleEntry> titles = null;

        public volatile static int slotsUsed = 0;
        public volatile static int slotCapacity = 1;

        /**
         * Server-synced showcase mode ("AUTO" / "PINNED" / "HIDDEN") and ids,
         * mirrored so the detail panel can report the true nameplate state.
         */
        public volatile static String showcaseMode = "AUTO";

        /**
         * An empty string means no id. The packets sent here use "" for AUTO and HIDDEN.
         */
        public volatile static String pinnedTitleId = "";
        public volatile static String autoTitleId = "";
    }

    /**
     * The index of the first filteredEntries row shown in the list.
     */
    private int scrollOffset = 0;
    /**
     * -1 means no selection. Otherwise this is an index into filteredEntries.
     */
    private int selectedIndex = -1;

    // ── Widgets (re-created on init)
    private PixelButton activateButton;

    private PixelButton deactivateButton;
    private PixelButton settingsButton;
    private PixelButton sortButton;
    private PixelButton scrollUpButton;
    private PixelButton scrollDownButton;
    private EditBox searchBox;

    // ── Filter + lineage state/overlays
    private final TitleFilterState filterState = new TitleFilterState();
    private TitleFilterOverlay filterOverlay;
    private TitleLineageOverlay lineageOverlay;

    private PixelButton lineageButton;

    private PixelButton pinButton;
    private PixelButton showcaseButton;
    private boolean pinnedShown = false;
    private String lastShowcaseMode = "";
    private int lastFilterCount = -1; // forces settings-button label sync on init

    // ── Local copies kept in sync with State
    private List<SyncTitleDataPacket.TitleEntry> allEntries = new ArrayList<>();

    private List<SyncTitleDataPacket.TitleEntry> filteredEntries = new ArrayList<>();
    private int slotsUsedCache = 0;
    private int slotCapacityCache = 1;

    // ── Constructor
    public TitlesTab(CodexScreen screen) {
        super(screen);
    }

    // ── Abstract interface

    @Override
    public String getTitle() {
        return "Titles";
    }

    @Override
    public int getFrameColor() {
        return accentColor;
    }

    @Override
    public int getPanelColor() {
        return highlightColor;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    // ── Lifecycle

    @Override
    public void onSelected() {
        // Requests data only while nothing has been received yet.
        if (State.titles == null) {
            CodexScreen.sendTabRequest(CodexScreen.Tab.TITLES);
        }
    }

    @Override
    public int getBadgeCount() {
        if (State.titles == null) return 0;
        // Shows free slots, clamped to 0 when more slots are used than the capacity allows. No
        // badge is shown before data arrives.
        return Math.max(0, State.slotCapacity - State.slotsUsed);
    }

    @Override
    public void onInit() {
        syncState();

        int ox = screen.originX;
        int oy = screen.originY;

        // resetSelection is the overlay's change callback, so every filter edit resets scroll and
        // selection and re-filters.
        filterOverlay = new TitleFilterOverlay(screen, filterState, this::resetSelection);
        filterOverlay.setTags(collectTags(allEntries));
        lineageOverlay = new TitleLineageOverlay(screen);

        // Search box shares the list column with the settings button.
        searchBox = addSearchBox(ox + 18, oy + 38, 104);
        settingsButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("⚙"), b -> toggleFilterOverlay())
                        .bounds(ox + listWidth - 16, oy + 38, 12, 12).build());
        // -1 never equals a real count (which is 0 or more), so the first refreshButtons sets the
        // label of the freshly built button.
        lastFilterCount = -1;
        sortButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal(filterState.sortMode.label),
                                b -> cycleSort())
                        .bounds(ox + 380 - 70, oy + 3, 52, 11)
                        .build());
        scrollUpButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("▲"), b -> scrollBy(-1))
                        .bounds(ox + 4, oy + listTop, 12, 12).build());
        scrollDownButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("▼"), b -> scrollBy(+1))
                        .bounds(ox + 4, oy + 244 - 18, 12, 12).build());

        int btnRowY = oy + 244 - 26;
        int btnW = 80;
        int btnX = ox + listWidth + 8;

        activateButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("Activate"), b -> sendToggle(true),
                                accentColor, highlightColor)
                        .bounds(btnX, btnRowY, btnW, 18).build());
        deactivateButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("Deactivate"), b -> sendToggle(false))
                        .bounds(btnX + btnW + 6, btnRowY, btnW, 18).build());
        pinButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("★ Pin"), b -> togglePin())
                        .bounds(btnX + (btnW + 6) * 2, btnRowY, 56, 18).build());
        // Matches the "★ Pin" label the new button was built with, so refreshButtons only relabels
        // on a real change.
        pinnedShown = false;

        // Lineage ⛓ button in the detail header row.
        lineageButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(Component.literal("⛓"), b -> openLineage())
                        .bounds(ox + 380 - 20, oy + detailTop, 14, 14).build());

        // Nameplate showcase toggle in the detail header — switches between
        // AUTO and HIDDEN. The status line shows which title is currently
        // showcased.
        showcaseButton = screen.addWidgetEntry(
                PixelButton.pixelBuilder(showcaseIcon(State.showcaseMode), b -> toggleShowcaseHidden())
                        .bounds(ox + 380 - 38, oy + detailTop, 14, 14).build());
        // Matches the icon just built, so refreshButtons only swaps it when the synced mode
        // differs.
        lastShowcaseMode = State.showcaseMode;

        // Sets button states and positions before the first frame is drawn.
        refreshButtons();
    }

    // ── Rendering

    @Override
    public void renderHeader(GuiGraphics g) {
        g.drawString(screen.getFont(), "§f✦ Titles ✦",
                screen.originX + 10,
                screen.originY + 5, 0xFFFFFF, true);

        // Red once every slot is used, green while one is free.
        String slotColor = slotsUsedCache >= slotCapacityCache ? "§c" : "§a";
        String info = "§7Slots: " + slotColor + slotsUsedCache + "§7/" + slotCapacityCache;
        g.drawString(screen.getFont(), info,
                screen.originX + 380 - 175,
                screen.originY + 5, 0xFFFFFF, false);
    }

    /**
     * Toggles the filter panel and drops widget focus when it opens.
     */
    private void toggleFilterOverlay() {
        filterOverlay.toggle();
        if (filterOverlay.isVisible()) {
            // Clears focus so keys don't keep going to the search box, which updateVisibility
            // hides while the panel is open.
            screen.setFocused(null);
        }
    }

    /**
     * Opens the lineage view for the selected title, closing any open filter
     * settings first — the overlays are mutually exclusive.
     */
    private void openLineage() {
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) return;
        // The filter panel and the lineage view never show together.
        if (filterOverlay != null) filterOverlay.hide();
        lineageOverlay.open(filteredEntries.get(selectedIndex), allEntries);
        screen.setFocused(null);
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Runs every frame so server updates to State reach the list and the slot counter without
        // re-opening the tab.
        syncState();

        int ox = screen.originX;
        int oy = screen.originY;

        // Vertical divider between list and detail panels
        int divX = ox + listWidth;
        g.fill(divX, oy + 38 - 4,
                divX + 1, oy + 244 - 3, 0xFF15121C);
        g.fill(divX + 1, oy + 38 - 4,
                divX + 2, oy + 244 - 3, 0xFF5A5168);

        // Order matters. refreshButtons sets button visibility from the selection, then
        // updateVisibility hides everything again while an overlay is open. Swapping them would
        // let Deactivate and Pin show through an overlay.
        renderDetail(g);
        renderList(g, mouseX, mouseY);
        refreshButtons();
        updateVisibility();
    }

    /**
     * Hides the tab's widgets while the filter or lineage overlay is open.
     */
    private void updateVisibility() {
        boolean overlayOpen = (filterOverlay != null && filterOverlay.isVisible())
                || (lineageOverlay != null && lineageOverlay.isVisible());
        if (searchBox != null) searchBox.visible = !overlayOpen;
        if (settingsButton != null) settingsButton.visible = !overlayOpen;
        if (sortButton != null) sortButton.visible = !overlayOpen;
        if (scrollUpButton != null) scrollUpButton.visible = !overlayOpen;
        if (scrollDownButton != null) scrollDownButton.visible = !overlayOpen;
        // Lineage button is meaningless with no title selected or no links.
        if (lineageButton != null) {
            boolean hasSel = selectedIndex >= 0 && selectedIndex < filteredEntries.size();
            // hasSel is checked first, so get() is only reached with an in-range index.
            lineageButton.visible = !overlayOpen && hasSel
                    && TitleLineageOverlay.hasLineage(filteredEntries.get(selectedIndex), allEntries);
        }
        if (showcaseButton != null) showcaseButton.visible = !overlayOpen;
        // Activate/Deactivate/Pin belong to the detail panel — hidden while
        // an overlay is open.
        if (overlayOpen) {
            if (activateButton != null) activateButton.visible = false;
            if (deactivateButton != null) deactivateButton.visible = false;
            if (pinButton != null) pinButton.visible = false;
        } else if (activateButton != null) {
            // Re-show; refreshButtons() next frame sets its correct state.
            activateButton.visible = true;
        }
    }

    private void renderList(GuiGraphics g, int mouseX, int mouseY) {
        int ox = screen.originX;
        int oy = screen.originY;
        int listLeft = ox + 18;
        int listRight = ox + listWidth - 4;

        for (int i = 0; i < visibleRows; i++) {
            int idx = scrollOffset + i;
            if (idx >= filteredEntries.size()) break;
            var entry = filteredEntries.get(idx);
            int rowY = oy + listTop + i * rowHeight;
            // Leaves a 3px gap between rows, and the click test uses the same height.
            int rowH = rowHeight - 3;

            boolean hovered = mouseX >= listLeft && mouseX < listRight
                    && mouseY >= rowY && mouseY < rowY + rowH;
            boolean selected = idx == selectedIndex;

            PixelTheme.drawPanel(g, listLeft, rowY, listRight - listLeft, rowH,
                    hovered || selected ? 0xFF2C2540 : 0xFF241F30);

            // Selection highlight
            if (selected) {
                int pulse = PixelTheme.pulseColor(accentColor, highlightColor, screen.getTicks());
                g.fill(listLeft, rowY, listRight, rowY + 1, pulse);
                g.fill(listLeft, rowY + rowH - 1, listRight, rowY + rowH, pulse);
                g.fill(listLeft, rowY, listLeft + 1, rowY + rowH, pulse);
                g.fill(listRight - 1, rowY, listRight, rowY + rowH, pulse);
            }

            // Status icon
            int iconColor;
            if (entry.active()) {
                iconColor = PixelTheme.pulseColor(accentColor, highlightColor, screen.getTicks());
            } else if (entry.unlocked()) {
                iconColor = RarityPalette.tintedColor(entry.rarity(), screen.getTicks(), idx * 13);
            } else if (entry.evolved()) {
                iconColor = 0xFF6A6478;
            } else {
                iconColor = 0xFF4A4458;
            }
            PixelTheme.drawInsetPanel(g, listLeft + 4, rowY + rowH / 2 - 5, 9, 9, iconColor);

            if (entry.active()) {
                if (isShowcased(entry.id())) {
                    // Showcased title: gold ★ in the corner instead of a dot.
                    g.drawString(screen.getFont(), "§e★", listRight - 11,
                            rowY + rowH / 2 - 4, 0xFFFFFF, false);
                } else {
                    // ACTIVE indicator: pulsing dot at right edge
                    int activeDot = PixelTheme.pulseColor(accentColor, highlightColor, screen.getTicks());
                    g.fill(listRight - 8, rowY + rowH / 2 - 3,
                            listRight - 2, rowY + rowH / 2 + 3, activeDot);
                }
            }

            // Title name (tinted by rarity)
            String rawName;
            String color;
            if (entry.unlocked()) {
                rawName = entry.name();
                color = RarityPalette.colorCode(entry.rarity());
            } else if (entry.evolved()) {
                rawName = entry.name();
                color = "§8";
            } else {
                rawName = "???";
                color = "§8";
            }
            g.drawString(screen.getFont(), color + rawName, listLeft + 17, rowY + 3, 0xFFFFFF, false);

            // Rarity with symbol
            String rarityDisplay = "§8[" + RarityPalette.symbol(entry.rarity()) + "]";
            g.drawString(screen.getFont(), rarityDisplay, listLeft + 17, rowY + 13, 0xFFFFFF, false);
        }

        // Only shown when search or filters emptied the list. With no titles at all, the list
        // stays blank.
        if (filteredEntries.isEmpty() && (!searchText.isEmpty() || filterState.activeFilterCount() > 0)) {
            g.drawString(screen.getFont(), "§8No matches.", listLeft + 4, oy + listTop + 4, 0xFFFFFF, false);
        }
    }

    private void renderDetail(GuiGraphics g) {
        int ox = screen.originX;
        int oy = screen.originY;
        // Panel spans from after the divider to the right edge minus padding
        int dLeft = ox + listWidth + 8;
        int dTop = oy + detailTop;

        PixelTheme.drawSpeckles(g, dLeft,
                oy + 38 - 4,
                (ox + 380 - 4) - dLeft,
                (oy + 244 - 28) - (oy + 38 - 4),
                screen.getTicks(), accentColor, highlightColor, 7);

        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) {
            g.drawString(screen.getFont(), "§7Select a title to view details.",
                    dLeft, dTop, 0xFFFFFF, false);
            return;
        }

        var entry = filteredEntries.get(selectedIndex);
        boolean locked = !entry.unlocked();

        // Title icon, tinted to the title's rarity color and framed by a
        // pulsing border when active.
        int tColor;
        if (locked) {
            tColor = entry.evolved() ? 0xFF6A6478 : 0xFF4A4458;
        } else {
            tColor = RarityPalette.tintedColor(entry.rarity(), screen.getTicks(), 0);
        }
        boolean active = entry.active();
        PixelTheme.drawInsetPanel(g, dLeft, dTop, 20, 20, 0xFF161320);
        if (active) {
            int border = PixelTheme.pulseColor(accentColor, highlightColor, screen.getTicks());
            g.fill(dLeft, dTop, dLeft + 20, dTop + 1, border);
            g.fill(dLeft, dTop + 19, dLeft + 20, dTop + 20, border);
            g.fill(dLeft, dTop, dLeft + 1, dTop + 20, border);
            g.fill(dLeft + 19, dTop, dLeft + 20, dTop + 20, border);
        }
        g.drawCenteredString(screen.getFont(), locked && !entry.evolved() ? "?" : "✦",
                dLeft + 10, dTop + 6, tColor);

        // Name line
        int metaX = dLeft + 26;
        String name = locked && !entry.evolved() ? "???" : entry.name();
        g.drawString(screen.getFont(), RarityPalette.colorCode(entry.rarity()) + name, metaX, dTop, 0xFFFFFF, false);
        // Rarity badge: colored sliver plus label
        int badgeY = dTop + 11;
        g.fill(metaX, badgeY, metaX + 3, badgeY + 7,
                locked ? RarityPalette.baseColor(entry.rarity())
                        : RarityPalette.tintedColor(entry.rarity(), screen.getTicks(), 0));
        g.drawString(screen.getFont(), "§7◆ " + RarityPalette.colorCode(entry.rarity()) + entry.rarity(),
                metaX + 6, badgeY, 0xFFFFFF, false);
        // Status line
        String statusLine;
        // Rarity is checked before evolved, so HARDCORE and CURSED entries never show the EVOLVED
        // line.
        if (entry.rarity().equalsIgnoreCase("HARDCORE")) {
            statusLine = locked ? "§8✘ LOCKED"
                    : active ? "§4✔ PERMANENTLY ACTIVE"
                    : "§b◉ UNLOCKED §8(Activate to commit — cannot undo)";
        } else if (entry.rarity().equalsIgnoreCase("CURSED")) {
            statusLine = locked ? "§8✘ LOCKED"
                    : active ? "§a✔ ACTIVE §8(Cursed)" : "§b◉ UNLOCKED §8(Cursed)";
        } else if (entry.evolved()) {
            statusLine = "§8⬆ EVOLVED §7— superseded by a later title";
        } else {
            // For other rarities, active is checked before locked.
            statusLine = active ? "§a✔ ACTIVE"
                    : locked ? "§8✘ LOCKED" : "§b◉ UNLOCKED §8— click Activate to equip";
        }
        // Nameplate context: active titles state whether (and how) they show
        // up on the overhead nameplate / tab list.
        if (active) {
            // A disabled nameplate outranks the showcase mode. HIDDEN outranks pinning.
            if (!isNameplateEnabled()) {
                statusLine += " §8(nameplate off)";
            } else if ("HIDDEN".equals(State.showcaseMode)) {
                statusLine += " §8(nameplate hidden)";
            } else if ("PINNED".equals(State.showcaseMode)
                    && entry.id().equals(State.pinnedTitleId)) {
                statusLine += " §e★ SHOWCASED";
            } else if (isShowcased(entry.id())) {
                // PINNED matches were caught above, so this branch only fires for the AUTO title.
                statusLine += " §8★ auto-showcased";
            }
        }
        g.drawString(screen.getFont(), statusLine, dLeft, dTop + 24, 0xFFFFFF, false);

        // Evolution line directly beneath status: where this title evolves
        // into, and the title it evolved from.
        int evolvedY = dTop + 34;
        String evolutionLine = null;
        // When the target id is not among the known entries, the lookup returns null and no
        // evolution line is drawn. The "???" form needs hasEvolution with no target id.
        if (entry.evolved() || !entry.evolvesInto().isEmpty()) {
            String targetName = lookupTitleName(entry.evolvesInto());
            if (targetName != null) {
                evolutionLine = entry.evolved()
                        ? "§8⬆ Evolved into: §7" + targetName
                        : "§7Evolves into: §f" + targetName;
            }
        } else if (entry.hasEvolution()) {
            evolutionLine = "§7Evolves into: §8???";
        }
        String fromLine = null;
        // Only the first evolved entry pointing at this title is shown.
        for (var e : allEntries) {
            if (e.evolved() && e.evolvesInto().equals(entry.id())) {
                fromLine = "§7Evolved from: §8" + e.name();
                break;
            }
        }
        if (evolutionLine != null) {
            g.drawString(screen.getFont(), evolutionLine, dLeft, evolvedY, 0xFFFFFF, false);
            evolvedY += 10;
        }
        if (fromLine != null) {
            g.drawString(screen.getFont(), fromLine, dLeft, evolvedY, 0xFFFFFF, false);
            evolvedY += 10;
        }

        // Divider before bonuses
        int divY = Math.max(dTop + 36, evolvedY + 2);
        PixelTheme.drawHorizontalLine(g, dLeft, divY, ox + 380 - 4, accentColor);
        g.drawString(screen.getFont(), "§fBonuses:", dLeft, divY + 4,
                0xFFFFFF, false);

        // Bonuses
        int bonusY = divY + 14;
        for (String bonus : entry.bonuses()) {
            // Stops before the action row (oy+214). Bonuses that don't fit are not drawn.
            if (bonusY + 9 > oy + 244 - 30) break;
            g.fill(dLeft, bonusY + 2, dLeft + 3, bonusY + 5, accentColor); // solid bullet tick
            g.drawString(screen.getFont(), bonus, dLeft + 6, bonusY, 0xFFFFFF, false);
            bonusY += 10;
        }
    }

    // ── Input handling

    @Override
    public boolean handleClick(double mx, double my, int btn) {
        // While the filter panel is open, a click on its settings button
        // closes it.
        if (filterOverlay != null && filterOverlay.isVisible()
                && mx >= screen.originX + listWidth - 16
                && mx < screen.originX + listWidth - 4
                && my >= screen.originY + 38
                && my < screen.originY + 38 + 12) {
            // The settings button is hidden while the filter panel is open, so this hand-made hit
            // test on its bounds (x from listWidth-16 to listWidth-4, y 38–50) stands in for it.
            // It is checked before the overlay gets the click.
            filterOverlay.hide();
            return true;
        }

        // Overlays get the click first
        if (lineageOverlay != null && lineageOverlay.handleClick(mx, my)) return true;

        // The lineage overlay is asked first. Only one overlay is open at a time, since
        // openLineage hides the filter panel.
        if (filterOverlay != null && filterOverlay.handleClick(mx, my)) return true;

        // List rows
        int ox = screen.originX;
        int oy = screen.originY;
        int listLeft = ox + 18;
        int listRight = ox + listWidth - 4;
        for (int i = 0; i < visibleRows; i++) {
            int idx = scrollOffset + i;
            if (idx >= filteredEntries.size()) break;
            int rowY = oy + listTop + i * rowHeight;
            // The hit area matches the drawn row height (rowHeight - 3), so clicks in the 3px gap
            // between rows select nothing.
            if (mx >= listLeft && mx < listRight && my >= rowY && my < rowY + rowHeight - 3) {
                // The index is into filteredEntries, not allEntries. It becomes stale whenever the
                // filter or sort changes.
                selectedIndex = idx;
                refreshButtons();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleScroll(double mx, double my, double scrollX, double scrollY) {
        // Overlays get the scroll first
        if (lineageOverlay != null && lineageOverlay.handleScroll(mx, my, scrollY)) return true;
        if (filterOverlay != null && filterOverlay.handleScroll(mx, my, scrollY)) return true;
        // Scroll the list when over the list column
        if (mx >= screen.originX && mx < screen.originX + listWidth) {
            // Moves one row per wheel event whatever the scroll magnitude. The sign is negated so
            // that wheel-up (positive) scrolls toward the top.
            scrollBy((int) -Math.signum(scrollY));
            return true;
        }
        return false;
    }

    // ── Scroll

    /**
     * Scrolls the filtered list by whole rows (+1 down, -1 up), clamped so
     * the last page stays full.
     */
    private void scrollBy(int dir) {
        // Keeps the last page full. For example, 10 entries with 6 rows give a max offset of 4,
        // showing rows 4–9. With 6 entries or fewer the offset stays 0.
        int maxScroll = Math.max(0, filteredEntries.size() - visibleRows);
        scrollOffset = Math.max(0, Math.min(scrollOffset + dir, maxScroll));
    }

    // ── Actions

    private void sendToggle(boolean activate) {
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) return;
        String titleId = filteredEntries.get(selectedIndex).id();
        // Local state is not changed here. The list and buttons update when the server's sync
        // arrives.
        PacketDistributor.sendToServer(new ToggleTitlePacket(titleId, activate));
    }

    private void togglePin() {
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) return;
        String titleId = filteredEntries.get(selectedIndex).id();
        // Clicking on the title already pinned goes back to AUTO. Any other title replaces the
        // current pin, or a HIDDEN mode.
        boolean alreadyPinned = "PINNED".equals(State.showcaseMode)
                && titleId.equals(State.pinnedTitleId);
        PacketDistributor.sendToServer(alreadyPinned
                ? new SetShowcaseTitlePacket("AUTO", "")
                : new SetShowcaseTitlePacket("PINNED", titleId));
    }

    // ── Showcase preset (AUTO / PINNED / HIDDEN)

    /**
     * Switches the nameplate showcase to HIDDEN, or back to AUTO when it is
     * already hidden. PINNED is set only via the ★ button.
     */
    private void toggleShowcaseHidden() {
        boolean hidden = "HIDDEN".equals(State.showcaseMode);
        // Any mode other than HIDDEN, including PINNED, goes to HIDDEN, so hiding drops the
        // current pin.
        PacketDistributor.sendToServer(new SetShowcaseTitlePacket(
                hidden ? "AUTO" : "HIDDEN", ""));
    }

    private static Component showcaseIcon(String mode) {
        return Component.literal("HIDDEN".equals(mode) ? "§8◌" : "§e◉");
    }

    /**
     * Whether titles show on the nameplate or tab list at all: the synced
     * gamerule in {@link com.raldatia.elitetensura.client.ETGameRulesClient}
     * and the nameplate config from
     * {@link com.raldatia.elitetensura.title.nameplate.TitleShowcaseResolver}.
     */
    private static boolean isNameplateEnabled() {
        ETMiscConfig.Nameplate np = TitleShowcaseResolver.getNameplate();
        // All three must hold: the synced gamerule, the config's enabled flag, and at least one of
        // the nameplate or tab-list surfaces.
        return ETGameRulesClient.titleNameplates && np.enabled && (np.nameplate || np.tabList);
    }

    /**
     * Whether a title is what the nameplate is currently showcasing:
     * PINNED → the pinned id, AUTO → the tracked auto title
     * ({@link State#autoTitleId}), anything else → nothing.
     */
    private static boolean isShowcased(String titleId) {
        if (!isNameplateEnabled()) return false;
        return switch (State.showcaseMode) {
            case "PINNED" -> titleId.equals(State.pinnedTitleId);
            case "AUTO" -> titleId.equals(State.autoTitleId);
            default -> false; // HIDDEN (or unknown) shows nothing
        };
    }

    /** Enables/disables buttons to match the selected entry's state. */
    private void refreshButtons() {
        boolean hasSelection = selectedIndex >= 0 && selectedIndex < filteredEntries.size();
        boolean isUnlocked = hasSelection && filteredEntries.get(selectedIndex).unlocked();
        boolean isActive = hasSelection && filteredEntries.get(selectedIndex).active();
        // Case-insensitive, matching the rarity checks in renderDetail.
        boolean isHardcore = hasSelection && filteredEntries.get(selectedIndex).rarity().equalsIgnoreCase("HARDCORE");
        // Matches the button layout used in onInit.
        int btnX = screen.originX + listWidth + 8;
        int panelW = 228;
        int btnW = 80;

        if (isHardcore) {
            // Hardcore: only Activate is shown (one-way, no toggle-off).
            // Centre it within the detail panel since it's the sole button.
            if (activateButton != null) {
                // Centres the lone button. For example, (228 - 80) / 2 puts it 74px into the
                // panel.
                activateButton.setX(btnX + (panelW - btnW) / 2);
                activateButton.active = isUnlocked && !isActive;
            }
            if (deactivateButton != null) deactivateButton.visible = false;
        } else {
            if (activateButton != null) {
                activateButton.setX(btnX);
                activateButton.active = isUnlocked && !isActive;
            }
            if (deactivateButton != null) {
                deactivateButton.setX(btnX + btnW + 6);
                deactivateButton.visible = true;
                deactivateButton.active = isUnlocked && isActive;
            }
        }

        // Pin toggle: only meaningful for an active (equipped) title. Label
        // flips between Pin/Unpin to reflect whether this one is pinned.
        if (pinButton != null) {
            boolean pinnedThis = hasSelection && "PINNED".equals(State.showcaseMode)
                    && filteredEntries.get(selectedIndex).id().equals(State.pinnedTitleId);
            // Sits to the right of the two action buttons
            pinButton.setX(btnX + (btnW + 6) * 2);
            // Visible only for an active title. updateVisibility, run after this, still hides it
            // under an overlay.
            pinButton.visible = isActive;
            // Runs every frame, so the message is only replaced when the pinned state actually
            // changes.
            if (pinnedThis != pinnedShown) {
                pinnedShown = pinnedThis;
                pinButton.setMessage(Component.literal(pinnedThis ? "★ Unpin" : "★ Pin"));
            }
        }

        // Showcase button reflects the current showcase mode. It changes
        // when the server sync arrives after a click, so detect the mode
        // change here rather than assuming the click worked.
        if (showcaseButton != null && !State.showcaseMode.equals(lastShowcaseMode)) {
            lastShowcaseMode = State.showcaseMode;
            showcaseButton.setMessage(showcaseIcon(lastShowcaseMode));
        }

        // Settings button label tracks the active-filter count (filters change
        // outside this method, so compare instead of relying on callbacks)
        if (settingsButton != null) {
            int n = filterState.activeFilterCount();
            if (n != lastFilterCount) {
                lastFilterCount = n;
                // Shows the number of active filter dimensions, between 1 and 3, in place of the
                // gear icon.
                settingsButton.setMessage(Component.literal(n > 0 ? "§d" + n : "⚙"));
            }
        }
    }

    /** Draws the filter and lineage overlays over the tab view. */
    @Override
    public void renderOverlay(GuiGraphics g, int mx, int my) {
        if (filterOverlay != null) filterOverlay.render(g, mx, my);
        if (lineageOverlay != null) lineageOverlay.render(g, mx, my);
    }

    // ── Internal helpers
    private void syncState() {
        // Reads the volatile field once, so the null check and the assignment see the same list.
        var stateTitles = State.titles;
        // Compares by reference: the filtered list is rebuilt only when a new list object is
        // published to State.titles. Changes made inside the same list object are not picked up.
        if (stateTitles != null && stateTitles != allEntries) {
            allEntries = stateTitles;
            if (filterOverlay != null) filterOverlay.setTags(collectTags(stateTitles));
            applyFilter();
        }
        slotsUsedCache = State.slotsUsed;
        slotCapacityCache = State.slotCapacity;
    }

    /** Sorted unique set of every tag across the given entries. */
    private static List<String> collectTags(List<SyncTitleDataPacket.TitleEntry> entries) {
        Set<String> tags = new TreeSet<>();
        for (var e : entries) {
            tags.addAll(e.tags());
        }
        // TreeSet yields unique tags in natural, case-sensitive String order.
        return List.copyOf(tags);
    }

    /**
     * Title id → name from {@link #allEntries}; {@code null} when unknown.
     */
    private String lookupTitleName(String titleId) {
        // Null and empty ids both mean there is no target.
        if (titleId == null || titleId.isEmpty()) return null;
        for (var entry : allEntries) {
            if (entry.id().equals(titleId)) return entry.name();
        }
        return null;
    }

    private void cycleSort() {
        filterState.sortMode = filterState.sortMode.next();
        if (sortButton != null) sortButton.setMessage(Component.literal(filterState.sortMode.label));
        // A new sort order makes the old scroll position and selection meaningless, so both are
        // reset.
        resetSelection();
    }

    @Override
    protected void onSearchChanged() {
        resetSelection();
    }

    private void resetSelection() {
        scrollOffset = 0;
        selectedIndex = -1;
        applyFilter();
    }

    private void applyFilter() {
        filteredEntries = allEntries.stream()
                .filter(e -> {
                    if (!filterState.matches(e)) return false;
                    // A blank or whitespace-only query matches everything that passed the filters.
                    if (searchText.isBlank()) return true;
                    // Only hidden titles that are locked and not evolved are matched as "???".
                    // Their real name is not searchable, but a query such as "?" finds them.
                    String displayName = !e.unlocked() && !e.evolved() && e.hidden() ? "???" : e.name().toLowerCase();
                    String q = searchText.toLowerCase();
                    // The query also matches the rarity name, so typing a rarity lists every title
                    // of that rarity.
                    return displayName.contains(q) || e.rarity().toLowerCase().contains(q);
                })
                .sorted(filterState.comparator())
                .collect(Collectors.toList());

        // Keep selection valid
        if (selectedIndex >= filteredEntries.size()) {
            selectedIndex = filteredEntries.isEmpty() ? -1 : filteredEntries.size() - 1;
        }
    }
}
