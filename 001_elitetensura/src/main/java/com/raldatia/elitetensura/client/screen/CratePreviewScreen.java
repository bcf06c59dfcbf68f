/*
 * Shows a read-only list of a crate's rewards, using data that a preview packet first copies into
 * the static State holder. The constructor snapshots State, sorts the entries and resolves one
 * icon per entry. render then draws up to eight rows starting at scrollOffset, and mouseScrolled
 * moves that offset. The pity line is drawn only when the packet carries a positive pity target.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.network.packet.s2c.OpenCratePreviewScreenPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Loot Crate preview: every reward the crate can roll with its icon, chance and rarity, rarest
 * first, and the player's pity progress toward a guaranteed drop. Read-only; the wheel scrolls
 * the list.
 *
 * <p>The packet data is stashed in {@link State}, which the constructor reads back.
 */
public class CratePreviewScreen extends Screen {

    /** Handoff slot for the data the preview packet delivers. */
    public static class State {
        /**
         * These defaults apply if the screen is built before any packet is applied: an empty list
         * and a zero pity target, so no pity line is drawn.
         */
        public static volatile String crateName = "";
        public static volatile List<OpenCratePreviewScreenPacket.Entry> entries = List.of();
        public static volatile int pityTarget = 0;
        public static volatile int pityCurrent = 0;
        /**
         * Kept as a name. The constructor parses it and passes EPIC as the fallback.
         */
        public static volatile String pityRarity = "EPIC";

        /** Copies every packet field; must run before the screen is built. */
        public static void apply(OpenCratePreviewScreenPacket packet) {
            crateName = packet.crateName();
            entries = packet.entries();
            pityTarget = packet.pityTarget();
            pityCurrent = packet.pityCurrent();
            pityRarity = packet.pityRarity();
        }
    }

    private static final int WIDTH = 280;
    private static final int HEIGHT = 220;
    private static final int ROW_HEIGHT = 20;
    private static final int VISIBLE_ROWS = 8;
    private static final int LIST_TOP = 24;

    private final String crateName;
    private final List<OpenCratePreviewScreenPacket.Entry> entries = new ArrayList<>();
    /**
     * Parallel to entries: icons.get(i) is the stack for entries.get(i), and both are filled in
     * sorted order.
     */
    private final List<ItemStack> icons = new ArrayList<>();
    private final int pityTarget;
    private final int pityCurrent;
    private final CrateRarity pityRarity;

    /**
     * Top-left corner of the centred panel, set in init.
     */
    private int left;
    private int top;
    /**
     * Index of the first visible entry. mouseScrolled keeps it between 0 and entries.size() minus
     * VISIBLE_ROWS.
     */
    private int scrollOffset = 0;

    public CratePreviewScreen() {
        super(Component.literal("Crate Preview"));
        this.crateName = State.crateName;
        this.pityTarget = State.pityTarget;
        this.pityCurrent = State.pityCurrent;
        this.pityRarity = CrateRarity.parseOrDefault(State.pityRarity, CrateRarity.EPIC);
        // Rarest first, then by chance, so the prizes lead the list.
        List<OpenCratePreviewScreenPacket.Entry> sorted = new ArrayList<>(State.entries);
        // reversed() applies only to the ordinal comparator. Higher CrateRarity ordinals come
        // first, and within one rarity the lower chance comes first.
        sorted.sort(Comparator
                .comparing((OpenCratePreviewScreenPacket.Entry e) -> rarityOf(e).ordinal()).reversed()
                .thenComparing(OpenCratePreviewScreenPacket.Entry::chance));
        for (OpenCratePreviewScreenPacket.Entry e : sorted) {
            entries.add(e);
            icons.add(CrateOpenScreen.stackFromId(e.itemId()));
        }
    }

    private static CrateRarity rarityOf(OpenCratePreviewScreenPacket.Entry e) {
        // Rarity strings are parsed with COMMON passed as the fallback.
        return CrateRarity.parseOrDefault(e.rarity(), CrateRarity.COMMON);
    }

    @Override
    protected void init() {
        // Recomputed on every init, so the panel stays centred after the window is resized.
        left = (width - WIDTH) / 2;
        top = (height - HEIGHT) / 2;
        // Close button in the panel's top-right corner, inside the title bar.
        addRenderableWidget(Button.builder(Component.literal("\u2715"), b -> onClose())
                .bounds(left + WIDTH - 14, top + 2, 12, 12)
                .build());
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Left empty so the default background is not drawn; render paints its own dimming fill over
     * the whole screen.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0xAA000000);
        g.fill(left, top, left + WIDTH, top + HEIGHT, 0xFF9C7A00);
        g.fill(left + 1, top + 1, left + WIDTH - 1, top + HEIGHT - 1, 0xEE12082A);
        g.fill(left + 1, top + 1, left + WIDTH - 1, top + 18, 0xFF2A1200);
        g.fill(left + 1, top + 17, left + WIDTH - 1, top + 18, 0xFF9C7A00);
        g.drawCenteredString(font, "\u00A7e" + crateName + " \u00A77\u2014 possible rewards", width / 2, top + 5, 0xFFFFFF);

        if (entries.isEmpty()) {
            g.drawCenteredString(font, "\u00A77This crate holds no rewards.", width / 2, top + HEIGHT / 2, 0xFFFFFF);
        }
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            // Row index into the sorted list. The loop stops early when fewer than eight entries
            // remain past scrollOffset.
            int index = scrollOffset + row;
            if (index >= entries.size()) break;
            OpenCratePreviewScreenPacket.Entry e = entries.get(index);
            CrateRarity rarity = rarityOf(e);
            int y = top + LIST_TOP + row * ROW_HEIGHT;
            g.fill(left + 6, y, left + WIDTH - 6, y + ROW_HEIGHT - 2, 0xFF1A1030);
            // Rarity stripe on the left edge of the row.
            g.fill(left + 6, y, left + 8, y + ROW_HEIGHT - 2, rarity.color);
            g.renderItem(icons.get(index), left + 11, y + 1);
            // Locale.ROOT keeps a dot as the decimal separator on every client, so a chance of
            // 12.5 prints as 12.50%.
            String chance = String.format(Locale.ROOT, "%.2f%%", e.chance());
            int chanceWidth = font.width(chance);
            // Room for the description between the icon and the right-aligned chance. For example,
            // a chance text 30 px wide leaves 280 - 12 - 24 - 30 - 10 = 204 px, and
            // plainSubstrByWidth cuts any longer description.
            int textWidth = WIDTH - 12 - 24 - chanceWidth - 10;
            g.drawString(font, font.plainSubstrByWidth(e.description(), textWidth), left + 30, y + 5, rarity.color, false);
            g.drawString(font, chance, left + WIDTH - 10 - chanceWidth, y + 5, 0xFFE0E0E0, false);
        }
        if (entries.size() > VISIBLE_ROWS) {
            // One-based range of the shown rows; with 20 entries and scrollOffset 3 it reads 4-11
            // / 20.
            String range = (scrollOffset + 1) + "-" + Math.min(entries.size(), scrollOffset + VISIBLE_ROWS)
                    + " / " + entries.size();
            g.drawString(font, "\u00A78" + range, left + 8, top + HEIGHT - 30, 0xFFFFFF, false);
        }

        // Pity progress appears only while a pity count is running.
        if (pityTarget > 0) {
            String rarityName = Component.translatable(pityRarity.getTranslationKey()).getString();
            String pity = "Pity: " + pityCurrent + "/" + pityTarget + " \u2014 "
                    + rarityName + " or better guaranteed";
            g.drawCenteredString(font, pity, width / 2, top + HEIGHT - 16, 0xFFAA00);
        }
        // Called last so the close button is drawn over the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // With 12 entries the offset is limited to 0..4, and a list of eight or fewer entries
        // cannot scroll.
        int maxOffset = Math.max(0, entries.size() - VISIBLE_ROWS);
        // Wheel up (positive scrollY) lowers the offset by one row and wheel down raises it; the
        // event is always consumed.
        scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset - (int) Math.signum(scrollY)));
        return true;
    }
}
