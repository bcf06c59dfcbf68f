/*
 * Shows a salvage and re-roll panel built entirely from one OpenSalvageMenuPacket. Each entry
 * becomes a clickable row on the left, and the selected entry drives the refund, engraving and
 * reroll-cost preview on the right. selectedIndex is the shared state: clicking a row changes it,
 * and init, render and the action methods all read it, each re-checking it against the entry
 * count. Salvaging takes two clicks inside a confirm window counted down in tick. Both salvage and
 * reroll send a packet to the server and then lock input for a cooldown, after which the reroll
 * buttons are rebuilt.
 */
package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.network.packet.c2s.RerollEngravingPacket;
import com.raldatia.elitetensura.network.packet.c2s.SalvageItemPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenSalvageMenuPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Recycling panel: a scrollable list of salvageable forge items on the left,
 * the selected item's refund preview, engraving re-roll buttons and the reroll
 * cost on the right, plus a two-click "CONFIRM" salvage button.
 */
public class ForgeSalvageScreen extends Screen {

    /**
     * Panel size in GUI pixels; init centres a box of this size on the screen, and the other
     * positions are offsets from its corner.
     */
    private static final int PANEL_WIDTH = 320;
    private static final int PANEL_HEIGHT = 220;
    /**
     * Each list row takes ROW_HEIGHT pixels but is drawn and hit-tested 2 pixels shorter, leaving
     * a gap; six rows show at once, so the list spans 132 pixels below LIST_TOP.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int VISIBLE_ROWS = 6;
    private static final int HEADER_HEIGHT = 16;
    private static final int BORDER_COLOR = -3650816;
    private static final int ACCENT_COLOR = -29696;

    /**
     * Offsets from the panel corner: the list and the detail column both start LIST_TOP down, the
     * list is ROW_WIDTH wide and the detail column starts DETAIL_X across.
     */
    private static final int LIST_TOP = 24;
    private static final int ROW_WIDTH = 150;
    private static final int DETAIL_X = 164;

    /**
     * Durations in client ticks: how long the armed salvage button waits for the second click, and
     * how long input stays locked after a packet is sent.
     */
    private static final int CONFIRM_TICKS = 60;
    private static final int COOLDOWN_TICKS = 40;
    /**
     * Caps the engraving rows; render and rebuildRerollButtons both use it so the text and the
     * buttons stay in step.
     */
    private static final int MAX_ENGRAVING_ROWS = 6;

    private final OpenSalvageMenuPacket salvagePacket;
    /**
     * Icons parallel to the packet entries, index for index, filled in init; render looks them up
     * by entry index.
     */
    private final List<ItemStack> itemIcons = new ArrayList<>();
    /**
     * Reroll buttons currently added as widgets, kept so they can be removed when the selection
     * changes or the cooldown ends.
     */
    private final List<PixelButton> rerollButtons = new ArrayList<>();

    private int panelX;
    private int panelY;
    /**
     * Index into the packet entries, or -1 when nothing is selected; readers check it against the
     * entry count before use.
     */
    private int selectedIndex = -1;
    private int scrollOffset = 0;
    private int animTick = 0;
    private int confirmTicksLeft = 0;
    private int cooldownTicksLeft = 0;

    private PixelButton salvageButton;

    public ForgeSalvageScreen(OpenSalvageMenuPacket packet) {
        super(Component.translatable("elitetensura.screen.forge.salvage_title"));
        this.salvagePacket = packet;
    }

    /**
     * Opens the screen with the entry matching the given slot id preselected
     * and scrolled into view.
     */
    public ForgeSalvageScreen(OpenSalvageMenuPacket packet, int selectedId) {
        this(packet);
        for (int i = 0; i < packet.entries().size(); i++) {
            if (packet.entries().get(i).slotId() == selectedId) {
                this.selectedIndex = i;
                // Scrolls just far enough that the selected row is the last visible one. With 10
                // entries and i = 8, min(8 - 6 + 1, 10 - 6) = 3, so rows 3 to 8 show; with i = 2
                // the result is negative and clamps to 0.
                this.scrollOffset = Math.max(0, Math.min(i - VISIBLE_ROWS + 1, packet.entries().size() - VISIBLE_ROWS));
                break;
            }
        }
    }

    /** The slot id of the entry currently selected, or -1. */
    public int getSelectedId() {
        // Returns -1 both when nothing is selected and when the index is out of range for the
        // packet's entries.
        return (selectedIndex >= 0 && selectedIndex < salvagePacket.entries().size())
                ? salvagePacket.entries().get(selectedIndex).slotId() : -1;
    }

    @Override
    protected void init() {
        this.panelX = (this.width - PANEL_WIDTH) / 2;
        this.panelY = (this.height - PANEL_HEIGHT) / 2;
        // The counters are reset on each init, so a pending confirm or cooldown does not survive
        // it.
        this.confirmTicksLeft = 0;
        this.cooldownTicksLeft = 0;

        this.itemIcons.clear();
        for (OpenSalvageMenuPacket.SalvageEntry e : this.salvagePacket.entries()) {
            // An id that fails to parse, or that resolves to air (the default item registry
            // returns air for unknown ids), gets a barrier icon so the row still shows something.
            ResourceLocation rl = ResourceLocation.tryParse(e.itemId());
            Item item = rl != null ? BuiltInRegistries.ITEM.get(rl) : null;
            this.itemIcons.add((item != null && item != Items.AIR) ? new ItemStack(item)
                    : new ItemStack(Items.BARRIER));
        }

        this.salvageButton = addRenderableWidget(PixelButton.pixelBuilder(
                        Component.translatable("elitetensura.screen.forge.salvage_button"),
                        b -> onSalvageClicked(), BORDER_COLOR, ACCENT_COLOR)
                .bounds(this.panelX + PANEL_WIDTH - 110, this.panelY + PANEL_HEIGHT - 26, 100, 20)
                .build());
        // The salvage button stays disabled until a row is selected, unless the second constructor
        // already found a match.
        this.salvageButton.active = this.selectedIndex >= 0;

        // Close button at the bottom left.
        addRenderableWidget(PixelButton.pixelBuilder(
                        Component.translatable("elitetensura.screen.forge.close"),
                        b -> onClose())
                .bounds(this.panelX + 8, this.panelY + PANEL_HEIGHT - 26, 60, 20).build());

        // X close button in top-right corner.
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("\u2715"),
                        b -> onClose())
                .bounds(this.panelX + PANEL_WIDTH - 14, this.panelY + 3, 11, 11).build());

        rebuildRerollButtons();
    }

    // ---- re-roll buttons (detail panel) ----

    /** Re-roll buttons are locked while a block reason is set or the reroll materials are missing. */
    private void rebuildRerollButtons() {
        // Removes the previous set first; otherwise each rebuild would stack another column of
        // buttons on the screen.
        for (PixelButton b : this.rerollButtons) removeWidget(b);
        this.rerollButtons.clear();
        if (this.selectedIndex < 0 || this.selectedIndex >= this.salvagePacket.entries().size()) return;

        OpenSalvageMenuPacket.SalvageEntry e = this.salvagePacket.entries().get(this.selectedIndex);
        boolean allAvailable = true;
        // Rerolling is allowed only when every cost input is available; an empty cost list counts
        // as all available.
        for (OpenForgeMenuPacket.InputDto in : e.rerollCost()) if (!in.available()) allAvailable = false;
        String blockKey = e.blockReason();
        // A block reason takes precedence over missing materials. lock stays null only when
        // neither applies, and its text becomes each disabled button's tooltip.
        Component lock = !blockKey.isEmpty()
                ? Component.translatable("elitetensura.forge.salvage.block." + blockKey)
                : (allAvailable ? null
                : Component.translatable("elitetensura.forge.msg.salvage.materials"));

        int y = getEngravingsTop();
        for (int i = 0; i < Math.min(e.engravings().size(), MAX_ENGRAVING_ROWS); i++) {
            OpenSalvageMenuPacket.EngravingDto eng = e.engravings().get(i);
            // The lambda captures this row's engraving id, so each button rerolls its own row. It
            // sits at the right edge, one pixel above the text that render draws at the same
            // 12-pixel spacing.
            PixelButton b = PixelButton.pixelBuilder(
                            Component.translatable("elitetensura.screen.forge.reroll_button"),
                            btn -> rerollEngraving(eng.id()))
                    .bounds(this.panelX + PANEL_WIDTH - 54, y + i * 12 - 1, 44, 11).build();
            b.active = lock == null;
            if (lock != null) b.setTooltip(Tooltip.create(lock));
            this.rerollButtons.add(addRenderableWidget(b));
        }
    }

    /** Y of the first engraving row in the detail panel. */
    private int getEngravingsTop() {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.salvagePacket.entries().size()) {
            return this.panelY + LIST_TOP;
        }
        int refundRows = Math.max(1, this.salvagePacket.entries().get(this.selectedIndex).refund().size());
        return this.panelY + LIST_TOP + 12 + refundRows * 10 + 8;
    }

    // ---- actions ----

    private void onSalvageClicked() {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.salvagePacket.entries().size()) return;
        // Second click inside the confirm window: send the salvage request, reset the label and
        // lock the button until the cooldown ends.
        if (this.confirmTicksLeft > 0) {
            OpenSalvageMenuPacket.SalvageEntry e = this.salvagePacket.entries().get(this.selectedIndex);
            PacketDistributor.sendToServer(
                    new SalvageItemPacket(this.salvagePacket.menuId(), e.slotId()));
            this.confirmTicksLeft = 0;
            this.salvageButton.setMessage(Component.translatable("elitetensura.screen.forge.salvage_button"));
            this.salvageButton.active = false;
            this.cooldownTicksLeft = COOLDOWN_TICKS;
            return;
        }
        // The first click only arms the button and swaps its label; tick reverts the label if
        // CONFIRM_TICKS pass without a second click.
        this.confirmTicksLeft = CONFIRM_TICKS;
        this.salvageButton.setMessage(Component.translatable("elitetensura.screen.forge.salvage_confirm"));
    }

    private void rerollEngraving(String engravingId) {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.salvagePacket.entries().size()) return;
        OpenSalvageMenuPacket.SalvageEntry e = this.salvagePacket.entries().get(this.selectedIndex);
        PacketDistributor.sendToServer(
                new RerollEngravingPacket(this.salvagePacket.menuId(), e.slotId(), engravingId));
        // All reroll buttons are disabled, not just the clicked one; tick rebuilds them when the
        // cooldown reaches zero.
        for (PixelButton b : this.rerollButtons) b.active = false;
        this.cooldownTicksLeft = COOLDOWN_TICKS;
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void tick() {
        super.tick();
        this.animTick++;

        // When the window lapses only the label reverts; the button's active state is left as it
        // was.
        if (this.confirmTicksLeft > 0) {
            this.confirmTicksLeft--;
            if (this.confirmTicksLeft == 0) {
                this.salvageButton.setMessage(Component.translatable("elitetensura.screen.forge.salvage_button"));
            }
        }
        if (this.cooldownTicksLeft > 0) {
            this.cooldownTicksLeft--;
            if (this.cooldownTicksLeft == 0) {
                this.salvageButton.active = this.selectedIndex >= 0;
                // Cooldown over: re-enable the salvage button and rebuild the re-roll rows.
                rebuildRerollButtons();
            }
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // renderBackground is overridden to do nothing, so this full-screen fill is drawn here
        // instead.
        g.fill(0, 0, this.width, this.height, -1442840576);
        PixelTheme.drawFramedPanel(g, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, HEADER_HEIGHT, BORDER_COLOR);
        PixelTheme.drawSpeckles(g, panelX + 4, panelY + HEADER_HEIGHT + 4, PANEL_WIDTH - 8, PANEL_HEIGHT - HEADER_HEIGHT - 8, animTick, BORDER_COLOR, ACCENT_COLOR, 8);

        // Title.
        g.drawCenteredString(this.font,
                Component.translatable("elitetensura.screen.forge.salvage_title").append(" \u2014 ")
                        .append(Component.translatable("elitetensura.forge.tier." + this.salvagePacket.tier())),
                this.width / 2, this.panelY + 5, -10496);

        // ---- left: item list ----
        int listX = panelX + 6;
        int listY = panelY + LIST_TOP;
        if (this.salvagePacket.entries().isEmpty()) {
            g.drawString(this.font, Component.translatable("elitetensura.screen.forge.salvage_empty"),
                    listX + 4, listY + 6, -6647628);
        }
        // Draws at most VISIBLE_ROWS entries starting at scrollOffset, stopping early at the end
        // of the list.
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scrollOffset + i;
            if (idx >= this.salvagePacket.entries().size()) break;
            OpenSalvageMenuPacket.SalvageEntry e = this.salvagePacket.entries().get(idx);
            int rowTop = listY + i * ROW_HEIGHT;
            int rowH = ROW_HEIGHT - 2;

            PixelTheme.drawPanel(g, listX, rowTop, ROW_WIDTH, rowH, -14409936);
            // The selected row gets a one-pixel outline on all four edges, its colour pulsing with
            // animTick.
            if (idx == selectedIndex) {
                int pulse = PixelTheme.pulseColor(BORDER_COLOR, ACCENT_COLOR, animTick);
                g.fill(listX, rowTop, listX + ROW_WIDTH, rowTop + 1, pulse);
                g.fill(listX, rowTop + rowH - 1, listX + ROW_WIDTH, rowTop + rowH, pulse);
                g.fill(listX, rowTop, listX + 1, rowTop + rowH, pulse);
                g.fill(listX + ROW_WIDTH - 1, rowTop, listX + ROW_WIDTH, rowTop + rowH, pulse);
            }
            g.renderItem(this.itemIcons.get(idx), listX + 3, rowTop + 2);
            QualityRank rank = QualityRank.fromName(e.quality());
            // Names are cut to 120 pixels to fit beside the icon; a quality name that fromName
            // does not recognise falls back to white.
            g.drawString(this.font, Component.literal(this.font.plainSubstrByWidth(e.displayName(), ROW_WIDTH - 30))
                    .withStyle(rank == null ? ChatFormatting.WHITE : rank.getColor()), listX + 24, rowTop + 2, 0xFFFFFF);
            // The § prefixes are Minecraft formatting codes; §7 renders this used/max rerolls line
            // in gray.
            g.drawString(this.font, "\u00a77" + Component.translatable("elitetensura.screen.forge.rerolls",
                    e.rerollsUsed(), e.rerollsMax()).getString(), listX + 24, rowTop + 11, 0xAAAAAA);
        }

        // ---- right: detail panel ----
        int dx = panelX + DETAIL_X;
        g.fill(dx - 6, panelY + HEADER_HEIGHT + 3, dx - 5, panelY + PANEL_HEIGHT - 28, -15396324);

        if (this.selectedIndex >= 0 && this.selectedIndex < this.salvagePacket.entries().size()) {
            OpenSalvageMenuPacket.SalvageEntry e = this.salvagePacket.entries().get(this.selectedIndex);
            int y = panelY + LIST_TOP;

            // Refund preview.
            g.drawString(this.font, Component.translatable("elitetensura.screen.forge.salvage_refund"),
                    dx, y, -10496);
            y += 12;
            if (e.refund().isEmpty()) {
                g.drawString(this.font, Component.translatable("elitetensura.screen.forge.salvage_refund_none"),
                        dx, y, -6647628);
                y += 10;
            } else {
                for (OpenSalvageMenuPacket.ItemCount ic : e.refund()) {
                    ResourceLocation rl = ResourceLocation.tryParse(ic.itemId());
                    Item item = rl != null ? BuiltInRegistries.ITEM.get(rl) : null;
                    // An item that cannot be resolved is listed by its raw id; each line reads
                    // count, a multiplication sign and a name cut to 120 pixels.
                    String name = (item != null && item != Items.AIR)
                            ? new ItemStack(item).getHoverName().getString() : ic.itemId();
                    g.drawString(this.font, "\u00a7f" + ic.count() + "\u00d7 \u00a77" + this.font.plainSubstrByWidth(name, 120),
                            dx, y, 0xFFFFFF);
                    y += 10;
                }
            }

            // Engravings. The reroll buttons (positioned by getEngravingsTop)
            // overlay the right side of these rows, so the text is cropped.
            y += 8;
            g.drawString(this.font, Component.translatable("elitetensura.screen.forge.salvage_engravings"),
                    dx, y - 12, -10496);
            if (e.engravings().isEmpty()) {
                g.drawString(this.font, Component.translatable("elitetensura.screen.forge.salvage_engravings_none"),
                        dx, y, -6647628);
            }
            int engY = getEngravingsTop();
            int textW = 96;
            for (int i = 0; i < Math.min(e.engravings().size(), MAX_ENGRAVING_ROWS); i++) {
                OpenSalvageMenuPacket.EngravingDto eng = e.engravings().get(i);
                String label = eng.name() + " " + Component.translatable("enchantment.level." + eng.level()).getString();
                g.drawString(this.font, "\u00a7d" + this.font.plainSubstrByWidth(label, textW), dx, engY + i * 12, 0xFFFFFF);
            }

            // Reroll cost, shown when re-rolling isn't blocked, just above the button row.
            if (e.blockReason().isEmpty()) {
                // Placed 52 pixels above the panel bottom, just above the button row at 26.
                int costY = panelY + PANEL_HEIGHT - 52;
                StringBuilder sb = new StringBuilder();
                int shown = 0;
                for (OpenForgeMenuPacket.InputDto in : e.rerollCost()) {
                    // Lists at most three inputs: the fourth pass appends an ellipsis and stops,
                    // so five inputs show three names and "…".
                    if (shown++ >= 3) { sb.append("\u00a77\u2026"); break; }
                    ResourceLocation rl = ResourceLocation.tryParse(in.id());
                    // Tag inputs are never looked up as items; they and unresolved ids show the
                    // raw id, with a # before tags.
                    Item item = (rl != null && !in.tag()) ? BuiltInRegistries.ITEM.get(rl) : null;
                    String name = (item != null && item != Items.AIR)
                            ? new ItemStack(item).getHoverName().getString() : (in.tag() ? "#" : "") + in.id();
                    if (sb.length() > 0) sb.append("\u00a77, ");
                    // Each input is green when available and red when not, the same availability
                    // test that locks the reroll buttons.
                    sb.append(in.available() ? "\u00a7a" : "\u00a7c").append(in.count()).append("\u00d7 ")
                            .append(this.font.plainSubstrByWidth(name, 44));
                }
                String costLine = Component.translatable("elitetensura.screen.forge.reroll_cost").getString()
                        + " " + (sb.length() == 0 ? "\u00a77\u2014" : sb);
                g.drawString(this.font, costLine, dx, costY, 0xFFFFFF);
                if (this.salvagePacket.showMoneyCost() && e.rerollMoneyCost() > 0) {
                    // Shown only when the packet enables it and the cost is positive; the value is
                    // integer-divided by 100 and grouped in ROOT locale, so 123456 shows as
                    // $1,234.
                    g.drawString(this.font, "\u00a76$" + String.format(Locale.ROOT, "%,d", e.rerollMoneyCost() / 100),
                            dx, costY + 10, 0xFFFFFF);
                }
            }
        }

        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0) {
            int listX = panelX + 6;
            int listY = panelY + LIST_TOP;
            for (int i = 0; i < VISIBLE_ROWS; i++) {
                int idx = scrollOffset + i;
                if (idx >= this.salvagePacket.entries().size()) break;
                int rowTop = listY + i * ROW_HEIGHT;
                // The hit test matches the drawn row, 20 pixels tall with inclusive edges, so the
                // 2-pixel gap between rows selects nothing.
                if (mx >= listX && mx <= listX + ROW_WIDTH && my >= rowTop && my <= rowTop + ROW_HEIGHT - 2) {
                    // Selecting a different row cancels any armed confirm and rebuilds the reroll
                    // buttons; clicking the already selected row is consumed with no change.
                    if (idx != selectedIndex) {
                        this.selectedIndex = idx;
                        this.confirmTicksLeft = 0;
                        this.salvageButton.setMessage(Component.translatable("elitetensura.screen.forge.salvage_button"));
                        this.salvageButton.active = true;
                        rebuildRerollButtons();
                    }
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // With six or fewer entries maxScroll is 0 and the list cannot move.
        int maxScroll = Math.max(0, this.salvagePacket.entries().size() - VISIBLE_ROWS);
        // Moves one row per wheel event in the sign of sy, so scrolling up (positive sy) lowers
        // the offset; the event is always consumed.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(sy)));
        return true;
    }
}
