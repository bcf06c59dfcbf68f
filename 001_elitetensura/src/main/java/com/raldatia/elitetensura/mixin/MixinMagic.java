package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.ability.skill.ultimate.RaphealSkill;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Instant casting and cost scaling for magic.
 *
 * <ul>
 *   <li>{@code isInstantCast} HEAD: returns true when Rapheal's ars magna is active or the
 *       Hecate skill is toggled on.</li>
 *   <li>{@code getAttributeValue} inside {@code isOutOfEnergy}: while Hecate is in a slot,
 *       the value is scaled by the configured in-slot cost multiplier, unless the spell is
 *       on the cost-floor blacklist.</li>
 * </ul>
 */
@Mixin(value = Magic.class, priority = 1005)
public class MixinMagic {

    /**
     * When this applies, the original method never runs. A null entity, or neither condition,
     * falls through to the original logic.
     */
    @Inject(method = "isInstantCast", at = @At("HEAD"), cancellable = true)
    private void et$isInstantCast(ManasSkillInstance instance, LivingEntity livingEntity, CallbackInfoReturnable<Boolean> cir) {
        if (livingEntity != null
                && (RaphealSkill.isArsMagnaActive(livingEntity)
                    || SkillUtils.isSkillToggled(livingEntity, AllSkills.hecateSkill.get()))) {
            cir.setReturnValue(true);
        }
    }

    /**
     * With no ordinal, every getAttributeValue(Holder) call inside isOutOfEnergy is scaled, not
     * only the first.
     */
    @ModifyExpressionValue(method = "isOutOfEnergy", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/entity/LivingEntity;getAttributeValue(Lnet/minecraft/core/Holder;)D"))
    private double et$hecateCostFloor(double value, LivingEntity livingEntity, ManasSkillInstance skillInstance) {
        if (livingEntity == null) {
            return value;
        }
        Skill hecate = AllSkills.hecateSkill.get();
        // The gate is Hecate sitting in a slot, not toggled on as for instant casting.
        if (!hecate.isInSlot(livingEntity)) {
            return value;
        }

        ETUniqueSkillConfig.HecateSkill cfg = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Hecate;
        ResourceLocation spellId = skillInstance.getSkillId();
        // The blacklist is matched against the full "namespace:path" string. A null id is never
        // exempt and gets scaled.
        if (spellId != null && cfg.costFloorBlacklist.contains(spellId.toString())) {
            return value; // This spell is exempt
        }
        // For example, an attribute value of 1.0 with a multiplier of 0.5 becomes 0.5.
        return value * cfg.inSlotCostMultiplier;
    }
}
