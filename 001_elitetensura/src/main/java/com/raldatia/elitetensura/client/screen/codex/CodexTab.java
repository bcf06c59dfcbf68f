package com.raldatia.elitetensura.client.screen.codex;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Base for a Codex tab. One tab == one {@link CodexScreen.Tab} enum entry.
 * Provide the header title, availability, and content renderer; interactive widgets
 * are registered through {@link CodexScreen#addWidgetEntry} in {@link #onInit()}.
 */
public abstract class CodexTab {

    protected static final int SEARCH_BOX_HEIGHT = 12;

    protected final CodexScreen screen;

    protected CodexTab(CodexScreen screen) {
        this.screen = screen;
    }

    /** Label shown on this tab's header button. */
    public abstract String getTitle();

    /** Whether this tab currently appears in the header. */
    public abstract boolean isAvailable();

    /** Colour family for the frame and for this tab's button when it is the active tab. */
    public abstract int getFrameColor();

    /** Colour family for the panel and for this tab's button when it is the active tab. */
    public abstract int getPanelColor();

    /** Draw tab-specific header elements (badges, counters, ...). */
    public abstract void renderHeader(GuiGraphics g);

    /** Hook for data refresh whenever this tab becomes active. */
    public abstract void onSelected();

    /**
     * Count to superscript on this tab's header label. Zero shows no marker.
     */
    public int getBadgeCount() {
        return 0;
    }

    /** Register widgets for this tab at its current bounds. */
    public void onInit() {
    }

    public abstract void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** Draw above the widget pass. */
    public void renderOverlay(GuiGraphics g, int mouseX, int mouseY) {
    }

    /**
     * Return true to consume the click before the screen's widgets see it.
     */
    public boolean handleClick(double mouseX, double mouseY, int button) {
        return false;
    }

    /**
     * Return true to consume the scroll; false passes it on to the screen.
     */
    public boolean handleScroll(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void tick() {
    }

    // ==================================================================================
    // Shared search box — one visual language for every tab that has a list.
    // ==================================================================================

    /** The tab's filter query; empty means show everything. */
    protected String searchText = "";

    /**
     * Add the standard pixel search box at the given bounds, mirroring the
     * caller's prior filter text. Typing forwards to {@link #onSearchChanged}.
     */
    protected net.minecraft.client.gui.components.EditBox addSearchBox(int x, int y, int width) {
        net.minecraft.client.gui.components.EditBox box = new net.minecraft.client.gui.components.EditBox(
                screen.getFont(), x, y, width, SEARCH_BOX_HEIGHT, net.minecraft.network.chat.Component.empty());
        box.setHint(net.minecraft.network.chat.Component.literal("§7Search..."));
        // The box accepts at most 48 characters.
        box.setMaxLength(48);
        // Each rebuild creates a new box, so restoring the text kept on the tab is how the query
        // survives a tab switch or resize.
        box.setValue(searchText);
        // Attached after setValue, so restoring the text does not call onSearchChanged, which can
        // reset scroll state.
        box.setResponder(text -> {
            searchText = text;
            onSearchChanged();
        });
        return screen.addWidgetEntry(box);
    }

    /**
     * Override to react to a new query; the default does nothing.
     */
    protected void onSearchChanged() {
    }
}
