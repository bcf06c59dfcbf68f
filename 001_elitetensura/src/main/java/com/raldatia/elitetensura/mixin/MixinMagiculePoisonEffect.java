/*
 * Skips each magicule poison tick before the effect's own body runs, deciding per entity and per
 * tick from one skill-toggle check.
 */
package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.effect.MagiculePoisonEffect;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Magicule poison immunity: while the basilisk skin skill is toggled on,
 * {@code MagiculePoisonEffect.applyEffectTick} is cancelled at HEAD and returns false.
 */
@Mixin(value = MagiculePoisonEffect.class, priority = 1005)
public class MixinMagiculePoisonEffect {

    /**
     * cancellable = true is what lets setReturnValue below cancel the call; without it Mixin
     * throws on cancellation.
     */
    @Inject(method = "applyEffectTick", at = @At("HEAD"), cancellable = true, remap = false)
    private void et$applyEffectTick(LivingEntity livingEntity, int counter, CallbackInfoReturnable<Boolean> cir) {
        // Checked on every tick, so toggling the skill off lets later ticks run normally again.
        if (SkillUtils.isSkillToggled(livingEntity, AllSkills.basiliskSkinSkill.get())) {
            // Setting the return value also cancels the call, so none of the original tick logic
            // runs.
            cir.setReturnValue(false);
        }
    }
}
