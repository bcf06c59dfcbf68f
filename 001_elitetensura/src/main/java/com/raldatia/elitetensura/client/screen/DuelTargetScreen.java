/*
 * Lets the player choose a duel opponent from a roster and sends that choice to the server. init
 * sizes the panel to fit the roster, then adds one button per entry and a Cancel button. A roster
 * button calls challenge, which sends a CombatClausePacket carrying the entry's id and closes the
 * screen. render draws the panel behind those buttons, and shows a message in place of the rows
 * when the roster is empty.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.network.packet.c2s.CombatClausePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Opponent picker for the combat clause: one parchment button per roster
 * entry. Choosing a name sends the challenge and closes the screen.
 */
public class DuelTargetScreen extends Screen {

    private static final int COLOR_GOLD_LIGHT = 0xFFE8D5B0;
    private static final int COLOR_PANEL = 0xFFCFB48A;
    private static final int COLOR_PANEL_BORDER = 0xFF8B6F47;
    private static final int COLOR_TEXT_DARK = 0xFF1E130A;
    private static final int COLOR_HEADER = 0xFF6B0000;
    private static final int COLOR_HEADER_LINE = 0xFFCC3333;
    private static final int COLOR_OVERLAY = 0xAA000000;

    private static final int WIDTH = 240;
    private static final int ROW_HEIGHT = 22;

    private final List<WalpurgisClientState.RosterEntry> roster;
    private int left;
    private int top;
    private int panelHeight;

    public DuelTargetScreen(List<WalpurgisClientState.RosterEntry> roster) {
        super(Component.literal("Combat Clause — Choose Opponent"));
        this.roster = roster;
    }

    @Override
    protected void init() {
        // The height is a 40 px header, one 22 px row per entry and a 30 px footer. An empty
        // roster still reserves one row for the "No eligible opponents." line, so 0 entries give
        // 92 px and 3 entries give 136 px.
        panelHeight = 40 + Math.max(1, roster.size()) * ROW_HEIGHT + 30;
        left = (width - WIDTH) / 2;
        top = (height - panelHeight) / 2;

        // The rows start just below the header band, which render draws from top + 3 to top + 24.
        int y = top + 32;
        for (WalpurgisClientState.RosterEntry entry : roster) {
            // Each lambda captures its own loop entry, so every button challenges the name shown
            // on its label.
            addRenderableWidget(ParchmentButton.parchmentBuilder(
                            Component.literal(entry.name()),
                            btn -> challenge(entry))
                    .bounds(left + 12, y, WIDTH - 24, ROW_HEIGHT - 4)
                    .build());
            // The buttons are 18 px tall inside 22 px rows, which leaves a 4 px gap between them.
            y += ROW_HEIGHT;
        }

        // Cancel sits in the footer at 82 px from the right edge, so it spans left + 158 to left +
        // 230 and keeps a 10 px inset.
        addRenderableWidget(ParchmentButton.parchmentBuilder(
                        Component.literal("Cancel"),
                        btn -> onClose())
                .bounds(left + WIDTH - 82, top + panelHeight - 24, 72, 18)
                .build());
    }

    @Override
    public boolean isPauseScreen() { return false; }

    /** No vanilla background; render draws its own overlay. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, COLOR_OVERLAY);

        graphics.fill(left, top, left + WIDTH, top + panelHeight, COLOR_TEXT_DARK);
        graphics.fill(left + 1, top + 1, left + WIDTH - 1, top + panelHeight - 1, COLOR_GOLD_LIGHT);
        graphics.fill(left + 2, top + 2, left + WIDTH - 2, top + panelHeight - 2, COLOR_PANEL_BORDER);
        graphics.fill(left + 3, top + 3, left + WIDTH - 3, top + panelHeight - 3, COLOR_PANEL);

        graphics.fill(left + 3, top + 3, left + WIDTH - 3, top + 23, COLOR_HEADER);
        graphics.fill(left + 3, top + 23, left + WIDTH - 3, top + 24, COLOR_HEADER_LINE);

        graphics.drawCenteredString(font, "Choose Your Opponent", width / 2, top + 8, COLOR_GOLD_LIGHT);

        if (roster.isEmpty()) {
            // At top + 36, this line falls in the single row reserved for an empty roster.
            graphics.drawCenteredString(font, "No eligible opponents.", width / 2, top + 36, COLOR_TEXT_DARK);
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void challenge(WalpurgisClientState.RosterEntry entry) {
        // The packet carries the entry's id, not its display name.
        PacketDistributor.sendToServer(new CombatClausePacket(entry.id()));
        onClose();
    }

    @Override
    public void onClose() {
        super.onClose();
        Minecraft.getInstance().setScreen(null);
    }
}
