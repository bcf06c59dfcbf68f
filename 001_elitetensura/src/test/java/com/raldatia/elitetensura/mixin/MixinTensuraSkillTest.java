/*
 * Checks the skill mastery handlers. With the enlightened_age mutator active, a mastery increment
 * of 2.0 becomes 3.0 and the learning boost stays 2.0. With no player, nothing is scaled.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MixinTensuraSkillTest {

    private final MixinTensuraSkill mixin = new MixinTensuraSkill();

    @Test
    void enlightenedAgeScalesMasteryButNotLearning() {
        ServerPlayer player = TestServer.player("MixMastery");
        assertEquals(2.0, increment("et$masteryBoosts", player), 1e-9);
        // Enlightened Age: mastery × masteryMultiplier (1.5); learning is never scaled.
        Handlers.withMutators("enlightened_age", null, () -> {
            assertEquals(3.0, increment("et$masteryBoosts", player), 1e-9);
            assertEquals(2.0, increment("et$hecateMagicLearningBoost", player), 1e-9);
            // A null entity gives the handler no server to read the mutator from, so the base 2.0
            // passes through unchanged.
            assertEquals(2.0, increment("et$masteryBoosts", null), 1e-9, "no entity, no server, no scaling");
        });
    }

    private double increment(String handler, ServerPlayer player) {
        // The arguments are the base increment 2.0, a null, the player and 0. The handler returns
        // the increment, scaled or not, as a double.
        return (double) Handlers.call(MixinTensuraSkill.class, mixin, handler, 2.0, null, player, 0);
    }
}
