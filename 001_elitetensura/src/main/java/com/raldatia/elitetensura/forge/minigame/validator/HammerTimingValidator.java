package com.raldatia.elitetensura.forge.minigame.validator;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;

/** Pure scoring rules for the hammer rhythm, also used by the temperature forge.
 * A hit away from the beat lowers the score instead of failing the craft; only physically impossible telemetry is rejected. */
public class HammerTimingValidator implements MinigameValidator {

	public static final HammerTimingValidator INSTANCE = new HammerTimingValidator();

	/** Recorded for a beat that was not hit; no real tap can have this value. */
	public static final int MISS_TICK = -1;

	@Override
	public ScoreResult score(MinigameParams params, MinigameResult result, ETCraftingConfig.Minigames tuning) {
		int[] taps = result.timings();
		int beats = params.beatCount();
		if (taps == null || taps.length != beats) return ScoreResult.invalid();
		if (beats <= 0) return ScoreResult.invalid();

		// Taps are in hundredths of a second (a tap divided by 100 gives seconds), and the limit
		// allows one extra unit past the last beat. Example: 8 beats at interval 2 gives (16 + 1)
		// * 100 = 1700.
		int endTick = (beats * params.beatInterval() + 1) * 100;
		int minGap = tuning.minReactionTicks * 100; // taps closer together than the minimum reaction time are rejected
		int last = -minGap; // anchors the first tap to the same minimum-reaction window as every later one
		for (int tick : taps) {
			if (tick == MISS_TICK) continue;
			if (tick < 0 || tick > endTick) return ScoreResult.invalid();
			// Misses are skipped, so the gap is measured from the last real tap; any real tap that
			// is earlier than the one before it is rejected.
			if (tick - last < minGap) return ScoreResult.invalid();
			last = tick;
		}

		float score = 0f;
		for (int i = 0; i < beats; i++) {
			if (taps[i] == MISS_TICK) continue;
			score += timingScore(params, i, taps[i] / 100f);
		}
		// Missed beats still count in the divisor, so each miss lowers the average.
		return new ScoreResult(score / beats * 100f, true);
	}

	/**
	 * A tap exactly on the beat scores 1, falling linearly to 0 at half the hit window. Example:
	 * window 0.4 gives half 0.2, and a distance of 0.1 scores 0.5.
	 */
	public static float timingScore(MinigameParams params, int beat, float tappedSeconds) {
		float window = params.hitWindow() / 2f;
		float distance = Math.abs(params.positionAt(tappedSeconds) - params.beatPosition(beat));
		return Math.max(0f, 1f - distance / window);
	}
}
