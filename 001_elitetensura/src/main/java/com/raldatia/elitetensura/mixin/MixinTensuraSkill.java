package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Return-value overrides on {@link TensuraSkill} for Hecate and the season mutator.
 *
 * <ul>
 *   <li><b>passiveLearningBonus</b>: added to a Magic skill's learning increment while
 *       Hecate is in a slot.</li>
 *   <li><b>passiveMasteryBonus</b>: added to a Magic skill's mastery increment under the
 *       same gate; the result is then scaled by the mutator mastery multiplier.</li>
 * </ul>
 */
@Mixin(TensuraSkill.class)
public class MixinTensuraSkill {

    @ModifyReturnValue(
            method = "getDefaultLearningIncrement",
            at = @At("RETURN")
    )
    private double et$hecateMagicLearningBoost(double original, ManasSkillInstance skill, LivingEntity livingEntity, int skillSlot) {
        // The cast to Object is needed because the mixin class is not a Magic subtype at compile
        // time. Non-magic skills are unchanged.
        if ((Object) this instanceof Magic && livingEntity != null) {
            Skill hecateSkill = AllSkills.hecateSkill.get();
            final boolean active = hecateSkill.isInSlot(livingEntity);
            if (!active) return original;
            // The bonus is added, not multiplied. For example, 1.0 plus a bonus of 0.5 gives 1.5.
            // The learning increment gets no mutator scaling.
            return original + ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Hecate.passiveLearningBonus;
        }
        return original;
    }

    @ModifyReturnValue(
            method = "getDefaultMasteryIncrement",
            at = @At("RETURN")
    )
    private double et$masteryBoosts(double original, ManasSkillInstance skill, LivingEntity livingEntity, int skillSlot) {
        double mastery = original;
        if ((Object) this instanceof Magic && livingEntity != null) {
            Skill hecate = AllSkills.hecateSkill.get();
            final boolean inMastery = hecate.isInSlot(livingEntity);
            if (inMastery) {
                mastery += ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Hecate.passiveMasteryBonus;
            }
        }

        // This runs for every skill and even for a null entity. The Hecate bonus is added first,
        // so it is scaled too. For example, (2 + 1) × 1.5 = 4.5.
        return mastery * MutatorManager.getMasteryMultiplier(livingEntity);
    }
}
