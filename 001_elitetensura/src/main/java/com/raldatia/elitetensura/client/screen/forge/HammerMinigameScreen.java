/*
 * Runs the hammer timing minigame on top of ForgeMinigameScreen. Each SPACE press or left click
 * records the cursor's progress as one strike, and the result is submitted once every beat has a
 * strike or the time limit passes. hitTimings holds one slot per beat, filled in order, and
 * strikeCount marks the next free slot; render uses the same count to pick the target zone.
 * getLiveScore re-scores the strikes made so far with HammerTimingValidator.
 */
package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.minigame.validator.HammerTimingValidator;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Hammering (timing) minigame. A cursor sweeps a bar; the player strikes
 * with SPACE or a click when the cursor is near a target zone. Each rep has its
 * own zone; hits are scored by precision, misses/timeouts score 0.
 */
public class HammerMinigameScreen extends ForgeMinigameScreen {

    private static final int BAR_WIDTH = 280;
    private static final int BAR_HEIGHT = 18;

    /**
     * One entry per beat: a progress percentage for each strike, or -1 for a beat missed at
     * timeout.
     */
    private final int[] hitTimings;
    private int strikeCount = 0;

    public HammerMinigameScreen(OpenMinigamePacket packet) {
        super(packet, "elitetensura.forge.minigame.hammer_timing");
        this.hitTimings = new int[params.beatCount()];
    }

    @Override
    protected void updateMinigame() {
        // Time limit is beatCount * beatInterval, e.g. 5 beats of 40 ticks end at tick 200. Unused
        // slots are filled with -1 so the submitted array always has beatCount entries.
        if (this.ticks >= params.beatCount() * params.beatInterval()) {
            // Unreached strikes are recorded as misses (-1).
            while (this.strikeCount < this.hitTimings.length) {
                this.hitTimings[this.strikeCount++] = -1;
            }
            // Only the timings array carries data for this minigame; the other two result arrays
            // are sent empty.
            submitResult(this.hitTimings, new byte[0], new int[0]);
        }
    }

    private void registerStrike() {
        // Ignores strikes after submission or once every beat is filled.
        if (this.submitted || this.strikeCount >= this.hitTimings.length) return;
        this.hitTimings[this.strikeCount] = getProgressPercent();
        this.strikeCount++;
        // The last strike submits right away instead of waiting for the time limit.
        if (this.strikeCount >= this.hitTimings.length) {
            submitResult(this.hitTimings, new byte[0], new int[0]);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderFrame(g, partialTick);

        // Strike counter line.
        g.drawCenteredString(this.font, Component.translatable(
                        "elitetensura.screen.forge.strikes", this.strikeCount, params.beatCount()),
                this.width / 2, this.top + 24, 0xFFFFFF);

        int barX = this.left + 20;
        int barY = this.top + 56;
        PixelTheme.drawInsetPanel(g, barX, barY, BAR_WIDTH, BAR_HEIGHT, -15330528);

        if (!this.submitted && this.strikeCount < this.hitTimings.length) {
            // Current target zone.
            float center = params.beatPosition(this.strikeCount);
            float half = params.hitWindow() / 2;
            int zx0 = barX + (int) ((center - half) * BAR_WIDTH);
            int zx1 = barX + (int) ((center + half) * BAR_WIDTH);
            fillHorizontalGlow(g, zx0, zx1, barY + 1, barY + BAR_HEIGHT - 1);

            // Cursor.
            int cx = barX + Math.round(params.positionAt(getElapsedTicks()) * BAR_WIDTH);
            g.fill(cx - 1, barY - 4, cx + 2, barY + BAR_HEIGHT + 4, -29696);

            g.drawCenteredString(this.font, Component.translatable("elitetensura.screen.forge.hammer_hint"),
                    this.width / 2, this.top + 150 - 24, 0x999999);
        } else {
            renderWaiting(g);
        }

        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Any left click counts as a strike, wherever it lands.
        if (button == 0 && !this.submitted) {
            registerStrike();
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE && !this.submitted) {
            registerStrike();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected float getLiveScore() {
        float score = 0f;
        for (int i = 0; i < this.strikeCount; i++) {
            if (this.hitTimings[i] != -1) {
                // Stored timings are percentages, so they are divided by 100 before scoring;
                // misses add nothing.
                score += HammerTimingValidator
                        .timingScore(params, i, this.hitTimings[i] / 100f);
            }
        }
        // Divides by beatCount, not strikeCount, so beats not yet struck count as zero: two
        // strikes scoring 1.0 and 0.5 out of five beats give 1.5 / 5 * 100 = 30.
        return score / params.beatCount() * 100f;
    }
}
