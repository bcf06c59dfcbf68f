package com.raldatia.elitetensura.forge.minigame.validator;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;

/** Pure scoring rules for the rune-slot alignment puzzle: how close the carved runes ended up to the target pattern, plus a bonus for solving them cleanly. */
public class RuneAlignmentValidator implements MinigameValidator {

	public static final RuneAlignmentValidator INSTANCE = new RuneAlignmentValidator();

	@Override
	public ScoreResult score(MinigameParams params, MinigameResult result, ETCraftingConfig.Minigames tuning) {
		int slots = params.runeSlotCount();
		int[] finalSlots = result.actions();
		// Only the first entry of timings is used, as the elapsed solve time.
		int[] carved = result.timings();
		if (finalSlots == null || carved == null || carved.length < 1) return ScoreResult.invalid();
		if (finalSlots.length > params.maxRuneMoves()) return ScoreResult.invalid();
		if (carved[0] < 0 || carved[0] > params.runeTimeLimit()) return ScoreResult.invalid();

		// Rebuild the slots from their initial runes and replay every move.
		int[] slotState = new int[slots];
		for (int i = 0; i < slots; i++) slotState[i] = params.initialRune(i);
		for (int carvedSlot : finalSlots) {
			if (carvedSlot < 0 || carvedSlot >= slots) return ScoreResult.invalid();
			// Each move rotates the rune one step through four states, wrapping 3 back to 0.
			slotState[carvedSlot] = (slotState[carvedSlot] + 1) % 4;
		}

		int aligned = 0;
		for (int i = 0; i < slots; i++) {
			if (slotState[i] == params.targetRune(i)) aligned++;
		}
		float score = alignmentScore(slots, aligned, finalSlots.length, params.maxRuneMoves(), carved[0], params.runeTimeLimit(), (float) tuning.runeSolveScoreShare);

		return new ScoreResult(score * 100f, true);
	}

	public static float alignmentScore(int slots, int aligned, int moves, int maxMoves, int costTicks, int maxCostTicks, float solveScoreShare) {
		float alignmentWeight = solveScoreShare;
		// The alignment part gets the configured share and the two bonuses split the rest evenly.
		// Example: share 0.6 gives 0.2 each, so a perfect solve scores 1.
		float bonusWeight = (1f - solveScoreShare) / 2f;
		float alignment = (float) aligned / slots;
		// Zero moves earns the full bonus, and the ratio is capped so using more than the allowed
		// moves never goes negative.
		float greed = moves == 0 ? 1f : 1f - Math.min(1f, (float) moves / maxMoves);
		float speed = 1f - Math.min(1f, (float) costTicks / maxCostTicks);
		float score = alignmentWeight * alignment;
		// The move and time bonuses only count once every slot is aligned.
		if (aligned == slots) score += bonusWeight * greed + bonusWeight * speed;
		return score;
	}
}
