/*
 * A two-bar forge game: Space or a left click stores a strike time in the next beat slot, while E
 * stores a heat time in a strictly increasing list capped by maxStokes. The current temperature is
 * always recomputed by TemperatureHammerValidator from those heat times and the decay and
 * per-stoke parameters. The result is submitted when every beat slot is filled, or when beatCount
 * * beatInterval ticks pass, with unused slots set to -1. getLiveScore sums timing scores only for
 * strikes whose temperature at that moment lay inside the min/max forge window.
 */
package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.minigame.validator.HammerTimingValidator;
import com.raldatia.elitetensura.forge.minigame.validator.TemperatureHammerValidator;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Heat + Hammer: pressing E records a heat input that shapes the forge temperature, computed
 * by {@link TemperatureHammerValidator}, while the striker sweeps across the hammer bar.
 * A strike only scores when the temperature is inside the heat window and the striker is
 * passing through the current target zone.
 */
public class TemperatureForgeMinigameScreen extends ForgeMinigameScreen {

    private static final int TEMP_BAR_WIDTH = 240;

    private static final int HAMMER_BAR_HEIGHT = 16;

    private static final int TIMING_BAR_WIDTH = 240;
    private static final int TIMING_BAR_HEIGHT = 12;

    private final int[] strikeTimes;
    private int strikeCount = 0;

    private final int[] hitTemperatures;
    private int hitCount = 0;

    public TemperatureForgeMinigameScreen(OpenMinigamePacket p) {
        super(p, "elitetensura.forge.minigame.temperature_hammer");
        // There is one slot per beat; strikes fill them in order no matter when they land.
        strikeTimes = new int[params.beatCount()];
        hitTemperatures = new int[params.maxStokes()];
    }

    @Override
    protected void updateMinigame() {
        // The end time is beatCount * beatInterval ticks, for example 8 beats at 20 gives 160.
        if (ticks >= params.beatCount() * params.beatInterval()) {
            // missed strikes are marked with -1
            while (strikeCount < strikeTimes.length) {
                strikeTimes[strikeCount++] = -1;
            }
            submit();
        }
    }

    private void onStrike() {
        if (submitted || strikeCount >= strikeTimes.length) {
            return;
        }
        // The stored value is read back in getLiveScore divided by 100 and used as an elapsed-tick
        // value, so 1250 stands for 12.5.
        strikeTimes[strikeCount] = getProgressPercent();
        strikeCount++;
        if (strikeCount >= strikeTimes.length) {
            submit();
        }
    }

    private void recordTemperature() {
        if (submitted || hitCount >= hitTemperatures.length) {
            return;
        }
        // Because values must increase, a second E press at the same progress value is dropped.
        int percent = getProgressPercent();
        // recorded values must strictly increase
        if (hitCount > 0 && hitTemperatures[hitCount - 1] >= percent) {
            return;
        }
        hitTemperatures[hitCount++] = percent;
    }

    /**
     * The method returns the current temperature computed from the heat inputs so far, which
     * render compares with the forge window.
     */
    private float getTemperatureAccuracy() {
        return TemperatureHammerValidator.temperatureAt(getElapsedTicks(), hitTemperatures,
                hitCount, params.heatDecay(), params.heatPerStoke());
    }

    private void submit() {
        // The strike array is sent whole, including the -1 padding, while the heat times are
        // trimmed to those recorded.
        submitResult(strikeTimes, new byte[0], Arrays.copyOf(hitTemperatures, hitCount));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        renderFrame(g, pt);

        if (submitted) {
            renderWaiting(g);
            super.render(g, mouseX, mouseY, pt);
            return;
        }

        g.drawCenteredString(font, Component.translatable("elitetensura.screen.forge.strikes",
                strikeCount, params.beatCount()), width / 2, top + 22, 0xFFFFFF);

        int tempX = width / 2 - TEMP_BAR_WIDTH / 2;
        int tempY = top + 40;
        PixelTheme.drawInsetPanel(g, tempX, tempY, TEMP_BAR_WIDTH, TIMING_BAR_HEIGHT, 0xFF161320);

        // The window bounds are fractions of the bar width: 0.4 to 0.7 on 240 px covers pixels 96
        // to 168.
        int heatZoneLeft = (int) (params.minForgeTemperature() * TEMP_BAR_WIDTH);
        int heatZoneRight = (int) (params.maxForgeTemperature() * TEMP_BAR_WIDTH);
        g.fill(tempX + heatZoneLeft, tempY + 1, tempX + heatZoneRight, tempY + TIMING_BAR_HEIGHT - 1, 0x80FF6A00);

        float temperature = getTemperatureAccuracy();
        // The marker is clamped to the bar, but the in-zone test below uses the unclamped
        // temperature.
        int markerX = tempX + Math.round(Mth.clamp(temperature, 0f, 1f) * TEMP_BAR_WIDTH);
        boolean heatInZone = temperature >= params.minForgeTemperature() && temperature <= params.maxForgeTemperature();
        g.fill(markerX - 1, tempY - 3, markerX + 2, tempY + TIMING_BAR_HEIGHT + 3,
                heatInZone ? 0xFFFF3300 : 0xFFFFFFFF);

        int hammerX = width / 2 - TIMING_BAR_WIDTH / 2;
        int hammerY = top + 74;
        PixelTheme.drawInsetPanel(g, hammerX, hammerY, TIMING_BAR_WIDTH, HAMMER_BAR_HEIGHT, 0xFF161320);

        // The target zone follows the next unfilled beat and disappears once all strikes are used.
        if (strikeCount < strikeTimes.length) {
            float targetMin = params.beatPosition(strikeCount);
            float half = params.hitWindow() / 2f;
            // The zone is centred on the beat position and half a hit window wide on each side:
            // position 0.5 with window 0.1 gives pixels 108 to 132.
            int zoneLeft = hammerX + (int) ((targetMin - half) * TIMING_BAR_WIDTH);
            int zoneRight = hammerX + (int) ((targetMin + half) * TIMING_BAR_WIDTH);
            fillHorizontalGlow(g, zoneLeft, zoneRight, hammerY + 1, hammerY + HAMMER_BAR_HEIGHT - 1);

            float value = params.positionAt(getElapsedTicks());
            int cx = hammerX + Math.round(value * TIMING_BAR_WIDTH);
            g.fill(cx - 1, hammerY - 4, cx + 2, hammerY + HAMMER_BAR_HEIGHT + 4, 0xFFFF8C00);
        }

        g.drawCenteredString(font, Component.translatable("elitetensura.screen.forge.temp_hint"),
                width / 2, top + 150 - 16, 0x999999);

        super.render(g, mouseX, mouseY, pt);
    }

    @Override
    protected float getLiveScore() {
        float sum = 0;
        for (int i = 0; i < strikeCount; i++) {
            // Beats filled with -1 at timeout score nothing.
            if (strikeTimes[i] == -1) {
                continue;
            }
            float strikeTick = strikeTimes[i] / 100f;
            float temperature = TemperatureHammerValidator.temperatureAt(strikeTick, hitTemperatures,
                    hitCount, params.heatDecay(), params.heatPerStoke());
            // A strike made outside the heat window adds nothing, however well it was timed.
            if (temperature < params.minForgeTemperature() || temperature > params.maxForgeTemperature()) {
                continue;
            }
            sum += HammerTimingValidator.timingScore(params, i, strikeTick);
        }
        // The divisor is the full beat count, so beats not yet struck count as zero.
        return sum / params.beatCount() * 100;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left click anywhere on the screen counts as a strike.
        if (button == 0 && !submitted) {
            onStrike();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // After submission the keys go only to the superclass handling.
        if (submitted) {
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
        if (keyCode == InputConstants.KEY_SPACE) {
            onStrike();
            return true;
        }
        if (keyCode == InputConstants.KEY_E) {
            recordTemperature();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
