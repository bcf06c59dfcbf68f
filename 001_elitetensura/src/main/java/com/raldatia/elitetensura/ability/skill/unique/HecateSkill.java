/*
 * Implements a toggled unique skill whose acquiring requirement always fails. Turning it on
 * applies Thought Acceleration's toggle effect under this skill's id and adds flat modifiers with
 * that id to ability learning gain and mastery gain. Turning it off undoes all three by the same
 * id. While it is on, each tick checks energy for mode 0. When energy runs out, the skill is
 * switched off and gets a 60 cooldown; otherwise the tick counts toward mastery. Damage that
 * carries a magic type gets a flat bonus while the skill is on.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class HecateSkill extends Skill {

    /**
     * A single mode, so nextMode always returns the mode it was given.
     */
    private static final int modeCount = 1;

    /**
     * Public because it is the key for the attribute modifiers and for Thought Acceleration's
     * toggle; onToggleOff removes by this same id.
     */
    public static final ResourceLocation skillId = ResourceLocation.fromNamespaceAndPath("elitetensura", "hecate");

    private static final ETUniqueSkillConfig.HecateSkill config = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Hecate;

    public HecateSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/hecate.png");
    }

    @Override
    public int getModes(ManasSkillInstance skill) {
        return modeCount;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double cost) {
        // Always false.
        return false;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0;
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // The same config cost for any mode; onTick checks it through isOutOfEnergy on each tick
        // while toggled.
        return config.magiculeCostPerTick;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance skill, LivingEntity entity) {
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // Applies Thought Acceleration's toggle effect under this skill's id.
        ThoughtAccelerationSkill.onToggle(instance, entity, skillId, true);
        // Boosts learning and mastery gain while active.
        AttributeInstance learning = entity.getAttribute(TensuraAttributes.ABILITY_LEARNING_GAIN);
        if (learning != null) {
            // addOrReplacePermanentModifier keeps one modifier per id, so toggling on again
            // replaces the bonus instead of stacking it.
            learning.addOrReplacePermanentModifier(new AttributeModifier(skillId, config.learningPoint, AttributeModifier.Operation.ADD_VALUE));
        }
        AttributeInstance mastery = entity.getAttribute(TensuraAttributes.ABILITY_MASTERY_GAIN);
        if (mastery != null) {
            mastery.addOrReplacePermanentModifier(new AttributeModifier(skillId, config.masteryPoint, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Undoes each part of onToggleOn by the shared id; attributes the entity lacks are
        // skipped.
        ThoughtAccelerationSkill.onToggle(instance, entity, skillId, false);
        AttributeInstance learning = entity.getAttribute(TensuraAttributes.ABILITY_LEARNING_GAIN);
        if (learning != null) learning.removeModifier(skillId);
        AttributeInstance mastery = entity.getAttribute(TensuraAttributes.ABILITY_MASTERY_GAIN);
        if (mastery != null) mastery.removeModifier(skillId);
    }

    @Override
    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        // Ticks run only while the skill is toggled on.
        return skill.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance skill, LivingEntity entity) {
        if (EnergyHelper.isOutOfEnergy(entity, skill, 0)) {
            entity.sendSystemMessage(Component.translatable("tensura.skill.lack_magicule.toggled_off",
                    skill.getChatDisplayName(true)).withStyle(ChatFormatting.RED));
            // The toggle flag is cleared before onToggleOff runs, so the modifiers and Thought
            // Acceleration effect are removed; the cooldown of 60 goes on slot 0.
            skill.setToggled(false);
            skill.onToggleOff(entity);
            skill.setCoolDown(60, 0);
            return;
        }
        if (!isMastered(skill, entity)) {
            CompoundTag tag = skill.getOrCreateTag();
            int times = tag.getInt("activatedTimes");
            // The counter never resets. Points come when it is a multiple of masteryActivateTime;
            // with 20, that is on counts 0, 20 and 40, so the first tick gives a point.
            if (times % BASE_CONFIG.Mastery.masteryActivateTime == 0) skill.addMasteryPoint(entity);
            tag.putInt("activatedTimes", times + 1);
        }
    }

    @Override
    public boolean onDamageEntity(ManasSkillInstance skill, LivingEntity entity, LivingEntity target, DamageSource source, Changeable<Float> amount) {
        // Every path returns true; only the amount is ever changed.
        if (!skill.isToggled()) return true;
        // Only damage that carries a magic type gets the bonus.
        if (!(source instanceof TensuraDamageSource tensuraSource) || tensuraSource.tensura$getMagicType() == null) return true;
        // Flat addition, not scaling. A 10 damage magic hit with a bonus of 3 becomes 13.
        float bonus = skill.isMastered(entity) ? config.spellDamageBonusMastered : config.spellDamageBonus;
        amount.set(amount.get() + bonus);
        return true;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance skill, int mode, boolean isShifting) {
        // A single mode, so the mode never changes.
        return mode;
    }

    @Override
    public String getModeId(ManasSkillInstance skill, int mode) {
        return switch (mode) {
            case 0 -> "hecate.default";
            default -> super.getModeId(skill, mode);
        };
    }

}
