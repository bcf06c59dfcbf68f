package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.network.packet.c2s.AbortCraftPacket;
import com.raldatia.elitetensura.network.packet.c2s.MinigameResultPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Base class for the forge minigame screens. Captures the shared flow:
 * the player interacts while {@link #updateMinigame()} runs each tick,
 * then the subclass calls {@link #submitResult(int[], byte[], int[])} which
 * sends a {@link MinigameResultPacket} to the server. Closing the screen
 * before submitting sends an {@link AbortCraftPacket}.
 */
public abstract class ForgeMinigameScreen extends Screen {

    protected static final int PANEL_W = 320, PANEL_H = 150;
    protected static final int HEADER_H = 16;

    protected final MinigameParams params;
    protected final int roundIndex, roundCount;
    private final String titleKey;

    protected int left, top;
    protected int ticks = 0;
    protected boolean submitted = false;

    /** Partial tick of the last rendered frame; zero once the result has been submitted. */
    private float partialTick = 0.0f;

    /** Elapsed ticks including the current frame's partial tick. */
    protected float getElapsedTicks() {
        return ticks + partialTick;
    }

    /** Elapsed ticks scaled by 100 and rounded. */
    protected int getProgressPercent() {
        // For example, 12 ticks plus a 0.25 partial tick gives 12.25 × 100, which rounds to 1225.
        return Math.round(getElapsedTicks() * 100.0f);
    }

    protected ForgeMinigameScreen(OpenMinigamePacket packet, String titleKey) {
        super(Component.translatable(titleKey));
        this.params = packet.getParams();
        this.roundIndex = packet.getRoundIndex();
        this.roundCount = packet.getRoundCount();
        this.titleKey = titleKey;
    }

    @Override
    protected void init() {
        this.left = (this.width - PANEL_W) / 2;
        this.top = (this.height - PANEL_H) / 2;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Intentionally empty so NeoForge doesn't run the vanilla blur. The dim
     * overlay and panel frame are drawn in {@link #renderFrame} instead.
     */
    @Override
    public void renderBackground(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void tick() {
        // The tick count advances even after submission, so speckles keep animating.
        // updateMinigame is no longer called.
        this.ticks += 1;
        if (!submitted) {
            updateMinigame();
        }
    }

    /** Per-tick update implemented by each minigame; called until the result is submitted. */
    protected abstract void updateMinigame();

    /**
     * Call when the game is finished and score computed. Sends the result
     * packet upstream; only the first call has any effect.
     */
    protected void submitResult(int[] roundScores, byte[] flags, int[] bonusScores) {
        if (submitted) {
            return;
        }
        // The flag is set before sending so that both a second call and onClose see the
        // submission. Without it, onClose would send an abort for a finished round.
        submitted = true;
        PacketDistributor.sendToServer(new MinigameResultPacket(
            roundIndex, roundScores, flags, bonusScores));
    }

    /**
     * Shared chrome for the minigame screens: dim backdrop, the pixel panel,
     * its speckles, the title line with the round counter, and the live score
     * when {@link #getLiveScore()} is not negative. Stores {@code tickDelta}
     * for {@link #getElapsedTicks()}, or zero once the result is submitted.
     */
    protected void renderFrame(GuiGraphics gg, float tickDelta) {
        // Subclasses must call this before reading getElapsedTicks in the same frame. Otherwise
        // they get the previous frame's partial tick.
        this.partialTick = submitted ? 0.0f : tickDelta;
        gg.fill(0, 0, this.width, this.height, -1442840576);
        PixelTheme.drawFramedPanel(gg, this.left, this.top, PANEL_W, PANEL_H, HEADER_H, -3650816);
        PixelTheme.drawSpeckles(gg, this.left + 4, this.top + HEADER_H + 4,
            PANEL_W - 8, PANEL_H - HEADER_H - 8, this.ticks, -3650816, -29696, 8);
        gg.drawCenteredString(this.font,
            Component.translatable(this.titleKey).append(" (" + (roundIndex + 1) + "/" + roundCount + ")"),
            this.width / 2, this.top + 5, -10496);
        float live = getLiveScore();
        if (live >= 0.0f) {
            MutableComponent liveText = Component.translatable("elitetensura.screen.forge.score_live",
                String.format("%.0f", live));
            // The live score is right-aligned 6 px inside the panel edge.
            gg.drawString(this.font, liveText, this.left + PANEL_W - 6 - this.font.width(liveText),
                this.top + 5, scoreTextColor(live), false);
        }
    }

    /**
     * Fill the x-range {@code [x1, x2)} column by column, each column's color
     * blending by its closeness to the span's horizontal center.
     * When {@code x2 <= x1}, does nothing.
     */
    protected static void fillHorizontalGlow(GuiGraphics gg, int x1, int x2, int y1, int y2) {
        int glowWidth = x2 - x1;
        if (glowWidth <= 0) {
            return;
        }
        float center = (x1 + x2) / 2.0f;
        float halfWidth = glowWidth / 2.0f;
        for (int x = x1; x < x2; x++) {
            // The ratio is 1 at the centre and falls to 0 at the edges. For x1 = 0 and x2 = 10,
            // the centre is 5 and halfWidth is 5. Column 0 gets 1 - 4.5 / 5 = 0.1, and column 4
            // gets 1 - 0.5 / 5 = 0.9.
            float ratio = Math.max(0.0f, 1.0f - Math.abs(x + 0.5f - center) / halfWidth);
            gg.fill(x, y1, x + 1, y2, scoreToColor(ratio));
        }
    }

    private static int scoreToColor(float ratio) {
        // Orange-yellow at 0 blending to green at 1.
        int r = Math.round(255.0f + ratio * -210.0f);
        int g = Math.round(200.0f + ratio * 20.0f);
        int b = Math.round(45.0f + ratio * 25.0f);
        // The alpha is forced to full so each column is opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** Waiting message shown after the player's submission. */
    protected void renderWaiting(GuiGraphics gg) {
        gg.drawCenteredString(this.font,
            Component.translatable("elitetensura.screen.forge.waiting"),
            this.width / 2, this.top + PANEL_H / 2, -29696);
    }

    /** Live preview of the score the current round would submit, or negative to show none. */
    protected float getLiveScore() {
        return -1.0f;
    }

    private static int scoreTextColor(float score) {
        // Bands are lower-bound inclusive. For example, 70 is already green and 95 is magenta.
        if (score < 50.0f) {
            return 0xAAAAAA;
        } else if (score < 70.0f) {
            return 0xFFFFFF;
        } else if (score < 85.0f) {
            return 0x55FF55;
        } else if (score < 95.0f) {
            return 0x55FFFF;
        } else {
            return 0xFF55FF;
        }
    }

    @Override
    public void onClose() {
        // Closing before submission aborts the craft on the server. Once submitted, the screen
        // closes without another packet.
        if (!submitted) {
            // Tell the server the craft was aborted.
            PacketDistributor.sendToServer(new AbortCraftPacket());
        }
        super.onClose();
    }
}
