/*
 * Defines a two-mode unique skill. Mode 0 toggles a cloak that raises dodge strength, scales chant
 * speed and keeps Presence Concealment applied while draining energy each tick, and mode 1 fires a
 * Severance Cutter projectile for magicules under a cooldown. The cloak's state is one boolean in
 * the instance tag that changes only through enableCloak and disableCloak, which pair the flag
 * with adding or removing the attribute changes. canTick reads that flag, so the drain and
 * concealment run only while the cloak is on, and running out of energy shuts the cloak down
 * through the same disable path.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.entity.projectile.magic.SeveranceCutterProjectile;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.util.AttributeHelper;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class VoidEdgeSkill extends Skill {

    /**
     * The config object is fetched once at class load; its fields are read again at each use.
     */
    private static final ETUniqueSkillConfig.Void_Edge config = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).VoidEdge;

    /**
     * The fixed modifier id lets repeated enables replace the dodge bonus instead of stacking it,
     * and lets disable remove it by id.
     */
    private static final ResourceLocation cloakModifierId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "void_edge_cloak");

    private static final String cloakActiveKey = "VoidCloakActive";

    public VoidEdgeSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/voidedge.png");
    }

    public double getDefaultAcquiringMagiculeCost() {
        return config.mpAcquirement;
    }

    public int getModes(ManasSkillInstance instance) {
        return 2;
    }

    /**
     * Ignores sneaking: with two modes, stepping either way lands on the other one.
     */
    public int nextMode(LivingEntity livingEntity, ManasSkillInstance instance, int currentMode, boolean sneaking) {
        return currentMode == 0 ? 1 : 0;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int modeIndex) {
        return switch (modeIndex) {
            case 0 -> "voidedge.void_cloak";
            case 1 -> "voidedge.void_edge";
            default -> super.getModeId(instance, modeIndex);
        };
    }

    public double getMagiculeCost(LivingEntity livingEntity, ManasSkillInstance instance, int mode) {
        // Only the projectile mode has a magicule price; the cloak pays through its per-tick check
        // instead.
        return mode == 1 ? config.voidEdgeMagiculeCost : 0.0D;
    }

    @Override
    public double getAuraCost(LivingEntity livingEntity, ManasSkillInstance instance, int mode) {
        // Cloak drain is applied through isOutOfEnergy in onTick, not here
        return 0.0D;
    }


    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticks only while the cloak flag is set; a missing tag means the cloak was never enabled.
        CompoundTag tag = instance.getTag();
        return tag != null && tag.getBoolean(cloakActiveKey);
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Checked before anything is applied, so a tick that runs short shuts the cloak and skips
        // concealment and particles. The amount is the config rate times 100, passed with 0.0 as
        // the other amount.
        if (isOutOfEnergy(entity, instance, config.cloakAuraDrainPerTick * 100.0, 0.0)) {
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("elitetensura.skill.voidedge.lack_aura.cloak_off")
                        .withStyle(ChatFormatting.DARK_GRAY), false);
            }
            disableCloak(instance, entity);
            return;
        }

        boolean mastered = instance.isMastered(entity);
        // Config levels are one-based while effect amplifiers are zero-based, so level 2 becomes
        // amplifier 1.
        int amplifier = mastered ? config.cloakConcealmentLevelMastered - 1 : config.cloakConcealmentLevel - 1;

        // A 220-tick duration refreshed every tick keeps concealment up without a gap, with no
        // particles and no HUD icon.
        entity.addEffect(new MobEffectInstance(
            TensuraMobEffects.getReference(TensuraMobEffects.PRESENCE_CONCEALMENT),
            220, amplifier, false, false, false));

        // Particles are spawned on the server every eighth tick of the entity's own counter,
        // centred at half its height.
        if (entity.level() instanceof ServerLevel level && entity.tickCount % 8 == 0) {
            TensuraParticleHelper.addServerParticlesAroundPos(
                entity.getRandom(), level,
                entity.position().add(0, entity.getBbHeight() * 0.5, 0),
                ParticleTypes.ENCHANT, 1.5D);
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity livingEntity, int key, int mode) {
        Level level = livingEntity.level();

        switch (mode) {
            case 0 -> {
                CompoundTag tag = instance.getOrCreateTag();
                // Pressing mode 0 flips the cloak, with a different sound for on and off.
                if (tag.getBoolean(cloakActiveKey)) {
                    disableCloak(instance, livingEntity);
                    level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                        TensuraSoundEvents.BUFF_DEACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
                } else {
                    enableCloak(instance, livingEntity);
                    level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                        TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 0.8F);
                }
            }

            case 1 -> {
                // Energy is checked before cooldown, and either failure makes the press do
                // nothing: no projectile, sound or mastery.
                if (EnergyHelper.isOutOfEnergy(livingEntity, instance, mode)) return;
                if (instance.onCoolDown(mode)) return;

                // After a 3-tick delay the projectile moves along the look direction, scaled to
                // length 2, at speed 2. Damage, size and life switch to the mastered config values
                // once mastered.
                SeveranceCutterProjectile projectile = new SeveranceCutterProjectile(level, livingEntity);
                projectile.setDelayVec(livingEntity.getLookAngle().normalize().scale(2.0));
                projectile.setDelayTick(3);
                projectile.setSpeed(2.0F);
                projectile.setDamage(instance.isMastered(livingEntity) ? config.voidEdgeDamageMastered : config.voidEdgeDamage);
                projectile.setSize(instance.isMastered(livingEntity) ? config.voidEdgeSizeMastered : config.voidEdgeSize);
                projectile.setSkill(livingEntity, instance, this, mode);
                projectile.setLife(instance.isMastered(livingEntity) ? config.voidEdgeDurationMastered : config.voidEdgeDuration);
                projectile.setNoGravity(true);
                // Placed 2 blocks ahead along the look vector and lowered from eye height by half
                // its box height, so the box is centred on the eye line.
                projectile.setPos(livingEntity.position()
                    .add(livingEntity.getLookAngle().scale(2.0))
                    .add(0.0, livingEntity.getEyeHeight() - projectile.getBoundingBox().getYsize() * 0.5, 0.0));
                projectile.updateShootRotation();
                level.addFreshEntity(projectile);

                // Mastery and cooldown are recorded only after the projectile has been added to
                // the world.
                instance.addMasteryPoint(livingEntity);
                instance.setCoolDown(
                    instance.isMastered(livingEntity) ? config.voidEdgeCooldownMasteredSeconds : config.voidEdgeCooldownSeconds,
                    mode);

                livingEntity.swing(InteractionHand.MAIN_HAND, true);
                level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                    TensuraSoundEvents.CAST_SPACE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Runs the full disable path so neither the dodge modifier nor the chant speed change
        // outlives the skill.
        super.onForgetSkill(instance, livingEntity);
        disableCloak(instance, livingEntity);
        livingEntity.removeEffect(TensuraMobEffects.getReference(TensuraMobEffects.PRESENCE_CONCEALMENT));
    }

    /**
     * The toggle callbacks reuse the same enable and disable paths as mode 0, so both routes keep
     * the flag and attributes in step.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity livingEntity) {
        enableCloak(instance, livingEntity);
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity livingEntity) {
        disableCloak(instance, livingEntity);
    }

    private void enableCloak(ManasSkillInstance instance, LivingEntity entity) {
        instance.getOrCreateTag().putBoolean(cloakActiveKey, true);
        instance.markDirty();

        // An entity without the dodge attribute gets no bonus, but the flag and chant speed change
        // are still applied.
        AttributeInstance dodge = entity.getAttribute(TensuraAttributes.DODGE_STRENGTH);
        if (dodge != null)
            dodge.addOrReplacePermanentModifier(new AttributeModifier(
                cloakModifierId, config.cloakDodgeBonus, AttributeModifier.Operation.ADD_VALUE));

        // Uses the same config multiplier that disableCloak later passes to removeChantSpeed.
        AttributeHelper.multiplyChantSpeed(entity, config.cloakChantSpeedMultiplier);
    }

    private void disableCloak(ManasSkillInstance instance, LivingEntity entity) {
        instance.getOrCreateTag().putBoolean(cloakActiveKey, false);
        instance.markDirty();

        AttributeInstance dodge = entity.getAttribute(TensuraAttributes.DODGE_STRENGTH);
        if (dodge != null)
            dodge.removeModifier(cloakModifierId);

        AttributeHelper.removeChantSpeed(entity, config.cloakChantSpeedMultiplier);
        // Concealment is removed here too, because each tick refreshes it for 220 ticks and it
        // would otherwise outlast the flag.
        entity.removeEffect(TensuraMobEffects.getReference(TensuraMobEffects.PRESENCE_CONCEALMENT));
    }
}
