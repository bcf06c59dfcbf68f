/*
 * A flow gauge keeps a level between 0 and 1 that rises while Space or the left mouse button is
 * held and falls otherwise, updated once per tick in updateMinigame. Every sampleInterval ticks
 * the level is stored as one byte, and at the duration limit the remaining slots are filled and
 * the bytes go out as the result's byte payload. render draws the moving target band and a marker
 * interpolated between the last two levels. getLiveScore re-checks the stored bytes against the
 * target through MagiculeFlowValidator.
 */
package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.minigame.validator.MagiculeFlowValidator;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Flow Regulation: the gauge must hover inside the target band. Space or a held mouse button
 * raises it, and it sinks again when released, so the player pulses the input to stay on
 * target. The input level is sampled on a fixed interval and submitted with the result.
 */
public class MagiculeFlowMinigameScreen extends ForgeMinigameScreen {

    private static final int BAR_WIDTH = 40;
    private static final int BAR_HEIGHT = 90;
    private static final float RISE_SPEED = 0.05F;
    private static final float FALL_SPEED = 0.035F;

    private final byte[] samples;
    private int sampleIndex = 0;
    private float level = 0.5F;
    private float previousLevel = 0.5F;
    private boolean pressed = false;

    public MagiculeFlowMinigameScreen(OpenMinigamePacket p) {
        super(p, "elitetensura.forge.minigame.magicule_flow");
        int interval = params.sampleInterval();
        // One slot per interval over the whole duration, for example 200 ticks at interval 10
        // gives 20 samples; a zero or negative interval gives an empty array, so nothing is ever
        // sampled and the live score stays 0.
        samples = new byte[interval > 0 ? params.durationTicks() / interval : 0];
    }

    @Override
    protected void updateMinigame() {
        // The pre-step level is kept so render can interpolate with the partial tick.
        previousLevel = level;
        // Rising is faster than falling: holding from 0.5 reaches 1.0 after 10 ticks, while
        // releasing takes about 15 ticks to reach 0.
        level += pressed ? RISE_SPEED : -FALL_SPEED;
        level = Mth.clamp(level, 0f, 1f);
        int interval = params.sampleInterval();
        if (interval > 0 && ticks % interval == 0 && sampleIndex < samples.length) {
            // The level is quantized to 0..255, for example 0.5 becomes 128; the signed byte is
            // read back unsigned with & 0xFF in getLiveScore.
            samples[sampleIndex++] = (byte) Math.round(level * 255f);
        }
        if (ticks >= params.durationTicks()) {
            // Unfilled slots take the final level so the submitted array always has its full
            // length.
            while (sampleIndex < samples.length) {
                samples[sampleIndex++] = (byte) Math.round(level * 255f);
            }
            submitResult(new int[0], samples, new int[0]);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        renderFrame(g, pt);
        if (submitted) {
            renderWaiting(g);
            super.render(g, mouseX, mouseY, pt);
            return;
        }

        int barX = width / 2 - BAR_WIDTH / 2;
        int barY = top + 30;
        PixelTheme.drawInsetPanel(g, barX, barY, BAR_WIDTH, BAR_HEIGHT, 0xFF161320);

        float target = params.flowTargetAt(getElapsedTicks());
        float band = params.flowTolerance();
        // Screen y grows downward, so level 1 maps to the top of the bar; with target 0.6,
        // tolerance 0.1 and height 90 the band runs from barY+27 to barY+45.
        int bandTop = barY + Math.round((1f - (target + band)) * BAR_HEIGHT);
        int bandBottom = barY + Math.round((1f - (target - band)) * BAR_HEIGHT);
        g.fill(barX, bandTop, barX + BAR_WIDTH, bandBottom, 0x802E8B2E);

        float shown = Mth.lerp(pt, previousLevel, level);
        int markerY = barY + Math.round((1f - shown) * BAR_HEIGHT);
        // The marker turns green only when the interpolated level is within the tolerance of the
        // current target.
        boolean inside = Math.abs(shown - target) <= band;
        g.fill(barX - 3, markerY - 1, barX + BAR_WIDTH + 3, markerY + 2,
                inside ? 0xFF55FF55 : 0xFFFF8C00);

        g.drawCenteredString(font, Component.translatable("elitetensura.screen.forge.flow_hint"),
                width / 2, top + 150 - 24, 0x999999);

        super.render(g, mouseX, mouseY, pt);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            pressed = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            pressed = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_SPACE) {
            pressed = true;
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_SPACE) {
            pressed = false;
            return true;
        }
        return super.keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    protected float getLiveScore() {
        if (samples.length == 0) {
            return 0f;
        }
        int inside = 0;
        for (int i = 0; i < sampleIndex; i++) {
            float sampled = (samples[i] & 0xFF) / 255f;
            // Sample i is checked against the target at tick (i + 1) * interval, the tick at which
            // that slot is taken to have been recorded.
            if (MagiculeFlowValidator.isWithinTolerance(params, (i + 1) * params.sampleInterval(), sampled)) {
                inside++;
            }
        }
        // The divisor is the full sample count, not the samples taken so far, so the score only
        // climbs as the game runs; 5 hits out of 20 slots gives 25.
        return (float) inside / samples.length * 100f;
    }
}
