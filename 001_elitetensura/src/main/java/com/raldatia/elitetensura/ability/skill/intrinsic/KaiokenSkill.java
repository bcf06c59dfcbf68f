/*
 * Implements an intrinsic transformation skill with four power tiers, driven by key presses rather
 * than by toggling. A press does one of three things: removes an active kaioken effect, refuses
 * while the entity has Fragility, or applies the kaioken effect. In that last case the chosen tier
 * is first clamped to the highest one the entity's EP and mastery allow and becomes the effect's
 * amplifier. The presence of that effect is the shared state: it decides whether the skill ticks,
 * whether cooldown is ignorable and what the next press does. Ticking awards mastery points from a
 * counter stored in the instance tag.
 */
package com.raldatia.elitetensura.ability.skill.intrinsic;

import com.raldatia.elitetensura.configs.ETIntrinsicSkillConfig;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.effect.template.ITransformation;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.effect.EffectStorage;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class KaiokenSkill extends Skill implements ITransformation {
    private static final ETIntrinsicSkillConfig.Kaioken config =
            ConfigRegistry.getConfig(ETIntrinsicSkillConfig.class).Kaioken;
    /**
     * Tiers 0 to 3, which getModeId labels x2, x3, x10 and x20.
     */
    private static final int maxModes = 4;

    public KaiokenSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/intrinsic/kaioken.png");
    }

    @Override
    public int getModes(ManasSkillInstance instance) {
        return maxModes;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0.0D;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double magicule) {
        // Always false, so magicule accumulation never grants this intrinsic skill.
        return false;
    }

    @Override
    public double getMagiculeCost(LivingEntity livingEntity, ManasSkillInstance instance, int mode) {
        // Cost grows linearly with tier: at 100 per tier, mode 0 costs 100 and mode 3 costs 400.
        return config.activationMagiculeCostPerTier * (mode + 1);
    }

    private int getAllowedMode(LivingEntity livingEntity, ManasSkillInstance instance) {
        double ep = Refs.getEp(livingEntity);

        // The thresholds are checked in rising order and each later match overrides the earlier
        // one, so the result is the highest tier reached. Tier 3 also needs mastery: an unmastered
        // entity above mode3EP still gets 2.
        int allowedMode = 0;
        if (ep >= config.mode1EP) allowedMode = 1;
        if (ep >= config.mode2EP) allowedMode = 2;
        if (ep >= config.mode3EP && instance.isMastered(livingEntity)) allowedMode = 3;

        return allowedMode;
    }

    @Override
    public int nextMode(LivingEntity livingEntity, ManasSkillInstance instance, int mode, boolean reverse) {
        int allowedMode = getAllowedMode(livingEntity, instance);

        if (reverse) {
            // Cycles within 0..allowedMode. With allowedMode 2, forward from 2 wraps to 0 and
            // backward from 0 wraps to 2; a mode already above the allowed tier also goes forward
            // to 0.
            return (mode <= 0) ? allowedMode : mode - 1;
        } else {
            return (mode >= allowedMode) ? 0 : mode + 1;
        }
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 0 -> "kaioken.x2";
            case 1 -> "kaioken.x3";
            case 2 -> "kaioken.x10";
            case 3 -> "kaioken.x20";
            default -> super.getModeId(instance, mode);
        };
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity livingEntity) {
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Ticking lasts as long as the kaioken effect is present, whether the effect ends by
        // expiry, by a second press or by onForgetSkill.
        return livingEntity.hasEffect(ETMobEffects.kaioken);
    }



    @Override
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity livingEntity, int mode) {
        // Reports the cooldown as ignorable for exactly as long as the transformation lasts. That
        // is the same window in which a press takes the removal branch of onPressed.
        return livingEntity.hasEffect(ETMobEffects.kaioken);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        CompoundTag tag = instance.getOrCreateTag();
        int activatedTimes = tag.getInt("activatedTimes");

        // activatedTimes starts at 0, so the first transformed tick awards a point and then one
        // more every masteryActivateTime ticks. The counter is never reset here, so it carries on
        // across activations.
        if (activatedTimes % BASE_CONFIG.Mastery.masteryActivateTime == 0) {
            instance.addMasteryPoint(livingEntity);
        }
        tag.putInt("activatedTimes", activatedTimes + 1);
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity livingEntity) {
        super.onForgetSkill(instance, livingEntity);
        // Forgetting the skill ends any running transformation so the effect does not outlive the
        // skill.
        if (livingEntity.hasEffect(ETMobEffects.kaioken)) {
            livingEntity.removeEffect(ETMobEffects.kaioken);
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity livingEntity, int keyCode, int mode) {
        // 1. TOGGLE OFF LOGIC
        if (livingEntity.hasEffect(ETMobEffects.kaioken)) {
            // Checked before Fragility and energy, so a transformed entity can always end the
            // effect; this branch applies no cost and no cooldown.
            livingEntity.removeEffect(ETMobEffects.kaioken);
            livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                    TensuraSoundEvents.BUFF_DEACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1F, 1F);
            return;
        }
        // Fragility blocks a new activation. A player gets an action-bar message, and the fail
        // sound plays at the entity's position for those nearby.
        if (livingEntity.hasEffect(TensuraMobEffects.getReference(TensuraMobEffects.FRAGILITY))) {
            if (livingEntity instanceof Player player) {
                player.displayClientMessage(Component.translatable("elitetensura.skill.kaioken.exhausted")
                        .withStyle(ChatFormatting.RED), true);
            }

            // Cast-fail sound as feedback while exhausted
            livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                    TensuraSoundEvents.GENERIC_CAST_FAIL.get(), TensuraSkill.ABILITY_SOUND, 1F, 1F);
            return;
        }


        // 2. ACTIVATION
        if (!failedToActivate(livingEntity, ETMobEffects.kaioken)) {
            // The requested tier is clamped to what EP and mastery currently allow. Asking for
            // mode 3 with an allowed tier of 1 casts tier 1, and the energy check and the
            // amplifier both use 1.
            int castMode = Math.min(mode, getAllowedMode(livingEntity, instance));

            if (!EnergyHelper.isOutOfEnergy(livingEntity, instance, castMode)) {
                instance.addMasteryPoint(livingEntity);
                // The cooldown is recorded under the mode index passed in, while the energy check
                // and the amplifier use castMode.
                instance.setCoolDown(config.cooldown, mode);

                EffectStorage.setCameraShake(livingEntity, 10.0, 0.10F, 10);

                livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                        TensuraSoundEvents.TRANSFORM_BEAST.get(), TensuraSkill.ABILITY_SOUND, 1F, 1.2F);

                // Mastery is read after the point added above, so if that point completes mastery
                // this activation already gets the mastered duration.
                int duration = instance.isMastered(livingEntity) ? config.transformationDurationMastered : config.transformationDuration;
                // The amplifier carries the tier, from 0 for x2 up to 3 for x20; the ambient,
                // particle and icon flags are all off.
                livingEntity.addEffect(new MobEffectInstance(ETMobEffects.kaioken, duration, castMode, false, false, false));

                TensuraParticleHelper.addServerParticlesAroundSelf(livingEntity, TensuraParticleTypes.RED_FIRE.get(), 3.0D);
            }
        }
    }
}
