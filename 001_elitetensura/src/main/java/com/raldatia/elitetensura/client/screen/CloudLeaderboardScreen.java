/*
 * Displays a ranked list for one leaderboard id at a time, with one tab button per id from
 * `LeaderboardBoardRegistry`. Opening the screen or picking a tab sends a
 * `RequestCloudLeaderboardPacket` for that id. `render` only reads the static `cache` keyed by
 * board id. A "loading" line shows until a list for the current id is present, and an "empty" line
 * shows when that list has no rows. The `onDataUpdated` body does nothing.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.leaderboard.LeaderboardBoardRegistry;
import com.raldatia.elitetensura.network.packet.c2s.RequestCloudLeaderboardPacket;
import com.raldatia.elitetensura.network.packet.s2c.CloudLeaderboardDataPacket;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Shows one cloud leaderboard category at a time. Players can switch between all
 * configured boards with the tab row at the top.
 */
public final class CloudLeaderboardScreen extends Screen {
    /**
     * Read once at construction. If no ids are registered, `currentBoard` is "" and `init` still
     * sends a request for "".
     */
    private final List<String> boards = LeaderboardBoardRegistry.getAllIds();
    private String currentBoard = boards.isEmpty() ? "" : boards.get(0);
    /**
     * Static and shared by every instance, so rows survive reopening the screen. A missing key
     * means "loading", and an empty list means "no entries".
     */
    public static final Map<String, List<CloudLeaderboardDataPacket.Row>> cache = new ConcurrentHashMap<>();

    public CloudLeaderboardScreen() { super(Component.translatable("elitetensura.cloud_leaderboard.title")); }

    @Override
    protected void init() {
        // Centres the tab row at 62 px per tab (60 wide plus a 2 px gap). With 4 boards in a 400
        // px window, x starts at 200 - 124 = 76.
        int x = this.width / 2 - boards.size() * 62 / 2;
        for (String id : boards) {
            addRenderableWidget(Button.builder(Component.translatable("elitetensura.cloud_leaderboard.board." + id), b -> selectBoard(id)).bounds(x, 24, 60, 20).build());
            x += 62;
        }
        // Runs on every `init`, including resizes, so each one re-sends the request for the
        // current board.
        requestBoard(currentBoard);
    }

    private void selectBoard(String id) {
        currentBoard = id;
        requestBoard(id);
    }

    private void requestBoard(String id) {
        PacketDistributor.sendToServer(new RequestCloudLeaderboardPacket(id));
    }

    public void onDataUpdated(String leaderboard) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background itself.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);
        List<CloudLeaderboardDataPacket.Row> rows = cache.get(currentBoard);
        int y = 56;
        if (rows == null) {
            graphics.drawCenteredString(this.font, Component.translatable("elitetensura.cloud_leaderboard.loading"), this.width / 2, y, 0xAAAAAA);
            return;
        }
        if (rows.isEmpty()) {
            graphics.drawCenteredString(this.font, Component.translatable("elitetensura.cloud_leaderboard.empty"), this.width / 2, y, 0xAAAAAA);
            return;
        }
        int rank = 1;
        int left = this.width / 2 - 120;
        for (CloudLeaderboardDataPacket.Row row : rows) {
            // Stops once a row would fall within 20 px of the bottom; rows past that are not shown
            // and there is no scrolling.
            if (y > this.height - 20) break;
            // The first three ranks get their own colour code, and every other rank uses white.
            String prefix = switch (rank) {
                case 1 -> "\u00a76";
                case 2 -> "\u00a77";
                case 3 -> "\u00a75";
                default -> "\u00a7f";
            };
            graphics.drawString(this.font, prefix + rank + ". \u00a7f" + row.getName(), left, y, 0xFFFFFF);
            graphics.drawString(this.font, "\u00a7b" + formatScore(currentBoard, row.getValue()), left + 200, y, 0xFFFFFF);
            y += 12;
            rank++;
        }
    }

    /**
     * Only "awakened" is abbreviated: 2,500,000 gives "2.50M" and 999 gives "999". Other boards
     * truncate to a whole number, so 12.9 gives "12".
     */
    private static String formatScore(String board, double value) {
        if (board.equals("awakened")) {
            if (value >= 1_000_000_000d) return String.format(Locale.ROOT, "%.2fB", value / 1_000_000_000d);
            if (value >= 1_000_000d) return String.format(Locale.ROOT, "%.2fM", value / 1_000_000d);
            if (value >= 1_000d) return String.format(Locale.ROOT, "%.2fK", value / 1_000d);
            return String.format(Locale.ROOT, "%.0f", value);
        }
        return String.valueOf((long) value);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
