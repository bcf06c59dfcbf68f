package com.raldatia.elitetensura.forge.minigame.validator;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;

/** Pure scoring rules for temperature forging: every tap must land in the temperature band to earn points, and a tap
 * outside the band earns nothing. The furnace timeline must be physically replayable. */
public class TemperatureHammerValidator implements MinigameValidator {

	public static final TemperatureHammerValidator INSTANCE = new TemperatureHammerValidator();

	@Override
	public ScoreResult score(MinigameParams params, MinigameResult result, ETCraftingConfig.Minigames tuning) {
		int[] taps = result.timings();
		int[] fuelTicks = result.actions();
		int beats = params.beatCount();
		if (taps == null || taps.length != beats) return ScoreResult.invalid();
		if (beats <= 0) return ScoreResult.invalid();
		if (fuelTicks == null || fuelTicks.length > params.maxStokes()) return ScoreResult.invalid();

		// These are the same tap bounds and reaction-gap rules as the plain hammer game.
		int endTick = (beats * params.beatInterval() + 1) * 100;
		int minGap = tuning.minReactionTicks * 100;
		int last = -minGap;
		for (int tick : taps) {
			if (tick == HammerTimingValidator.MISS_TICK) continue;
			if (tick < 0 || tick > endTick) return ScoreResult.invalid();
			if (tick - last < minGap) return ScoreResult.invalid();
			last = tick;
		}

		// Stoke times must lie inside the game and be strictly increasing.
		int previous = -1;
		for (int tick : fuelTicks) {
			if (tick < 0 || tick > endTick) return ScoreResult.invalid();
			if (tick <= previous) return ScoreResult.invalid();
			previous = tick;
		}

		float decay = params.heatDecay();
		float charge = params.heatPerStoke();
		float colderThan = params.minForgeTemperature();
		float hotterThan = params.maxForgeTemperature();

		float score = 0f;
		for (int i = 0; i < beats; i++) {
			if (taps[i] == HammerTimingValidator.MISS_TICK) continue;
			float tappedSeconds = taps[i] / 100f;
			float temperature = temperatureAt(tappedSeconds, fuelTicks, fuelTicks.length, decay, charge);
			// The band is inclusive, and an in-band tap is then scored on hammer timing alone.
			if (temperature < colderThan) continue; // taps outside the temperature band score nothing
			if (temperature > hotterThan) continue;
			score += HammerTimingValidator.timingScore(params, i, tappedSeconds);
		}
		// Missed and out-of-band taps stay in the divisor, so they lower the average.
		return new ScoreResult(score / beats * 100f, true);
	}

	/** Replays the furnace up to the given time: heat drains linearly, each stoke adds heat capped at 1,
	 * and the temperature never drops below 0. */
	public static float temperatureAt(float tappedSeconds, int[] fuelTicks, int stokes, float decayPerSecond, float heatPerStoke) {
		// The furnace starts cold, at 0 at time 0.
		float temperature = 0f;
		float clock = 0f;
		for (int i = 0; i < stokes; i++) {
			float popSeconds = fuelTicks[i] / 100f;
			// Stokes after the tap are ignored. Breaking here depends on the stoke ticks being
			// ascending, which score() enforces.
			if (popSeconds > tappedSeconds) break;
			// Decay since the last stoke is floored at 0 before the new heat is added, then the
			// result is capped at 1. Example: 0.5 at decay 0.1/s with a 2 s gap and charge 0.5
			// gives 0.3 + 0.5 = 0.8.
			temperature = Math.min(1f, Math.max(0f, temperature - decayPerSecond * (popSeconds - clock)) + heatPerStoke);
			clock = popSeconds;
		}
		// This applies the remaining decay from the last stoke before the tap up to the tap
		// itself.
		return Math.max(0f, temperature - decayPerSecond * (tappedSeconds - clock));
	}
}
