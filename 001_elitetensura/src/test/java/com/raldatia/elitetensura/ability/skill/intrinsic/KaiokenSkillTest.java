/*
 * Walks through one Kaioken use. A press picks the highest tier the EP allows, and the effect
 * raises attack and drains health. A second press ends it with weakness and fragility, and while
 * fragile a third press is refused with a chat message, read here from captured console output.
 */
package com.raldatia.elitetensura.ability.skill.intrinsic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class KaiokenSkillTest {

    @Test
    void pressTransformsAtTheTierTheEpAllowsAndPressingAgainEndsItInExhaustion() {
        ServerPlayer player = TestServer.player("KaiokenFighter");
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.kaiokenSkill.get());
        ManasSkillInstance kaioken = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.kaiokenSkill.get()).orElseThrow();
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // 200k EP reaches tier 1 (x3) but not tier 2.
        existence.setBaseMagicule(100_000);
        existence.setMagicule(100_000);
        existence.setBaseAura(100_000);
        existence.setAura(100_000);
        double attack = player.getAttributeValue(Attributes.ATTACK_DAMAGE);

        kaioken.onPressed(player, 0, 3); // x20 selected, clamped to the allowed tier
        assertTrue(player.hasEffect(ETMobEffects.kaioken));
        // Amplifier 1 is tier 1. The attack check expects 8 per amplifier level plus one, so 8 × 2
        // = 16 over the starting value.
        assertEquals(1, player.getEffect(ETMobEffects.kaioken).getAmplifier());
        assertEquals(attack + 8.0 * 2, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);

        // The effect drains health every 20 ticks while it lasts.
        float health = player.getHealth();
        // A loss of exactly 2 health within the first tick after the press shows the drain lands
        // right away.
        TestServer.tick(1);
        assertEquals(health - 2f, player.getHealth(), 1e-4);

        // Pressing again ends it; the body pays with weakness and fragility.
        kaioken.onPressed(player, 0, 1);
        assertFalse(player.hasEffect(ETMobEffects.kaioken));
        // Attack must return exactly to its starting value, so ending the effect takes its
        // modifier off entirely.
        assertEquals(attack, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertTrue(player.hasEffect(MobEffects.WEAKNESS));
        assertTrue(player.hasEffect(TensuraMobEffects.getReference(TensuraMobEffects.FRAGILITY)));

        // While fragile it cannot be used again.
        String out = TestServer.capture(() -> kaioken.onPressed(player, 0, 0));
        assertTrue(out.contains("Your body is too exhausted for Kaioken."), out);
        assertFalse(player.hasEffect(ETMobEffects.kaioken));
    }
}
