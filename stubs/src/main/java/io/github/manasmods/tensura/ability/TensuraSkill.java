// Stand-in for Tensura's TensuraSkill: a ManasSkill with magicule/aura costs, an icon and acquisition rules.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TensuraSkill extends ManasSkill {
    public static final SoundSource ABILITY_SOUND = SoundSource.PLAYERS;
    public static final AbilityConfig BASE_CONFIG = new AbilityConfig();

    public ResourceLocation getSkillIcon() {
        ResourceLocation id = getRegistryName();
        return id == null ? null : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/skill/" + id.getPath() + ".png");
    }

    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return 0;
    }

    public double getAuraCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return 0;
    }

    public boolean checkAcquiringRequirement(Player player, double value) {
        return false;
    }

    public double getDefaultAcquiringMagiculeCost() {
        return 0;
    }

    protected boolean canActivateInRaceLimit(ManasSkillInstance instance, int mode) {
        return true;
    }

    public boolean isCastingBlocked(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    /** Learning progress one use of the skill gives: one point. */
    public double getDefaultLearningIncrement(ManasSkillInstance instance, LivingEntity entity, int slot) {
        return 1.0;
    }

    /** Mastery one use of the skill gives: one point, as addMasteryPoint adds. */
    public double getDefaultMasteryIncrement(ManasSkillInstance instance, LivingEntity entity, int slot) {
        return 1.0;
    }

    /** Whether the entity has this skill learned (the stand-in has no skill slots). */
    public boolean isInSlot(LivingEntity entity) {
        return SkillAPI.getSkillsFrom(entity).getSkill(this).isPresent();
    }

    /** Whether the skill is learned; the stand-in has no key slots, so the slot index is not checked. */
    public boolean isInSlot(LivingEntity entity, ManasSkillInstance instance, int slot) {
        return isInSlot(entity);
    }

    /** True (and nothing is spent) when the entity cannot pay this mode's costs; otherwise the costs are spent. */
    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return EnergyHelper.isOutOfEnergy(entity, instance, mode);
    }

    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, int mode, double magiculeCost) {
        return EnergyHelper.isOutOfEnergy(entity, 0, magiculeCost);
    }

    /** True (and nothing is spent) when the entity cannot pay the given costs; otherwise they are spent. */
    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, double auraCost, double magiculeCost) {
        return EnergyHelper.isOutOfEnergy(entity, auraCost, magiculeCost);
    }

    /** A damage source of the given type caused by the skill user. */
    public DamageSource createSource(ManasSkillInstance instance, LivingEntity entity, ResourceKey<DamageType> type, int mode) {
        Holder<DamageType> holder = entity.damageSources().source(type).typeHolder();
        return new TensuraDamageSource(holder, entity, entity);
    }

    /** The mode's name, translated from {@code <skill namespace>.skill.mode.<mode id>}. */
    public MutableComponent getModeName(ManasSkillInstance instance, int mode) {
        ResourceLocation id = getRegistryName();
        return Component.translatable((id == null ? "" : id.getNamespace() + ".skill.mode.") + getModeId(instance, mode));
    }

    /** Tensura's shared ability settings. */
    public static class AbilityConfig {
        public MasteryConfig Mastery = new MasteryConfig();

        public static class MasteryConfig {
            public int masteryActivateTime = 200;
            public int masteryHoldTick = 20;
        }
    }
}
