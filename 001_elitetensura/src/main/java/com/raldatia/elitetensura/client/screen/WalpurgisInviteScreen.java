/*
 * Shows a modal invitation with two parchment buttons and closes on its own after a countdown.
 * tick decrements a counter that starts at 600 ticks and closes the screen when it runs out.
 * render draws the dimmed background, a layered frame with a header band, a divider rule, the
 * message lines and the remaining seconds, then the buttons. Choosing to enter closes the screen
 * and sends a chat command as the local player.
 */
package com.raldatia.elitetensura.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Parchment-styled modal inviting the player to the Walpurgis Council. Auto-closes after 30 s. */
public class WalpurgisInviteScreen extends Screen {

    private static final int PARCHMENT_LIGHT = 0xFFE8D5B0;
    private static final int PARCHMENT_DARK  = 0xFFCFB48A;
    private static final int PARCHMENT_MID   = 0xFF8B6F47;
    private static final int FRAME_DARK      = 0xFF1E130A;
    private static final int HINT_COLOR      = 0xFF3D2B1F;
    private static final int HEADER_FILL     = 0xFF4A2E1A;
    private static final int HEADER_LINE     = 0xFFB8880B;
    private static final int DIM_BACKGROUND  = 0xAA000000;

    private static final int WIN_W       = 240;
    private static final int WIN_H       = 148;
    private static final int BTN_H       = 20;
    private static final int TITLE_H     = 30;

    /**
     * 30 s at 20 ticks per second, which is 600 ticks.
     */
    private int autoCloseTicks = 30 * 20;

    private int left, top;

    public WalpurgisInviteScreen() {
        super(Component.literal("Walpurgis Council"));
    }

    @Override
    protected void init() {
        left = (this.width  - WIN_W) / 2;
        top  = (this.height - WIN_H) / 2;

        int btnMargin = 10;
        int btnW      = WIN_W - btnMargin * 2;
        // Resolves to top + 98 and top + 122, leaving 4px between the full-width button and the
        // smaller Decline button below it.
        int btnY1     = top + WIN_H - BTN_H - 30;
        int btnY2     = top + WIN_H - BTN_H - 6;

        addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("Enter the Council Hall"), b -> enterCouncil())
            .bounds(left + btnMargin, btnY1, btnW, BTN_H).build());

        addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("Decline"), b -> onClose())
            .bounds(left + WIN_W - btnMargin - 80, btnY2, 80, BTN_H).build());
    }

    @Override
    public void tick() {
        super.tick();
        // Pre-decrement makes the close happen on the 600th tick after opening.
        if (--autoCloseTicks <= 0) onClose();
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) { }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = left, y = top, wx = WIN_W, wy = WIN_H;

        g.fill(0, 0, this.width, this.height, DIM_BACKGROUND);

        // Each fill is inset 1px from the last, which leaves three 1px rings (dark, light, mid)
        // around the dark parchment interior.
        g.fill(x,     y,     x+wx,   y+wy,   FRAME_DARK);
        g.fill(x+1,   y+1,   x+wx-1, y+wy-1, PARCHMENT_LIGHT);
        g.fill(x+2,   y+2,   x+wx-2, y+wy-2, PARCHMENT_MID);
        g.fill(x+3,   y+3,   x+wx-3, y+wy-3, PARCHMENT_DARK);

        // Overwrites the 3x3 corners with the frame color so the rings appear to have cut corners.
        g.fill(x,       y,      x+3,    y+3,    FRAME_DARK);
        g.fill(x+wx-3,  y,      x+wx,   y+3,    FRAME_DARK);
        g.fill(x,       y+wy-3, x+3,    y+wy,   FRAME_DARK);
        g.fill(x+wx-3,  y+wy-3, x+wx,   y+wy,   FRAME_DARK);

        // The header band runs from y+3 to y+23, and a 1px accent line sits directly under it.
        g.fill(x+3, y+3, x+wx-3, y+TITLE_H-7, HEADER_FILL);
        g.fill(x+3, y+TITLE_H-7, x+wx-3, y+TITLE_H-6, HEADER_LINE);

        // ruleY = top + 92; the rule runs 12px in from each side, with a 3x3 dark marker centered
        // on it at x + 120.
        int ruleY     = top + WIN_H - BTN_H * 2 - 16;
        int ruleStart = x + 12, ruleEnd = x + WIN_W - 12, ruleMid = (ruleStart + ruleEnd) / 2;
        g.fill(ruleStart,  ruleY,      ruleEnd,  ruleY + 1, PARCHMENT_MID);
        g.fill(ruleMid-1,  ruleY-1,   ruleMid+2, ruleY + 2, FRAME_DARK);

        g.drawCenteredString(this.font, "You Have Been Summoned", this.width / 2, y + 8, PARCHMENT_LIGHT);

        int textY = y + TITLE_H - 2;
        int textX = x + 14;
        g.drawString(this.font, "A council of Demon Lords has been called.", textX, textY, FRAME_DARK, false);
        g.drawString(this.font, "Will you answer the summons?", textX, textY + 12, FRAME_DARK, false);
        g.drawString(this.font, "You may also walk into the portal gate.", textX, textY + 24, PARCHMENT_MID, false);

        // Integer division rounds down, so 599 remaining ticks shows as 29s.
        g.drawString(this.font, "Auto-closes in " + (autoCloseTicks / 20) + "s", textX, y + WIN_H - 64, HINT_COLOR, false);

        super.render(g, mouseX, mouseY, partialTick);
    }

    private void enterCouncil() {
        // Closing first clears the screen before the command is sent.
        this.onClose();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            // sendCommand takes the command without a leading slash.
            mc.player.connection.sendCommand("etwalpurgis teleport");
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Clears the screen explicitly after super.onClose, so the countdown, Decline and Enter
        // all end with no screen open.
        Minecraft.getInstance().setScreen(null);
    }
}
