/*
 * Builds the Codex window: a centred frame, a row of header buttons with one per available tab,
 * and a content area drawn by the selected tab. The tabs map holds one tab object per enum
 * constant. init lays out buttons for the available tabs, and render, tick, clicks and scrolls go
 * to the current tab. Static state coordinates server requests: openTab records pendingTab and
 * sends that tab's packet. A later openPendingTab or openPendingNation call then opens a new Codex
 * on that tab, unless one is already showing. Badge counts are polled each frame, and a button is
 * relabelled only when its count changes.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.client.screen.nation.ClientNationData;
import com.raldatia.elitetensura.network.packet.c2s.RequestChronicleFeedPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestNationDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestRecordDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestSeasonDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestStatsDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestSynergyDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestTitleDataPacket;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Codex screen, with a row of tabs across the top of the frame.
 * Each tab is a {@link CodexTab}; tabs report availability so conditional
 * tabs appear and vanish on demand.
 */
public class CodexScreen extends Screen {

    /**
     * Fixed frame size; init centres the frame by deriving originX and originY from the window
     * size.
     */
    public static final int GUI_WIDTH = 380;
    public static final int GUI_HEIGHT = 244;
    public static final int HEADER_HEIGHT = 16;

    /**
     * Header buttons sit 21 px from the top and are 14 px tall, ending at 35, just above
     * CONTENT_TOP 38.
     */
    private static final int TAB_Y = HEADER_HEIGHT + 5;
    private static final int TAB_BUTTON_HEIGHT = 14;
    private static final int TAB_SPACING = 2;

    public static final int CONTENT_TOP = HEADER_HEIGHT + 22;
    public static final int CONTENT_LEFT = 38;
    private static final int CONTENT_WIDTH = 354;

    private static final int HIGHLIGHT_COLOR = 0xFFD24A;

    public enum Tab {
        TITLES, SYNERGY, RECORDS, NATION, MISSIONS, SEASON, STATS, CHRONICLE
    }

    /** Extra width given to header tabs with longer labels. */
    private static int tabWeight(Tab tab) {
        // Weights are pixels added to the shared base width computed in init; every other tab gets
        // only the base.
        return switch (tab) {
            case TITLES -> 4;
            case SYNERGY -> 12;
            case RECORDS -> 2;
            default -> 0;
        };
    }

    /** The tab the Codex should open on once its requested data arrives. */
    private static volatile Tab pendingTab = null;
    /**
     * Set when requestTabData sends a passive nation or missions request, so openPendingNation can
     * tell that reply apart. It is volatile, like pendingTab, so a write on one thread is seen on
     * another.
     */
    private static volatile boolean nationRequested = false;

    /**
     * Drops any pending open and the passive-request flag together.
     */
    public static void clearPending() {
        pendingTab = null;
        nationRequested = false;
    }

    /** Debounce window for the passive nation/missions fetch. */
    private static final long NATION_COOLDOWN_MS = 1500L;

    /**
     * Holds one tab object per enum constant. Lookups below call get without null checks, so each
     * constant needs an entry from the constructor.
     */
    private final Map<Tab, CodexTab> tabs = new EnumMap<>(Tab.class);
    private final List<TabSlot> tabSlots = new ArrayList<>();

    /** A header tab and its button, remembered so its label can be refreshed in place. */
    private static final class TabSlot {
        final Tab tab;
        final PixelButton button;
        /**
         * Starts at -1 so the first updateTabLabels pass rewrites the label for any badge count of
         * zero or more.
         */
        int lastCount = -1;

        TabSlot(Tab tab, PixelButton button) {
            this.tab = tab;
            this.button = button;
        }
    }

    private Tab currentTab;
    private int ticks = 0;

    public int originX;
    public int originY;

    public CodexScreen(Tab startTab) {
        super(Component.literal("Codex"));
        tabs.put(Tab.TITLES, new TitlesTab(this));
        tabs.put(Tab.SYNERGY, new SynergyTab(this));
        tabs.put(Tab.RECORDS, new RecordsTab(this));
        tabs.put(Tab.NATION, new NationTab(this));
        tabs.put(Tab.MISSIONS, new MissionsTab(this));
        tabs.put(Tab.SEASON, new SeasonTab(this));
        tabs.put(Tab.STATS, new StatsTab(this));
        tabs.put(Tab.CHRONICLE, new ChronicleTab(this));
        // Falls back to the first available tab when the requested one is hidden.
        currentTab = tabs.get(startTab).isAvailable() ? startTab : firstVisibleTab();
        // Runs on every construction, so titles and synergy data are requested whenever they are
        // missing, whatever tab the screen opens on.
        requestInitialData();
    }

    /** Fetch titles and synergy data if they have not been received yet. */
    private static void requestInitialData() {
        // A null static field means the data has never been received; once it is set, opening
        // again sends nothing.
        if (TitlesTab.State.titles == null) {
            sendTabRequest(Tab.TITLES);
        }
        if (SynergyTab.State.synergies == null) {
            sendTabRequest(Tab.SYNERGY);
        }
    }

    /** Request a tab's data and open the Codex on that tab once it arrives. */
    public static void openTab(Tab tab) {
        // Set before sending so the reply finds it waiting in openPendingTab or openPendingNation.
        pendingTab = tab;
        sendTabRequest(tab);
    }

    /** Request a tab's data, passively (debounced) when not opening the Codex itself. */
    static void requestTabData(Tab tab) {
        // Only nation and missions requests are debounced: within 1500 ms of the last nation
        // update nothing is sent. For example, if lastUpdated was 800 ms ago, the method returns
        // early.
        if (tab == Tab.NATION || tab == Tab.MISSIONS) {
            if (System.currentTimeMillis() - ClientNationData.lastUpdated < NATION_COOLDOWN_MS) {
                return;
            }
            nationRequested = true;
        }
        sendTabRequest(tab);
    }

    /** Sends the request packet that feeds each tab. */
    static void sendTabRequest(Tab tab) {
        switch (tab) {
            case TITLES -> PacketDistributor.sendToServer(new RequestTitleDataPacket());
            case SYNERGY -> PacketDistributor.sendToServer(new RequestSynergyDataPacket());
            case RECORDS -> PacketDistributor.sendToServer(new RequestRecordDataPacket());
            // Both tabs share one packet, which is why openPendingNation has to decide which of
            // them to open.
            case NATION, MISSIONS -> PacketDistributor.sendToServer(new RequestNationDataPacket());
            case SEASON -> PacketDistributor.sendToServer(new RequestSeasonDataPacket());
            case STATS -> PacketDistributor.sendToServer(new RequestStatsDataPacket());
            case CHRONICLE -> PacketDistributor.sendToServer(new RequestChronicleFeedPacket());
        }
    }

    public static boolean isShowing(Tab tab) {
        // False whenever another screen, or no screen, is open.
        return Minecraft.getInstance().screen instanceof CodexScreen screen
                && screen.currentTab == tab;
    }

    /**
     * Open the Codex on {@code tab} only when that tab is awaiting data and no Codex
     * is open yet.
     */
    public static void openPendingTab(Tab tab) {
        // Data for a tab that no one asked to open is ignored here.
        if (pendingTab != tab) {
            return;
        }
        // Cleared before the open-screen check, so if a Codex is already showing the request is
        // dropped rather than kept for later.
        pendingTab = null;
        if (Minecraft.getInstance().screen instanceof CodexScreen) {
            return;
        }
        WalpurgisClientState.openScreen(new CodexScreen(tab));
    }

    /**
     * Open on the nation or missions tab when data arrives for it. A passive refresh delivers the
     * same packet, so the request's own flag disambiguates and such a refresh never opens anything.
     */
    public static void openPendingNation() {
        // Read and reset first so a passive flag never carries over to a later reply.
        boolean solicited = nationRequested;
        nationRequested = false;

        Tab tab = Tab.NATION;
        // A pending nation or missions open wins. Otherwise a reply to a passive requestTabData
        // call returns without opening, while a reply with neither flag set falls through and
        // opens on NATION.
        if (pendingTab == Tab.NATION || pendingTab == Tab.MISSIONS) {
            tab = pendingTab;
            pendingTab = null;
        } else if (solicited) {
            return;
        }
        // Never replaces a Codex that is already on screen.
        if (Minecraft.getInstance().screen instanceof CodexScreen) {
            return;
        }
        WalpurgisClientState.openScreen(new CodexScreen(tab));
    }

    public static int slotWidth(int total, int count) {
        // Splits total among count slots after removing the gaps, truncating. For example, 354 px
        // across 8 slots gives (354 - 14) / 8 = 42. Math.max stops a count of 0 from dividing by
        // zero.
        return (total - TAB_SPACING * (count - 1)) / Math.max(1, count);
    }

    public static int slotX(int startX, int total, int count, int index) {
        // Slot i starts i slot widths plus gaps in. For example, with the widths above, index 2
        // sits at startX + 2 * 44 = startX + 88.
        return startX + index * (slotWidth(total, count) + TAB_SPACING);
    }

    public Font getFont() {
        return font;
    }

    public int getTicks() {
        return ticks;
    }

    public <T extends GuiEventListener & Renderable & NarratableEntry> T addWidgetEntry(T widget) {
        // Lets tabs register widgets through this screen's protected addRenderableWidget.
        return addRenderableWidget(widget);
    }

    public void refreshWidgets() {
        // rebuildWidgets clears the widgets and runs init again, which re-centres the frame and
        // rebuilds the tab buttons.
        rebuildWidgets();
    }

    @Override
    protected void init() {
        originX = (width - GUI_WIDTH) / 2;
        originY = (height - GUI_HEIGHT) / 2;
        // Availability can change between inits, so the current tab is checked again here.
        if (!tabs.get(currentTab).isAvailable()) {
            currentTab = firstVisibleTab();
        }

        // Cleared because init runs again on each rebuild; stale slots would point at removed
        // buttons.
        tabSlots.clear();
        List<Tab> visible = visibleTabs();
        int x = originX + 6;
        int contentW = CONTENT_WIDTH;
        int totalWeight = 0;
        for (Tab tab : visible) {
            totalWeight += tabWeight(tab);
        }
        // The base width is what remains after gaps and weights, split evenly. For example, with
        // all eight tabs visible: (354 - 14 - 18) / 8 = 40. That gives TITLES 44, SYNERGY 52,
        // RECORDS 42 and the rest 40, with 2 px lost to truncation.
        int base = (contentW - TAB_SPACING * (visible.size() - 1) - totalWeight) / Math.max(1, visible.size());
        for (int i = 0; i < visible.size(); i++) {
            Tab tab = visible.get(i);
            CodexTab codexTab = tabs.get(tab);
            int width = base + tabWeight(tab);

            Component label = tabLabel(tab, codexTab.getBadgeCount());
            // Only the active tab's button takes that tab's frame and panel colours.
            PixelButton.Builder builder = tab == currentTab
                    ? PixelButton.pixelBuilder(label, b -> selectTab(tab),
                            codexTab.getFrameColor(), codexTab.getPanelColor())
                    : PixelButton.pixelBuilder(label, b -> selectTab(tab));
            PixelButton button = addRenderableWidget(builder.bounds(x, originY + TAB_Y, width, TAB_BUTTON_HEIGHT).build());
            tabSlots.add(new TabSlot(tab, button));
            x += width + TAB_SPACING;
        }

        // Close button in the top-right corner of the header.
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("✕"),
                        b -> onClose())
                .bounds(originX + GUI_WIDTH - 14, originY + 3, 11, 11)
                .build());

        // Runs after the header widgets are added, so tab widgets such as the search box come
        // later in the widget list.
        tabs.get(currentTab).onInit();
    }

    private void selectTab(Tab tab) {
        if (tab == currentTab) {
            return;
        }
        // currentTab is set before rebuildWidgets so init styles the new button and calls the new
        // tab's onInit. onSelected runs afterwards, so a change it makes, such as clearing a
        // badge, reaches the label on the next render.
        currentTab = tab;
        rebuildWidgets();
        tabs.get(tab).onSelected();
    }

    private List<Tab> visibleTabs() {
        List<Tab> list = new ArrayList<>();
        // Keeps enum order, which sets the left-to-right order of the header buttons.
        for (Tab tab : Tab.values()) {
            if (tabs.get(tab).isAvailable()) {
                list.add(tab);
            }
        }
        return list;
    }

    private Tab firstVisibleTab() {
        for (Tab tab : Tab.values()) {
            if (tabs.get(tab).isAvailable()) {
                return tab;
            }
        }
        // If no tab is available, TITLES is returned anyway.
        return Tab.TITLES;
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running behind the Codex rather than pausing it.
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Drives the shimmer animation in render.
        ticks++;
        tabs.get(currentTab).tick();
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The default background is suppressed; render draws the backdrop itself.
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        CodexTab tab = tabs.get(currentTab);
        // Dims the whole window in place of the suppressed default background.
        g.fill(0, 0, width, height, 0x88000000);
        PixelTheme.drawFramedPanel(g, originX, originY, GUI_WIDTH, GUI_HEIGHT,
                HEADER_HEIGHT, tab.getFrameColor());
        PixelTheme.drawShimmer(g, originX + 3, originY + HEADER_HEIGHT,
                GUI_WIDTH - 6, ticks + partialTick, tab.getPanelColor());
        tab.renderHeader(g);
        tab.renderContent(g, mouseX, mouseY, partialTick);
        // Called before super.render so a changed badge shows on the buttons in this same frame.
        updateTabLabels();
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after the widgets so it sits on top of them.
        tab.renderOverlay(g, mouseX, mouseY);
    }

    /** Refresh header labels only when a tab's badge count changes. */
    private void updateTabLabels() {
        for (TabSlot slot : tabSlots) {
            // Badge counts are polled every frame; setMessage runs only when a count changes.
            int count = tabs.get(slot.tab).getBadgeCount();
            if (count == slot.lastCount) {
                continue;
            }
            slot.lastCount = count;
            slot.button.setMessage(tabLabel(slot.tab, count));
        }
    }

    /** "Title", or "Title N" with N highlighted when a badge is due. */
    private Component tabLabel(Tab tab, int count) {
        String title = tabs.get(tab).getTitle();
        if (count <= 0) {
            return Component.literal(title);
        }
        // Counts above 99 are capped in the label; for example, 150 shows as 99+.
        String badge = count > 99 ? "99+" : String.valueOf(count);
        return Component.literal(title + " ")
                .append(Component.literal(badge)
                        .withStyle(style -> style.withColor(HIGHLIGHT_COLOR)));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The active tab sees clicks first; returning true keeps the click from the header buttons
        // and other widgets.
        if (tabs.get(currentTab).handleClick(mouseX, mouseY, button)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling works the same way; ChronicleTab always returns true here, so the screen's
        // widgets never receive scrolls on that tab.
        if (tabs.get(currentTab).handleScroll(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
