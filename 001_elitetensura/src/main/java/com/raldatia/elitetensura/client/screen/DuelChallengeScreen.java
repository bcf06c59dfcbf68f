/*
 * Shows a duel invitation from a named challenger and sends exactly one answer to the server
 * whichever way the player leaves it. The Decline and Accept buttons, the Escape key and a
 * countdown kept by tick all go through respond, which sends an AcceptDuelPacket with the choice
 * and then closes the screen. init must run before render, because it sets left and top from the
 * screen size to place the panel. render then draws the parchment frame, the message and the
 * remaining seconds each frame, using those fields and ticksElapsed.
 */
package com.raldatia.elitetensura.client.screen;

import com.mojang.blaze3d.platform.InputConstants;
import com.raldatia.elitetensura.network.packet.c2s.AcceptDuelPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Duel invitation panel. The challenger is named in the text, and the
 * invitation declines automatically after 30 seconds.
 */
public class DuelChallengeScreen extends Screen {

    private static final int COLOR_GOLD_LIGHT = 0xFFE8D5B0;
    private static final int COLOR_PANEL = 0xFFCFB48A;
    private static final int COLOR_PANEL_BORDER = 0xFF8B6F47;
    private static final int COLOR_TEXT_DARK = 0xFF1E130A;
    private static final int COLOR_TIMER_TEXT = 0xFF3D2B1F;
    private static final int COLOR_HEADER = 0xFF6B0000;
    private static final int COLOR_HEADER_LINE = 0xFFCC3333;
    private static final int COLOR_OUTER_BORDER = 0xFF3D0000;
    private static final int COLOR_OVERLAY = 0xAA000000;
    private static final int COLOR_NAME_TEXT = 0xFFB8860B;
    private static final int COLOR_ACCEPT = 0xFFAA3322;
    private static final int COLOR_ACCEPT_HOVER = 0xFF7A1A0A;

    private static final int WIDTH = 290;
    private static final int HEIGHT = 136;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * 30 seconds at 20 ticks per second, so 600 ticks; tick declines once ticksElapsed reaches
     * this value.
     */
    private static final int TIMEOUT_TICKS = 30 * 20;

    private final String challengerName;
    private int left;
    private int top;
    /**
     * Only tick increases this; render turns it into the seconds shown in the countdown.
     */
    private int ticksElapsed = 0;

    public DuelChallengeScreen(String challengerName, String ignored) {
        super(Component.literal("Combat Clause"));
        this.challengerName = challengerName;
    }

    @Override
    protected void init() {
        left = (width - WIDTH) / 2;
        top = (height - HEIGHT) / 2;

        // The buttons sit 6 px above the panel's bottom edge: top + 136 - 20 - 6 = top + 110.
        int buttonY = top + HEIGHT - BUTTON_HEIGHT - 6;
        int declineW = 100;
        int acceptW = 110;
        int gap = 8;

        addRenderableWidget(ParchmentButton.parchmentBuilder(
                        Component.literal("Decline"),
                        btn -> respond(false))
                .bounds(left + 10, buttonY, declineW, BUTTON_HEIGHT)
                .build());

        // Accept is right-aligned with the same 10 px inset that Decline has on the left, so its x
        // is left + 290 - 10 - 110 = left + 170.
        addRenderableWidget(ParchmentButton.parchmentBuilder(
                        Component.literal("Accept"),
                        btn -> respond(true))
                .bounds(left + WIDTH - 10 - acceptW, buttonY, acceptW, BUTTON_HEIGHT)
                .colors(COLOR_ACCEPT, COLOR_ACCEPT_HOVER)
                .build());
    }

    @Override
    public void tick() {
        super.tick();
        ticksElapsed++;
        // The >= test makes the automatic decline fire on the 600th tick.
        if (ticksElapsed >= TIMEOUT_TICKS) {
            respond(false);
        }
    }

    /** No vanilla background; render draws its own overlay. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, COLOR_OVERLAY);

        // Each fill is inset one pixel more than the one before, so the four nested rectangles
        // leave a 1 px dark border, a gold line and a brown line around the panel fill.
        graphics.fill(left, top, left + WIDTH, top + HEIGHT, COLOR_OUTER_BORDER);
        graphics.fill(left + 1, top + 1, left + WIDTH - 1, top + HEIGHT - 1, COLOR_GOLD_LIGHT);
        graphics.fill(left + 2, top + 2, left + WIDTH - 2, top + HEIGHT - 2, COLOR_PANEL_BORDER);
        graphics.fill(left + 3, top + 3, left + WIDTH - 3, top + HEIGHT - 3, COLOR_PANEL);

        graphics.fill(left + 3, top + 3, left + WIDTH - 3, top + 23, COLOR_HEADER);
        graphics.fill(left + 3, top + 23, left + WIDTH - 3, top + 24, COLOR_HEADER_LINE);

        int footerY = top + HEIGHT - 30;
        int ruleX0 = left + 12;
        int ruleX1 = left + WIDTH - 12;
        int ruleCenter = (ruleX0 + ruleX1) / 2;
        graphics.fill(ruleX0, footerY, ruleX1, footerY + 1, COLOR_PANEL_BORDER);
        // A 3x3 square centred on the rule at left + 145 marks its middle.
        graphics.fill(ruleCenter - 1, footerY - 1, ruleCenter + 2, footerY + 2, COLOR_OUTER_BORDER);

        graphics.drawCenteredString(font, "Combat Clause", width / 2, top + 8, COLOR_GOLD_LIGHT);

        int textX = left + 16;
        int textY = top + 28;
        graphics.drawString(font, challengerName, textX, textY, COLOR_NAME_TEXT, true);
        // The sentence continues right after the shadowed name, shifted by the name's width in the
        // current font.
        graphics.drawString(font, " has challenged you to a duel!",
                textX + font.width(challengerName), textY, COLOR_TEXT_DARK, false);
        graphics.drawString(font, "The tied motion will be resolved",
                textX, textY + 14, COLOR_TEXT_DARK, false);
        graphics.drawString(font, "by combat. First to \u00BD heart loses.",
                textX, textY + 26, COLOR_TEXT_DARK, false);

        // Integer division rounds down, so after the first tick (600 - 1) / 20 already shows 29s;
        // Math.max keeps the figure from going below zero.
        String timerText = "Auto-declines in " + Math.max(0, (TIMEOUT_TICKS - ticksElapsed) / 20) + "s";
        // The timer is right-aligned 12 px from the panel edge and sits just above the footer
        // rule.
        graphics.drawString(font, timerText,
                left + WIDTH - 12 - font.width(timerText), top + HEIGHT - 20 - 12,
                COLOR_TIMER_TEXT, false);

        // The widgets are drawn last so the buttons appear over the panel fills.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape declines, as the Decline button does, so the server still gets an answer.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            // Returning true keeps super.keyPressed from also handling Escape and closing the
            // screen without sending an answer.
            respond(false);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void respond(boolean accept) {
        // Every answer, clicked, escaped or timed out, sends the packet before closing.
        PacketDistributor.sendToServer(new AcceptDuelPacket(accept));
        onClose();
    }
}
