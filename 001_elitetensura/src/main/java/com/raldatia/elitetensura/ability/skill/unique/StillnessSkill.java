/*
 * Implements a unique skill that replaces Meditation when learned, gated like the other evolved
 * skills by a config flag and an evolution requirement. Mode 0 is toggled and costs magicules.
 * While it is on, three regeneration attributes get an additive modifier keyed by this skill's id.
 * That modifier is applied again each server tick, so a change in mastery changes its amount.
 * Running out of energy switches the skill off. Mode 1 is pressed and restores a share of maximum
 * magicule and aura, capped at the maximum, then starts a cooldown on slot 1. The shared static
 * helpers add and remove the modifiers for onToggleOn, onTick, onToggleOff and onForgetSkill.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class StillnessSkill extends Skill {

    private static final int modeCount = 2;
    /**
     * The modifier id on all three regeneration attributes; removal finds the modifiers by it.
     */
    protected static final ResourceLocation skillId = ResourceLocation.fromNamespaceAndPath("elitetensura", "stillness");
    /**
     * Tag key counting toggled ticks toward mastery; it only ever grows.
     */
    private static final String masteryTicksKey = "Stillness_MasteryTicks";
    private static final ETUniqueSkillConfig.Stillness config = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Stillness;
    /**
     * Needs Meditation mastered, the configured EP gate and the configured boss kill count; it is
     * built once at class load.
     */
    private static final SkillEvolutionRequirement evolutionRequirement = SkillEvolutionRequirements.builder()
            .abilityMastered(AllSkills.meditationSkill)
            .epGate(config.epAcquirement)
            .bossKillCount(config.bossKillsRequired)
            .build();

    public StillnessSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/stillness.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 1000;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double cost) {
        return config.enabled && evolutionRequirement.check(player, cost);
    }

    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player && player.isCreative()) return;
        // Creative players, temporary or negative mastery instances and non-players keep
        // Meditation.
        if (!(instance.getMastery() >= 0) || instance.isTemporarySkill() || !(entity instanceof Player)) return;

        Skill previous = AllSkills.meditationSkill.get();
        SkillStorage skillStorage = SkillAPI.getSkillsFrom(entity);
        skillStorage.getSkill(previous).ifPresent(prev -> {
            // A toggled Meditation is switched off and its onToggleOff is run before it is
            // forgotten, so its own toggle-off handling takes place.
            if (prev.isToggled()) {
                prev.setToggled(false);
                prev.onToggleOff(entity);
            }
            skillStorage.forgetSkill(previous);
        });

        if (entity instanceof ServerPlayer serverPlayer) {
            VoiceSkillAnnouncer.announceSkillEvolution(serverPlayer, previous.getName().getString(), instance.getSkill().getName().getString());
        }
    }

    @Override
    public int getModes(ManasSkillInstance skill) {
        return modeCount;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance skill, int mode, boolean isShifting) {
        // Steps forward or, with shift, backward through the two modes, wrapping at either end.
        return isShifting
                ? (mode == 0 ? modeCount - 1 : mode - 1)
                : (mode == modeCount - 1 ? 0 : mode + 1);
    }

    @Override
    public String getModeId(ManasSkillInstance skill, int mode) {
        return switch (mode) {
            case 0 -> "stillness.serenity";
            case 1 -> "stillness.inner_calm";
            default -> super.getModeId(skill, mode);
        };
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Only the serenity toggle costs magicules; the inner calm press is free.
        if (mode == 0) return config.magiculeCost;
        return 0;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance skill, LivingEntity entity) {
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // The rate is chosen by mastery at toggle time; onTick applies it again afterwards.
        applyRegenModifiers(entity, instance.isMastered(entity) ? config.regenRateMastered : config.regenRate);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        removeRegenModifiers(entity);
    }

    @Override
    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        return skill.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance skill, LivingEntity entity) {
        // All tick work happens on the server only.
        if (entity.level().isClientSide()) return;

        if (EnergyHelper.isOutOfEnergy(entity, skill, 0)) {
            entity.sendSystemMessage(Component.translatable("tensura.skill.lack_magicule.toggled_off",
                    skill.getChatDisplayName(true)).withStyle(ChatFormatting.RED));
            skill.setToggled(false);
            // The toggle flag is cleared, the modifiers are removed and slot 0 gets a 60 cooldown,
            // in that order.
            skill.onToggleOff(entity);
            skill.setCoolDown(60, 0);
            return;
        }

        // Applied each tick but a modifier is replaced only when its amount differs. If the skill
        // becomes mastered while on, regenRate changes to regenRateMastered on the next tick.
        applyRegenModifiers(entity, skill.isMastered(entity) ? config.regenRateMastered : config.regenRate);

        if (isMastered(skill, entity)) return;

        CompoundTag tag = skill.getOrCreateTag();
        int ticks = tag.getInt(masteryTicksKey);
        // A point is given when the count is a multiple of masteryActivateTime, including 0, so
        // the first toggled tick gives one.
        if (ticks % BASE_CONFIG.Mastery.masteryActivateTime == 0) skill.addMasteryPoint(entity);
        tag.putInt(masteryTicksKey, ticks + 1);
        skill.markDirty();
    }

    @Override
    public void onPressed(ManasSkillInstance skill, LivingEntity entity, int key, int mode) {
        // Mode 1 only; there is no energy check because this mode costs 0.
        if (mode != 1) return;
        if (entity.level().isClientSide()) return;
        if (skill.onCoolDown(1)) return;

        boolean mastered = skill.isMastered(entity);
        // The config holds whole percents; 25 becomes 0.25.
        double percent = (mastered ? config.restorePercentMastered : config.restorePercent) / 100.0;

        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double maxMagicule = EnergyHelper.getMaxMagicule(entity);
        double maxAura = EnergyHelper.getMaxAura(entity);
        // Each pool gains a share of its own maximum. With a max of 1000, a current value of 900
        // and a share of 0.25, the result is 900 + 250 = 1150, capped to 1000.
        existence.setMagicule(Math.min(maxMagicule, existence.getMagicule() + maxMagicule * percent));
        existence.setAura(Math.min(maxAura, existence.getAura() + maxAura * percent));
        // Marks the existence data changed so the restored pools are kept.
        existence.markDirty();

        skill.addMasteryPoint(entity);
        // The inner calm cooldown goes on slot 1, separate from the slot 0 cooldown used by the
        // toggle.
        skill.setCoolDown(mastered ? config.calmCooldownMasteredSeconds : config.calmCooldownSeconds, 1);

        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.4F);

        if (entity instanceof Player player) {
            player.displayClientMessage(Component.translatable("elitetensura.skill.stillness.inner_calm.used").withStyle(ChatFormatting.AQUA), true);
        }
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        super.onForgetSkill(instance, entity);
        // Removes the regeneration modifiers on forget whether or not the skill is toggled.
        removeRegenModifiers(entity);
    }

    /**
     * All three attributes get the same additive amount.
     */
    private static void applyRegenModifiers(LivingEntity entity, double amount) {
        applyRegenModifier(entity.getAttribute(TensuraAttributes.AURA_REGENERATION_MULTIPLIER), amount);
        applyRegenModifier(entity.getAttribute(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER), amount);
        applyRegenModifier(entity.getAttribute(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION), amount);
    }

    private static void applyRegenModifier(AttributeInstance attribute, double amount) {
        if (attribute == null) return;
        AttributeModifier existing = attribute.getModifier(skillId);
        // Exact double comparison; an unchanged amount skips replacing the modifier, which keeps
        // the per-tick calls from onTick cheap.
        if (existing != null && existing.amount() == amount) return;
        // Replacing by id keeps a single modifier from this skill on each attribute.
        attribute.addOrReplacePermanentModifier(new AttributeModifier(skillId, amount, AttributeModifier.Operation.ADD_VALUE));
    }

    private static void removeRegenModifiers(LivingEntity entity) {
        removeRegenModifier(entity.getAttribute(TensuraAttributes.AURA_REGENERATION_MULTIPLIER));
        removeRegenModifier(entity.getAttribute(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER));
        removeRegenModifier(entity.getAttribute(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION));
    }

    private static void removeRegenModifier(AttributeInstance attribute) {
        // An attribute the entity lacks is skipped.
        if (attribute != null) attribute.removeModifier(skillId);
    }
}
