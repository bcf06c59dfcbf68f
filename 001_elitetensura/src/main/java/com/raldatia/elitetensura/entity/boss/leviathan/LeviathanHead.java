package com.raldatia.elitetensura.entity.boss.leviathan;

import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.entity.boss.EliteBossEntity;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.season.raid.NationRaidManager;

import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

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
 * The nation-raid Leviathan. Its head is armoured by a chain of plated {@link LeviathanSegment}s:
 * it takes damage only while at most {@code exposeIntactMax} plates are intact, and plates regrow
 * while it is covered. At 75/50/25% health it submerges (hidden, healed, plates restored). After
 * {@code enrageMinutes} it enrages: plates regrow twice as fast and a maelstrom burns those near
 * it. It bites in reach and spits tide bolts at range, only at targets above the EP gate, and
 * stays within a leash of its emerge point.
 */
public class LeviathanHead extends EliteBossEntity implements GeoEntity {
    private static final EntityDataAccessor<Boolean> HIDDEN_DATA =
            SynchedEntityData.defineId(LeviathanHead.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.leviathan.idle");
    private static final RawAnimation BITE = RawAnimation.begin().thenPlay("animation.leviathan.bite");
    private static final RawAnimation SPIT = RawAnimation.begin().thenPlay("animation.leviathan.spit");
    private static final RawAnimation SUBMERGE = RawAnimation.begin().thenPlay("animation.leviathan.submerge");

    private static final float[] SUBMERGE_AT = {0.75f, 0.5f, 0.25f};
    private static final int SUBMERGE_TICKS = 200;
    private static final double BITE_REACH = 6.0;
    private static final double LEASH = 48.0;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private final ServerBossEvent bossEvent = new ServerBossEvent(this.getDisplayName(),
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10);

    private final List<UUID> segments = new ArrayList<>();
    private int submergeIndex;
    private int hiddenTicks;
    private long emergeTick = -1;
    private int biteCooldown;
    private int spitCooldown;
    private double homeX = Double.NaN;
    private double homeZ = Double.NaN;

    public LeviathanHead(EntityType<? extends LeviathanHead> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        double degradation = cfg.degradationLevel;
        return TensuraTamableEntity.setAttributes()
                .add(Attributes.MAX_HEALTH, cfg.headHp)
                .add(Attributes.ARMOR, cfg.headArmor)
                .add(Attributes.ATTACK_DAMAGE, cfg.headDamage)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(TensuraAttributes.MAX_MAGICULE, cfg.headMagicule)
                .add(TensuraAttributes.MAX_AURA, cfg.headAura)
                .add(TensuraAttributes.MAX_SPIRITUAL_HEALTH, cfg.headSpiritualHealth)
                .add(TensuraAttributes.LAW_DEGRADATION, degradation)
                .add(TensuraAttributes.RESISTANCE_DEGRADATION, degradation)
                .add(TensuraAttributes.PHYSICAL_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.EARTH_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.DARKNESS_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.FLAME_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.LIGHT_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.SPACE_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.WATER_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.WIND_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.GRAVITY_RESIST_DEGRADATION, degradation)
                .add(TensuraAttributes.LIGHTNING_RESIST_DEGRADATION, degradation);
    }

    @Override
    protected void registerGoals() {
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isEngageable));
    }

    /** Only players at or above the raid's EP gate are sought out. */
    private boolean isEngageable(LivingEntity entity) {
        return isValidTarget(entity) && EnergyHelper.getMaxEP(entity) >= ETSeasonConfig.raid().targetEpGate;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HIDDEN_DATA, false);
    }

    // ── State read by the segments, the raid and the projectiles ─────────────

    public boolean isHidden() { return entityData.get(HIDDEN_DATA); }

    @Nullable
    public UUID getFirstSegmentUuid() { return segments.isEmpty() ? null : segments.getFirst(); }

    public int getSegmentCount() { return Math.max(0, ETSeasonConfig.raid().segmentCount); }

    /** Exposed once enough plates are shattered; plates do not regrow while it is. */
    public boolean isExposed() { return countIntactPlates() <= ETSeasonConfig.raid().exposeIntactMax; }

    public boolean isRegrowPaused() { return isExposed(); }

    /** Enraged after enrageMinutes since emerging: plates regrow in half the time. */
    public boolean isFastRegrow() {
        return emergeTick >= 0 && level().getGameTime() - emergeTick >= ETSeasonConfig.raid().enrageMinutes * 1200L;
    }

    public double getDamageMultiplier() { return ETSeasonConfig.raid().abilityDamageMult; }

    public boolean isRaidActive() {
        return NationRaidManager.isActive() && getUUID().equals(NationRaidManager.getBossId());
    }

    public void setHomePosition(double x, double z) {
        this.homeX = x;
        this.homeZ = z;
    }

    /** Damage dealt by the Leviathan, carrying the raid's resistance and barrier bypass levels. */
    public DamageSource createDamageSource() {
        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        return applyBypassLevels(getBaseDamageSource(), cfg.resistanceBypassLevel, cfg.barrierBypassLevel);
    }

    public DamageSource getContactDamageSource() { return createDamageSource(); }

    /** Its own parts and spit, and suffocation/drowning, never hurt the Leviathan. */
    public static boolean isIgnoredSource(DamageSource source) {
        Entity cause = source.getEntity();
        return cause instanceof LeviathanHead || cause instanceof LeviathanSegment
                || source.getDirectEntity() instanceof TideSpitProjectile
                || source.is(DamageTypes.DROWN) || source.is(DamageTypes.IN_WALL) || source.is(DamageTypes.CRAMMING);
    }

    /** A plate shattered: when that exposes the head, everyone near is told. */
    public void onPlateBroken() {
        if (!(level() instanceof ServerLevel level)) return;
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.0f, 0.6f);
        if (countIntactPlates() == ETSeasonConfig.raid().exposeIntactMax) {
            for (Player player : level.getEntitiesOfClass(Player.class, getBoundingBox().inflate(64))) {
                player.displayClientMessage(Component.translatable("elitetensura.leviathan.exposed"), true);
            }
        }
    }

    private int countIntactPlates() {
        if (!(level() instanceof ServerLevel level)) return 0;
        int intact = 0;
        for (UUID id : segments) {
            if (level.getEntity(id) instanceof LeviathanSegment segment && segment.isAlive() && !segment.isBroken()) intact++;
        }
        return intact;
    }

    // ── Damage ───────────────────────────────────────────────────────────────

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        if (source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD)) return super.hurt(source, amount);
        if (level().isClientSide() || isIgnoredSource(source) || isHidden() || !isExposed()) return false;
        return super.hurt(source, amount);
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || !(level() instanceof ServerLevel level)) return;
        if (emergeTick < 0) emergeTick = level.getGameTime();
        if (Double.isNaN(homeX)) setHomePosition(getX(), getZ());
        if (segments.isEmpty() && getSegmentCount() > 0) spawnSegments(level);
        bossEvent.setProgress(getMaxHealth() > 0 ? getHealth() / getMaxHealth() : 0f);

        if (hiddenTicks > 0 && --hiddenTicks == 0) {
            entityData.set(HIDDEN_DATA, false);
            setInvisible(false);
        }
        // Submerge once per threshold crossed.
        if (submergeIndex < SUBMERGE_AT.length && getHealth() / getMaxHealth() <= SUBMERGE_AT[submergeIndex]) {
            submergeIndex++;
            submerge(level);
        }
    }

    private void spawnSegments(ServerLevel level) {
        LivingEntity master = this;
        Vec3 back = Vec3.directionFromRotation(0, getYRot()).scale(-ETSeasonConfig.raid().segmentSpacing);
        for (int i = 0; i < getSegmentCount(); i++) {
            LeviathanSegment segment = new LeviathanSegment(ETEntities.leviathanSegment.get(), master);
            segment.setBodyIndex(i);
            segment.moveTo(getX() + back.x * (i + 1), getY(), getZ() + back.z * (i + 1));
            level.addFreshEntity(segment);
            segments.add(segment.getUUID());
            master = segment;
        }
    }

    private void submerge(ServerLevel level) {
        entityData.set(HIDDEN_DATA, true);
        setInvisible(true);
        hiddenTicks = SUBMERGE_TICKS;
        heal((float) (getMaxHealth() * ETSeasonConfig.raid().submergeHealPercent / 100.0));
        for (UUID id : segments) {
            if (level.getEntity(id) instanceof LeviathanSegment segment) segment.restorePlate();
        }
        triggerAnim("action", "submerge");
        level.sendParticles(ParticleTypes.SPLASH, getX(), getY() + 1, getZ(), 80, 2.0, 1.0, 2.0, 0.2);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (!(level() instanceof ServerLevel level)) return;
        // Leashed to the emerge point.
        if (!Double.isNaN(homeX) && (Math.abs(getX() - homeX) > LEASH || Math.abs(getZ() - homeZ) > LEASH)) {
            teleportTo(homeX, getY(), homeZ);
        }
        if (isHidden()) return;
        if (biteCooldown > 0) biteCooldown--;
        if (spitCooldown > 0) spitCooldown--;

        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        if (isFastRegrow() && tickCount % 20 == 0) {
            for (Player player : level.getEntitiesOfClass(Player.class, getBoundingBox().inflate(8), this::isValidTarget)) {
                player.hurt(createDamageSource(), (float) cfg.maelstromDps);
            }
        }

        LivingEntity target = getTarget();
        if (target == null || !target.isAlive()) return;
        getLookControl().setLookAt(target, 30f, 30f);
        double distSq = distanceToSqr(target);
        if (distSq <= BITE_REACH * BITE_REACH && biteCooldown == 0) {
            triggerAnim("action", "bite");
            target.hurt(createDamageSource(), (float) cfg.headDamage);
            biteCooldown = 40;
        } else if (distSq > BITE_REACH * BITE_REACH && spitCooldown == 0) {
            triggerAnim("action", "spit");
            TideSpitProjectile spit = new TideSpitProjectile(level, this, (float) (cfg.headDamage * 0.5 * getDamageMultiplier()));
            Vec3 dir = target.getEyePosition().subtract(spit.position()).normalize().scale(1.2);
            spit.setDeltaMovement(dir);
            level.addFreshEntity(spit);
            spitCooldown = isFastRegrow() ? 50 : 100;
        }
    }

    // ── Boss bar, death, saving ──────────────────────────────────────────────

    @Override
    protected ServerBossEvent getBossEvent() { return bossEvent; }

    @Override
    public void remove(Entity.RemovalReason reason) {
        bossEvent.removeAllPlayers();
        if (level() instanceof ServerLevel level && reason.shouldDestroy()) {
            for (UUID id : segments) {
                Entity segment = level.getEntity(id);
                if (segment != null) segment.discard();
            }
        }
        super.remove(reason);
    }

    @Override
    protected void tickDeath() {
        this.removeAfterDeathTicks(40);
    }

    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        ListTag list = new ListTag();
        for (UUID id : segments) list.add(NbtUtils.createUUID(id));
        tag.put("LevSegments", list);
        tag.putInt("LevSubmerge", submergeIndex);
        tag.putInt("LevHidden", hiddenTicks);
        tag.putLong("LevEmerge", emergeTick);
        if (!Double.isNaN(homeX)) {
            tag.putDouble("LevHomeX", homeX);
            tag.putDouble("LevHomeZ", homeZ);
        }
    }

    @Override
    public void readAdditionalSaveData(@NotNull CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        segments.clear();
        for (Tag t : tag.getList("LevSegments", Tag.TAG_INT_ARRAY)) segments.add(NbtUtils.loadUUID(t));
        submergeIndex = tag.getInt("LevSubmerge");
        hiddenTicks = tag.getInt("LevHidden");
        entityData.set(HIDDEN_DATA, hiddenTicks > 0);
        emergeTick = tag.contains("LevEmerge") ? tag.getLong("LevEmerge") : -1;
        if (tag.contains("LevHomeX")) setHomePosition(tag.getDouble("LevHomeX"), tag.getDouble("LevHomeZ"));
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController<>(this, "base", 5, state -> {
            if (this.isDeadOrDying()) return PlayState.STOP;
            return state.setAndContinue(IDLE);
        }));
        registrar.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
                .triggerableAnim("bite", BITE)
                .triggerableAnim("spit", SPIT)
                .triggerableAnim("submerge", SUBMERGE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
