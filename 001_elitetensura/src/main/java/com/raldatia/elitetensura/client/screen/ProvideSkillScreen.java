/*
 * Shows a two-column skill picker: a searchable, scrollable list on the left and details of the
 * selected entry on the right. init() copies the static State fields into the screen, so they must
 * be set before the screen is initialized; init also runs again on resize and re-reads them.
 * allEntries is narrowed by the search text into filteredEntries, and both scrollOffset and
 * selectedIndex index into that filtered list. Clicking a row selects it, and confirming sends a
 * ProvideSkillPacket built from the chosen entry, targetId, ruleset and receiveMode, then closes
 * the screen.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.network.packet.c2s.ProvideSkillPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenProvideMenuPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Two-panel skill selection screen for Provide Skill AND Receive Skill.
 *
 * Left panel  — scrollable list of skill slots with rarity-colored labels.
 * Right panel — name, type, status, and explanation of the selected skill.
 *
 * Receive mode changes the title, confirm label, explanation text and the outgoing packet flag.
 */
public class ProvideSkillScreen extends Screen {

    // Layout
    private static final int PANEL_WIDTH    = 360;
    private static final int PANEL_HEIGHT   = 210;
    private static final int LIST_WIDTH     = 150;
    private static final int ROW_HEIGHT     = 24;
    private static final int VISIBLE_ROWS   = 6;
    private static final int ARROW_BTN_SIZE = 12;
    /**
     * The first row sits at panelY + 36 (this value plus 4); mouseClicked hard-codes the same 36,
     * so the two must change together.
     */
    private static final int SCROLL_HEADER_HEIGHT = 32; // offset from panelY to first row

    // Computed at init
    private int panelX, panelY;

    /**
     * Static staging area, copied into the screen by init().
     */
    public static class State {
        /**
         * A raw List whose elements are cast to OpenProvideMenuPacket.SkillEntry wherever they are
         * read.
         */
        public static volatile List skillEntries   = Collections.emptyList();
        public static volatile int  targetId       = -1;
        public static volatile String ruleset       = "";
        public static volatile boolean receiveMode  = false;
    }

    /**
     * Index of the first visible row in filteredEntries, kept within 0..max(0, size - 6) by
     * scrollBy.
     */
    private int scrollOffset = 0;
    /**
     * Index into filteredEntries, or -1 when nothing is selected; the confirm button is enabled
     * only for a valid index.
     */
    private int selectedIndex = -1;

    private List allEntries      = Collections.emptyList();
    private List filteredEntries = Collections.emptyList();
    private int  targetId        = -1;
    private String ruleset       = "";
    private boolean receiveMode  = false;
    private Button confirmButton;
    private EditBox searchBox;
    private String searchText = "";

    public ProvideSkillScreen() {
        super(Component.translatable("elitetensura.screen.provide_skill.title"));
    }

    @Override
    protected void init() {
        // Centers the fixed-size panel; for example, a 480-wide screen gives panelX = 60.
        panelX = (this.width  - PANEL_WIDTH)  / 2;
        panelY = (this.height - PANEL_HEIGHT) / 2;

        allEntries      = State.skillEntries;
        targetId        = State.targetId;
        ruleset         = State.ruleset;
        receiveMode     = State.receiveMode;
        // Filtering runs before the widgets exist, so the list and selection are ready for the
        // first updateConfirmButton call.
        applyFilter();

        // Search box (above the list area, below title)
        searchBox = new EditBox(this.font, panelX + 18, panelY + 18, LIST_WIDTH - 4, 12, Component.empty());
        searchBox.setHint(Component.literal("§7Search..."));
        searchBox.setMaxLength(48);
        // searchText survives re-init, so a resize keeps the current query in the box.
        searchBox.setValue(searchText);
        // Scroll and selection are reset before refiltering because the old indices refer to the
        // previous filtered list.
        searchBox.setResponder(text -> { searchText = text; scrollOffset = 0; selectedIndex = -1; applyFilter(); });
        addRenderableWidget(searchBox);

        // ✕ close button — top-right corner of the panel
        addRenderableWidget(Button.builder(Component.literal("\u2715"), b -> onClose())
            .bounds(panelX + PANEL_WIDTH - 14, panelY + 2, 12, 12).build());

        // Scroll buttons — left column of the panel
        addRenderableWidget(Button.builder(Component.literal("\u25B2"), b -> scrollBy(-1))
            .bounds(panelX + 4, panelY + SCROLL_HEADER_HEIGHT, ARROW_BTN_SIZE, ARROW_BTN_SIZE).build());
        // The down arrow sits at panelY + 176, the same 34px above the bottom as the row area's
        // lower edge.
        addRenderableWidget(Button.builder(Component.literal("\u25BC"), b -> scrollBy(1))
            .bounds(panelX + 4, panelY + PANEL_HEIGHT - 34,
                    ARROW_BTN_SIZE, ARROW_BTN_SIZE).build());

        // Confirm and Cancel bottom buttons — centered under the panel
        int btnY      = panelY + PANEL_HEIGHT - 22;
        int btnW      = 80;
        int centerX   = panelX + PANEL_WIDTH / 2;
        confirmButton = this.addRenderableWidget(Button.builder(
                Component.translatable(receiveMode
                        ? "elitetensura.screen.receive_skill.confirm"
                        : "elitetensura.screen.provide_skill.confirm"),
                b -> this.confirmSelection())
                .bounds(centerX - btnW - 4, btnY, btnW, 18).build());
        addRenderableWidget(Button.builder(
                Component.translatable("elitetensura.screen.provide_skill.cancel"),
                b -> this.onClose())
                .bounds(centerX + 4, btnY, btnW, 18).build());

        // With selectedIndex at -1 after construction, this leaves Confirm disabled until a row is
        // chosen.
        updateConfirmButton();
    }

    @Override
    public boolean isPauseScreen() { return false; }

    // Override renderBackground to prevent MC's default dark overlay from drawing over our panel.
    @Override
    public void renderBackground(net.minecraft.client.gui.GuiGraphics g, int mx, int my, float pt) {
        // intentionally empty — we draw our own dark overlay in render()
    }

    /**
     * Order is overlay, panel, title, list, details, then super.render, so the widgets are drawn
     * over the custom panel.
     */
    @Override
    public void render(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dark overlay on top of the game world
        g.fill(0, 0, this.width, this.height, 0xAA000000);

        // Panel border, body, header band and header underline
        g.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF8B6914);
        // Alpha 0xEE leaves the body slightly translucent over the dark overlay.
        g.fill(panelX + 1, panelY + 1, panelX + PANEL_WIDTH - 1, panelY + PANEL_HEIGHT - 1, 0xEE1A0E2E);
        g.fill(panelX + 1, panelY + 1, panelX + PANEL_WIDTH - 1, panelY + 17, 0xFF3D1F00);
        g.fill(panelX + 1, panelY + 16, panelX + PANEL_WIDTH - 1, panelY + 17, 0xFF8B6914);

        // Title
        g.drawCenteredString(this.font,
                "§6✦ §e" + I18n.get(receiveMode
                ? "elitetensura.screen.receive_skill.title"
                : "elitetensura.screen.provide_skill.title") + " §6✦",
                this.width / 2, panelY + 4, 0xFFFFFF);

        // Divider line between left and right panels
        int divX = panelX + LIST_WIDTH + 18;
        // divX = panelX + 168, between the list's right edge and the details column at panelX +
        // 174.
        g.fill(divX, panelY + 17, divX + 1, panelY + PANEL_HEIGHT - 24, 0xFF8B6914);

        // Confirm / Cancel separator line above buttons
        g.fill(panelX + 1, panelY + PANEL_HEIGHT - 25, panelX + PANEL_WIDTH - 1,
                panelY + PANEL_HEIGHT - 24, 0xFF8B6914);

        renderList(g, mouseX, mouseY);
        renderDetails(g);
        // Refreshed every frame so the button follows selection changes made by filtering as well
        // as by clicks.
        updateConfirmButton();

        // Let Screen.render() composite all registered widgets (buttons, EditBox) on top
        super.render(g, mouseX, mouseY, partialTick);
    }

    // List rendering

    private void renderList(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY) {
        int listX = panelX + 20;
        // Resolves to panelY + 36, the same origin mouseClicked uses for hit-testing.
        int listY = panelY + SCROLL_HEADER_HEIGHT + 4; // absolute start of rows

        // The empty-list message depends on whether a search is active.
        if (filteredEntries.isEmpty()) {
            String noData = searchText.isBlank() ? "§8No eligible skills." : "§8No matches.";
            g.drawString(this.font, noData, listX, listY + 4, 0xFFFFFF, false);
            return;
        }

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int globalIdx = scrollOffset + i;
            if (globalIdx >= filteredEntries.size()) break;

            OpenProvideMenuPacket.SkillEntry entry = (OpenProvideMenuPacket.SkillEntry) filteredEntries.get(globalIdx);
            int rowY    = listY + i * ROW_HEIGHT;
            boolean sel = globalIdx == selectedIndex;
            // Hover spans the list column out to the divider, and is tested only against the row's
            // 22px drawn height.
            boolean hov = mouseX >= listX && mouseX < panelX + LIST_WIDTH + 18
                       && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT - 2;

            // Row background
            int bgColor = sel ? 0xFF3D2A00 : hov ? 0xFF2A1C00 : 0xFF0F0800;
            g.fill(listX, rowY, panelX + LIST_WIDTH + 16, rowY + ROW_HEIGHT - 2, bgColor);

            // Selected left border
            if (sel) g.fill(listX, rowY, listX + 2, rowY + ROW_HEIGHT - 2, 0xFFFFD700);

            // Skill icon texture
            ResourceLocation tex = ResourceLocation.tryParse(entry.c());
            if (tex != null) {
                // Draws the whole 32x32 texture scaled down into a 16x16 square.
                g.blit(tex, listX + 3, rowY + 3, 16, 16, 0f, 0f, 32, 32, 32, 32);
            }

            // Rarity color + label, truncated if needed
            String rarColor = String.valueOf(rarityFormatting(entry.d()));
            String label = entry.b();
            int textXOffset = 22;
            int maxTextWidth = LIST_WIDTH - 10;
            // Labels wider than 140px are cut to 134px and given an ellipsis, leaving room for it.
            if (this.font.width(label) > maxTextWidth) {
                label = this.font.plainSubstrByWidth(label, maxTextWidth - 6) + "…";
            }
            // With lineHeight 9 the text starts (22 - 9) / 2 + 1 = 7px below the row top.
            g.drawString(this.font, rarColor + label, listX + textXOffset, rowY + (ROW_HEIGHT - 2 - this.font.lineHeight) / 2 + 1, 0xFFFFFF, false);
        }

        // Scroll bar
        if (filteredEntries.size() > VISIBLE_ROWS) {
            int totalRows    = filteredEntries.size();
            int scrollTrackH = VISIBLE_ROWS * ROW_HEIGHT - 4;
            // Example: 12 entries give track 140 and thumb 140*6/12 = 70; at the maximum scroll of
            // 6, thumbY = listY + 70*6/6, which puts the thumb at the track bottom.
            int thumbH       = Math.max(6, scrollTrackH * VISIBLE_ROWS / totalRows);
            int thumbY       = listY + (scrollTrackH - thumbH) * scrollOffset / Math.max(1, totalRows - VISIBLE_ROWS);
            int barX         = panelX + LIST_WIDTH + 14;
            g.fill(barX, listY, barX + 3, listY + scrollTrackH, 0xFF333333);
            g.fill(barX, thumbY, barX + 3, thumbY + thumbH, 0xFF8B6914);
        }
    }

    // Detail panel rendering

    private void renderDetails(net.minecraft.client.gui.GuiGraphics g) {
        int dx = panelX + LIST_WIDTH + 24;
        int dy = panelY + 22;

        // Covers both no selection and a selection left out of range by the current filter.
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) {
            g.drawString(this.font, "§7Select a skill to view.", dx, dy, 0xFFFFFF, false);
            return;
        }

        OpenProvideMenuPacket.SkillEntry entry = (OpenProvideMenuPacket.SkillEntry) filteredEntries.get(selectedIndex);
        String rarColor = String.valueOf(rarityFormatting(entry.d()));

        // Name
        g.drawString(this.font, rarColor + entry.b(), dx, dy, 0xFFFFFF, false);
        dy += 14;

        // Divider line
        g.fill(dx, dy, panelX + PANEL_WIDTH - 6, dy + 1, 0xFF8B6914);
        dy += 6;

        // Type badge
        String typeLabel = rarColor + entry.d().substring(0, 1).toUpperCase() + entry.d().substring(1).toLowerCase();
        g.drawString(this.font, "§7Type: " + typeLabel, dx, dy, 0xFFFFFF, false);
        dy += 10;

        // Status
        g.drawString(this.font, "§7Status: §aFully Mastered", dx, dy, 0xFFFFFF, false);
        dy += 14;

        // Explanation text
        if (receiveMode) {
            g.drawString(this.font, "§7Copy this skill from your", dx, dy, 0xFFFFFF, false);
            g.drawString(this.font, "§7subordinate permanently.", dx, dy + 10, 0xFFFFFF, false);
            g.drawString(this.font, "§aThe subordinate keeps its skill.", dx, dy + 26, 0xFFFFFF, false);
        } else {
            g.drawString(this.font, "§7Grant this skill to your", dx, dy, 0xFFFFFF, false);
            g.drawString(this.font, "§7subordinate permanently.", dx, dy + 10, 0xFFFFFF, false);
            // The "elitetensura:ouroboros" ruleset reads its own client gamerule flag; any other
            // ruleset uses the general provide flag.
            boolean giverLosesSkill = "elitetensura:ouroboros".equals(ruleset)
                ? ETGameRulesClient.ouroborosProvideLoseSkill
                : ETGameRulesClient.skillProvideLoseSkill;
            if (giverLosesSkill) {
                g.drawString(this.font, "§c\u26A0 Gift: you will lose this skill.", dx, dy + 26, 0xFFFFFF, false);
            } else {
                g.drawString(this.font, "§aCopy: you keep your skill.", dx, dy + 26, 0xFFFFFF, false);
            }
        }
    }

    // Interaction

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Repeats renderList's geometry so clicks match the drawn rows, and returns true to
        // consume a hit.
        int listX = panelX + 20;
        int listY = panelY + 36;
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scrollOffset + i;
            if (idx >= filteredEntries.size()) break;
            int rowY = listY + i * ROW_HEIGHT;
            if (mx >= listX && mx < panelX + LIST_WIDTH + 16 && my >= rowY && my < rowY + ROW_HEIGHT - 2) {
                selectedIndex = idx;
                updateConfirmButton();
                return true;
            }
        }
        // Clicks outside the rows fall through to the widgets, such as buttons and the search box.
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double hAmt, double vAmt) {
        // Only the horizontal position is checked, so scrolling anywhere over the list column, at
        // any height, scrolls the list.
        if (mx >= panelX && mx < panelX + LIST_WIDTH + 18) {
            // signum moves exactly one row per notch, whatever the magnitude; a positive vAmt
            // (wheel up) gives -1.
            scrollBy((int) -Math.signum(vAmt));
            return true;
        }
        return super.mouseScrolled(mx, my, hAmt, vAmt);
    }

    private void scrollBy(int delta) {
        // Example: 10 entries allow offsets 0..4; fewer than 7 entries pin the offset to 0.
        int maxScroll = Math.max(0, filteredEntries.size() - VISIBLE_ROWS);
        scrollOffset  = Math.max(0, Math.min(scrollOffset + delta, maxScroll));
    }

    private void confirmSelection() {
        // Does nothing without a valid selection, even if called while the button shows as active.
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) return;
        OpenProvideMenuPacket.SkillEntry chosen = (OpenProvideMenuPacket.SkillEntry) filteredEntries.get(selectedIndex);
        PacketDistributor.sendToServer(
                new ProvideSkillPacket(chosen.a(), targetId, ruleset, receiveMode));
        this.onClose();
    }

    private void updateConfirmButton() {
        // confirmButton is null until init creates it, and applyFilter can run before that.
        if (confirmButton != null)
            confirmButton.active = selectedIndex >= 0 && selectedIndex < filteredEntries.size();
    }

    // Utility

    private static ChatFormatting rarityFormatting(String rarity) {
        // Matching is case-insensitive; any unlisted rarity gets the ITALIC code instead of a
        // color.
        return switch (rarity.toUpperCase()) {
            case "ULTIMATE"   -> ChatFormatting.RED;
            case "UNIQUE"     -> ChatFormatting.GOLD;
            case "EXTRA"      -> ChatFormatting.YELLOW;
            case "INTRINSIC"  -> ChatFormatting.AQUA;
            case "COMMON"     -> ChatFormatting.GREEN;
            case "RESISTANCE" -> ChatFormatting.DARK_AQUA;
            default           -> ChatFormatting.ITALIC;
        };
    }

    private void applyFilter() {
        // A blank query copies every entry into a new list instead of sharing allEntries.
        if (searchText.isBlank()) {
            filteredEntries = new ArrayList(allEntries);
        } else {
            String query = searchText.toLowerCase();
            // Case-insensitive substring match on b(), so "fire" matches "Flame of Fire".
            filteredEntries = (List) allEntries.stream()
                .filter(e -> ((OpenProvideMenuPacket.SkillEntry) e).b().toLowerCase().contains(query))
                .collect(Collectors.toList());
        }
        // Pulls a stale selection back to the last entry, for example 5 becomes 2 when three
        // entries remain, or to -1 when none remain.
        if (selectedIndex >= filteredEntries.size()) {
            selectedIndex = filteredEntries.isEmpty() ? -1 : filteredEntries.size() - 1;
        }
    }
}
