/*
 * Lists the engraving options sent by the server as buttons and sends the chosen option's id back.
 * init lays out at most ten buttons, centred vertically; clicking one sends a
 * ChooseEngravingPacket and closes the screen. render repeats the same layout arithmetic to place
 * the title, the slot count and a count of hidden entries around the buttons.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.network.packet.c2s.ChooseEngravingPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenEngravePickerPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Hephaestus engraving choice: a vanilla-style button list of the
 * entries sent by the server. Choosing one sends {@link ChooseEngravingPacket};
 * closing the screen sends nothing.
 */
public class HephaestusEngraveScreen extends Screen {

    private static final int ROW_HEIGHT = 22;
    private static final int BUTTON_WIDTH = 220;
    /** At most this many buttons are shown; the rest are summarised as "+N more". */
    private static final int MAX_VISIBLE_ROWS = 10;

    private final List<OpenEngravePickerPacket.Entry> entries;
    private final int slotCount;

    public HephaestusEngraveScreen(OpenEngravePickerPacket packet) {
        super(Component.translatable("elitetensura.hephaestus.engrave_title"));
        this.entries = packet.entries();
        this.slotCount = packet.slotCount();
    }

    @Override
    protected void init() {
        // Entries past the tenth get no button, so they cannot be chosen on this screen; an empty
        // list produces no buttons at all.
        int rows = Math.min(entries.size(), MAX_VISIBLE_ROWS);
        // Centres the block of rows vertically: 4 rows on a 240 px screen start at 120 - 44 = 76.
        int startY = height / 2 - rows * ROW_HEIGHT / 2;
        int startX = width / 2 - BUTTON_WIDTH / 2;

        for (int i = 0; i < rows; i++) {
            OpenEngravePickerPacket.Entry entry = entries.get(i);
            addRenderableWidget(Button.builder(
                            Component.literal(entry.label()),
                            btn -> {
                                // The server identifies the choice by the captured entry's id, not
                                // by its label.
                                PacketDistributor.sendToServer(new ChooseEngravingPacket(entry.id()));
                                onClose();
                            })
                    .bounds(startX, startY + i * ROW_HEIGHT, BUTTON_WIDTH, 20)
                    .build());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and the buttons first, so the text below lands on top
        // of them.
        super.render(graphics, mouseX, mouseY, partialTick);

        // This must match init's arithmetic, otherwise the heading and the "+N more" line drift
        // away from the buttons.
        int rows = Math.min(entries.size(), MAX_VISIBLE_ROWS);
        int startY = height / 2 - rows * ROW_HEIGHT / 2;

        graphics.drawCenteredString(font, title, width / 2, startY - 28, 0xFFFFFF);
        graphics.drawCenteredString(font,
                Component.translatable("elitetensura.hephaestus.engrave_slots", slotCount),
                width / 2, startY - 16, 0xAAAAAA);

        // With 13 entries, 10 are shown and this line reports 3 more, placed 6 px below the last
        // row.
        if (entries.size() > MAX_VISIBLE_ROWS) {
            graphics.drawCenteredString(font,
                    Component.translatable("elitetensura.hephaestus.engrave_more",
                            entries.size() - MAX_VISIBLE_ROWS),
                    width / 2, startY + rows * ROW_HEIGHT + 6, 0x888888);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
