/*
 * Grants the Luck effect through an extra skill whose behaviour changes once it is mastered.
 * Before mastery it cannot be toggled but ticks anyway, refreshing Luck at the base amplifier and
 * counting ticks toward mastery points. After mastery it becomes a toggle: onToggleOn and
 * onToggleOff write a boolean into the instance tag, and canTick reads that flag. As a result,
 * Luck at the mastered amplifier is applied only while the skill is on. Forgetting the skill
 * strips Luck and resets both stored tag values.
 */
package com.raldatia.elitetensura.ability.skill.extra;

import com.raldatia.elitetensura.configs.ETExtraSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ScavengerSkill extends Skill {

    private static final ETExtraSkillConfig.ScavengerSkill config =
            ConfigRegistry.getConfig(ETExtraSkillConfig.class).Scavenger;

    /**
     * Tag key shared by the toggle hooks, canTick and onForgetSkill; it is the only record of
     * whether the mastered skill is switched on.
     */
    private static final String activeTagKey = "Scavenger_Active";

    public ScavengerSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/extra/scavenger.png");
    }

    // ============================================================
    // Acquisition gate
    // ============================================================

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        // The acquisition cost is read straight from the config each time it is asked for.
        return config.mpAcquirement;
    }

    @Override
    public int getModes(ManasSkillInstance instance) {
        return 1;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean forward) {
        return 0;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return "scavenger.default";
    }

    // ============================================================
    // Toggle behavior
    // ============================================================

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Only a mastered instance may be toggled; before that the skill runs passively through
        // canTick.
        return instance.isMastered(entity);
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(activeTagKey, true);
        instance.markDirty();

        entity.level().playSound(
                null,
                entity.getX(),
                entity.getY(),
                entity.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(),
                TensuraSkill.ABILITY_SOUND,
                1.0F,
                1.1F
        );

        if (entity instanceof Player player) {
            player.displayClientMessage(
                    Component.translatable("elitetensura.skill.scavenger.toggled_on").withStyle(ChatFormatting.GREEN),
                    true
            );
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(activeTagKey, false);
        instance.markDirty();

        // Luck is removed at once because the last refresh from onTick would otherwise linger for
        // up to 220 ticks.
        entity.removeEffect(MobEffects.LUCK);

        entity.level().playSound(
                null,
                entity.getX(),
                entity.getY(),
                entity.getZ(),
                TensuraSoundEvents.BUFF_DEACTIVATE.get(),
                TensuraSkill.ABILITY_SOUND,
                1.0F,
                0.9F
        );

        if (entity instanceof Player player) {
            player.displayClientMessage(
                    Component.translatable("elitetensura.skill.scavenger.toggled_off").withStyle(ChatFormatting.GRAY),
                    true
            );
        }
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Not mastered: passive, keeps ticking without being toggled
        if (!instance.isMastered(entity)) {
            return true;
        }

        // Mastered: only tick when active
        CompoundTag tag = instance.getTag();
        // getTag can return null for an instance whose tag was never created, and that case counts
        // as switched off.
        return tag != null && tag.getBoolean(activeTagKey);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        boolean mastered = instance.isMastered(entity);
        int baseAmp = mastered ? config.masteredLuckAmplifier : config.baseLuckAmplifier;

        // Reapplied every tick with a 220-tick duration, so the effect never lapses while ticking
        // continues. The flags mark it non-ambient and hide its particles but keep its icon.
        entity.addEffect(new MobEffectInstance(MobEffects.LUCK, 220, baseAmp, false, false, true));

        // Mastery progress while not mastered
        if (!mastered) {
            CompoundTag tag = instance.getOrCreateTag();
            // This counter resets after each award. With masteryActivateTime 100, a point is added
            // on the 100th tick, the counter drops to 0, and the next point comes 100 ticks later.
            int ticks = tag.getInt("Scavenger_MasteryTicks");
            ticks++;

            if (ticks >= BASE_CONFIG.Mastery.masteryActivateTime) {
                instance.addMasteryPoint(entity);
                ticks = 0;
            }

            tag.putInt("Scavenger_MasteryTicks", ticks);
            instance.markDirty();
        }
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Runs the parent cleanup first, then clears the flag and the counter so that a relearned
        // skill starts untoggled and with no partial mastery progress.
        super.onForgetSkill(instance, entity);
        entity.removeEffect(MobEffects.LUCK);

        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(activeTagKey, false);
        tag.putInt("Scavenger_MasteryTicks", 0);
        instance.markDirty();
    }
}
