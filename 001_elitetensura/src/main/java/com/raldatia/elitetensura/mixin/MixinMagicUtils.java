package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.ability.skill.ultimate.RaphealSkill;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.magic.MagicUtils;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Chant annulment for Rapheal's ars magna and a toggled Hecate.
 *
 * <p>{@code MagicUtils.hasChantAnnulment} also reports true when ars magna is active or
 * the Hecate skill is toggled on.
 */
@Mixin(value = MagicUtils.class, priority = 1005)
public class MixinMagicUtils {

    @ModifyReturnValue(method = "hasChantAnnulment(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("RETURN"))
    private static boolean et$hasChantAnnulment(boolean original, LivingEntity user) {
        // OR-ing with the original never removes an existing annulment. The extra checks run only
        // when the original is false.
        return original
            || RaphealSkill.isArsMagnaActive(user)
            || SkillUtils.isSkillToggled(user, AllSkills.hecateSkill.get());
    }
}
