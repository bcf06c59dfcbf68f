package com.raldatia.elitetensura.forge.minigame.validator;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;

/** Pure scoring rules for the magicule-flow tuner: how many of the sampled dial readings sat inside the target band, while the dial only ever moved at a human-trackable speed. */
public class MagiculeFlowValidator implements MinigameValidator {

	public static final MagiculeFlowValidator INSTANCE = new MagiculeFlowValidator();

	@Override
	public ScoreResult score(MinigameParams params, MinigameResult result, ETCraftingConfig.Minigames tuning) {
		byte[] samples = result.samples();
		int interval = params.sampleInterval();
		// A non-positive interval yields 0 expected samples and is rejected. Example: duration 200
		// at interval 10 expects exactly 20 samples.
		int expected = interval > 0 ? params.flowDuration() / interval : 0;
		if (samples == null || expected <= 0 || samples.length != expected) return ScoreResult.invalid();

		float maxStep = (float) (tuning.flowMaxSlew * interval); // limits how far the dial may move between two readings
		// The negative start value means the first reading has no slew check.
		float previous = -1f;
		int amplitude = 0;
		for (int i = 0; i < samples.length; i++) {
			// The byte is read unsigned and mapped onto 0..1, so 255 is full scale.
			float value = (samples[i] & 0xFF) / 255f;
			if (previous >= 0f && Math.abs(value - previous) > maxStep) return ScoreResult.invalid();
			previous = value;
			// Each reading is checked against the target at the end of its interval, (i + 1) *
			// interval, not at its start.
			if (isWithinTolerance(params, (i + 1) * interval, value)) amplitude++;
		}

		return new ScoreResult(amplitude / (float) samples.length * 100f, true);
	}

	/** Whether the reading lies within the flow tolerance of the target at the given time. */
	public static boolean isWithinTolerance(MinigameParams params, int atTick, float value) {
		return Math.abs(value - params.flowTargetAt((float) atTick)) <= params.flowTolerance();
	}
}
