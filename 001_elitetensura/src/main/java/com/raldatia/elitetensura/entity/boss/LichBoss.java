/*
 * Defines a boss mob whose server-side behaviour is split between a SmartBrainLib brain, which
 * picks movement, teleports and one attack at a time, and the entity's own tick, which counts down
 * cooldowns, checks its phase every 60 ticks and regenerates every 20 ticks. Incoming damage
 * passes through hurt, which enforces the spawn invulnerability window, and then actuallyHurt,
 * which scales and caps it. die intercepts the first qualifying death to revive the boss. The
 * minions UUID list is shared by targeting, damage filters, phase checks and saving. Synced phase
 * data and named triggerable animations carry state to clients.
 */
package com.raldatia.elitetensura.entity.boss;

import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.voice.world.WorldEventAnnouncer;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.entity.ai.behaviour.TensuraBehaviourHelper;
import io.github.manasmods.tensura.entity.ai.behaviour.attack.CustomHeldAttack;
import io.github.manasmods.tensura.entity.ai.behaviour.attack.CustomRangeAttack;
import io.github.manasmods.tensura.entity.ai.behaviour.attack.InvalidateNeutralAttackTarget;
import io.github.manasmods.tensura.entity.ai.behaviour.movement.TeleportToEntity;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tslat.smartbrainlib.api.SmartBrainOwner;
import net.tslat.smartbrainlib.api.core.BrainActivityGroup;
import net.tslat.smartbrainlib.api.core.SmartBrainProvider;
import net.tslat.smartbrainlib.api.core.behaviour.FirstApplicableBehaviour;
import net.tslat.smartbrainlib.api.core.behaviour.OneRandomBehaviour;
import net.tslat.smartbrainlib.api.core.behaviour.custom.attack.AnimatableMeleeAttack;
import net.tslat.smartbrainlib.api.core.behaviour.custom.look.LookAtTarget;
import net.tslat.smartbrainlib.api.core.behaviour.custom.misc.Idle;
import net.tslat.smartbrainlib.api.core.behaviour.custom.path.SetWalkTargetToAttackTarget;
import net.tslat.smartbrainlib.api.core.behaviour.custom.target.SetPlayerLookTarget;
import net.tslat.smartbrainlib.api.core.behaviour.custom.target.SetRandomLookTarget;
import net.tslat.smartbrainlib.api.core.behaviour.custom.target.TargetOrRetaliate;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;
import net.tslat.smartbrainlib.api.core.sensor.vanilla.HurtBySensor;
import net.tslat.smartbrainlib.api.core.sensor.vanilla.NearbyLivingEntitySensor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * <h1>The Hollow Sovereign</h1>
 *
 * A necromancer boss with HP-driven phases, siphon healing, a one-time last rites revive,
 * void bolts, minion waves, life drain and a curse. While its minions live (phase 2 and up)
 * incoming damage is scaled down; holy and fire damage are scaled up.
 *
 * <p>Below full health it regenerates every second from the magicule of its chunk
 * (see {@link ChunkMagiculeHelper}), or by a flat amount when that is not available.
 *
 * <p>Most numbers come from {@code ETCalamityConfig.LichBoss}.
 */
public class LichBoss extends EliteBossEntity implements SmartBrainOwner, GeoEntity {

    /**
     * Read once, when the class loads, and shared by every instance; attribute defaults and all
     * tunables below come from this object.
     */
    public static final ETCalamityConfig.LichBoss config = ConfigRegistry.getConfig(ETCalamityConfig.class).LichBoss;

    /**
     * 0 = dormant, 1 = active, 2 = at or below 70% HP, 3 = at or below 40% HP (or after last rites).
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.defineId(LichBoss.class, EntityDataSerializers.INT);
    /**
     * Synced so clients see whether the one-time revive has been spent; it is also saved to NBT,
     * so the revive does not reset on reload.
     */
    private static final EntityDataAccessor<Boolean> LAST_RITES_USED = SynchedEntityData.defineId(LichBoss.class, EntityDataSerializers.BOOLEAN);

    /**
     * UUIDs of summoned minions, kept so the boss can skip them as targets, leave them out of its
     * area damage, detect a live wave, remove them on death and persist them across saves.
     */
    private final List<UUID> minions = new ArrayList<>();
    /**
     * Ticks until a new wave may be summoned; set to waveCooldownSeconds times 20 by summonWave
     * and lowered by one in each server tick.
     */
    private int summonCooldown = 0;
    /**
     * Ticks until the flinch animation may play again; 100 ticks, or 5 seconds, after each flinch.
     */
    private int hitCooldown = 0;

    /**
     * Cooldown of the curse, set when it is cast and counted down every server tick.
     */
    public int castTicks = 0;
    /**
     * Spawn invulnerability counter, 60 ticks from awakening; while above zero, hurt rejects
     * damage and phase 1 does not summon.
     */
    private int invulnerableTicks = 0;
    /**
     * Game time of the last tick that reached the damage cap; -1 means no damage has been counted
     * yet.
     */
    private long lastDamageTime = -1;
    /**
     * Damage already let through during the game tick recorded in lastDamageTime; it resets when a
     * hit arrives in a new tick.
     */
    private float damageThisTick = 0;

    /**
     * GeckoLib cache tied to this entity; the animation controllers registered below store their
     * state here.
     */
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation idleAnim = RawAnimation.begin().thenLoop("animation.lich_boss.idle");
    private static final RawAnimation walkAnim = RawAnimation.begin().thenLoop("animation.lich_boss.walk");
    private static final RawAnimation meleeAnim = RawAnimation.begin().thenPlay("animation.lich_boss.attack_melee");
    private static final RawAnimation castAnim = RawAnimation.begin().thenPlay("animation.lich_boss.attack_cast");
    private static final RawAnimation hitAnim = RawAnimation.begin().thenPlay("animation.lich_boss.hit_reaction");
    private static final RawAnimation spawnAnim = RawAnimation.begin().thenPlay("animation.lich_boss.spawn");
    private static final RawAnimation deathAnim = RawAnimation.begin().thenPlay("animation.lich_boss.death");

    /**
     * The bar's progress is refreshed in customServerAiStep, and players are added or removed as
     * they start or stop tracking the entity.
     */
    private final ServerBossEvent bossBar = (ServerBossEvent) new ServerBossEvent(this.getDisplayName(),
            BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10).setPlayBossMusic(true);

    public LichBoss(EntityType<? extends LichBoss> entityType, Level level) {
        super(entityType, level);
        // A boss must never despawn from distance, so persistence is forced at construction rather
        // than left to spawn logic.
        this.setPersistenceRequired();
    }

    /**
     * Health, armor, damage, magicule and aura come from config; movement and perception values
     * are fixed here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TensuraTamableEntity.setAttributes()
                .add(Attributes.MAX_HEALTH, config.maxHealth)
                .add(Attributes.ARMOR, config.armor)
                .add(Attributes.ATTACK_DAMAGE, config.attackDamage)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.STEP_HEIGHT, 2.0D)
                .add(TensuraAttributes.SPIRITUAL_HEALTH_REGENERATION, 25.0D)
                .add(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, 6.0D)
                .add(TensuraAttributes.MAX_MAGICULE, config.maxMagicule)
                .add(TensuraAttributes.MAX_AURA, config.maxAura)
                .add(TensuraAttributes.PRESENCE_SENSE, 8.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The boss starts in phase 0 and stays dormant until updatePhase sees that it has a
        // target.
        builder.define(PHASE, 0);
        builder.define(LAST_RITES_USED, false);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Phase", getPhase());
        compound.putBoolean("LastRitesUsed", isLastRitesUsed());
        // Each minion is saved as its own compound whose key carries its list index, for example
        // UUID0 and UUID1, and readAdditionalSaveData looks up the same indexed key.
        ListTag list = new ListTag();
        for (int i = 0; i < minions.size(); i++) {
            CompoundTag tag = new CompoundTag();
            tag.putUUID("UUID" + i, minions.get(i));
            list.add(tag);
        }
        compound.put("MinionList", list);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (this.hasCustomName()) this.bossBar.setName(this.getDisplayName());
        setPhase(compound.getInt("Phase"));
        this.entityData.set(LAST_RITES_USED, compound.getBoolean("LastRitesUsed"));
        // 9 is the NBT list tag type and 10 is the compound type, so only a list of compounds is
        // read; without the list, the current minion list is kept.
        if (compound.contains("MinionList", 9)) {
            ListTag list = compound.getList("MinionList", 10);
            minions.clear();
            for (int i = 0; i < list.size(); i++) {
                CompoundTag tag = list.getCompound(i);
                // An entry is only taken if its key matches its position, so the list order
                // written by addAdditionalSaveData must be kept.
                if (tag.hasUUID("UUID" + i)) minions.add(tag.getUUID("UUID" + i));
            }
        }
    }

    public int getPhase() {
        return this.entityData.get(PHASE);
    }

    public void setPhase(int phase) {
        this.entityData.set(PHASE, phase);
    }

    public boolean isLastRitesUsed() {
        return this.entityData.get(LAST_RITES_USED);
    }

    @Override
    public boolean wantsToPickUp(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    protected boolean isDebuffImmune() {
        return true;
    }

    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        this.bossBar.setName(this.getDisplayName());
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Tamed instances show no boss bar to newly tracking players, but removal in
        // stopSeenByPlayer is unconditional.
        if (!isTame()) this.bossBar.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossBar.removePlayer(player);
    }

    /**
     * Target filter for TargetOrRetaliate, with checks in order: self and dead entities fail; any
     * mob already targeting the boss passes; then minions and undead fail; anything else passes
     * only if its maximum EP reaches config.targetEpGate.
     */
    public boolean isAttackableTarget(LivingEntity target) {
        if (target == this || !target.isAlive()) return false;
        // This check comes before the minion and undead exclusions, so any mob that targets the
        // boss is fought back regardless of its kind.
        if (target instanceof Mob mob && mob.getTarget() == this) return true;
        if (minions.contains(target.getUUID())) return false;
        if (target.getType().is(EntityTypeTags.UNDEAD)) return false;
        // For example, with a gate of 10000, a player whose maximum EP is 9999 is ignored unless
        // they attack first or are already targeted by another route.
        return EnergyHelper.getMaxEP(target) >= config.targetEpGate;
    }

    @Override
    public List<? extends ExtendedSensor<? extends LichBoss>> getSensors() {
        // Nearby living entities feed TargetOrRetaliate, and HurtBySensor lets the boss retaliate
        // against whatever hurt it.
        return ObjectArrayList.of(new NearbyLivingEntitySensor<>(), new HurtBySensor<>());
    }

    @NotNull
    @Override
    protected Brain.Provider<?> brainProvider() {
        return new SmartBrainProvider<>(this);
    }

    @Override
    public BrainActivityGroup<? extends LichBoss> getCoreTasks() {
        return BrainActivityGroup.coreTasks(new LookAtTarget<>(), TensuraTamableEntity.getMoveToWalkTarget());
    }

    @Override
    public BrainActivityGroup<? extends LichBoss> getIdleTasks() {
        // The first group tries, in order, to acquire a target, look at a player or look around;
        // the second either wanders or idles for a random 40 to 79 ticks.
        return BrainActivityGroup.idleTasks(
                new FirstApplicableBehaviour<>(
                        new TargetOrRetaliate<LichBoss>().attackablePredicate(this::isAttackableTarget),
                        new SetPlayerLookTarget<>(), new SetRandomLookTarget<>()),
                new OneRandomBehaviour<>(
                        TensuraBehaviourHelper.getMoveToWanderPos(),
                        new Idle<LichBoss>().runFor(boss -> boss.getRandom().nextInt(40, 80))
                ));
    }

    @Override
    public BrainActivityGroup<? extends LichBoss> getFightTasks() {
        // FirstApplicableBehaviour below runs the first attack whose start condition passes, in
        // listed order: life drain, curse, void bolts, then melee as the fallback. Each random
        // roll is made fresh, so for example in phase 1 the bolts get their 50% chance only after
        // the curse fails its cooldown or its 25% roll.
        return BrainActivityGroup.fightTasks(
                new InvalidateNeutralAttackTarget<>(),

                // teleports to the target once it is far enough away (closer in phase 3)
                new TeleportToEntity<LichBoss>()
                        .following(Mob::getTarget)
                        .teleportRadius((boss, target) -> 8)
                        .teleportToTargetAfter((boss, target) -> boss.getPhase() >= 3 ? 16D : 24D)
                        .onSuccessTeleport((boss, target) -> {
                            // Portal particles mark the arrival point after a successful teleport
                            // of up to 8 blocks toward the target.
                            TensuraParticleHelper.addServerParticlesAroundSelf(boss, ParticleTypes.PORTAL, 1.5D);
                            boss.level().playSound(null, boss.getX(), boss.getY(), boss.getZ(), TensuraSoundEvents.INSTANT_MOVE.get(), TensuraSkill.ABILITY_SOUND, 2F, 0.7F);
                        }),
                new SetWalkTargetToAttackTarget<>().speedMod((boss, target) -> 1.6F),

                new FirstApplicableBehaviour<>(
                        // phase 2+: channelled life drain, one drain per second while the target stays in sight
                        new CustomHeldAttack<LichBoss>()
                                .minAttackRadius(0)
                                .maxAttackRadius(16)
                                .attackInterval(boss -> boss.getPhase() >= 3 ? 45 : 60)
                                .onTick((boss, target, tick) -> {
                                    // The cast animation is started once, at the first tick of the
                                    // hold, not on every tick.
                                    if (tick == 1) boss.triggerAnim("action", "cast");
                                    // On ticks divisible by 20 with sight of the target, such as
                                    // 20, 40 and 60, one drain runs, so a full channel drains
                                    // about once per second.
                                    if (tick % 20 == 0 && tick > 0 && boss.hasLineOfSight(target))
                                        boss.drainLife(target);
                                    // Returning false ends the hold; the channel stops at tick 60,
                                    // when the target dies, or when line of sight breaks.
                                    return tick < 60 && target.isAlive() && boss.hasLineOfSight(target);
                                })
                                .startCondition(boss -> boss.getPhase() >= 2 && boss.getRandom().nextFloat() <= 0.2F),
                        // curse: movement interference + fragility, then a long cooldown
                        new CustomRangeAttack<LichBoss>(20)
                                .minAttackRadius(4)
                                .maxAttackRadius(24)
                                .attackInterval(boss -> 60)
                                .performAttack(LichBoss::curseTarget)
                                .startCondition(boss -> boss.castTicks <= 0 && boss.getRandom().nextFloat() <= 0.25F),
                        // void bolts, released on tick 22 of the cast
                        new CustomHeldAttack<LichBoss>()
                                .minAttackRadius(5)
                                .maxAttackRadius(32)
                                .attackInterval(boss -> boss.getPhase() >= 3 ? 40 : 60)
                                .onTick((boss, target, tick) -> {
                                    if (tick == 1) boss.triggerAnim("action", "cast");
                                    // The bolts fire mid-animation so the projectiles line up with
                                    // the cast swing; the hold then lasts until tick 32 to let the
                                    // animation finish.
                                    if (tick == 22 && target.isAlive()) boss.shootVoidBolts(target);
                                    return tick < 32 && target.isAlive();
                                })
                                .startCondition(boss -> boss.getRandom().nextFloat() <= 0.5F),
                        new AnimatableMeleeAttack<LichBoss>(6)
                                .attackInterval(boss -> boss.getPhase() >= 3 ? 20 : 30)
                                .whenStarting(boss -> boss.triggerAnim("action", "melee"))
                )
        );
    }

    /**
     * Fires void bolts: 1 bolt in phase 1, a 3-bolt spread in phase 2, and a spiritual
     * shockwave around the target in phase 3.
     */
    public void shootVoidBolts(LivingEntity target) {
        // The boss turns its eyes toward the target first, so the staff-tip particles below,
        // placed from the look angle, appear on the facing side.
        this.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());

        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // In phase 3 the shockwave replaces the bolts entirely and the particle and sound effects
        // below are skipped.
        if (this.getPhase() >= 3) {
            spiritualShockwave(target);
            return;
        }
        // Phase 1 fires one bolt, and phase 2 fires three.
        int count = this.getPhase() >= 2 ? 3 : 1;
        for (int i = 0; i < count; i++) {
            // the single phase-1 bolt hits harder than each bolt of the spread
            VoidBoltProjectile bolt = new VoidBoltProjectile(this.level(), this, getPhase() >= 2 ? damage : (damage * 1.5F), false);
            Vec3 aim = target.getEyePosition().subtract(bolt.position()).normalize();
            // Bolt indices 0, 1 and 2 give yaw offsets of -15, 0 and +15 degrees around the direct
            // aim, so the middle bolt flies straight at the target's eyes.
            if (count > 1) aim = aim.yRot((float) Math.toRadians((i - 1) * 15));
            // The normalized aim is scaled to 0.9 blocks per tick as the launch speed.
            bolt.setDeltaMovement(aim.scale(0.9));
            this.level().addFreshEntity(bolt);
        }
        // staff-tip effect, roughly where the projectiles fire from
        if (this.level() instanceof ServerLevel sl) {
            // Approximate staff tip: 0.8 blocks along the look direction and 2.6 blocks above the
            // feet, matching the client-side offsets in the keyframe handler.
            Vec3 tip = this.position().add(this.getLookAngle().scale(0.8)).add(0, 2.6, 0);
            sl.sendParticles(ParticleTypes.PORTAL, tip.x, tip.y, tip.z, 30, 0.3, 0.3, 0.3, 0.15);
            sl.sendParticles(ParticleTypes.SCULK_SOUL, tip.x, tip.y, tip.z, 10, 0.2, 0.3, 0.2, 0.02);
            sl.sendParticles(ParticleTypes.WITCH, tip.x, tip.y, tip.z, 12, 0.25, 0.25, 0.25, 0.05);
        }
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), TensuraSoundEvents.CAST_SPACE.get(), TensuraSkill.ABILITY_SOUND, 3F, 0.7F);
    }

    /**
     * Magic burst around {@code target}: double magic damage plus spiritual damage to every
     * hostile in range, siphoning health from each hit.
     */
    private void spiritualShockwave(LivingEntity target) {
        float amount = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // The area is the target's box grown by 6 blocks on every side, so entities near the
        // target are hit even if far from the boss.
        AABB box = target.getBoundingBox().inflate(6.0D);
        DamageSource src = this.damageSources().indirectMagic(this, this);
        for (LivingEntity e : this.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != this
                && e.isAlive() && !e.isAlliedTo(this) && !minions.contains(e.getUUID()))) {
            // Creative and spectator players are skipped, so they neither take damage nor feed the
            // siphon.
            if (e instanceof Player p && (p.isCreative() || p.isSpectator())) continue;
            // Only a hit the target actually accepted triggers the siphon and the follow-up
            // spiritual damage; for example, at attack 20 each victim takes 40 magic damage, the
            // boss siphons a share of 40, and 20 spiritual damage follows.
            if (e.hurt(src, amount * 2)) {
                siphonHealth(amount * 2);
                TensuraDamageHelper.directSpiritualHurt(e, this, src, amount);
            }
        }
        TensuraParticleHelper.addServerParticlesAroundPos(this.getRandom(), this.level(), target.position(), ParticleTypes.SCULK_SOUL, 4.0D);
        this.level().playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3F, 0.5F);
    }

    /**
     * Curse: a damaging hit that applies movement interference and fragility, and starts
     * the curse cooldown.
     */
    public void curseTarget(LivingEntity target) {
        // 600 ticks is a 30-second cooldown; the fight behaviour only starts the curse again once
        // tick() has counted this down to zero.
        this.castTicks = 600;
        this.triggerAnim("action", "cast");
        float dmg = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (target.hurt(this.damageSources().mobAttack(this), dmg)) {
            this.siphonHealth(dmg);
            // The cooldown and animation apply even if the hit is rejected, but both effects and
            // the siphon need a landed hit; amplifier 4 is level 5 interference for 3 seconds, and
            // amplifier 1 is level 2 fragility for 10 seconds.
            target.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.MOVEMENT_INTERFERENCE), 60, 4, false, false, true));
            target.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.FRAGILITY), 200, 1, false, false, true));
        }
        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.SOUL, 1.5D);
        this.level().playSound(null, target.getX(), target.getY(), target.getZ(), TensuraSoundEvents.CAST_EARTH.get(), TensuraSkill.ABILITY_SOUND, 2F, 0.6F);
    }

    /**
     * Life drain: half attack damage as magic, healing the boss for twice the damage on a hit.
     */
    public void drainLife(LivingEntity target) {
        // With an attack damage of 20, each drain deals 10 magic damage.
        float dmg = (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.5D);
        if (target.hurt(this.damageSources().indirectMagic(this, this), dmg)) {
            // The heal is twice the intended damage, not the damage actually taken, and it
            // bypasses siphonHealth, so the phase-3 siphon percent does not apply here.
            this.heal(dmg * 2F);
        }
        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.SCULK_SOUL, 1.0D);
    }

    /**
     * Prunes dead entries; true while any summoned minion is still standing.
     */
    private boolean hasAliveMinions() {
        if (this.level().isClientSide()) return false;
        // Iterates over a copy because dead or unloaded entries are removed from minions inside
        // the loop.
        for (UUID id : List.copyOf(minions)) {
            Entity entity = ((ServerLevel) this.level()).getEntity(id);
            if (entity != null && entity.isAlive()) return true;
            // A UUID that no longer resolves to a living entity, including one in an unloaded
            // chunk, is dropped, so an unloaded wave counts as dead and a new one can be summoned.
            minions.remove(id);
        }
        return false;
    }

    /**
     * Announces the awakening to every player on the server.
     */
    private void announceAwakening() {
        MinecraftServer server = this.getServer();
        if (server == null) return;
        WorldEventAnnouncer.announceWorldEvent(server, "Warning.", "The Hollow Sovereign has awakened.");
        server.getPlayerList().broadcastSystemMessage(
                Component.literal("The Hollow Sovereign has awakened.")
                        .withStyle(ChatFormatting.DARK_PURPLE), false);
    }

    /**
     * Advances the phase by target and health, and summons a new wave when none is alive.
     */
    private void updatePhase() {
        // Called every 60 ticks from tick(), so phase thresholds are noticed up to 3 seconds after
        // health crosses them.
        switch (this.getPhase()) {
            case 0 -> {
                if (this.getTarget() != null) {
                    // The awakening grants 60 ticks of invulnerability while the spawn animation
                    // plays, and the phase 1 summon waits for it to run out.
                    this.invulnerableTicks = 60;
                    this.triggerAnim("action", "spawn");
                    this.setPhase(1);
                    this.announceAwakening();
                }
            }
            case 1 -> {
                // In phase 1 a wave can be summoned and the phase raised to 2 in the same pass,
                // since both checks run.
                if (invulnerableTicks <= 0 && !hasAliveMinions() && summonCooldown <= 0) {
                    summonWave();
                }
                // With a max health of 1000, phase 2 starts at 700 health or below.
                if (this.getHealth() <= this.getMaxHealth() * 0.7F) {
                    this.setPhase(2);
                }
            }
            case 2 -> {
                // At 400 of 1000 health the boss enters phase 3; on that pass no wave is summoned
                // because the else branch is skipped.
                if (this.getHealth() <= this.getMaxHealth() * 0.4F) {
                    this.setPhase(3);
                } else if (!hasAliveMinions() && summonCooldown <= 0) {
                    summonWave();
                }
            }
            case 3 -> {
                if (!hasAliveMinions() && summonCooldown <= 0) {
                    summonWave();
                }
            }
            default -> {
            }
        }
    }

    /**
     * Summons a wave of direwolves and greater daemons with halved attack and health.
     */
    public void summonWave() {
        if (this.level().isClientSide()) return;
        ServerLevel sl = (ServerLevel) this.level();
        // The wave size is inclusive of both bounds: with a minimum of 2 and a maximum of 4,
        // nextInt(3) gives 0 to 2, so 2 to 4 minions; if the maximum is below the minimum, the
        // bound clamps to 1 and exactly the minimum spawns.
        int count = config.waveSizeMin + this.random.nextInt(Math.max(1, config.waveSizeMax - config.waveSizeMin + 1));
        for (int i = 0; i < count; i++) {
            Mob minion = (Mob) (this.random.nextBoolean() ? (EntityType<?>) MonsterEntityTypes.DIREWOLF.get()
                    : (EntityType<?>) MonsterEntityTypes.GREATER_DAEMON.get()).create(sl);
            if (minion == null) continue;
            // spread evenly on a circle around the boss
            double angle = (Math.PI * 2 / count) * i;
            // Minions are placed on a ring of radius 4 at the boss's height; with 4 minions,
            // angles step by 90 degrees, giving points east, south, west and north of the boss.
            minion.setPos(this.getX() + Math.cos(angle) * 4, this.getY(), this.getZ() + Math.sin(angle) * 4);
            // Spawn finalization runs before the attribute changes below, so whatever base values
            // it sets are the ones halved.
            minion.finalizeSpawn(sl, sl.getCurrentDifficultyAt(this.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
            minion.skipDropExperience();
            AttributeInstance attack = minion.getAttribute(Attributes.ATTACK_DAMAGE);
            // Halving the base values instead of adding modifiers changes the minion permanently.
            if (attack != null) attack.setBaseValue(attack.getBaseValue() / 2);
            AttributeInstance hp = minion.getAttribute(Attributes.MAX_HEALTH);
            if (hp != null) hp.setBaseValue(hp.getBaseValue() / 2);
            // Health is refilled after MAX_HEALTH is halved, so the minion starts at the new
            // maximum rather than its old current health.
            minion.setHealth(minion.getMaxHealth());
            IExistence existence = TensuraStorages.getExistenceFrom(minion);
            // The Tensura existence storage records this boss as the summoner and gives a summoned
            // duration of 600 seconds, then marks the data dirty so it is saved.
            existence.setSummoner(this.getUUID());
            existence.setSummonedSecond(600);
            existence.markDirty();
            // Minions are handed the boss's current target directly, so they join the fight
            // without waiting for their own targeting.
            if (this.getTarget() != null) minion.setTarget(this.getTarget());
            sl.addFreshEntity(minion);
            minions.add(minion.getUUID());
            TensuraParticleHelper.addServerParticlesAroundSelf(minion, ParticleTypes.SOUL_FIRE_FLAME, 1.5D);
        }
        // The cooldown starts after the whole wave, whether or not every create call produced a
        // mob.
        summonCooldown = config.waveCooldownSeconds * 20;
        this.triggerAnim("action", "cast");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 3F, 0.6F);
    }

    /**
     * Removes all living minions once the boss is dead.
     */
    private void dismissMinions() {
        // Only called on the server from die(), which makes the ServerLevel cast hold; minions
        // that are unloaded or already dead are skipped.
        for (UUID id : minions) {
            Entity entity = ((ServerLevel) this.level()).getEntity(id);
            if (entity instanceof Mob mob && mob.isAlive()) mob.discard();
        }
        minions.clear();
    }

    /**
     * Scales incoming damage (minion wall, holy/fire vulnerability) and caps the total damage
     * taken per game tick. Void and kill damage are left untouched.
     */
    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        float finalAmount = amount;

        // Out-of-world and kill damage skip the scaling and the cap, so commands and the void can
        // always finish the boss.
        if (!source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL)) {

            // This runs after hurt has accepted the hit, so with a wall multiplier of 0.5, a 100
            // damage hit becomes 50 while phase 2 or 3 has live minions.
            if (getPhase() >= 2 && hasAliveMinions()) {
                finalAmount *= (float) config.minionWallDamageMultiplier;
            }
            // A hit that is both holy-element and fire is multiplied once, because both tests feed
            // a single branch.
            boolean isElement = source instanceof TensuraDamageSource td && td.tensura$getElement() == Element.HOLY;
            if (isElement || source.is(DamageTypeTags.IS_FIRE)) {
                finalAmount *= (float) config.holyFireVulnerability;
            }

            // per-tick damage cap
            long gameTime = this.level().getGameTime();
            // The first hit in a new game tick resets the running total, so the cap applies per
            // tick and not per hit.
            if (gameTime != lastDamageTime) {
                lastDamageTime = gameTime;
                damageThisTick = 0;
            }
            // With a max health of 1000 and a hitCapPercent of 0.1, headroom starts at 100 each
            // tick: a 70 hit passes, a following 50 hit is cut to 30, and any later hit that tick
            // deals 0.
            float remainingHeadroom = (float) (this.getMaxHealth() * config.hitCapPercent) - damageThisTick;
            // Math.max keeps the result from going negative once the headroom has been used up.
            finalAmount = Math.min(finalAmount, Math.max(0, remainingHeadroom));
            damageThisTick += finalAmount;
        }
        super.actuallyHurt(source, finalAmount);
    }

    /**
     * Ignores damage during the spawn invulnerability window and plays the hit reaction on heavy hits.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage tagged as bypassing invulnerability still goes through during the spawn window,
        // matching the void and kill exceptions in actuallyHurt.
        if (this.invulnerableTicks > 0 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return false;
        }
        boolean hit = super.hurt(source, amount);
        // The 5% threshold is tested against the raw amount passed in, before actuallyHurt scales
        // or caps it, so a heavily capped hit can still flinch.
        if (hit && !this.level().isClientSide() && amount > this.getMaxHealth() * 0.05F && hitCooldown <= 0) {
            // hits above 5% of max health play the flinch animation
            this.triggerAnim("action", "hit");
            hitCooldown = 100;
        }
        return hit;
    }

    private float getSiphonPercent() {
        // Phase 3 switches to a separate siphon percentage; every other phase, including 0, uses
        // the base one.
        return (this.getPhase() >= 3) ? (float) config.siphonPercentP3 : (float) config.siphonPercent;
    }

    /**
     * Heal the boss for a percentage of dealt damage.
     */
    public void siphonHealth(float amount) {
        if (amount > 0) {
            // The heal is amount times the percent; for example, 40 damage at a 0.25 siphon heals
            // 10, and zero or negative amounts heal nothing.
            this.heal(amount * getSiphonPercent());
        }
    }

    /**
     * Melee: siphon the dealt damage as hp, weaken the target and cleave nearby enemies.
     */
    @Override
    public boolean doHurtTarget(Entity target) {
        // measure the damage actually dealt via a before/after health read
        float healthBefore = target instanceof LivingEntity le ? le.getHealth() : 0F;
        boolean hit = super.doHurtTarget(target);
        if (hit && target instanceof LivingEntity living) {
            // Siphoning by health lost rather than attack damage means armor, resistances and
            // overkill are all reflected; a target at 5 health hit for 30 yields a siphon on 5.
            this.siphonHealth(Math.max(0f, healthBefore - living.getHealth()));
            living.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.FRAGILITY), 100, 1, false, false, true));

            // Cleave (50% dmg)
            for (LivingEntity nearby : this.level().getEntitiesOfClass(LivingEntity.class, living.getBoundingBox().inflate(3.0D), e -> {
                // The cleave skips self, the main target, dead entities, allies and minions, so
                // the primary target is not hit twice.
                if (e == this || e == living || !e.isAlive() || e.isAlliedTo(this) || minions.contains(e.getUUID()))
                    return false;
                // Non-players always pass; players pass only outside creative and spectator mode.
                return !(e instanceof Player p) || !p.isCreative() && !p.isSpectator();
            })) {
                // Every other valid entity within 3 blocks of the main target takes half the
                // attack damage, with no siphon or fragility.
                nearby.hurt(this.damageSources().mobAttack(this), (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.5D));
            }
        }
        return hit;
    }

    @Override
    public void tick() {
        super.tick();
        // Cooldowns, phase checks and regeneration run only on the server; the client sees results
        // through synced data and animations.
        if (this.level().isClientSide()) return;
        if (hitCooldown > 0) hitCooldown--;
        if (castTicks > 0) castTicks--;
        if (summonCooldown > 0) summonCooldown--;
        if (invulnerableTicks > 0) invulnerableTicks--;

        // tickCount also advances while dormant, so the awakening check in phase 0 happens at most
        // every 3 seconds.
        if (this.tickCount % 60 == 0 && this.isAlive()) {
            updatePhase();
        }
        // Regeneration is skipped at full health, so no chunk magicule is spent once the boss is
        // topped up.
        if (this.tickCount % 20 == 0 && this.isAlive() && this.getHealth() < this.getMaxHealth()) {
            regenerateFromMagicule();
        }
    }

    /**
     * Per-second regen: scaled by the chunk's magicule fill and paid for with that magicule.
     * Falls back to a flat heal when the game rule is off or the chunk has no magicule storage.
     */
    private void regenerateFromMagicule() {
        ServerLevel sl = (ServerLevel) this.level();
        // When the game rule is off, regeneration becomes a flat heal per second that is not tied
        // to any chunk.
        if (!ETGameRules.isMagiculeWorldSystem(sl)) {
            this.heal((float) config.anchorFallbackRegen);
            return;
        }
        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(sl.getChunkAt(this.blockPosition()));
        // A chunk with no storage or a non-positive maximum takes the flat heal too, which also
        // keeps the ratio below from dividing by zero.
        if (view.storageMissing() || view.maxMagicule() <= 0f) {
            this.heal((float) config.anchorFallbackRegen);
            return;
        }
        // Regeneration scales with how full the chunk is: at 500 of 1000 magicule the ratio is
        // 0.5, so with a max regen of 10 the boss heals 5 per second.
        double kernelRatio = view.currentMagicule() / view.maxMagicule();
        double hpPerSecond = config.anchorMaxRegenPerSecond * kernelRatio;
        double needed = hpPerSecond * config.anchorMagiculePerHp;
        // Continuing the example, at 20 magicule per health point the 5 health needs 100 magicule;
        // if the chunk has less, nothing is healed or consumed that second.
        if (hpPerSecond > 0 && view.currentMagicule() >= needed) {
            view.consume(needed);
            this.heal((float) hpPerSecond);
        }
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        tickBrain(this);
        // The bar is updated each server AI step, so it follows healing and damage between the
        // phase checks.
        this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());
    }

    @Override
    public void die(DamageSource cause) {
        // last rites: the first death (except void or kill) revives the boss at 30% health in phase 3
        if (config.lastRitesEnabled && !isLastRitesUsed() && !cause.is(DamageTypes.FELL_OUT_OF_WORLD) && !cause.is(DamageTypes.GENERIC_KILL)) {
            // The flag is set first, so a second death during or after the revive takes the normal
            // death path.
            this.entityData.set(LAST_RITES_USED, true);
            // This is the vanilla hurt-cooldown field, not invulnerableTicks, so it gives a short
            // grace period without the spawn-window rules in hurt.
            this.invulnerableTime = 60;
            // Only bosses tagged as calamity entities and registered with CalamityManager are told
            // about the revive, at the same 30% health used below.
            if (!this.level().isClientSide() && this.getServer() != null && this.getTags().contains("elitetensura_calamity")) {
                CalamityManager manager = CalamityManager.get(this.getServer());
                if (manager.isCalamityEntity(this.getUUID())) {
                    manager.reviveBoss(this, (float) (this.getMaxHealth() * 0.3D));
                }
            }

            // With a max health of 1000, the boss comes back at 300, which is below the phase 3
            // threshold anyway.
            this.setHealth((float) (this.getMaxHealth() * 0.3D));

            // reset the dead state
            this.dead = false;
            // Clearing the dead flag, the death timer and the removed state stops the vanilla
            // death sequence, which would otherwise go on to remove the entity.
            this.deathTime = 0;
            this.unsetRemoved();

            // The phase is forced to 3 and a fresh wave is summoned at once, ignoring
            // summonCooldown.
            this.setPhase(3);
            summonWave();
            this.triggerAnim("action", "cast");
            TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.SOUL, 2.0D);
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), TensuraSoundEvents.BARRIER_BREAK.get(), TensuraSkill.ABILITY_SOUND, 3F, 0.6F);
            return;
        }
        // The death animation is triggered before super.die so it can start playing during the
        // death ticks handled by tickDeath.
        this.triggerAnim("action", "death");
        super.die(cause);
        // The current minion wave is removed only on a real death, not on the revive path.
        if (!this.level().isClientSide()) dismissMinions();
    }

    /**
     * Hold model for the one-shot death anim.
     */
    @Override
    protected void tickDeath() {
        // Replaces the vanilla death countdown with a 50-tick hold, so the one-shot death
        // animation has time to play before removal.
        removeAfterDeathTicks(50);
    }

    // ===================================================================================
    // Animations
    // ===================================================================================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base controller loops idle or walk with a 5-tick blend, based on whether the entity
        // is moving.
        controllers.add(new AnimationController<>(this, "base", 5, state -> {
            // no idle or walk pose under the death anim
            if (this.isDeadOrDying()) return PlayState.STOP;
            // setAndContinue keeps the loop running; while dead or dying, STOP lets the action
            // controller's death animation play on its own.
            return state.setAndContinue(state.isMoving() ? walkAnim : idleAnim);
        }));
        // The action controller plays nothing by default and only runs the named one-shot
        // animations started by triggerAnim; these names must match the calls in the fight
        // behaviours, updatePhase, hurt and die.
        controllers.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
                .triggerableAnim("melee", meleeAnim)
                .triggerableAnim("cast", castAnim)
                .triggerableAnim("hit", hitAnim)
                .triggerableAnim("spawn", spawnAnim)
                .triggerableAnim("death", deathAnim)
                // particle effects driven by animation keyframes
                .setParticleKeyframeHandler(event -> {
                    LichBoss boss = event.getAnimatable();
                    String effect = event.getKeyframeData().getEffect();
                    Level level = boss.level();
                    // Keyframe effect names are matched by substring, so any effect name
                    // containing cast_release or spawn_rise triggers these particles; these are
                    // client particles spawned directly in the boss's level.
                    if (effect.contains("cast_release")) {
                        // release burst at the staff tip
                        Vec3 look = boss.getLookAngle();
                        // Unlike the server-side tip in shootVoidBolts, only the horizontal look
                        // components are used here, so the burst stays at 2.6 blocks above the
                        // feet even when the boss looks up or down.
                        double tx = boss.getX() + look.x * 0.8D, ty = boss.getY() + 2.6D, tz = boss.getZ() + look.z * 0.8D;
                        for (int i = 0; i < 20; i++) {
                            level.addParticle(ParticleTypes.PORTAL, tx, ty, tz,
                                    (level.random.nextDouble() - 0.5D) * 0.6D, level.random.nextDouble() * 0.4D, (level.random.nextDouble() - 0.5D) * 0.6D);
                        }
                        level.addParticle(ParticleTypes.FLASH, tx, ty, tz, 0.0D, 0.0D, 0.0D);
                    } else if (effect.contains("spawn_rise")) {
                        // rising soul-fire column around the boss
                        for (int i = 0; i < 40; i++) {
                            level.addParticle(ParticleTypes.SOUL_FIRE_FLAME,
                                    boss.getX() + (level.random.nextDouble() - 0.5D) * 2.0D, boss.getY(), boss.getZ() + (level.random.nextDouble() - 0.5D) * 2.0D,
                                    0.0D, 0.15D + level.random.nextDouble() * 0.2D, 0.0D);
                        }
                    }
                }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.instanceCache;
    }
}
