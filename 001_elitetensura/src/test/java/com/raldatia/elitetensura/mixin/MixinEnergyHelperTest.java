/*
 * Calls MixinEnergyHelper's cost handlers through Handlers.call with a cost of 100. With no
 * mutator the cost is unchanged. Under the taxing_weave twist, both the magicule and aura costs
 * become 115. A toggled Rapheal skill with the Raphael_PredictionOn tag halves only the magicule
 * side.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MixinEnergyHelperTest {

    @Test
    void costsScaleByTaxingWeaveAndArsMagnaHalvesMagicules() {
        ServerPlayer player = TestServer.player("MixCost");
        // With no mutator active, the 100 cost passes through unchanged.
        assertEquals(100.0, mp(player), 1e-9);
        // Taxing Weave: both costs × energyCostMultiplier (1.15).
        Handlers.withMutators(null, "taxing_weave", () -> {
            assertEquals(115.0, mp(player), 1e-9);
            assertEquals(115.0, ap(player), 1e-9);

            // Ars magna (Rapheal toggled with its prediction up) halves the magicule side only.
            SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.raphealSkill.get());
            ManasSkillInstance rapheal = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.raphealSkill.get()).orElseThrow();
            rapheal.setToggled(true);
            rapheal.getOrCreateTag().putBoolean("Raphael_PredictionOn", true);
            // 115 × 0.5 = 57.5 on the magicule side, while the aura cost stays at 115.
            assertEquals(57.5, mp(player), 1e-9);
            assertEquals(115.0, ap(player), 1e-9);
        });
    }

    private static double mp(ServerPlayer user) {
        // The first argument is the cost being modified; the remaining arguments follow the
        // injection point's order.
        return (double) Handlers.call(MixinEnergyHelper.class, null, "et$modifyMpCost", 100.0, user, 100.0, 100.0);
    }

    private static double ap(ServerPlayer user) {
        return (double) Handlers.call(MixinEnergyHelper.class, null, "et$modifyApCost", 100.0, user, 100.0, 100.0);
    }
}
