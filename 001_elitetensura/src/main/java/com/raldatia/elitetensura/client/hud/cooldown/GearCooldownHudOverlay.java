package com.raldatia.elitetensura.client.hud.cooldown;

import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.items.ability.AstralEdgeSwordItem;
import com.raldatia.elitetensura.items.ability.VoidEdgeSwordItem;
import com.raldatia.elitetensura.registry.items.ETItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * HUD panel listing the cooldowns of gear in the hands and on the hotbar, gated on the HUD config.
 */
public class GearCooldownHudOverlay implements LayeredDraw.Layer {

    /** Panel width. */
    public static final int HUD_WIDTH = 120;
    /** Pixel height of one cooldown row. */
    private static final int ROW_HEIGHT = 18;
    /** Rows shown before the rest collapse into a "+N more" line. */
    private static final int MAX_VISIBLE_ROWS = 8;
    /** Inset of the right-aligned state text and of the "+N more" line. */
    public static final int TEXT_MARGIN = 3;
    /** Inset of the item icon from the panel's left edge. */
    private static final int PADDING = 2;
    /** Text indent, leaving room for the 16px item icon. */
    private static final int TEXT_X_OFFSET = 21;

    private static final int BACKGROUND_COLOR = 0xA0000000;
    private static final int BORDER_COLOR = 0xFFCCCCCC;
    private static final int TEXT_COLOR = 0xFF9A9A9A;
    private static final int READY_COLOR = 0xFF9AFF9A;
    private static final int COOLDOWN_COLOR = 0xFFBBBBBB;
    private static final int BAR_TRACK_COLOR = 0xFF1A1A1A;
    private static final int BAR_FILL_COLOR = 0xFF555566;

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        // Any open screen hides the panel, including chat and inventory.
        if (player == null || minecraft.level == null
                || minecraft.options.hideGui || minecraft.screen != null || player.isSpectator()) {
            return;
        }

        ETClientHudConfig config = ETClientHudConfig.get();
        if (!config.showGearCooldowns) return;

        // Every row is measured against this one tick, so the sort order and the drawn text agree.
        long gameTime = player.level().getGameTime();
        List<GearCooldownRow> rows = collectRows(player, gameTime);
        if (rows.isEmpty()) return;

        int visible = Math.min(rows.size(), MAX_VISIBLE_ROWS);
        int x = config.GEAR_COOLDOWN_HUD.resolveX(graphics.guiWidth(), HUD_WIDTH);
        // The height passed includes the "+N more" line. For example, 12 rows give 8 × 18 + 6 + 10
        // = 160.
        int y = config.GEAR_COOLDOWN_HUD.resolveY(graphics.guiHeight(), rowY(visible, rows.size() > MAX_VISIBLE_ROWS));
        drawRows(graphics, minecraft.font, x, y, rows, gameTime);
    }

    /**
     * Main and offhand items first (in that order), then the other hotbar slots with the group
     * whose timer ends soonest on top. Each source is sorted as one indivisible group, so "soonest"
     * is the whole source's soonest and a source's own rows never reorder among themselves.
     */
    static List<GearCooldownRow> collectRows(Player player, long gameTime) {
        List<GearCooldownRow> rows = new ArrayList<>();
        addProviderRows(player.getMainHandItem(), true, gameTime, rows);
        addProviderRows(player.getOffhandItem(), true, gameTime, rows);

        // Each hotbar stack's rows stay together as one group, so they are sorted and added as a
        // unit.
        List<List<GearCooldownRow>> inventorySources = new ArrayList<>();
        Inventory inventory = player.getInventory();
        // These are hotbar slots only. The offhand is not among them, so it is never listed twice.
        for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
            if (slot == inventory.selected) continue; // Already shown as the active item.
            List<GearCooldownRow> source = new ArrayList<>();
            addProviderRows(inventory.getItem(slot), false, gameTime, source);
            if (!source.isEmpty()) inventorySources.add(source);
        }
        // List.sort is stable, so groups with equal timers keep their hotbar order.
        inventorySources.sort(Comparator.<List<GearCooldownRow>>comparingLong(
                source -> source.stream().mapToLong(row -> row.remainingTicks(gameTime)).min().orElse(Long.MAX_VALUE)));
        // Sources are never empty here, so the Long.MAX_VALUE fallback in the sort key never
        // decides the order.
        for (List<GearCooldownRow> source : inventorySources) rows.addAll(source);
        return rows;
    }

    /** {@link GearCooldownProvider#providers} is checked in order; the first match adds the stack's rows. */
    private static void addProviderRows(ItemStack stack, boolean active, long gameTime, List<GearCooldownRow> rows) {
        // Empty stacks are skipped before any provider sees them.
        if (stack.isEmpty()) return;
        for (GearCooldownProvider provider : GearCooldownProvider.providers) {
            if (provider.appliesTo(stack)) {
                provider.addRows(stack, active, gameTime, rows);
                return;
            }
        }
    }

    /** Panel height for {@code rowCount} rows, plus a line for "+N more" when some are hidden. */
    public static int rowY(int rowCount, boolean hasOverflow) {
        // The 6 covers the 4px top inset (PADDING × 2) plus 2px below the last row. The overflow
        // line adds 10. For example, 3 rows give 60 and 8 rows with overflow give 160.
        return rowCount * ROW_HEIGHT + 6 + (hasOverflow ? 10 : 0);
    }

    /** Draws the panel at (x, y): up to {@link #MAX_VISIBLE_ROWS} rows, then a "+N more" line. */
    public static void drawRows(GuiGraphics graphics, Font font, int x, int y, List<GearCooldownRow> rows,
                                long gameTime) {
        int overflow = Math.max(0, rows.size() - MAX_VISIBLE_ROWS);
        // This is a view, not a copy; rows is only read while drawing.
        List<GearCooldownRow> visible = rows.subList(0, rows.size() - overflow);

        // The background covers the overflow line too. The border is a 1px line along the top
        // edge.
        graphics.fill(x, y, x + HUD_WIDTH, y + rowY(visible.size(), overflow > 0), BACKGROUND_COLOR);
        graphics.fill(x, y, x + HUD_WIDTH, y + 1, BORDER_COLOR);

        for (int i = 0; i < visible.size(); i++) {
            GearCooldownRow row = visible.get(i);
            int rowY = y + PADDING * 2 + i * ROW_HEIGHT;
            long remaining = row.remainingTicks(gameTime);
            // A negative remaining value also counts as ready.
            boolean ready = remaining <= 0;

            graphics.renderItem(row.stack(), x + PADDING, rowY);

            // 20 ticks per second, so 120 ticks shows as "6.0s". The format follows the default
            // locale, so the decimal separator may be a comma.
            String state = ready ? "READY" : String.format("%.1fs", remaining / 20.0f);
            int stateRight = x + HUD_WIDTH - font.width(state) - TEXT_MARGIN;
            int textX = x + TEXT_X_OFFSET;
            if (row.selected()) {
                graphics.drawString(font, Component.literal("\u25B6"), textX, rowY, row.color());
                // The name is shifted right so it clears the ▶ marker.
                textX += 9;
            }
            // A 2px gap is kept before the state text. A negative width is clamped inside
            // ellipsize.
            String name = ellipsize(font, row.name().getString(), stateRight - textX - 2);
            // Held items are white; other hotbar items are grey.
            int nameColor = row.active() ? 0xFFFFFFFF : TEXT_COLOR;
            graphics.drawString(font, Component.literal(name), textX, rowY, nameColor);
            graphics.drawString(font, Component.literal(state), stateRight, rowY,
                    ready ? READY_COLOR : COOLDOWN_COLOR);

            int barX = x + TEXT_X_OFFSET;
            int barY = rowY + 11;
            // 21 + 95 = 116, leaving 4px before the panel's 120px right edge.
            int barWidth = 95;
            graphics.fill(barX, barY, barX + barWidth, barY + 2, BAR_TRACK_COLOR);
            // The fill is truncated toward zero, so it is drawn only once it reaches a whole
            // pixel.
            int fillWidth = (int) (barWidth * row.progress(gameTime));
            if (fillWidth > 0) {
                graphics.fill(barX, barY, barX + fillWidth, barY + 2,
                        ready ? row.color() : BAR_FILL_COLOR);
            }
        }

        if (overflow > 0) {
            // The line sits where row index visible.size() would start, inside the extra 10px that
            // rowY adds.
            graphics.drawString(font, Component.translatable("elitetensura.hud.cooldown.more", overflow),
                    x + TEXT_MARGIN, y + PADDING * 2 + visible.size() * ROW_HEIGHT, TEXT_COLOR);
        }
    }

    private static String ellipsize(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        // Room is reserved for the "…" itself. If maxWidth is smaller than the ellipsis, the
        // result is just "…".
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("\u2026"))) + "\u2026";
    }

    /**
     * Sample rows for a preview: two ready, selected edge-sword modes and one cooling spear.
     */
    public static List<GearCooldownRow> previewRows() {
        // The list is immutable. That is enough, because drawRows only reads it and takes a
        // subList view.
        return List.of(
                new GearCooldownRow(new ItemStack((ItemLike) ETItems.voidEdge.get()),
                        Component.translatable(VoidEdgeSwordItem.getModeName(1)),
                        0L, VoidEdgeSwordItem.getCooldownTicks(1), true, true, EdgeCooldownProvider.voidColor),
                new GearCooldownRow(new ItemStack((ItemLike) ETItems.aetherforgedSpear.get()),
                        Component.translatable("elitetensura.hud.cooldown.aetherforged_spear"),
                        120L, 200, true, false,
                        AetherforgedCooldownProvider.color),
                new GearCooldownRow(new ItemStack((ItemLike) ETItems.astralEdge.get()),
                        Component.translatable(AstralEdgeSwordItem.getModeName(1)),
                        0L, AstralEdgeSwordItem.getCooldownDuration(1), false, true,
                        EdgeCooldownProvider.astralColor));
    }
}
