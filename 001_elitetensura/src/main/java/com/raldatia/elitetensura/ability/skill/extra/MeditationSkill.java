/*
 * Defines a toggleable extra skill that, while on, adds flat bonuses to three regeneration
 * attributes and reports a configured magicule cost for its single mode. Turning it on puts one
 * ADD_VALUE modifier on each of three attributes: aura regeneration, magicule regeneration and
 * spiritual health regeneration. All three modifiers share the skill id, and turning the skill off
 * removes them by that id. Ticking happens only while the instance is toggled. Each tick either
 * shuts the skill down when energy has run out or advances mastery.
 */
package com.raldatia.elitetensura.ability.skill.extra;

import com.raldatia.elitetensura.configs.ETExtraSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class MeditationSkill extends Skill {

    private final int modeCount = 1;
    private final boolean toggleable = true;
    /**
     * Serves as the id of all three attribute modifiers, so onToggleOff removes exactly the ones
     * onToggleOn added.
     */
    protected static final ResourceLocation skillId = ResourceLocation.fromNamespaceAndPath("elitetensura","meditation");


    @Override
    public ResourceLocation getSkillIcon(){
        return ResourceLocation.fromNamespaceAndPath("tensura", "textures/skill/extra/sage.png");
    }

    /**
     * Looked up once from the config registry when the class loads and shared by every instance of
     * this skill.
     */
    private static final ETExtraSkillConfig.MeditationSkill config =
            ConfigRegistry.getConfig(ETExtraSkillConfig.class).MeditationSkill;


    public MeditationSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public int getModes(ManasSkillInstance instance){
        return modeCount;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0.0;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double magicule) {
        // Acquisition needs the config switch on and the offered magicule amount strictly above
        // epAcquirement; with epAcquirement 1000, an amount of 1000 fails and 1000.5 passes.
        if (config.enabled && player instanceof Player && magicule > config.epAcquirement) return true;
        return false;
    }

    // We use MP (magicule) instead of Aura
    @Override
    public double getAuraCost(LivingEntity user, ManasSkillInstance instance, int mode) {
        return 0.0; // no aura cost
    }

    @Override
    public double getMagiculeCost(LivingEntity user, ManasSkillInstance instance, int mode) {
        // Mode 0 is the only mode, since getModes returns 1, so the configured cost applies there;
        // any other index costs nothing.
        return switch (mode) {
            case 0 -> config.magiculeCost;
            default -> 0;
        };
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity livingEntity) {
        return toggleable;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity livingEntity) {
        AttributeInstance auraRegen =
                livingEntity.getAttribute(TensuraAttributes.AURA_REGENERATION_MULTIPLIER);
        if (auraRegen != null) {
            // addOrReplacePermanentModifier swaps out any modifier with the same id, so toggling
            // on twice leaves a single bonus rather than two stacked ones. Each attribute lookup
            // is null-checked because an entity may lack that attribute.
            auraRegen.addOrReplacePermanentModifier(
                    new AttributeModifier(skillId, config.auraRegenRate, AttributeModifier.Operation.ADD_VALUE)
            );
        }
        AttributeInstance magRegen = livingEntity.getAttribute(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER);

        if (magRegen != null) {
            magRegen.addOrReplacePermanentModifier(
                    new AttributeModifier(skillId, config.manaRegenRate, AttributeModifier.Operation.ADD_VALUE)
            );
        }

        AttributeInstance spiritualHealthRegen = livingEntity.getAttribute(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION);
        if (spiritualHealthRegen != null) {
            spiritualHealthRegen.addOrReplacePermanentModifier(
                    new AttributeModifier(skillId, config.shpRegenRate, AttributeModifier.Operation.ADD_VALUE)
            );
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity livingEntity) {
        AttributeInstance auraRegen =
                livingEntity.getAttribute(TensuraAttributes.AURA_REGENERATION_MULTIPLIER);
        if (auraRegen != null) {
            auraRegen.removeModifier(skillId);
        }
        AttributeInstance magRegen = livingEntity.getAttribute(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER);
        if (magRegen != null) {
            magRegen.removeModifier(skillId);
        }
        AttributeInstance spiritualHealthRegen = livingEntity.getAttribute(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION);
        if (spiritualHealthRegen != null) {
            spiritualHealthRegen.removeModifier(skillId);
        }
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Ticking follows the toggle flag, so onTick never runs while the skill is off.
        return instance.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {

        int mode = 0;

        // Checked before mastery counting, so an entity that can no longer pay is shut down
        // without earning progress on that tick.
        if (EnergyHelper.isOutOfEnergy(livingEntity, instance, mode)) {
            livingEntity.sendSystemMessage(Component.translatable(
                    "tensura.skill.lack_magicule.toggled_off",
                    instance.getChatDisplayName(true)
            ).withStyle(ChatFormatting.RED));

            // The flag is cleared and the off hook called directly so the three regeneration
            // modifiers disappear at once; a 60-tick cooldown on mode 0 then follows.
            instance.setToggled(false);
            instance.onToggleOff(livingEntity);
            instance.setCoolDown(60, mode);
            return;
        }
        if (!isMastered(instance, livingEntity)) {
            CompoundTag tag = instance.getOrCreateTag();
            int activatedTimes = tag.getInt("activatedTimes");

            // The counter starts at 0, so the first toggled tick earns a point. With
            // masteryActivateTime 20, points come at counts 0, 20, 40 and so on, one per 20
            // toggled ticks.
            if (activatedTimes % BASE_CONFIG.Mastery.masteryActivateTime == 0) {
                instance.addMasteryPoint(livingEntity);
            }
            tag.putInt("activatedTimes", activatedTimes + 1);
        }    }

    @Override
    public int nextMode(LivingEntity livingEntity, ManasSkillInstance instance, int mode, boolean reverse) {
        // Always 0, because there is only one mode to cycle through.
        return 0;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 0 -> "meditation.default";
            default -> super.getModeId(instance, mode);
        };
    }

}
