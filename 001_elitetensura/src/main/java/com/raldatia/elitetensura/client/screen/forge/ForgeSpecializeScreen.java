/*
 * Lets the player pick a forge specialization: one button per enum value except NONE, with the
 * current one disabled. The pick is sent to the server by ordinal, and the screen closes straight
 * away. The packet's specialization and cost fields are its only inputs. init builds the buttons,
 * and render draws the current branch, the cost and a description under each button at the same
 * row spacing.
 */
package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.network.packet.c2s.SelectSpecializationPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Specialization picker: lists the branches (except NONE) and sends the
 * chosen one to the server. The current specialization's button is disabled.
 */
public class ForgeSpecializeScreen extends Screen {

    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 200;
    private static final int HEADER_HEIGHT = 16;
    private static final int ROW_SPACING = 32;
    private static final int BORDER_COLOR = -3650816;

    private final OpenForgeMenuPacket forgePacket;
    /**
     * Every specialization except NONE, in enum order; init and render both index this list, so
     * button i and description i line up.
     */
    private final List<ForgeSpecialization> specializations = new ArrayList<>();

    private int panelX;
    private int panelY;

    public ForgeSpecializeScreen(OpenForgeMenuPacket packet) {
        super(Component.translatable("elitetensura.screen.forge.specialize_title"));
        this.forgePacket = packet;
        for (ForgeSpecialization s : ForgeSpecialization.values()) {
            if (s != ForgeSpecialization.NONE) this.specializations.add(s);
        }
    }

    @Override
    protected void init() {
        this.panelX = (this.width - PANEL_WIDTH) / 2;
        this.panelY = (this.height - PANEL_HEIGHT) / 2;

        int y = this.panelY + HEADER_HEIGHT + 20;
        for (int i = 0; i < this.specializations.size(); i++) {
            ForgeSpecialization s = this.specializations.get(i);
            int btnY = y + i * ROW_SPACING;
            // The packet carries the specialization as an ordinal, so it is compared with
            // ordinal() rather than by value.
            boolean current = s.ordinal() == this.forgePacket.specialization();
            PixelButton b = addRenderableWidget(PixelButton.pixelBuilder(
                    Component.translatable(s.getTranslationKey()),
                    btn -> selectSpecialization(s))
                    .bounds(this.panelX + 8, btnY, PANEL_WIDTH - 16, 26).build());
            b.active = !current;
        }

        // X close button in top-right corner.
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("\u2715"),
                        b -> onClose())
                .bounds(this.panelX + PANEL_WIDTH - 14, this.panelY + 3, 11, 11).build());
    }

    private void selectSpecialization(ForgeSpecialization spec) {
        // Sends the ordinal and closes at once, without waiting for a reply.
        PacketDistributor.sendToServer(new SelectSpecializationPacket(spec.ordinal()));
        onClose();
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, -1442840576);
        PixelTheme.drawFramedPanel(g, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, HEADER_HEIGHT, BORDER_COLOR);

        g.drawCenteredString(this.font,
                Component.translatable("elitetensura.screen.forge.specialize_title"),
                this.width / 2, this.panelY + 5, -10496);

        // Current spec.
        ForgeSpecialization current = ForgeSpecialization.values()[Math.max(0,
                Math.min(this.forgePacket.specialization(), ForgeSpecialization.values().length - 1))];
        // current was found by clamping the packet's ordinal into the enum range, so an
        // out-of-range value shows the first or last specialization instead of throwing.
        g.drawString(this.font,
                Component.translatable("elitetensura.screen.forge.specialize_current",
                        Component.translatable(current.getTranslationKey())),
                panelX + 8, panelY + HEADER_HEIGHT + 4, -1);

        // Cost line.
        Component costLine = current == ForgeSpecialization.NONE
                ? Component.translatable("elitetensura.screen.forge.specialize_free")
                : Component.translatable("elitetensura.screen.forge.specialize_cost",
                        this.forgePacket.specializationCost());
        // Leaving NONE is free; otherwise the packet's single cost value is shown, whichever
        // branch is picked.
        g.drawString(this.font, costLine, panelX + 8, panelY + PANEL_HEIGHT - 14, -29696);

        super.render(g, mouseX, mouseY, partialTick);

        // Per-spec description on the lower half of each button, under its label. It is drawn
        // after the buttons so they do not paint over it.
        int descY = panelY + HEADER_HEIGHT + 20;
        for (int i = 0; i < this.specializations.size(); i++) {
            ForgeSpecialization s = this.specializations.get(i);
            // Buttons start 32 pixels apart and are 26 tall, so adding 32 - 14 = 18 puts the text
            // 18 pixels into button i, below its label.
            int rowY = descY + i * ROW_SPACING + 32 - 14;
            g.drawString(this.font, Component.translatable(s.getTranslationKey() + ".desc"),
                    panelX + 12, rowY, -5592406);
        }
    }
}
