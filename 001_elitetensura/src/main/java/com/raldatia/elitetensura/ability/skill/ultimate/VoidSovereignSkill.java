/*
 * Implements an ultimate skill with four modes chosen by index: a toggled domain (0), a
 * forward-flying slash projectile (1), a ground-only dash that strikes along its path and then
 * teleports to its end (2), and a charged area strike built up while the key is held (3). Damage,
 * range, cost and cooldown values come from one shared config object, with a separate value used
 * once the instance is mastered. The domain's on/off state is a boolean in the instance's NBT tag.
 * activateDomain and deactivateDomain are the only writers of that flag, while canTick, onTick,
 * onPressed and onDamageEntity read it to decide what to do.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.attribute.api.ManasCoreAttributes;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;
import io.github.manasmods.tensura.data.TensuraBlockTags;
import io.github.manasmods.tensura.entity.projectile.magic.SeveranceCutterProjectile;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.util.AttributeHelper;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class VoidSovereignSkill extends Skill {
    /**
     * Read once when the class initialises; every tunable number below is taken from this object.
     */
    private static final ETUltimateSkillConfig.VoidSovereign config = ConfigRegistry.getConfig(ETUltimateSkillConfig.class).VoidSovereign;
    /**
     * One id is shared by the dodge-strength and dodge-invulnerability modifiers. Because the id
     * is fixed, reactivating replaces the existing modifier instead of stacking a second one, and
     * deactivation removes it by the same id.
     */
    private static final ResourceLocation domainModifierId = ResourceLocation.fromNamespaceAndPath("elitetensura", "void_sovereign_domain");
    /**
     * NBT key name for the boolean that marks the domain as on.
     */
    private static final String domainActiveTagKey = "VoidDomainActive";
    /**
     * NBT key name for the stored Soul Collapse charge, which releaseSoulCollapse resets to 0.
     */
    private static final String soulCollapseChargeTagKey = "SoulCollapseCharge";

    public VoidSovereignSkill() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/ultimate/voidsovereign.png");
    }

    /**
     * Delegates to the shared evolution check, passing Void Edge as the only listed prerequisite
     * together with the magicule amount and the config's enable flag.
     */
    public boolean checkAcquiringRequirement(Player player, double magicule) {
        return Refs.hasEvoSkills(player, List.of((TensuraSkill) AllSkills.voidEdgeSkill.get()), magicule, config.IsEnabled);
    }

    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Creative players skip the block entirely and keep their predecessor skill. Non-players
        // also skip it, because the inner condition requires a Player.
        if (!(entity instanceof Player player && player.isCreative())) {
            // A negative mastery or a temporary copy of the skill leaves the predecessor in place.
            if (instance.getMastery() >= 0.0 && !instance.isTemporarySkill() && entity instanceof Player player) {
                // The evolved skill replaces its predecessor.
                Skill voidEdge = (Skill) AllSkills.voidEdgeSkill.get();
                SkillStorage storage = SkillAPI.getSkillsFrom(entity);
                storage.getSkill(voidEdge).ifPresent(skill -> storage.forgetSkill(voidEdge));
                // The voice announcement is sent only to server-side players, using the display
                // names of the old and new skill.
                if (player instanceof ServerPlayer serverPlayer) VoiceSkillAnnouncer.announceSkillEvolution(serverPlayer, voidEdge.getName().getString(), instance.getSkill().getName().getString());
            }
        }
    }

    public double getDefaultAcquiringMagiculeCost() {
        return config.mpAcquirement;
    }

    public int getModes(ManasSkillInstance instance) {
        // Must agree with nextMode and getModeId, which both assume modes 0 to 3.
        return 4;
    }

    /**
     * Cycles with wrap-around. Forward from 3 goes to 0, and reverse from 0 goes to 3; for
     * example, reverse from 2 gives 1.
     */
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean reverse) {
        if (reverse) {
            return currentMode == 0 ? 3 : currentMode - 1;
        } else {
            return currentMode == 3 ? 0 : currentMode + 1;
        }
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 0 -> "voidsovereign.void_domain";
            case 1 -> "voidsovereign.null_slash";
            case 2 -> "voidsovereign.event_horizon";
            case 3 -> "voidsovereign.soul_collapse";
            // Indices outside 0 to 3 fall back to the parent's mode id.
            default -> super.getModeId(instance, mode);
        };
    }

    /**
     * Only the slash (1) and Soul Collapse (3) are charged in magicules. The dash is charged in
     * aura by getAuraCost, and the domain has no upfront cost because onTick drains it instead.
     */
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 1 -> config.nullSlashMagiculeCost;
            case 3 -> config.soulCollapseMagiculeCost;
            default -> 0.0;
        };
    }

    @Override
    public double getAuraCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return mode == 2 ? config.eventHorizonAuraCost : 0.0;
    }

    /**
     * Ticking is gated on the domain flag. getTag can return null on an instance that never stored
     * anything, so null is treated as inactive.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getTag();
        return tag != null && tag.getBoolean("VoidDomainActive");
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The energy check is given 100 times the configured per-tick drain as aura and zero
        // magicules. For example, a drain of 0.5 passes 50. If it reports the holder out of
        // energy, the domain is switched off.
        if (this.isOutOfEnergy(entity, instance, (double) 100.0F * config.domainAuraDrainPerTick, (double) 0.0F)) {
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("tensura.skill.lack_aura.toggled_off", this.getModeName(instance, 0)).withStyle(ChatFormatting.DARK_PURPLE), false);
            }

            this.deactivateDomain(instance, entity);
        } else {
            // The config stores a level starting at 1, while the effect amplifier starts at 0, so
            // a config level of 2 becomes amplifier 1.
            int concealmentLevel = instance.isMastered(entity) ? config.domainConcealmentLevelMastered - 1 : config.domainConcealmentLevel - 1;
            // The concealment lasts 220 ticks and is reapplied on every active tick, so it never
            // runs out while the domain is on. deactivateDomain removes it at once.
            entity.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.PRESENCE_CONCEALMENT), 220, concealmentLevel, false, false, false));
            if (entity.level() instanceof ServerLevel level) {
                // Portal particles are spawned at half body height, within a 2.5 spread, and only
                // on the server.
                TensuraParticleHelper.addServerParticlesAroundPos(entity.getRandom(), level, entity.position().add((double) 0.0F, (double) entity.getBbHeight() * 0.5, (double) 0.0F), ParticleTypes.PORTAL, (double) 2.5F);
            }

        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int slot, int mode) {
        Level level = entity.level();
        switch (mode) {
            case 0:
                // getOrCreateTag is used here so a first press on an untouched instance reads
                // false and activates the domain.
                if (instance.getOrCreateTag().getBoolean("VoidDomainActive")) {
                    this.deactivateDomain(instance, entity);
                    level.playSound((Player) null, entity.getX(), entity.getY(), entity.getZ(), TensuraSoundEvents.BUFF_DEACTIVATE.get(), ABILITY_SOUND, 1.0F, 0.8F);
                } else {
                    this.activateDomain(instance, entity);
                    level.playSound((Player) null, entity.getX(), entity.getY(), entity.getZ(), TensuraSoundEvents.BUFF_ACTIVATE.get(), ABILITY_SOUND, 1.0F, 0.6F);
                }
                break;
            case 1:
                // If the holder cannot pay, the press does nothing: no projectile, mastery or
                // cooldown.
                if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) {
                    return;
                }

                SeveranceCutterProjectile cutter = new SeveranceCutterProjectile(level, entity);
                // The projectile is held for 2 ticks at an offset 2.5 blocks along the normalised
                // look direction before it flies.
                cutter.setDelayVec(entity.getLookAngle().normalize().scale((double) 2.5F));
                cutter.setDelayTick(2);
                cutter.setSpeed(instance.isMastered(entity) ? 3.5F : 2.8F);
                cutter.setDamage(instance.isMastered(entity) ? config.nullSlashDamageMastered : config.nullSlashDamage);
                cutter.setSize(instance.isMastered(entity) ? config.nullSlashSizeMastered : config.nullSlashSize);
                cutter.setSkill(entity, instance, this, mode);
                cutter.setLife(instance.isMastered(entity) ? config.nullSlashDurationMastered : config.nullSlashDuration);
                cutter.setNoGravity(true);
                // Spawns 2 blocks ahead along the look vector. The height is raised to eye level
                // minus half the cutter's box height, so the box is centred on the eye line.
                cutter.setPos(entity.position().add(entity.getLookAngle().scale((double) 2.0F)).add((double) 0.0F, (double) entity.getEyeHeight() - cutter.getBoundingBox().getYsize() * 0.5, (double) 0.0F));
                cutter.updateShootRotation();
                level.addFreshEntity(cutter);
                instance.addMasteryPoint(entity);
                // The cooldown is applied after mastery points are added, so the press that
                // completes mastery already gets the mastered cooldown.
                instance.setCoolDown(instance.isMastered(entity) ? config.nullSlashCooldownMasteredSeconds : config.nullSlashCooldownSeconds, mode);
                entity.swing(InteractionHand.MAIN_HAND, true);
                level.playSound((Player) null, entity.getX(), entity.getY(), entity.getZ(), TensuraSoundEvents.CAST_SPACE.get(), ABILITY_SOUND, 1.0F, 1.2F);
                break;
            case 2:
                // The dash can only start from the ground. The ground, energy and cooldown checks
                // each return before anything is spent or moved.
                if (!entity.onGround()) {
                    return;
                }

                if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) {
                    return;
                }

                if (instance.onCoolDown(mode)) {
                    return;
                }

                double range = instance.isMastered(entity) ? config.eventHorizonRangeMastered : config.eventHorizonRange;
                BlockHitResult hitResult = ObjectSelectionHelper.getPlayerPOVHitResult(level, entity, ClipContext.Fluid.NONE, ClipContext.Block.COLLIDER, range);
                // The destination is the block in front of the face the ray hit, not the hit block
                // itself.
                BlockPos targetBlock = hitResult.getBlockPos().relative(hitResult.getDirection());
                Vec3 floor = ObjectSelectionHelper.getFloorPos(targetBlock);
                // If that neighbour block is occupied, the landing point moves one block up so the
                // holder is not placed inside it.
                if (!level.getBlockState(targetBlock).canBeReplaced()) {
                    floor = ObjectSelectionHelper.getFloorPos(targetBlock.above());
                }

                // The no-teleport tag is tested on the neighbour block, not on the adjusted floor;
                // a tagged block cancels the dash with a fail sound.
                if (level.getBlockState(targetBlock).is(TensuraBlockTags.SKILL_NOT_TELEPORTABLE)) {
                    level.playSound((Player) null, entity.getX(), entity.getY(), entity.getZ(), TensuraSoundEvents.GENERIC_CAST_FAIL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                    return;
                }

                // The world-border check uses the final floor position, so a landing spot outside
                // the border stops the dash before any damage is dealt.
                if (!entity.level().getWorldBorder().isWithinBounds(ObjectSelectionHelper.getBlockPos(floor))) {
                    entity.sendSystemMessage(Component.translatable("tensura.skill.teleport.out_border").withStyle(ChatFormatting.RED));
                    return;
                }

                // The path starts at mid-body height, so the sampled points run from the holder's
                // centre to the landing floor.
                Vec3 start = entity.position().add((double) 0.0F, (double) entity.getBbHeight() * 0.5, (double) 0.0F);
                Vec3 delta = floor.subtract(start);
                float bonusDamage = instance.isMastered(entity) ? config.eventHorizonDamageBonusMastered : config.eventHorizonDamageBonus;
                float baseDamage = (float) entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
                // Hit damage is attack damage times the critical multiplier plus the flat bonus;
                // for example, 10 × 1.5 + 5 = 20.
                float critMult = (float) entity.getAttributeValue(ManasCoreAttributes.CRITICAL_DAMAGE_MULTIPLIER);

                // Strike everything along the path before teleporting to its end.
                for (int step = 1; step < Mth.floor(delta.length()); ++step) {
                    // Points are spaced one block apart. For a path 7.6 blocks long, floor gives
                    // 7, so steps 1 to 6 are sampled, and neither the start nor the end point is
                    // used.
                    Vec3 point = start.add(delta.normalize().scale((double) step));
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, point.x, point.y, point.z, 3, 0.2, 0.2, 0.2, 0.05);
                        TensuraParticleHelper.addServerParticlesAroundPos(entity.getRandom(), serverLevel, point, ParticleTypes.SWEEP_ATTACK, 2.5);
                    }

                    // The search half-width is at least 2.5 blocks, even if the holder's
                    // interaction range is smaller.
                    double searchWidth = Math.max(entity.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 2.5);
                    AABB box = (new AABB(ObjectSelectionHelper.getBlockPos(point))).inflate(searchWidth);
                    // Excludes the holder, its allies, and entities that TargetingUtil treats as
                    // protected under the friendly-fire setting.
                    List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, box, (target) -> !target.is(entity) && !target.isAlliedTo(entity) && !TargetingUtil.isProtectedAlly(entity, target, config.friendlyFire));

                    for (LivingEntity target : nearby) {
                        // The search boxes overlap from step to step, so one target is often found
                        // several times. Setting invulnerableTime to 40 after the first attempt
                        // makes this check skip it afterwards, giving each target at most one hit
                        // per dash.
                        if (target.invulnerableTime < 40) {
                            DamageSource damageSource = this.createSource(instance, entity, DamageTypes.MOB_ATTACK, mode);
                            // The weapon, enchantment and debuff effects apply only if hurt
                            // reports the damage landed.
                            if (target.hurt(damageSource, baseDamage * critMult + bonusDamage)) {
                                ItemStack weapon = entity.getMainHandItem();
                                weapon.getItem().hurtEnemy(weapon, target, entity);
                                if (level instanceof ServerLevel serverLevel) {
                                    EnchantmentHelper.doPostAttackEffectsWithItemSource(serverLevel, target, damageSource, weapon);
                                    // Animation id 4 is the vanilla critical-hit animation, sent
                                    // to nearby clients and to the holder.
                                    serverLevel.getChunkSource().broadcastAndSend(entity, new ClientboundAnimatePacket(target, 4));
                                }

                                // Severance Blade is applied at amplifier 1 when mastered and 0
                                // otherwise, for the configured duration.
                                target.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.SEVERANCE_BLADE), config.eventHorizonDebuffDuration, instance.isMastered(entity) ? 1 : 0, false, true, true));
                                level.playSound((Player) null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, entity.getSoundSource(), 1.0F, 0.9F);
                            }

                            // This is set whether or not the hit landed, so a target that blocked
                            // the hit is still not tried again later on the same path.
                            target.invulnerableTime = 40;
                        }
                    }
                }

                // Fall distance is cleared and the holder dismounts before teleporting, so it
                // neither takes fall damage on landing nor carries a vehicle with it.
                entity.resetFallDistance();
                entity.unRide();
                entity.teleportTo(floor.x(), floor.y(), floor.z());
                entity.swing(InteractionHand.MAIN_HAND, true);
                instance.addMasteryPoint(entity);
                instance.setCoolDown(instance.isMastered(entity) ? config.eventHorizonCooldownMastered : config.eventHorizonCooldown, mode);
                // The sound plays at the holder's new position, because the position is read after
                // teleportTo.
                level.playSound((Player) null, entity.getX(), entity.getY(), entity.getZ(), TensuraSoundEvents.INSTANT_MOVE.get(), SoundSource.PLAYERS, 1.0F, 0.7F);
                break;
            default:
        }

    }

    /**
     * Returning true keeps the hold going; returning false ends it. Any mode other than 3, a lack
     * of energy, or an active cooldown ends the hold at once.
     */
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int holdCount, int mode) {
        if (mode != 3) {
            return false;
        } else if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) {
            return false;
        } else if (instance.onCoolDown(mode)) {
            return false;
        } else {
            int maxCharge = config.soulCollapseMaxChargeTicks;
            Level level = entity.level();
            if (level instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel)level;
                if (holdCount % 4 == 0) {
                    // Particles appear every 4 hold ticks, and their spread grows with the charge:
                    // 1.5 + holdCount / maxCharge × 3. With maxCharge 60 and holdCount 30, the
                    // spread is 3.0.
                    TensuraParticleHelper.addServerParticlesAroundPos(entity.getRandom(), serverLevel, entity.position().add((double)0.0F, (double)entity.getBbHeight() * 0.5, (double)0.0F), ParticleTypes.WITCH, (double)1.5F + (double)holdCount / (double)maxCharge * (double)3.0F);
                }
            }

            // A charging sound plays every 10 ticks after the first. Progress is capped at 1, so
            // volume rises from 0.4 to 1.0 and pitch from 0.5 to 1.3.
            if (holdCount % 10 == 0 && holdCount > 0) {
                float progress = Math.min((float)holdCount / (float)maxCharge, 1.0F);
                entity.level().playSound((Player)null, entity.getX(), entity.getY(), entity.getZ(), TensuraSoundEvents.CAST_SPACE.get(), ABILITY_SOUND, 0.4F + progress * 0.6F, 0.5F + progress * 0.8F);
            }

            // When the hold reaches maxCharge, the strike fires and the hold is ended in the same
            // tick.
            if (holdCount >= maxCharge) {
                this.releaseSoulCollapse(instance, entity, holdCount);
                return false;
            } else {
                return true;
            }
        }
    }

    private void releaseSoulCollapse(ManasSkillInstance instance, LivingEntity entity, int holdCount) {
        Level level = entity.level();
        boolean mastered = instance.isMastered(entity);
        int maxCharge = config.soulCollapseMaxChargeTicks;
        float base = mastered ? config.soulCollapseBaseDamageMastered : config.soulCollapseBaseDamage;
        float chargeMult = mastered ? config.soulCollapseChargeMultiplierMastered : config.soulCollapseChargeMultiplier;
        float radius = mastered ? config.soulCollapseHitRadiusMastered : config.soulCollapseHitRadius;
        // Charge is capped at maxCharge. For example, a base of 20, a multiplier of 0.5 and a hold
        // of 60 ticks give 20 + 60 × 0.5 = 50.
        float totalDamage = base + (float)Math.min(holdCount, maxCharge) * chargeMult;
        Vec3 eye = entity.getEyePosition();
        // The strike lands 20 blocks along the look direction, or at the first collidable block
        // the ray meets before that point; fluids are ignored.
        Vec3 hitOrigin = eye.add(entity.getLookAngle().scale((double)20.0F));
        BlockHitResult blockHit = level.clip(new ClipContext(eye, hitOrigin, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (blockHit.getType() != HitResult.Type.MISS) {
            hitOrigin = blockHit.getLocation();
        }

        // The hit area is a cube with a half-side equal to the radius around the impact point, not
        // a sphere.
        AABB area = (new AABB(hitOrigin, hitOrigin)).inflate((double)radius);
        // Uses the same exclusion rules as the dash: the holder, its allies and protected allies
        // are not hit.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, area, (target) -> !target.is(entity) && !target.isAlliedTo(entity) && !TargetingUtil.isProtectedAlly(entity, target, config.friendlyFire));
        DamageSource source = this.createSource(instance, entity, DamageTypes.MOB_ATTACK, 3);

        for(LivingEntity target : targets) {
            // Every target in the area takes the full charged damage as spiritual damage, with no
            // falloff by distance.
            TensuraDamageHelper.directSpiritualHurt(target, entity, source, totalDamage);
            // Severance Blade lasts 200 ticks at amplifier 2 when mastered, or 120 ticks at
            // amplifier 1 otherwise.
            target.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.SEVERANCE_BLADE), mastered ? 200 : 120, mastered ? 2 : 1, false, true, true));
        }

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER, hitOrigin.x, hitOrigin.y, hitOrigin.z, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
            TensuraParticleHelper.addServerParticlesAroundPos(entity.getRandom(), serverLevel, hitOrigin, ParticleTypes.REVERSE_PORTAL, radius * 1.5);
        }

        instance.addMasteryPoint(entity);
        instance.setCoolDown(mastered ? config.soulCollapseCooldownMastered : config.soulCollapseCooldown, 3);
        entity.swing(InteractionHand.MAIN_HAND, true);
        level.playSound((Player)null, hitOrigin.x, hitOrigin.y, hitOrigin.z, TensuraSoundEvents.CAST_SPACE.get(), ABILITY_SOUND, 2.0F, 0.4F);
        CompoundTag tag = instance.getOrCreateTag();
        // The stored charge is reset, and markDirty flags the changed tag so the update is picked
        // up.
        tag.putInt("SoulCollapseCharge", 0);
        instance.markDirty();
    }

    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingEntity source, DamageSource damageSource, Changeable<Float> baseAmount) {
        CompoundTag tag = instance.getTag();
        // Without an active domain, the incoming value is left alone and true is returned.
        if (tag != null && tag.getBoolean("VoidDomainActive")) {
            if (!TensuraDamageHelper.isPhysicalAttack(damageSource)) {
                return true;
            } else if (damageSource.getEntity() != entity) {
                return true;
            } else {
                // While the domain is active, physical hits also deal spiritual damage.
                float reflectedDamage = instance.isMastered(entity) ? config.domainPassiveDamageMastered : config.domainPassiveDamage;
                DamageSource reflectSource = this.createSource(instance, entity, DamageTypes.MOB_ATTACK, 0);
                // In this hook, source is the entity being hit. It takes a flat spiritual amount
                // from the config, on top of the original damage, which is not changed.
                TensuraDamageHelper.directSpiritualHurt(source, entity, reflectSource, reflectedDamage);
                // Returns false when the extra spiritual damage has killed the target.
                return source.isAlive();
            }
        } else {
            return true;
        }
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        this.activateDomain(instance, entity);
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        this.deactivateDomain(instance, entity);
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        super.onForgetSkill(instance, entity);
        // The domain is switched off so its attribute modifiers and chant-speed change do not
        // outlive the skill. Both effects this skill applies are then removed.
        this.deactivateDomain(instance, entity);
        entity.removeEffect(TensuraMobEffects.getReference(TensuraMobEffects.PRESENCE_CONCEALMENT));
        entity.removeEffect(TensuraMobEffects.getReference(TensuraMobEffects.SEVERANCE_BLADE));
    }

    private void activateDomain(ManasSkillInstance instance, LivingEntity entity) {
        // The flag is set before the attribute changes. markDirty flags the tag update so canTick
        // starts reporting true.
        instance.getOrCreateTag().putBoolean("VoidDomainActive", true);
        instance.markDirty();
        AttributeInstance dodgeAttribute = entity.getAttribute(TensuraAttributes.DODGE_STRENGTH);
        // An entity without a given attribute simply does not get that bonus; this is not an
        // error.
        if (dodgeAttribute != null) {
            dodgeAttribute.addOrReplacePermanentModifier(new AttributeModifier(domainModifierId, config.domainDodgeBonus, AttributeModifier.Operation.ADD_VALUE));
        }

        AttributeInstance invulnerabilityAttribute = entity.getAttribute(TensuraAttributes.DODGE_INVULNERABILITY);
        if (invulnerabilityAttribute != null) {
            invulnerabilityAttribute.addOrReplacePermanentModifier(new AttributeModifier(domainModifierId, config.domainDodgeInvulnerabilityBonus, AttributeModifier.Operation.ADD_VALUE));
        }

        // The chant-speed change is undone in deactivateDomain by passing the same config
        // multiplier.
        AttributeHelper.multiplyChantSpeed(entity, config.domainChantSpeedMultiplier);
    }

    private void deactivateDomain(ManasSkillInstance instance, LivingEntity entity) {
        // The flag is written even if the domain was already off, so this is also used as cleanup
        // by onTick and onForgetSkill.
        instance.getOrCreateTag().putBoolean("VoidDomainActive", false);
        instance.markDirty();
        AttributeInstance dodgeAttribute = entity.getAttribute(TensuraAttributes.DODGE_STRENGTH);
        if (dodgeAttribute != null) {
            dodgeAttribute.removeModifier(domainModifierId);
        }

        AttributeInstance invulnerabilityAttribute = entity.getAttribute(TensuraAttributes.DODGE_INVULNERABILITY);
        if (invulnerabilityAttribute != null) {
            invulnerabilityAttribute.removeModifier(domainModifierId);
        }

        // The same multiplier passed to multiplyChantSpeed is given here to reverse it.
        AttributeHelper.removeChantSpeed(entity, config.domainChantSpeedMultiplier);
        // The concealment that onTick keeps refreshing is removed at once, rather than left to run
        // out its 220 ticks.
        entity.removeEffect(TensuraMobEffects.getReference(TensuraMobEffects.PRESENCE_CONCEALMENT));
    }
}
