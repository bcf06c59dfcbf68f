/*
 * Floating filter panel whose checkboxes edit the status, rarity and tag sets held in a shared
 * TitleFilterState. The owner shows and hides it with toggle and hide, supplies tag names through
 * setTags, and forwards rendering, clicks and scrolls; render, handleClick and handleScroll do
 * nothing while hidden, and the last two return false. Each change to the filter sets, including
 * Clear All, is followed by the onChange callback. Drawing and hit-testing share the same layout
 * getters, so click boxes line up with what is drawn.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelTheme;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Floating filter panel for titles, with checkbox columns for STATUS, RARITY and TAGS,
 * plus "Clear All" and "Close" buttons.
 */
public class TitleFilterOverlay {

    /**
     * Rarity labels in grid order; the same strings are stored in rarityFilter and passed to
     * RarityPalette for the colour of checked boxes.
     */
    private static final String[] RARITY_NAMES = {
            "COMMON", "UNCOMMON", "RARE", "EPIC", "LEGENDARY", "MYTHIC", "UNIQUE", "HARDCORE", "CURSED"
    };

    /**
     * X offset of the column divider; tags start 8 px to its right.
     */
    private static final int STATUS_COLUMN_WIDTH = 150;

    private final CodexScreen screen;
    private final TitleFilterState filterState;
    /**
     * Called after every change to the filter sets, but not when the panel only opens, closes or
     * scrolls.
     */
    private final Runnable onChange;

    private boolean visible = false;
    /**
     * Starts empty, so the panel shows none until setTags is called.
     */
    private List<String> tags = List.of();
    /**
     * Index of the first tag shown, kept between 0 and tags.size() - 16.
     */
    private int tagScroll = 0;

    private static final int ROW_HEIGHT = 10;
    private static final int CHECKBOX_SIZE = 8;
    // Tag list scrolls only after exceeding 16 entries.
    private static final int TAGS_PER_PAGE = 16;
    private static final int COLUMN_WIDTH = 70;
    /**
     * Click width for status and rarity items; it covers the 8 px box and its label while staying
     * inside the 70 px column pitch.
     */
    private static final int STATUS_BUTTON_WIDTH = 66;
    private static final int TAG_LABEL_WIDTH = 120;

    public TitleFilterOverlay(CodexScreen screen, TitleFilterState filterState, Runnable onChange) {
        this.screen = screen;
        this.filterState = filterState;
        this.onChange = onChange;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void toggle() {
        this.visible = !this.visible;
    }

    public void hide() {
        this.visible = false;
    }

    public void setTags(List<String> tags) {
        // Example: tagScroll 10 with a new list of 20 tags clamps to 20 - 16 = 4; a list of 16 or
        // fewer tags resets it to 0.
        this.tags = tags;
        // Clamp scroll in case the tag list shrank.
        this.tagScroll = Math.max(0, Math.min(this.tagScroll, Math.max(0, tags.size() - TAGS_PER_PAGE)));
    }

    // ---- Layout ----

    private int getPanelX() {
        return this.screen.originX + 4;
    }

    private int getPanelY() {
        // The panel top sits 4 px above the codex content row at originY + 38.
        return this.screen.originY + 38 - 4;
    }

    private int getPanelWidth() {
        return 372;
    }

    // Tall enough to show a full tag page and action row
    private int getPanelHeight() {
        return 206;
    }

    private int getStatusY(int i) {
        // Two items per row: item i sits on row i / 2, with even indices in the left column and
        // odd indices in the right.
        return getPanelY() + 24 + (i / 2) * ROW_HEIGHT;
    }

    private int getStatusX(int i) {
        return getPanelX() + 8 + (i % 2) * COLUMN_WIDTH;
    }

    private int getRarityY(int i) {
        // The rarity grid starts 42 px below the status grid; nine rarities fill rows 0 to 4, and
        // the ninth sits alone at panelY + 106 in the left column.
        return getPanelY() + 66 + (i / 2) * ROW_HEIGHT;
    }

    private int getRarityX(int i) {
        return getPanelX() + 8 + (i % 2) * COLUMN_WIDTH;
    }

    private int getTagX() {
        return getPanelX() + STATUS_COLUMN_WIDTH + 8;
    }

    private int getTagY(int i) {
        // One tag per row; 16 rows end at panelY + 184, where the down arrow is placed.
        return getPanelY() + 24 + i * ROW_HEIGHT;
    }

    private int getClearX() {
        return getPanelX() + 8;
    }

    private int getCloseX() {
        return getPanelX() + 80;
    }

    private int getButtonsY() {
        // Clear All and Close sit 20 px above the panel bottom, at panelY + 186.
        return getPanelY() + getPanelHeight() - 20;
    }

    private int getScrollUpY() {
        return getPanelY() + 12;
    }

    private int getScrollDownY() {
        return getPanelY() + 24 + TAGS_PER_PAGE * ROW_HEIGHT;
    }

    private int getScrollX() {
        // Both scroll arrows sit 20 px in from the panel's right edge.
        return getPanelX() + getPanelWidth() - 20;
    }

    // ---- Rendering ----

    public void render(GuiGraphics g, int mouseX, int mouseY) {
        if (!this.visible) return;
        g.pose().pushPose();
        // Raised on the z axis so the panel draws over the codex widgets; the finally block pops
        // the pose even if drawing throws.
        g.pose().translate(0, 0, 300);
        try {
            renderPanel(g, mouseX, mouseY);
        } finally {
            g.pose().popPose();
        }
    }

    private void renderPanel(GuiGraphics g, int mouseX, int mouseY) {
        int x = getPanelX();
        int y = getPanelY();
        int w = getPanelWidth();
        int h = getPanelHeight();
        int panelColor = 0xFF2A2632;
        int fillColor  = 0xFF221F2A;

        PixelTheme.drawPanel(g, x, y, w, h, panelColor);
        g.fill(x + 2, y + 2, x + w - 2, y + h - 2, fillColor);

        PixelTheme.drawHorizontalLine(g, x + 4, y + 10, x + w - 4, 0xFF7A3FF0);

        g.drawString(this.screen.getFont(), "§f✦ FILTERS", x + 6, y + 2, 0xFFFFFF, false);

        // Separator between the status/rarity columns and the tags column.
        g.fill(x + STATUS_COLUMN_WIDTH, y + 12, x + STATUS_COLUMN_WIDTH + 1, y + h - 4, 0xFF15121C);
        g.fill(x + STATUS_COLUMN_WIDTH + 1, y + 12, x + STATUS_COLUMN_WIDTH + 2, y + h - 4, 0xFF5A5168);

        // STATUS column - items in a 2-col grid
        g.drawString(this.screen.getFont(), "§7STATUS", x + 8, y + 14, 0xFFFFFF, false);
        TitleFilterState.Status[] statuses = TitleFilterState.Status.values();
        for (int i = 0; i < statuses.length; i++) {
            boolean checked = this.filterState.statusFilter.contains(statuses[i]);
            // Status and tag checkboxes share one purple fill when checked, while rarity boxes
            // below use their own rarity colour.
            drawCheckbox(g, getStatusX(i), getStatusY(i), checked, capitalize(statuses[i].name()));
        }

        // RARITY column - 9 items in a 2-col grid (wraps to row 5 at the end)
        g.drawString(this.screen.getFont(), "§7RARITY", x + 8, y + 56, 0xFFFFFF, false);
        for (int i = 0; i < RARITY_NAMES.length; i++) {
            boolean checked = this.filterState.rarityFilter.contains(RARITY_NAMES[i]);
            int cx = getRarityX(i);
            int cy = getRarityY(i);
            PixelTheme.drawInsetPanel(g, cx, cy, CHECKBOX_SIZE, CHECKBOX_SIZE,
                    checked ? RarityPalette.baseColor(RARITY_NAMES[i]) : 0xFF161320);
            g.drawString(this.screen.getFont(),
                    (checked ? "§f" : "§8") + capitalize(RARITY_NAMES[i]),
                    cx + CHECKBOX_SIZE + 3, cy, 0xFFFFFF, false);
        }

        drawButton(g, getClearX(), getButtonsY(), "Clear All", mouseX, mouseY);
        drawButton(g, getCloseX(), getButtonsY(), "Close", mouseX, mouseY);

        // TAGS column - scrollable
        g.drawString(this.screen.getFont(), "§7TAGS", getTagX(), y + 14, 0xFFFFFF, false);
        if (this.tags.isEmpty()) {
            g.drawString(this.screen.getFont(), "§8none", getTagX(), getTagY(0), 0xFFFFFF, false);
        }
        for (int i = 0; i < TAGS_PER_PAGE; i++) {
            int idx = this.tagScroll + i;
            if (idx >= this.tags.size()) break;
            String tag = this.tags.get(idx);
            boolean checked = this.filterState.tagFilter.contains(tag);
            drawCheckbox(g, getTagX(), getTagY(i), checked, tag);
        }

        // Arrows are drawn only when the tags exceed one page. Clicks on their area are still
        // handled with 16 or fewer tags, but scrollTags then clamps to 0, so nothing moves.
        if (this.tags.size() > TAGS_PER_PAGE) {
            drawSizedButton(g, getScrollX(), getScrollUpY(), "▲", mouseX, mouseY, 12, 10);
            drawSizedButton(g, getScrollX(), getScrollDownY(), "▼", mouseX, mouseY, 12, 10);
        }
    }

    private void drawCheckbox(GuiGraphics g, int x, int y, boolean checked, String label) {
        PixelTheme.drawInsetPanel(g, x, y, CHECKBOX_SIZE, CHECKBOX_SIZE,
                checked ? 0xFFBF5FFF : 0xFF161320);
        g.drawString(this.screen.getFont(),
                (checked ? "§f" : "§8") + label,
                x + CHECKBOX_SIZE + 3, y, 0xFFFFFF, false);
    }

    private void drawButton(GuiGraphics g, int x, int y, String label, int mouseX, int mouseY) {
        drawSizedButton(g, x, y, label, mouseX, mouseY, 64, 14);
    }

    private void drawSizedButton(GuiGraphics g, int x, int y, String label,
                                 int mouseX, int mouseY, int w, int h) {
        boolean hovered = isInside(mouseX, mouseY, x, y, w, h);
        PixelTheme.drawPanel(g, x, y, w, h,
                hovered ? 0xFF2C2540 : 0xFF241F30);
        // The label is centred horizontally and placed for 8 px text height, so in a standard 14
        // px button it sits (14 - 8) / 2 = 3 px down.
        g.drawCenteredString(this.screen.getFont(), label, x + w / 2, y + (h - 8) / 2, 0xFFE7E2F0);
    }

    private static String capitalize(String s) {
        // Keeps the first character and lower-cases the rest, so LEGENDARY becomes Legendary; the
        // string must be non-empty.
        return s.charAt(0) + s.substring(1).toLowerCase();
    }

    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Half-open box: the right and bottom edges fall outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    // ---- Click + scroll ----

    public boolean handleClick(double mx, double my) {
        if (!this.visible) return false;

        // Clicks outside the panel close it and don't leak through to underlying UI.
        if (!isInside(mx, my, getPanelX(), getPanelY(), getPanelWidth(), getPanelHeight())) {
            this.visible = false;
            return true;
        }

        TitleFilterState.Status[] statuses = TitleFilterState.Status.values();
        // Checks run in order: status, rarity, tags, Clear All, Close, then the arrows; the first
        // hit wins and returns.
        for (int i = 0; i < statuses.length; i++) {
            if (isInside(mx, my, getStatusX(i), getStatusY(i), STATUS_BUTTON_WIDTH, CHECKBOX_SIZE)) {
                TitleFilterState.toggle(this.filterState.statusFilter, statuses[i]);
                this.onChange.run();
                return true;
            }
        }

        for (int i = 0; i < RARITY_NAMES.length; i++) {
            if (isInside(mx, my, getRarityX(i), getRarityY(i), STATUS_BUTTON_WIDTH, CHECKBOX_SIZE)) {
                TitleFilterState.toggle(this.filterState.rarityFilter, RARITY_NAMES[i]);
                this.onChange.run();
                return true;
            }
        }

        // Tag hit rows match the drawn page: row i maps to tag tagScroll + i.
        for (int i = 0; i < TAGS_PER_PAGE; i++) {
            int idx = this.tagScroll + i;
            if (idx >= this.tags.size()) break;
            if (isInside(mx, my, getTagX(), getTagY(i), TAG_LABEL_WIDTH, CHECKBOX_SIZE)) {
                TitleFilterState.toggle(this.filterState.tagFilter, this.tags.get(idx));
                this.onChange.run();
                return true;
            }
        }

        // BUTTON_WIDTH and BUTTON_HEIGHT equal drawButton's 64 by 14, so the click boxes match the
        // drawn buttons.
        if (isInside(mx, my, getClearX(), getButtonsY(), BUTTON_WIDTH, BUTTON_HEIGHT)) {
            this.filterState.clear();
            this.onChange.run();
            return true;
        }
        if (isInside(mx, my, getCloseX(), getButtonsY(), BUTTON_WIDTH, BUTTON_HEIGHT)) {
            this.visible = false;
            return true;
        }

        if (isInside(mx, my, getScrollX(), getScrollUpY(), 12, 10)) {
            // An arrow click moves a whole page of 16 tags, while the wheel moves one.
            scrollTags(-TAGS_PER_PAGE);
            return true;
        }
        if (isInside(mx, my, getScrollX(), getScrollDownY(), 12, 10)) {
            scrollTags(TAGS_PER_PAGE);
            return true;
        }

        return true; // inside the panel but not on a control - swallow so submenu doesn't click through
    }

    public boolean handleScroll(double mx, double my, double deltaY) {
        if (!this.visible) return false;
        // Only the tag side scrolls, but the event is consumed wherever the pointer is while the
        // panel is visible.
        if (mx >= getPanelX() + STATUS_COLUMN_WIDTH) {
            scrollTags((int) -Math.signum(deltaY));
        }
        return true;
    }

    private void scrollTags(int delta) {
        // Example: 40 tags allow a scroll of 0 to 24; from 20, a page down clamps to 24 and shows
        // tags 24 to 39.
        int max = Math.max(0, this.tags.size() - TAGS_PER_PAGE);
        this.tagScroll = Math.max(0, Math.min(this.tagScroll + delta, max));
    }

    private static final int BUTTON_WIDTH = 64;
    private static final int BUTTON_HEIGHT = 14;
}
