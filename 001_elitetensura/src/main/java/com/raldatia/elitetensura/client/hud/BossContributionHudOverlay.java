package com.raldatia.elitetensura.client.hud;

import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * The boss-contribution HUD (see {@link BossContributionClientState}): a panel
 * listing the ranked contributors of the current boss event with a damage bar
 * per row; the local player's row also marks the damage requirement.
 */
public class BossContributionHudOverlay implements LayeredDraw.Layer {

    public static final int HUD_WIDTH = 120;
    /**
     * Rows the live panel reserves height for when anchoring.
     */
    public static final int MAX_ROWS = 4;

    private static final int ROW_HEIGHT = 15;
    private static final int HEADER_HEIGHT = 12;
    private static final int DIM_TEXT_COLOR = 0xFF8A8A8A;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BAR_BACKGROUND_COLOR = 0xFF1A1A1A;
    private static final int BAR_WARNING_COLOR = 0xFF555566; // below the damage requirement
    private static final int BAR_GOOD_COLOR = 0xFF4DCB5A; // at or above it
    private static final int DEFAULT_TYPE_COLOR = 0xFF8A2BE2;
    private static final int RAID_COLOR = 0xFF2BB5B5;
    private static final int SIEGE_COLOR = 0xFFC83232;

    /**
     * Total panel height for {@code rows} participant rows.
     */
    public static int hudHeight(int rows) {
        // The 4px is bottom padding under the last bar. For example, 4 rows give 12 + 4 * 15 + 4 =
        // 76px.
        return HEADER_HEIGHT + rows * ROW_HEIGHT + 4;
    }

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Hidden while the GUI is toggled off or any screen is open; the HUD only draws over plain
        // gameplay.
        if (mc.player == null || mc.level == null || mc.options.hideGui || mc.screen != null) return;

        BossContributionClientState.Snapshot snapshot = BossContributionClientState.getSnapshot(mc.level.getGameTime());
        // A null snapshot means there is no event to show, so nothing is drawn; it must not reach
        // drawOverlay, where null selects the sample.
        if (snapshot == null) return;

        ETClientHudConfig.Anchor anchor = ETClientHudConfig.get().BOSS_CONTRIBUTION_HUD;
        int x = anchor.resolveX(graphics.guiWidth(), HUD_WIDTH);
        // The anchor is resolved against the height of MAX_ROWS rows, not the live row count, so
        // the panel's top edge stays put as contributors join or leave. For example, 4 rows give
        // 76px.
        int y = anchor.resolveY(graphics.guiHeight(), hudHeight(MAX_ROWS));
        drawOverlay(graphics, mc.font, x, y, snapshot);
    }

    /**
     * Draws the panel with its top-left corner at ({@code x}, {@code y}).
     * Passing a {@code null} snapshot draws a representative sample state
     * instead of live data.
     */
    public static void drawOverlay(GuiGraphics graphics, Font font, int x, int y,
                                   @Nullable BossContributionClientState.Snapshot snapshot) {
        if (snapshot == null) snapshot = sampleSnapshot();
        BossContributionPacket packet = snapshot.packet();
        int rows = packet.rows().size();
        int typeColor = colorForType(packet.eventType());

        // Backdrop panel with a thin type-coloured top edge.
        graphics.fill(x, y, x + HUD_WIDTH, y + hudHeight(rows), 0xA0000000);
        graphics.fill(x, y, x + HUD_WIDTH, y + 1, typeColor);

        // Header: translated event-type name · boss name
        Component header = Component.literal(fitText(font,
                Component.translatable("elitetensura.hud.boss_contribution." + packet.eventType()).getString()
                        + " · " + packet.bossName(), HUD_WIDTH - 6));
        graphics.drawString(font, header, x + 3, y + 3, WHITE);

        // Shares and bar lengths are measured against the boss's max health, not summed damage, so
        // they need not add up to 100%. The floor of 1 keeps the divisions below finite when
        // maxHealth is 0.
        float scale = Math.max(1.0F, packet.maxHealth()); // damage bar scale
        for (int row = 0; row < rows; row++) {
            BossContributionPacket.Row data = packet.rows().get(row);
            int rowY = y + HEADER_HEIGHT + row * ROW_HEIGHT;
            // The local row is matched by equals against the snapshot's row, not by rank or
            // position.
            boolean local = data.equals(snapshot.localRow());
            int textColor = local ? WHITE : DIM_TEXT_COLOR;

            // Stats right part: "total · share%".
            String stats = String.format(Locale.ROOT, "%,.0f · %d%%", data.damage(), Math.round(100.0F * data.damage() / scale));
            int statsWidth = font.width(stats);
            // Three pixels of left padding, three of right padding and a two-pixel gap before the
            // stats text.
            int nameWidth = HUD_WIDTH - statsWidth - 8;
            String label = (data.rank() == 1 ? "♛ " : "#" + data.rank() + " ") + data.name();
            graphics.drawString(font, Component.literal(fitText(font, label, nameWidth)), x + 3, rowY, textColor);
            graphics.drawString(font, Component.literal(stats), x + HUD_WIDTH - statsWidth - 3, rowY, textColor);

            // Damage bar under the row. The local row is coloured by whether it
            // meets the damage requirement, which is also marked with a tick;
            // other rows get the type colour at half alpha.
            int barX = x + 3;
            int barY = rowY + 10;
            int barWidth = HUD_WIDTH - 6;
            graphics.fill(barX, barY, barX + barWidth, barY + 2, BAR_BACKGROUND_COLOR);
            int fillColor;
            if (local) {
                fillColor = packet.damageRequirement() > 0
                        ? (data.damage() >= packet.damageRequirement() ? BAR_GOOD_COLOR : BAR_WARNING_COLOR)
                        : typeColor;
            } else {
                // Keeps the type colour's RGB and forces alpha to 0x80 (half opacity).
                fillColor = (typeColor & 0x00FFFFFF) | 0x80000000;
            }
            // Clamped so damage above max health fills exactly the bar and never runs past it.
            int fillWidth = (int) (barWidth * Mth.clamp(data.damage() / scale, 0.0F, 1.0F));
            if (fillWidth > 0) {
                graphics.fill(barX, barY, barX + fillWidth, barY + 2, fillColor);
            }
            // Only drawn when the requirement lies within the bar's scale; a larger requirement
            // would put the tick past the bar's right end.
            if (local && packet.damageRequirement() > 0 && packet.damageRequirement() <= scale) {
                // For example, a requirement of 1200 against 12000 on the 114px bar puts the tick
                // 11px in.
                int tickX = barX + (int) (barWidth * (packet.damageRequirement() / scale));
                graphics.fill(tickX, barY - 1, tickX + 1, barY + 3, WHITE); // damage requirement marker
            }
        }
    }

    private static int colorForType(String type) {
        return switch (type) {
            case "raid" -> RAID_COLOR;
            case "siege" -> SIEGE_COLOR;
            default -> DEFAULT_TYPE_COLOR;
        };
    }

    /**
     * Ellipsis-trims {@code text} to fit {@code maxWidth} at the current font.
     */
    private static String fitText(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        // The max keeps the width non-negative when maxWidth is narrower than the ellipsis itself.
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("…"))) + "…";
    }

    /**
     * A representative sample snapshot, drawn when no live snapshot is given.
     */
    private static BossContributionClientState.Snapshot sampleSnapshot() {
        List<BossContributionPacket.Row> rows = List.of(
                new BossContributionPacket.Row("Rimuru", 1, 4200),
                new BossContributionPacket.Row("Benimaru", 2, 3100),
                new BossContributionPacket.Row("Shion", 3, 1800),
                new BossContributionPacket.Row("You", 7, 650));
        BossContributionPacket packet = new BossContributionPacket(
                "calamity", "Lich", 1200, 12000.0F, 40, rows);
        // The fourth row is passed as the local row, so the sample shows local highlighting on a
        // row ranked outside the top three.
        return new BossContributionClientState.Snapshot(packet, 0L, 0L, rows.get(3));
    }
}
