package com.raldatia.elitetensura.forge.minigame;

/**
 * A client's telemetry for one minigame stage: tap times (hundredths of a tick, -1 for a miss),
 * sampled gauge levels (unsigned bytes) and the stage's actions (rune moves or stoke times).
 */
public record MinigameResult(int sessionId, int[] timings, byte[] samples, int[] actions) {
}
