/*
 * Implements a unique skill that replaces Scavenger when learned, and only when the config flag
 * and an evolution requirement both pass. Mode 0 is passive. Every server tick while the skill is
 * learned it refreshes a Luck effect and counts ticks in the instance tag toward the next mastery
 * point. Mode 1 is pressed. It spends magicules, makes every dropped item in a box around the user
 * glow until a set game time, adds a mastery point and starts a cooldown on slot 1. Mastery
 * chooses between base and mastered config values for the luck amplifier, the radius and the
 * cooldown.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.handler.GlowRevealHandler;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class FortunesEyeSkill extends Skill {

    /**
     * Used by both getModes and nextMode, so the mode cycle always wraps at this count.
     */
    private static final int modeCount = 2;
    /**
     * Tag key for ticks counted toward the next passive mastery point; it returns to 0 each time a
     * point is given.
     */
    private static final String masteryTicksKey = "FortunesEye_MasteryTicks";
    private static final ETUniqueSkillConfig.FortunesEye config = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).FortunesEye;
    /**
     * Needs Scavenger mastered, the configured EP gate and the configured boss kill count; it is
     * built once when the class loads, so the config values are read at that moment.
     */
    private static final SkillEvolutionRequirement evolutionRequirement = SkillEvolutionRequirements.builder()
            .abilityMastered(AllSkills.scavengerSkill)
            .epGate(config.epAcquirement)
            .bossKillCount(config.bossKillsRequired)
            .build();

    public FortunesEyeSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/fortunes_eye.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 1000;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double cost) {
        // Both the config switch and the requirement must hold for the skill to be acquired.
        return config.enabled && evolutionRequirement.check(player, cost);
    }

    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Creative players return here, before Scavenger is forgotten or the evolution is
        // announced.
        if (entity instanceof Player player && player.isCreative()) return;
        // Only permanent instances with non-negative mastery held by players go on to replace
        // Scavenger.
        if (!(instance.getMastery() >= 0) || instance.isTemporarySkill() || !(entity instanceof Player)) return;

        Skill previous = AllSkills.scavengerSkill.get();
        SkillStorage skillStorage = SkillAPI.getSkillsFrom(entity);
        // Scavenger is forgotten only if the entity has it, so learning the skill directly does
        // not fail.
        skillStorage.getSkill(previous).ifPresent(prev -> skillStorage.forgetSkill(previous));

        if (entity instanceof ServerPlayer serverPlayer) {
            // Both skill names are read from the registered skills and sent to the voice
            // announcer.
            VoiceSkillAnnouncer.announceSkillEvolution(serverPlayer, previous.getName().getString(), instance.getSkill().getName().getString());
        }
    }

    @Override
    public int getModes(ManasSkillInstance skill) {
        return modeCount;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance skill, int mode, boolean isShifting) {
        // Without shift the mode steps forward and wraps 1 to 0; with shift it steps back and
        // wraps 0 to 1, so with two modes either way flips between them.
        return isShifting
                ? (mode == 0 ? modeCount - 1 : mode - 1)
                : (mode == modeCount - 1 ? 0 : mode + 1);
    }

    @Override
    public String getModeId(ManasSkillInstance skill, int mode) {
        return switch (mode) {
            case 0 -> "fortunes_eye.passive";
            case 1 -> "fortunes_eye.loot_sense";
            default -> super.getModeId(skill, mode);
        };
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Only the loot sense press costs magicules; the passive mode is free.
        if (mode == 1) return config.senseMagiculeCost;
        return 0;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance skill, LivingEntity entity) {
        // The skill can't be toggled, but canTick returns true, so onTick runs whenever the skill
        // is learned.
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance skill, LivingEntity entity) {
        // Effects and tag changes are made only on the server.
        if (entity.level().isClientSide()) return;

        boolean mastered = skill.isMastered(entity);
        int luckAmplifier = mastered ? config.masteredLuckAmplifier : config.baseLuckAmplifier;

        // Passive LUCK buff that lasts ~11 seconds (refreshed constantly while this skill is learned)
        entity.addEffect(new MobEffectInstance(MobEffects.LUCK, 220, luckAmplifier, false, false, true));

        // Once mastered, the tick counter stops and keeps its last value.
        if (mastered) return;

        CompoundTag tag = skill.getOrCreateTag();
        // A missing key reads as 0, so the count starts at 1. With masteryActivateTime 20, the
        // 20th tick gives a point and resets the count to 0.
        int ticks = tag.getInt(masteryTicksKey);
        ticks++;
        if (ticks >= BASE_CONFIG.Mastery.masteryActivateTime) {
            skill.addMasteryPoint(entity);
            ticks = 0;
        }
        tag.putInt(masteryTicksKey, ticks);
        // Marks the instance changed so the updated tag is kept.
        skill.markDirty();
    }

    @Override
    public void onPressed(ManasSkillInstance skill, LivingEntity entity, int key, int mode) {
        // Guards run in this order: mode, client side, slot 1 cooldown, then energy for mode 1.
        // Any failure ends the press with no effect.
        if (mode != 1) return;
        if (entity.level().isClientSide()) return;
        if (skill.onCoolDown(1)) return;
        if (EnergyHelper.isOutOfEnergy(entity, skill, 1)) return;

        boolean mastered = skill.isMastered(entity);
        double radius = mastered ? config.senseRadiusMastered : config.senseRadius;
        // An absolute game time. At game time 1000 with senseDurationTicks 200, items glow until
        // 1200.
        long expireTime = entity.level().getGameTime() + config.senseDurationTicks;

        // inflate grows each side of the user's box by the radius, so the search area is a box,
        // not a sphere.
        AABB area = entity.getBoundingBox().inflate(radius);
        int discovered = 0;
        // Every item entity in the box is marked and counted, and the count goes into the result
        // message.
        for (ItemEntity item : entity.level().getEntitiesOfClass(ItemEntity.class, area)) {
            GlowRevealHandler.markGlowing(item, expireTime);
            discovered++;
        }

        skill.addMasteryPoint(entity);
        // The cooldown is set on slot 1 from the mastered or base config value.
        skill.setCoolDown(mastered ? config.senseCooldownMasteredSeconds : config.senseCooldownSeconds, 1);

        // A null player means the sound is played to everyone nearby, including the user.
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.6F);

        if (entity instanceof Player player) {
            // Shown on the action bar in gold when items were found and in gray when the count is
            // 0.
            player.displayClientMessage(Component.translatable("elitetensura.skill.fortunes_eye.loot_sense.used", discovered)
                    .withStyle(discovered > 0 ? ChatFormatting.GOLD : ChatFormatting.GRAY), true);
        }
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        super.onForgetSkill(instance, entity);
        // Removes every Luck effect on the entity, not only the one this skill added.
        entity.removeEffect(MobEffects.LUCK);
    }
}
