package com.raldatia.elitetensura.forge.minigame.validator;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;

/** Scores one minigame stage from the client's telemetry against the server-built params. */
public interface MinigameValidator {

	ScoreResult score(MinigameParams params, MinigameResult result, ETCraftingConfig.Minigames tuning);

	/** A stage score of 0-100, and whether the telemetry could have come from real play. */
	record ScoreResult(float score, boolean plausible) {
		public static ScoreResult invalid() {
			return new ScoreResult(0f, false);
		}
	}
}
