/*
 * Shows the contract board on the client from `ClientContractData.latestData`. `open` sends a
 * request packet and then shows the screen. `init` lays out the filter tabs and footer buttons,
 * plus one action button per visible row. `tick` rebuilds the widgets whenever `latestData` is a
 * different object from the one they were built for. `filter` and `scroll` are static, so every
 * instance shares them. `setFilter` and `mouseScrolled` change them and rebuild, which keeps the
 * row buttons aligned with the rows `render` draws from the same filtered slice each frame.
 */
package com.raldatia.elitetensura.client.screen.nation;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.network.packet.c2s.ContractActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestContractDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket.ContractEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The contract board: open contracts and bounties from {@link ClientContractData}, filtered to
 * all, those addressed to the player or the player's own. Each row offers Fulfil or Cancel where
 * the server allows it; the footer opens the posting screens. Closing returns to the Codex.
 */
public class ContractScreen extends Screen {

    private static final int ACCENT_COLOR = 0xFF1F8B4C;
    private static final int SCREEN_WIDTH = 300;
    private static final int SCREEN_HEIGHT = 220;
    private static final int HEADER_HEIGHT = 16;
    private static final int ROW_HEIGHT = 30;
    private static final int VISIBLE_ROWS = 5;
    /**
     * The index into this array is the `filter` value tested in `filtered`: 0 keeps every entry, 1
     * keeps entries marked `forYou`, and 2 keeps the player's own.
     */
    private static final String[] FILTERS = {"All", "For you", "Mine"};

    /** Filter and scroll survive reopening, e.g. after posting; cleared on logout. */
    private static int filter = 0;
    private static int scroll = 0;

    private int leftPos;
    private int topPos;
    /**
     * The data object the current widgets were built from; `tick` compares it by reference, not by
     * content.
     */
    private SyncContractDataPacket builtFor;

    public ContractScreen() {
        super(Component.literal("Contract Board"));
    }

    /** Asks the server for a fresh board and shows it; the rows fill in when the data arrives. */
    public static void open() {
        // Until the server's reply replaces `latestData`, the screen shows whatever it already
        // holds, or the fetching line when that is null.
        PacketDistributor.sendToServer(new RequestContractDataPacket());
        Minecraft.getInstance().setScreen(new ContractScreen());
    }

    /**
     * Puts the board back on the "All" tab, scrolled to the top.
     */
    public static void resetState() {
        filter = 0;
        scroll = 0;
    }

    private static List<ContractEntry> filtered(SyncContractDataPacket data) {
        List<ContractEntry> out = new ArrayList<>();
        for (ContractEntry e : data.entries()) {
            if (filter == 0 || (filter == 1 && e.forYou()) || (filter == 2 && e.own())) out.add(e);
        }
        return out;
    }

    private int listTop() {
        // The list starts 24 px below the header, under the filter tabs at header + 6 with height
        // 14.
        return topPos + HEADER_HEIGHT + 24;
    }

    @Override
    protected void init() {
        leftPos = (width - SCREEN_WIDTH) / 2;
        topPos = (height - SCREEN_HEIGHT) / 2;
        SyncContractDataPacket data = ClientContractData.latestData;
        builtFor = data;

        for (int i = 0; i < FILTERS.length; i++) {
            // The loop index is copied into an effectively final local so each button's lambda
            // captures its own filter value.
            int f = i;
            // The selected filter's tab is built with the accent colours, so rebuilding after
            // `setFilter` moves the highlight.
            PixelButton.Builder b = i == filter
                    ? PixelButton.pixelBuilder(Component.literal(FILTERS[i]), btn -> setFilter(f), ACCENT_COLOR, 0xFF57C77A)
                    : PixelButton.pixelBuilder(Component.literal(FILTERS[i]), btn -> setFilter(f));
            // Tabs are 60 px wide on a 62 px pitch, so they sit at x offsets 8, 70 and 132.
            addRenderableWidget(b.bounds(leftPos + 8 + i * 62, topPos + HEADER_HEIGHT + 6, 60, 14).build());
        }

        int footerY = topPos + SCREEN_HEIGHT - 24;
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Back"), b -> onClose())
                .bounds(leftPos + SCREEN_WIDTH - 58, footerY, 50, 16).build());
        // With no data yet, or the board disabled, only the filter tabs and Back are added: no
        // posting buttons and no row buttons.
        if (data == null || !data.enabled()) return;
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Post contract"),
                        b -> Minecraft.getInstance().setScreen(new ContractPostScreen()))
                .bounds(leftPos + 8, footerY, 80, 16).build());
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Post bounty"),
                        b -> Minecraft.getInstance().setScreen(new BountyPostScreen()))
                .bounds(leftPos + 92, footerY, 74, 16).build());

        List<ContractEntry> rows = filtered(data);
        // Clamps `scroll` so the last page is full. With 7 rows and `scroll` 4, min(4, 7 − 5) = 2.
        // With 5 or fewer rows the difference is zero or negative and the max makes it 0. This
        // also bounds the unbounded increase from `mouseScrolled`.
        scroll = Math.max(0, Math.min(scroll, rows.size() - VISIBLE_ROWS));
        int y = listTop();
        // Buttons step down by `ROW_HEIGHT` from `listTop`, the same as `render` does, so each
        // button sits on its row.
        for (int i = scroll; i < rows.size() && i < scroll + VISIBLE_ROWS; i++) {
            ContractEntry e = rows.get(i);
            int bx = leftPos + SCREEN_WIDTH - 54;
            // The poster gets Cancel (action 1). Others get Fulfil (action 0) only when the server
            // marked the entry fulfillable; otherwise the row has no button.
            if (e.own()) {
                addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Cancel"), b -> act(1, e.id()))
                        .bounds(bx, y + 8, 44, 14).build());
            } else if (e.fulfillable()) {
                addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Fulfil"), b -> act(0, e.id()), ACCENT_COLOR, 0xFF57C77A)
                        .bounds(bx, y + 8, 44, 14).build());
            }
            y += ROW_HEIGHT;
        }
    }

    private void setFilter(int f) {
        filter = f;
        scroll = 0;
        // `rebuildWidgets` reruns `init`, which recolours the tabs and recreates the row buttons
        // for the new slice.
        rebuildWidgets();
    }

    private static void act(int action, long contractId) {
        PacketDistributor.sendToServer(new ContractActionPacket(action, contractId));
    }

    @Override
    public void tick() {
        // The server resends the board after every action; new data brings new row buttons.
        if (ClientContractData.latestData != builtFor) rebuildWidgets();
    }

    @Override
    public void onClose() {
        // Closing, by Escape or Back, opens the Codex on its Nation tab instead of returning to
        // the game.
        Minecraft.getInstance().setScreen(new CodexScreen(CodexScreen.Tab.NATION));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Left empty because `render` draws its own translucent dim over the whole screen first.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0x88000000);
        PixelTheme.drawFramedPanel(g, leftPos, topPos, SCREEN_WIDTH, SCREEN_HEIGHT, HEADER_HEIGHT, ACCENT_COLOR);
        SyncContractDataPacket data = ClientContractData.latestData;
        // The header names the nation only when the data says the player has one.
        String header = data != null && data.hasNation() ? "§f✉ Contracts — " + data.nationName() : "§f✉ Contract Board";
        g.drawString(font, header, leftPos + 10, topPos + 5, 0xFFFFFF, true);

        int x = leftPos + 8;
        int y = listTop();
        if (data == null) {
            g.drawCenteredString(font, "§7Fetching the board...", width / 2, y + 50, 0xFFFFFF);
        } else if (!data.enabled()) {
            g.drawCenteredString(font, "§7The contract board is disabled.", width / 2, y + 50, 0xFFFFFF);
        } else {
            List<ContractEntry> rows = filtered(data);
            if (rows.isEmpty()) {
                g.drawCenteredString(font, "§8No contracts posted.", width / 2, y + 50, 0xFFFFFF);
            }
            // The clock is read once per frame, so every row's expiry is measured against the same
            // instant.
            long now = System.currentTimeMillis();
            for (int i = scroll; i < rows.size() && i < scroll + VISIBLE_ROWS; i++) {
                ContractEntry e = rows.get(i);
                int rowW = SCREEN_WIDTH - 16;
                // Rows addressed to the player get a lighter purple fill so they stand out.
                PixelTheme.drawPanel(g, x, y, rowW, ROW_HEIGHT - 2, e.forYou() ? 0xFF2C2540 : 0xFF241F30);
                String kind = e.bounty() ? "§c⚔ " : "§a✉ ";
                // Summary and reward are cut to the row width minus 80 px (204 px), which leaves
                // room for the action button on the right.
                g.drawString(font, kind + "§f" + font.plainSubstrByWidth(e.summary(), rowW - 80), x + 4, y + 3, 0xFFFFFF, false);
                g.drawString(font, "§6" + font.plainSubstrByWidth(e.reward(), rowW - 80), x + 4, y + 12, 0xFFFFFF, false);
                // "(nation)" marks entries not posted by a player; the player's own entries read
                // "yours" in place of the poster name.
                String by = "§8" + (e.own() ? "yours" : e.posterName()) + (e.playerPosted() ? "" : " (nation)")
                        + " · " + expiry(e.expiryEpoch(), now);
                g.drawString(font, font.plainSubstrByWidth(by, rowW - 60), x + 4, y + 20, 0xFFFFFF, false);
                y += ROW_HEIGHT;
            }
            if (rows.size() > VISIBLE_ROWS) {
                // The range counter shows only when rows overflow. For example, with `scroll` 2
                // and 7 rows it reads "3-7/7".
                g.drawString(font, "§8" + (scroll + 1) + "-" + Math.min(rows.size(), scroll + VISIBLE_ROWS) + "/" + rows.size(),
                        leftPos + 176, topPos + SCREEN_HEIGHT - 20, 0xFFFFFF, false);
            }
        }
        // Widgets are drawn last, so the row buttons appear on top of the row panels.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /** Time left until {@code expiryMillis} (epoch millis), coarsely. */
    private static String expiry(long expiryMillis, long now) {
        // Integer division rounds each unit down. 90,000,000 ms left is 25 h, shown as "1d left".
        // 5,400,000 ms is "1h left". 1,800,000 ms is 0 h, shown as "30m left".
        long left = expiryMillis - now;
        if (left <= 0) return "expired";
        long hours = left / 3_600_000L;
        return hours >= 24 ? (hours / 24) + "d left" : hours > 0 ? hours + "h left" : (left / 60_000L) + "m left";
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the lower bound is applied here. The rebuild then runs `init`, which clamps the
        // upper bound, so scrolling past the end snaps back on the same event.
        scroll = Math.max(0, scroll - (int) Math.signum(scrollY));
        rebuildWidgets();
        return true;
    }
}
