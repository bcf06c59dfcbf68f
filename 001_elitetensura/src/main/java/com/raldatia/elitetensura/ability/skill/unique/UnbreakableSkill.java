/*
 * Defines a four-mode unique skill that keeps all of its runtime state in the skill instance's NBT
 * tag. Mode 0 grants Haste, mode 1 scales incoming non-spiritual damage down by the current
 * magicule fill, mode 2 buys a timed Strength surge with magicules, and mode 3 arms a death save
 * that has its own cooldown. onPressed writes flags and expiry game times into the tag, onTick
 * reads them to refresh or expire effects, and onTakenDamage reads the same keys when a hit
 * arrives. Unmastered Haste and Aegis run for a fixed window, while mastered ones become plain
 * on/off toggles. The death save reuses activateSurge, so a rescue also starts a surge when the
 * surge's cooldown and energy allow.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class UnbreakableSkill extends Skill {

    private static final int MODE_COUNT = 4;
    /**
     * The config object is fetched once at class load and shared by every instance; its fields are
     * read again at each use.
     */
    private static final ETUniqueSkillConfig.Unbreakable config = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Unbreakable;

    /**
     * Built from three conditions: the prerequisite skill mastered, an EP threshold and a
     * boss-kill count, with the last two taken from config.
     */
    private static final SkillEvolutionRequirement evolutionRequirement = SkillEvolutionRequirements.builder()
            .abilityMastered(AllSkills.ironResolveSkill)
            .epGate(config.epAcquirement)
            .bossKillCount(config.bossKillsRequired)
            .build();

    /**
     * Keys inside the instance tag. The Active and On flags hold toggle state, the Expire entries
     * hold absolute game times, and the CD entry holds the game time at which the death save can
     * fire again.
     */
    private static final String hasteActiveKey = "Unbreakable_HasteActive";
    private static final String hasteExpireKey = "Unbreakable_HasteExpire";
    private static final String aegisActiveKey = "Unbreakable_AegisActive";
    private static final String aegisExpireKey = "Unbreakable_AegisExpire";
    private static final String surgeExpireKey = "Unbreakable_SurgeExpire";
    private static final String undyingOnKey = "Unbreakable_UndyingOn";
    private static final String undyingCooldownKey = "Unbreakable_UndyingCD";

    /**
     * Length of an unmastered Haste or Aegis window: 400 ticks, which is 20 seconds at the
     * standard 20 ticks per second.
     */
    private static final int effectDurationTicks = 400;

    public UnbreakableSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/unbreakable.png");
    }

    public double getDefaultAcquiringMagiculeCost() {
        return 1000.0D;
    }

    public boolean checkAcquiringRequirement(Player player, double costLeft) {
        // The short-circuit means a skill disabled in config never evaluates the requirement at
        // all.
        return config.enabled && evolutionRequirement.check(player, costLeft);
    }

    /**
     * Creative players, negative mastery and temporary grants are skipped. Otherwise the
     * prerequisite skill is forgotten if it is held, and server players get a voice announcement
     * naming the old and new skill.
     */
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity livingEntity) {
        if (livingEntity instanceof Player player && player.isCreative()) return;

        if (instance.getMastery() < 0.0D || instance.isTemporarySkill()) return;

        if (livingEntity instanceof Player) {
            Skill validSkill = AllSkills.ironResolveSkill.get();
            SkillStorage storage = SkillAPI.getSkillsFrom(livingEntity);
            storage.getSkill(validSkill).ifPresent((instance1) -> storage.forgetSkill(validSkill));
            if (livingEntity instanceof ServerPlayer newPlayer) {
                VoiceSkillAnnouncer.announceSkillEvolution(newPlayer, validSkill.getName().getString(), instance.getSkill().getName().getString());
            }
        }
    }

    public int getModes(ManasSkillInstance instance) {
        return MODE_COUNT;
    }

    /**
     * Cycles through the four modes with wraparound, and sneaking steps backward. Example: mode 0
     * while sneaking gives 3, and mode 3 without sneaking gives 0.
     */
    public int nextMode(LivingEntity livingEntity, ManasSkillInstance instance, int currentMode, boolean sneaking) {
        if (sneaking) return currentMode == 0 ? MODE_COUNT - 1 : currentMode - 1;
        return currentMode == MODE_COUNT - 1 ? 0 : currentMode + 1;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int modeIndex) {
        return switch (modeIndex) {
            case 0 -> "unbreakable.vein_sense";
            case 1 -> "unbreakable.iron_aegis";
            case 2 -> "unbreakable.resolute_surge";
            case 3 -> "unbreakable.undying_will";
            default -> super.getModeId(instance, modeIndex);
        };
    }

    public double getMagiculeCost(LivingEntity livingEntity, ManasSkillInstance instance, int mode) {
        // Only the surge mode has a magicule price; the other modes cost nothing to press.
        return mode == 2 ? config.surgeMagiculeCost : 0.0D;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * A missing tag means the skill was never pressed, so it does not tick. The undying flag is
     * not checked because the death save runs from onTakenDamage and needs no per-tick work.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getTag();
        if (tag == null) return false;
        return tag.getBoolean(hasteActiveKey)
                || tag.getBoolean(aegisActiveKey)
                || tag.getLong(surgeExpireKey) > 0L;
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        long now = entity.level().getGameTime();
        // Decides whether the Haste and Aegis expiry times are honoured on this tick.
        boolean mastered = instance.isMastered(entity);

        if (tag.getBoolean(hasteActiveKey)) {
            if (!mastered && now >= tag.getLong(hasteExpireKey)) {
                tag.putBoolean(hasteActiveKey, false);
                entity.removeEffect(MobEffects.DIG_SPEED);
                sendExpiredMessage(entity, "unbreakable.vein_sense");
            } else {
                // A 220-tick Haste reapplied every tick never lapses on its own while the flag is
                // set. The flags hide particles and keep the HUD icon.
                entity.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 220, config.hasteAmplifier, false, false, true));
            }
        }

        // Aegis has no potion effect, so expiry only clears the flag that onTakenDamage reads.
        if (tag.getBoolean(aegisActiveKey)) {
            if (!mastered && now >= tag.getLong(aegisExpireKey)) {
                tag.putBoolean(aegisActiveKey, false);
                sendExpiredMessage(entity, "unbreakable.iron_aegis");
            }
        }

        long surgeExpire = tag.getLong(surgeExpireKey);
        // Zero means no surge. Unlike Haste and Aegis, this expiry applies whether or not the
        // skill is mastered.
        if (surgeExpire > 0L) {
            if (now >= surgeExpire) {
                tag.putLong(surgeExpireKey, 0L);
                entity.removeEffect(MobEffects.DAMAGE_BOOST);
                sendExpiredMessage(entity, "unbreakable.resolute_surge");
            } else {
                entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 220, config.surgeStrengthAmplifier, false, false, true));
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity livingEntity, int key, int mode) {
        Level level = livingEntity.level();
        // State changes happen only on the server; on the client the call returns at once.
        if (level.isClientSide()) return;

        CompoundTag tag = instance.getOrCreateTag();
        boolean mastered = instance.isMastered(livingEntity);
        long now = level.getGameTime();

        switch (mode) {
            case 0 -> {
                // Mastered: flip the toggle, and on the off edge strip Haste at once, because
                // onTick skips the Haste branch once the flag is false and would never remove it.
                if (mastered) {
                    boolean wasActive = tag.getBoolean(hasteActiveKey);
                    tag.putBoolean(hasteActiveKey, !wasActive);
                    if (wasActive) {
                        livingEntity.removeEffect(MobEffects.DIG_SPEED);
                    }
                    playToggleSound(level, livingEntity, !wasActive, 1.2F);
                } else {
                    tag.putBoolean(hasteActiveKey, true);
                    tag.putLong(hasteExpireKey, now + (long) effectDurationTicks);
                    instance.addMasteryPoint(livingEntity);
                    playToggleSound(level, livingEntity, true, 1.2F);
                }
            }
            case 1 -> {
                if (mastered) {
                    // There is no effect to remove on the off edge because Aegis exists only as
                    // the flag.
                    boolean wasActive = tag.getBoolean(aegisActiveKey);
                    tag.putBoolean(aegisActiveKey, !wasActive);
                    playToggleSound(level, livingEntity, !wasActive, 0.9F);
                } else {
                    tag.putBoolean(aegisActiveKey, true);
                    tag.putLong(aegisExpireKey, now + (long) effectDurationTicks);
                    instance.addMasteryPoint(livingEntity);
                    playToggleSound(level, livingEntity, true, 0.9F);
                }
            }
            case 2 -> activateSurge(instance, livingEntity, tag, mastered, now);
            // The death-save toggle has no energy cost and gives no mastery; its state message
            // goes to the action bar.
            case 3 -> {
                boolean wasOn = tag.getBoolean(undyingOnKey);
                tag.putBoolean(undyingOnKey, !wasOn);
                if (livingEntity instanceof Player player) {
                    player.displayClientMessage(Component.translatable(wasOn
                                    ? "elitetensura.skill.unbreakable.undying_will.disabled"
                                    : "elitetensura.skill.unbreakable.undying_will.enabled")
                            .withStyle(wasOn ? ChatFormatting.GRAY : ChatFormatting.GREEN), true);
                }
                playToggleSound(level, livingEntity, !wasOn, 0.7F);
            }
        }

        // The instance is marked dirty after every press, including surge attempts refused by
        // cooldown or energy.
        instance.markDirty();
    }

    /**
     * Aegis runs before the death save, so the lethal check compares health against damage that
     * Aegis has already reduced.
     */
    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity livingEntity, DamageSource damageSource, Changeable<Float> damage) {
        CompoundTag tag = instance.getOrCreateTag();
        boolean mastered = instance.isMastered(livingEntity);
        long now = livingEntity.level().getGameTime();

        // The window is checked here instead of trusting the flag alone, so an expired unmastered
        // Aegis gives no reduction even before onTick clears its flag.
        boolean aegisOn = tag.getBoolean(aegisActiveKey) && (mastered || now < tag.getLong(aegisExpireKey));
        if (aegisOn && !TensuraDamageHelper.isSpiritual(damageSource)) {
            IExistence existence = TensuraStorages.getExistenceFrom(livingEntity);
            double maxMagicule = EnergyHelper.getMaxMagicule(livingEntity);
            // Reduction scales with magicule fill, capped at full. Example: 500 of 1000 magicules
            // gives a ratio of 0.5; with aegisMaxReduction at 40 that is 20 percent off, so 10
            // damage becomes 8. A zero maximum gives no reduction instead of dividing by zero.
            double ratio = maxMagicule > 0.0D ? Math.min(existence.getMagicule() / maxMagicule, 1.0D) : 0.0D;
            double reduction = ratio * config.aegisMaxReduction;
            damage.set(damage.get() * (float) (1.0D - reduction / 100.0D));
        }

        // Fires only when armed, off cooldown and facing a lethal hit. Kill-command and
        // out-of-world damage are excluded so those can still end the entity.
        if (tag.getBoolean(undyingOnKey) && now >= tag.getLong(undyingCooldownKey)
                && damage.get() >= livingEntity.getHealth()
                && !damageSource.is(DamageTypes.GENERIC_KILL)
                && !damageSource.is(DamageTypes.FELL_OUT_OF_WORLD)) {

            damage.set(0.0F);
            // Restores a percentage of max health but never less than 1. Example: max 20 at 25
            // percent gives 5.
            livingEntity.setHealth(Math.max(1.0F, livingEntity.getMaxHealth() * (float) (config.undyingSurviveHealthPct / 100.0D)));
            // Amplifier 4 is Resistance V, which in vanilla blocks ordinary damage for the
            // configured ticks.
            livingEntity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, config.undyingImmunityTicks, 4, false, true, true));
            // The surge may not start if its own cooldown or energy check fails, but the death
            // save still applies.
            activateSurge(instance, livingEntity, tag, mastered, now);
            // Cooldown config is in seconds, converted at 20 ticks each: 60 seconds gives now +
            // 1200.
            tag.putLong(undyingCooldownKey, now + 20L * (mastered ? config.undyingCooldownMasteredSeconds : config.undyingCooldownSeconds));
            instance.markDirty();

            if (livingEntity instanceof Player player) {
                player.displayClientMessage(Component.translatable("elitetensura.skill.unbreakable.undying_will.triggered")
                        .withStyle(ChatFormatting.GOLD), false);
            }
            livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                    TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.5F, 0.5F);
        }

        // Reports whether the entity is still alive after this handler adjusted damage or health.
        return livingEntity.isAlive();
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Clears the effects and flags so a forgotten skill leaves no running buffs. Expiry and
        // cooldown times stay in the tag.
        super.onForgetSkill(instance, livingEntity);
        livingEntity.removeEffect(MobEffects.DIG_SPEED);
        livingEntity.removeEffect(MobEffects.DAMAGE_BOOST);
        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(hasteActiveKey, false);
        tag.putBoolean(aegisActiveKey, false);
        tag.putLong(surgeExpireKey, 0L);
        tag.putBoolean(undyingOnKey, false);
    }

    /**
     * Shared by mode 2 and the death save. Cooldown is checked before energy, and both checks use
     * mode slot 2, so the surge's own cost and cooldown apply whichever path calls it.
     */
    private void activateSurge(ManasSkillInstance instance, LivingEntity livingEntity, CompoundTag tag, boolean mastered, long now) {
        if (instance.onCoolDown(2)) return;
        if (EnergyHelper.isOutOfEnergy(livingEntity, instance, 2)) return;
        // Length and cooldown switch to the mastered config values once mastered, and onTick
        // refreshes Strength until this expiry.
        tag.putLong(surgeExpireKey, now + (mastered ? config.surgeDurationMasteredTicks : config.surgeDurationTicks));
        instance.addMasteryPoint(livingEntity);
        instance.setCoolDown(mastered ? config.surgeCooldownMasteredSeconds : config.surgeCooldownSeconds, 2);
        livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 0.6F);
    }

    /**
     * Pitch tells the modes apart by ear: 1.2 for Haste, 0.9 for Aegis and 0.7 for Undying.
     */
    private static void playToggleSound(Level level, LivingEntity entity, boolean on, float pitch) {
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                on ? TensuraSoundEvents.BUFF_ACTIVATE.get() : TensuraSoundEvents.BUFF_DEACTIVATE.get(),
                TensuraSkill.ABILITY_SOUND, 1.0F, pitch);
    }

    private void sendExpiredMessage(LivingEntity entity, String modeId) {
        if (entity instanceof Player player) {
            // Nests the translated mode name, built from the same mode id as getModeId, inside the
            // expiry message shown on the action bar.
            player.displayClientMessage(Component.translatable("elitetensura.skill.unbreakable.expired",
                    Component.translatable("elitetensura.skill.mode." + modeId)).withStyle(ChatFormatting.GRAY), true);
        }
    }
}
