/*
 * Runs the nation-raid Leviathan boss on the server. On each tick it records when it emerged and
 * where its home is, spawns its segment chain once, updates the boss bar, and handles submerging
 * at health thresholds. The AI step comes after that: it enforces the leash, counts down every
 * cooldown, applies the damage of tracked effects, burns nearby players once enraged, bites or
 * spits, and then tries one special ability. The head's state is shared with the segments through
 * the segment UUID list and the synced hidden flag. The submerge, hidden, emerge and home state is
 * written to NBT and restored on load.
 */
package com.raldatia.elitetensura.entity.boss.leviathan;

import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.entity.boss.EliteBossEntity;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.season.raid.NationRaidManager;

import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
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
 * it. It bites in reach and spits tide bolts at range (twin bolts when enraged), only at targets
 * above the EP gate, and stays within a leash of its emerge point. Its special abilities (whip,
 * slam, wave, pressure, undertow, depth charge, coil, maw) hit for headDamage × abilityDamageMult;
 * their {@link LeviathanFxEntity} effects only show, the head deals the damage they stand for.
 */
public class LeviathanHead extends EliteBossEntity implements GeoEntity {
    /**
     * Synced to clients so they see whether it is hidden. It is set true in submerge, cleared when
     * hiddenTicks runs out, and rebuilt from hiddenTicks on load.
     */
    private static final EntityDataAccessor<Boolean> HIDDEN_DATA =
            SynchedEntityData.defineId(LeviathanHead.class, EntityDataSerializers.BOOLEAN);

    /**
     * Played on the "base" controller while alive; the three below are triggered by name on the
     * "action" controller.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.leviathan.idle");
    private static final RawAnimation BITE = RawAnimation.begin().thenPlay("animation.leviathan.bite");
    private static final RawAnimation SPIT = RawAnimation.begin().thenPlay("animation.leviathan.spit");
    private static final RawAnimation SUBMERGE = RawAnimation.begin().thenPlay("animation.leviathan.submerge");

    /**
     * Descending health fractions, taken in order through submergeIndex, so each one fires at most
     * once per fight.
     */
    private static final float[] SUBMERGE_AT = {0.75f, 0.5f, 0.25f};
    /**
     * At 20 ticks a second, a submerge hides it for 10 seconds.
     */
    private static final int SUBMERGE_TICKS = 200;
    /**
     * Compared squared against distanceToSqr, so the bite reaches targets within 36 squared
     * blocks.
     */
    private static final double BITE_REACH = 6.0;
    /**
     * Checked per axis, so the allowed area is a 96-block square around home, not a circle.
     */
    private static final double LEASH = 48.0;
    /**
     * Radius around each segment, not the head, within which the tail whip hits.
     */
    private static final double WHIP_REACH = 3.0;
    /**
     * The slam is only chosen while the target is within this distance of the head.
     */
    private static final double SLAM_RANGE = 16.0;
    /** Radius of the slam ring, the pressure and undertow zones, the depth charge and the wave. */
    private static final double AREA_RADIUS = 4.0;
    /**
     * Both the maw's trigger range and the radius of its effect.
     */
    private static final double MAW_RADIUS = 12.0;
    /**
     * Set as the wave effect's movement per tick; tickFx also uses its length as the depth of the
     * band the wave hits.
     */
    private static final double WAVE_SPEED = 0.8;
    /** Speed of the undertow's and the maw's drag: a sprinting player can still break free. */
    private static final double PULL = 0.15;
    /**
     * Lifetime in ticks of a wave effect.
     */
    private static final int WAVE_TICKS = 40;
    /**
     * Lifetime of a pressure or undertow zone; zones strike when the lifetime left is a multiple
     * of 20.
     */
    private static final int ZONE_TICKS = 100;
    /**
     * The spout lives CHARGE_DELAY + FX_END_TICKS = 60 ticks and bursts when 20 are left.
     */
    private static final int CHARGE_DELAY = 40;
    /**
     * The maw lives 80 ticks, pulls while more than 20 are left, and bites at exactly 20.
     */
    private static final int MAW_DELAY = 60;
    /** Ticks an effect lingers after its hit (the spout's burst, the maw's close). */
    private static final int FX_END_TICKS = 20;
    /**
     * Length of the coil's slowness, 3 seconds.
     */
    private static final int COIL_HOLD_TICKS = 60;
    /**
     * Each ability cooldown is in ticks. They count down once per AI step only while the head is
     * not hidden, so a submerge pauses them all.
     */
    private static final int WHIP_COOLDOWN = 100;
    private static final int SLAM_COOLDOWN = 160;
    private static final int WAVE_COOLDOWN = 200;
    private static final int PRESSURE_COOLDOWN = 240;
    private static final int UNDERTOW_COOLDOWN = 320;
    private static final int CHARGE_COOLDOWN = 200;
    private static final int COIL_COOLDOWN = 400;
    /**
     * Replaces COIL_COOLDOWN once the head is enraged.
     */
    private static final int ENRAGED_COIL_COOLDOWN = 240;
    private static final int MAW_COOLDOWN = 900;

    /**
     * GeckoLib animation state for this entity, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Named from the display name at construction; its progress is set every server tick from real
     * health.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(this.getDisplayName(),
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Segment UUIDs in chain order, index 0 next to the head. They are resolved through
     * level.getEntity at each use, so unloaded segments are skipped. They are saved under
     * "LevSegments".
     */
    private final List<UUID> segments = new ArrayList<>();
    /**
     * Effect entities whose hits the head deals in tickFx. Removed effects are pruned each step,
     * and this list is not written to NBT.
     */
    private final List<LeviathanFxEntity> effects = new ArrayList<>();
    /**
     * Index of the next SUBMERGE_AT threshold; 3 means every submerge has happened.
     */
    private int submergeIndex;
    /**
     * Ticks left underwater; any value above 0 means hidden.
     */
    private int hiddenTicks;
    /**
     * Game time of the first server tick, or -1 before it; the enrage timer counts from here.
     */
    private long emergeTick = -1;
    /**
     * Bite and spit cooldowns are set inline to 40 and 100 ticks (50 when enraged). Like the other
     * cooldowns, they are not saved, so they start at 0 after a load.
     */
    private int biteCooldown;
    private int spitCooldown;
    private int whipCooldown;
    private int slamCooldown;
    private int waveCooldown;
    private int pressureCooldown;
    private int undertowCooldown;
    private int chargeCooldown;
    private int coilCooldown;
    private int mawCooldown;
    /**
     * NaN means no home yet. The first server tick uses the current position unless
     * setHomePosition was called before.
     */
    private double homeX = Double.NaN;
    private double homeZ = Double.NaN;

    public LeviathanHead(EntityType<? extends LeviathanHead> type, Level level) {
        super(type, level);
        // Required persistence keeps the boss from despawning as a normal mob would.
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    /**
     * Reads the raid config when called. One degradationLevel value is applied to law, general
     * resistance and each elemental resist degradation attribute.
     */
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
        // Priority 1 lets retaliation against an attacker override the nearest-player search.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Picks the nearest player passing isEngageable, roughly every 10 ticks, and only if it
        // can be seen.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isEngageable));
    }

    /** Only players at or above the raid's EP gate are sought out. */
    private boolean isEngageable(LivingEntity entity) {
        // Both the base class's target check and the EP gate must pass.
        return isValidTarget(entity) && EnergyHelper.getMaxEP(entity) >= ETSeasonConfig.raid().targetEpGate;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts visible; only submerge or a load with hiddenTicks above 0 makes it hidden.
        builder.define(HIDDEN_DATA, false);
    }

    // ── State read by the segments, the raid and the projectiles ─────────────

    public boolean isHidden() { return entityData.get(HIDDEN_DATA); }

    /**
     * Null until the chain has spawned.
     */
    @Nullable
    public UUID getFirstSegmentUuid() { return segments.isEmpty() ? null : segments.getFirst(); }

    /**
     * A negative configured count becomes 0, which also stops spawnSegments from running.
     */
    public int getSegmentCount() { return Math.max(0, ETSeasonConfig.raid().segmentCount); }

    /** Exposed once enough plates are shattered; plates do not regrow while it is. */
    public boolean isExposed() { return countIntactPlates() <= ETSeasonConfig.raid().exposeIntactMax; }

    /**
     * Plates pause their regrowth exactly while the head is exposed.
     */
    public boolean isRegrowPaused() { return isExposed(); }

    /** Enraged after enrageMinutes since emerging: plates regrow in half the time. */
    public boolean isFastRegrow() {
        // enrageMinutes times 1200 ticks per minute: with 10 minutes, enrage starts 12000 ticks
        // after emergeTick. It is never true before the first tick sets emergeTick.
        return emergeTick >= 0 && level().getGameTime() - emergeTick >= ETSeasonConfig.raid().enrageMinutes * 1200L;
    }

    /**
     * One multiplier scales both the spit (half of headDamage) and every ability strike.
     */
    public double getDamageMultiplier() { return ETSeasonConfig.raid().abilityDamageMult; }

    public boolean isRaidActive() {
        // True only while a raid runs and this entity's UUID is the raid's boss.
        return NationRaidManager.isActive() && getUUID().equals(NationRaidManager.getBossId());
    }

    /**
     * Called from outside, or by the first tick with the current position.
     */
    public void setHomePosition(double x, double z) {
        this.homeX = x;
        this.homeZ = z;
    }

    /** Damage dealt by the Leviathan, carrying the raid's resistance and barrier bypass levels. */
    public DamageSource createDamageSource() {
        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        // Every bite, spit, maelstrom and ability hit carries these config levels.
        return applyBypassLevels(getBaseDamageSource(), cfg.resistanceBypassLevel, cfg.barrierBypassLevel);
    }

    /**
     * Contact damage uses the same source as any other Leviathan hit.
     */
    public DamageSource getContactDamageSource() { return createDamageSource(); }

    /** Its own parts and spit, and suffocation/drowning, never hurt the Leviathan. */
    public static boolean isIgnoredSource(DamageSource source) {
        // The causing entity covers both the head and the segments; the direct entity catches the
        // spit.
        Entity cause = source.getEntity();
        return cause instanceof LeviathanHead || cause instanceof LeviathanSegment
                || source.getDirectEntity() instanceof TideSpitProjectile
                || source.is(DamageTypes.DROWN) || source.is(DamageTypes.IN_WALL) || source.is(DamageTypes.CRAMMING);
    }

    /** A plate shattered: when that exposes the head, everyone near is told. */
    public void onPlateBroken() {
        // Returns on the client. On the server it plays the explosion sound at the head, loud and
        // low-pitched.
        if (!(level() instanceof ServerLevel level)) return;
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.0f, 0.6f);
        // Uses == rather than <=, so only the plate that brings the count to exactly
        // exposeIntactMax announces it. With a max of 3, going from 4 to 3 plates sends the
        // message and going from 3 to 2 does not.
        if (countIntactPlates() == ETSeasonConfig.raid().exposeIntactMax) {
            // Players within 64 blocks get the message on the action bar.
            for (Player player : level.getEntitiesOfClass(Player.class, getBoundingBox().inflate(64))) {
                player.displayClientMessage(Component.translatable("elitetensura.leviathan.exposed"), true);
            }
        }
    }

    private int countIntactPlates() {
        // On the client this returns 0, so isExposed there compares 0 with exposeIntactMax.
        if (!(level() instanceof ServerLevel level)) return 0;
        int intact = 0;
        for (UUID id : segments) {
            // Missing, dead or broken segments are not counted, so a chain that has not spawned
            // counts as 0 intact plates.
            if (level.getEntity(id) instanceof LeviathanSegment segment && segment.isAlive() && !segment.isBroken()) intact++;
        }
        return intact;
    }

    // ── Damage ───────────────────────────────────────────────────────────────

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        // Kill commands and the void always go through, even while hidden or armoured.
        if (source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD)) return super.hurt(source, amount);
        // On the server, hits are refused while hidden or while too many plates are intact.
        if (level().isClientSide() || isIgnoredSource(source) || isHidden() || !isExposed()) return false;
        return super.hurt(source, amount);
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        // The base tick runs first, on both sides.
        super.tick();
        if (level().isClientSide() || !(level() instanceof ServerLevel level)) return;
        // Emergence is stamped on the first server tick, and after a load that had no saved stamp.
        if (emergeTick < 0) emergeTick = level.getGameTime();
        if (Double.isNaN(homeX)) setHomePosition(getX(), getZ());
        // Spawns the chain only while the list is empty. A load that restored UUIDs keeps the old
        // chain.
        if (segments.isEmpty() && getSegmentCount() > 0) spawnSegments(level);
        // Guards against a max health of 0.
        bossEvent.setProgress(getMaxHealth() > 0 ? getHealth() / getMaxHealth() : 0f);

        // Decrements only while hidden and reveals the head on the tick the count reaches 0.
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

    /**
     * Each segment follows the one before it, and the first follows the head.
     */
    private void spawnSegments(ServerLevel level) {
        LivingEntity master = this;
        // Pitch 0 and the head's yaw, reversed and scaled by segmentSpacing: the chain is laid out
        // straight behind the head.
        Vec3 back = Vec3.directionFromRotation(0, getYRot()).scale(-ETSeasonConfig.raid().segmentSpacing);
        for (int i = 0; i < getSegmentCount(); i++) {
            LeviathanSegment segment = new LeviathanSegment(ETEntities.leviathanSegment.get(), master);
            segment.setBodyIndex(i);
            // Segment i sits (i+1) spacings back; with spacing 3 that is 3, 6, 9 blocks and so on,
            // at the head's Y.
            segment.moveTo(getX() + back.x * (i + 1), getY(), getZ() + back.z * (i + 1));
            level.addFreshEntity(segment);
            // Records the UUID in chain order, so index 0 is the segment next to the head.
            segments.add(segment.getUUID());
            master = segment;
        }
    }

    private void submerge(ServerLevel level) {
        entityData.set(HIDDEN_DATA, true);
        setInvisible(true);
        hiddenTicks = SUBMERGE_TICKS;
        // Heals submergeHealPercent of max health: 20% of 5000 is 1000.
        heal((float) (getMaxHealth() * ETSeasonConfig.raid().submergeHealPercent / 100.0));
        for (UUID id : segments) {
            // Restores the plate on every loaded segment, broken or not.
            if (level.getEntity(id) instanceof LeviathanSegment segment) segment.restorePlate();
        }
        // Plays the submerge clip on the "action" controller registered in registerControllers.
        triggerAnim("action", "submerge");
        level.sendParticles(ParticleTypes.SPLASH, getX(), getY() + 1, getZ(), 80, 2.0, 1.0, 2.0, 0.2);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (!(level() instanceof ServerLevel level)) return;
        // Leashed to the emerge point.
        if (!Double.isNaN(homeX) && (Math.abs(getX() - homeX) > LEASH || Math.abs(getZ() - homeZ) > LEASH)) {
            // Returns to home X and Z but keeps its current height.
            teleportTo(homeX, getY(), homeZ);
        }
        // While hidden, cooldowns, effect damage, the maelstrom and attacks are all frozen; only
        // the leash still runs.
        if (isHidden()) return;
        if (biteCooldown > 0) biteCooldown--;
        if (spitCooldown > 0) spitCooldown--;
        if (whipCooldown > 0) whipCooldown--;
        if (slamCooldown > 0) slamCooldown--;
        if (waveCooldown > 0) waveCooldown--;
        if (pressureCooldown > 0) pressureCooldown--;
        if (undertowCooldown > 0) undertowCooldown--;
        if (chargeCooldown > 0) chargeCooldown--;
        if (coilCooldown > 0) coilCooldown--;
        if (mawCooldown > 0) mawCooldown--;
        // Tracked effects are applied before new attacks, so an effect spawned this tick first
        // hits next tick.
        tickFx();

        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        // Once a second while enraged, each valid player in the bounding box grown by 8 takes
        // maelstromDps, so the value is damage per second.
        if (isFastRegrow() && tickCount % 20 == 0) {
            for (Player player : level.getEntitiesOfClass(Player.class, getBoundingBox().inflate(8), this::isValidTarget)) {
                player.hurt(createDamageSource(), (float) cfg.maelstromDps);
            }
        }

        LivingEntity target = getTarget();
        // No attacks without a live target, but cooldowns and effects still ran above.
        if (target == null || !target.isAlive()) return;
        getLookControl().setLookAt(target, 30f, 30f);
        double distSq = distanceToSqr(target);
        // Bite and spit use complementary reaches, so at most one of them fires per tick.
        if (distSq <= BITE_REACH * BITE_REACH && biteCooldown == 0) {
            triggerAnim("action", "bite");
            target.hurt(createDamageSource(), (float) cfg.headDamage);
            biteCooldown = 40;
        } else if (distSq > BITE_REACH * BITE_REACH && spitCooldown == 0) {
            triggerAnim("action", "spit");
            // Enraged, twin bolts fly a little either side of the target.
            int bolts = isFastRegrow() ? 2 : 1;
            for (int i = 0; i < bolts; i++) {
                // Each bolt deals half of headDamage times the ability multiplier.
                TideSpitProjectile spit = new TideSpitProjectile(level, this, (float) (cfg.headDamage * 0.5 * getDamageMultiplier()));
                // Aims from the bolt's spawn point at the target's eyes. It is turned by (i -
                // (bolts-1)/2) × 0.2 radians: 0 for one bolt, -0.1 and +0.1 for two. Speed is 1.2.
                Vec3 dir = target.getEyePosition().subtract(spit.position()).normalize().yRot((i - (bolts - 1) * 0.5f) * 0.2f).scale(1.2);
                spit.setDeltaMovement(dir);
                level.addFreshEntity(spit);
            }
            // Enraged spit fires twice as often.
            spitCooldown = isFastRegrow() ? 50 : 100;
        }
        // Tried every tick, whatever the bite or spit did.
        useAbility(level, target, distSq, cfg);
    }

    // ── Special abilities ────────────────────────────────────────────────────

    /** At most one ability a tick: the first whose cooldown is over and whose target is in range. */
    private void useAbility(ServerLevel level, LivingEntity target, double distSq, ETSeasonConfig.Raid cfg) {
        // Order is priority. Whip has no range check, so whenever its cooldown is over it takes
        // the tick; pressure, undertow and the depth charge only get a turn while the whip, and
        // any ability before them whose range fits, is cooling.
        if (mawCooldown == 0 && distSq <= MAW_RADIUS * MAW_RADIUS) abyssalMaw(level);
        else if (coilCooldown == 0 && distSq <= cfg.coilRadius * cfg.coilRadius) coilLock(level, cfg);
        else if (whipCooldown == 0) tailWhip(level);
        else if (slamCooldown == 0 && distSq <= SLAM_RANGE * SLAM_RANGE) slam(level, target);
        else if (waveCooldown == 0 && distSq > BITE_REACH * BITE_REACH) wave(level, target);
        else if (pressureCooldown == 0) zone(level, target, LeviathanFxEntity.Kind.PRESSURE);
        else if (undertowCooldown == 0) zone(level, target, LeviathanFxEntity.Kind.UNDERTOW);
        else if (chargeCooldown == 0) depthCharge(level, target);
    }

    /** Tail whip: the segment chain sweeps aside those beside the body, each once. */
    private void tailWhip(ServerLevel level) {
        // Collects players already hit, so a player near several segments is struck once per whip.
        Set<Player> swept = new HashSet<>();
        for (UUID id : segments) {
            // Skips segments that are not loaded.
            if (!(level.getEntity(id) instanceof LeviathanSegment segment)) continue;
            for (Player player : playersNear(segment.position(), WHIP_REACH)) {
                // The knockback is applied only if the hurt call was accepted.
                if (swept.add(player) && strike(player)) shove(player, segment.position(), 0.8, 0.4);
            }
        }
        level.sendParticles(ParticleTypes.SWEEP_ATTACK, getX(), getY() + 1, getZ(), 12, 3.0, 0.5, 3.0, 0.0);
        whipCooldown = WHIP_COOLDOWN;
    }

    /** Slam: the body crashes down on the target; those within the ring are hurt and thrown. */
    private void slam(ServerLevel level, LivingEntity target) {
        // Hits immediately at the target's position when cast; the ring effect only shows it.
        Vec3 impact = target.position();
        LeviathanFxEntity.spawn(level, LeviathanFxEntity.Kind.SLAM_RING, impact, (float) AREA_RADIUS, FX_END_TICKS);
        for (Player player : playersNear(impact, AREA_RADIUS)) {
            if (strike(player)) shove(player, impact, 1.2, 0.6);
        }
        slamCooldown = SLAM_COOLDOWN;
    }

    /** Wave: a wall of water rolls toward the target, hurting those it passes. */
    private void wave(ServerLevel level, LivingEntity target) {
        // Horizontal direction to the target. If the target is straight above or below, this is a
        // zero vector and the wave neither moves nor hits.
        Vec3 dir = target.position().subtract(position()).horizontal().normalize();
        // Turns the direction into a Minecraft yaw: (0,0,1) gives 0°, and (-1,0,0) gives 90°.
        float yaw = (float) Math.toDegrees(Math.atan2(-dir.x, dir.z));
        LeviathanFxEntity fx = LeviathanFxEntity.spawn(level, LeviathanFxEntity.Kind.WAVE, position(), (float) AREA_RADIUS, WAVE_TICKS, yaw);
        // Its movement is also read back in tickFx to decide who the front is passing.
        fx.setDeltaMovement(dir.scale(WAVE_SPEED));
        effects.add(fx);
        waveCooldown = WAVE_COOLDOWN;
    }

    /** Pressure or Undertow: a zone under the target that hurts each second those standing in it. */
    private void zone(ServerLevel level, LivingEntity target, LeviathanFxEntity.Kind kind) {
        // Placed at the target's position at cast time. One method serves both kinds, and only the
        // matching cooldown is set.
        effects.add(LeviathanFxEntity.spawn(level, kind, target.position(), (float) AREA_RADIUS, ZONE_TICKS));
        if (kind == LeviathanFxEntity.Kind.PRESSURE) pressureCooldown = PRESSURE_COOLDOWN;
        else undertowCooldown = UNDERTOW_COOLDOWN;
    }

    /** Depth charge: a spout marks the ground under the target and bursts after CHARGE_DELAY. */
    private void depthCharge(ServerLevel level, LivingEntity target) {
        // Tracked so tickFx can burst it.
        effects.add(LeviathanFxEntity.spawn(level, LeviathanFxEntity.Kind.SPOUT, target.position(), (float) AREA_RADIUS, CHARGE_DELAY + FX_END_TICKS));
        chargeCooldown = CHARGE_COOLDOWN;
    }

    /** Coil Lock: those within coilRadius are held in place and hurt. */
    private void coilLock(ServerLevel level, ETSeasonConfig.Raid cfg) {
        // Centred on the head, not the target, with the config's coilRadius.
        for (Player player : playersNear(position(), cfg.coilRadius)) {
            // Slowness 7 (amplifier 6) takes away all of their speed.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, COIL_HOLD_TICKS, 6));
            // Clearing velocity and setting hurtMarked sends the stop to the client at once.
            player.setDeltaMovement(Vec3.ZERO);
            player.hurtMarked = true;
            // The hold applies even if the strike is refused.
            strike(player);
        }
        level.sendParticles(ParticleTypes.BUBBLE_POP, getX(), getY() + 1, getZ(), 60, cfg.coilRadius / 2, 1.0, cfg.coilRadius / 2, 0.1);
        // Enraged, the coil returns after 240 ticks instead of 400.
        coilCooldown = isFastRegrow() ? ENRAGED_COIL_COOLDOWN : COIL_COOLDOWN;
    }

    /** Abyssal Maw: opens around the head and pulls those within MAW_RADIUS in until it bites. */
    private void abyssalMaw(ServerLevel level) {
        // Centred on the head and facing its yaw; tracked so tickFx can pull and bite.
        effects.add(LeviathanFxEntity.spawn(level, LeviathanFxEntity.Kind.MAW, position(), (float) MAW_RADIUS, MAW_DELAY + FX_END_TICKS, getYRot()));
        mawCooldown = MAW_COOLDOWN;
    }

    /**
     * Deals what the effects show, by their lifetime left: waves hit as they pass, zones each
     * second, the spout bursts and the maw closes FX_END_TICKS before they vanish.
     */
    private void tickFx() {
        // Drops effects that have despawned before reading them.
        effects.removeIf(Entity::isRemoved);
        for (LeviathanFxEntity fx : effects) {
            int left = fx.getLifetime();
            // The effect's size is the radius for who counts as inside.
            List<Player> inside = playersNear(fx.position(), fx.getSize());
            switch (fx.getKind()) {
                case WAVE -> {
                    Vec3 step = fx.getDeltaMovement();
                    for (Player player : inside) {
                        // Projection of the player's offset onto the wave's direction.
                        double ahead = player.position().subtract(fx.position()).dot(step.normalize());
                        // Hits those at most one step behind the front: at speed 0.8, a player 0.5
                        // behind is hit and one 1.0 behind is not. A zero step hits no one.
                        if (ahead <= 0 && ahead > -step.length()) strike(player);
                    }
                }
                case PRESSURE, UNDERTOW -> inside.forEach(player -> {
                    // A strike each time the lifetime left is a multiple of 20.
                    if (left % 20 == 0) strike(player);
                    // Undertow drags every tick toward the head, not the zone centre, replacing
                    // the player's velocity with no lift.
                    if (fx.getKind() == LeviathanFxEntity.Kind.UNDERTOW) shove(player, position(), -PULL, 0);
                });
                case SPOUT -> {
                    // Bursts once, on the tick exactly 20 lifetime is left.
                    if (left == FX_END_TICKS) burst(fx, inside);
                }
                case MAW -> {
                    // Pulls toward the head until the last 20 ticks, then bites once.
                    if (left > FX_END_TICKS) inside.forEach(player -> shove(player, position(), -PULL, 0));
                    else if (left == FX_END_TICKS) mawBite(fx, inside);
                }
                default -> {}
            }
        }
    }

    /** The spout bursts: those on it are hurt. */
    private void burst(LeviathanFxEntity spout, List<Player> inside) {
        spout.setVariant(1);
        inside.forEach(this::strike);
    }

    /** The maw closes: those still inside are hurt and lose mawDrainFraction of their current magicule and aura. */
    private void mawBite(LeviathanFxEntity maw, List<Player> inside) {
        maw.setVariant(1);
        for (Player player : inside) {
            strike(player);
            // The fraction is passed multiplied by 100, so 0.25 is passed as 25. It drains both
            // magicule and aura.
            EnergyHelper.drainEnergy(player, this, ETSeasonConfig.raid().mawDrainFraction * 100, true,
                    EnergyHelper.DrainType.BOTH, EnergyHelper.GainType.NORMAL);
        }
    }

    /** Valid players within the radius of a point. */
    private List<Player> playersNear(Vec3 center, double radius) {
        // A cube of side 2×radius narrows the search, then a true distance check from the player's
        // feet keeps the sphere.
        return level().getEntitiesOfClass(Player.class, AABB.ofSize(center, radius * 2, radius * 2, radius * 2),
                player -> isValidTarget(player) && player.distanceToSqr(center) <= radius * radius);
    }

    /** An ability hit: headDamage × abilityDamageMult from the head. */
    private boolean strike(Player player) {
        // Returns the hurt result so callers can skip knockback on a refused hit.
        return player.hurt(createDamageSource(), (float) (ETSeasonConfig.raid().headDamage * getDamageMultiplier()));
    }

    /** Sets the player moving away from a point (toward it for a negative strength), lifted by lift. */
    private static void shove(Player player, Vec3 from, double strength, double lift) {
        // Replaces velocity with a unit push times strength plus lift. A player standing exactly
        // on the point gets only the lift.
        player.setDeltaMovement(player.position().subtract(from).normalize().scale(strength).add(0, lift, 0));
        // Makes the server send the new velocity to the player's client.
        player.hurtMarked = true;
    }

    // ── Boss bar, death, saving ──────────────────────────────────────────────

    @Override
    protected ServerBossEvent getBossEvent() { return bossEvent; }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Clears the bar on any removal, unloading included.
        bossEvent.removeAllPlayers();
        // Segments are discarded only when the removal destroys the head; unloading keeps the
        // chain.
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
        // Death handling is delegated to the base class helper with 40 ticks.
        this.removeAfterDeathTicks(40);
    }

    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        ListTag list = new ListTag();
        // UUIDs are stored as int arrays, which is what the load reads back.
        for (UUID id : segments) list.add(NbtUtils.createUUID(id));
        tag.put("LevSegments", list);
        tag.putInt("LevSubmerge", submergeIndex);
        tag.putInt("LevHidden", hiddenTicks);
        tag.putLong("LevEmerge", emergeTick);
        // Home is written only once set, so NaN is never saved.
        if (!Double.isNaN(homeX)) {
            tag.putDouble("LevHomeX", homeX);
            tag.putDouble("LevHomeZ", homeZ);
        }
    }

    @Override
    public void readAdditionalSaveData(@NotNull CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Cleared first so loading twice cannot duplicate segments.
        segments.clear();
        for (Tag t : tag.getList("LevSegments", Tag.TAG_INT_ARRAY)) segments.add(NbtUtils.loadUUID(t));
        submergeIndex = tag.getInt("LevSubmerge");
        hiddenTicks = tag.getInt("LevHidden");
        // The synced flag is rebuilt from the saved countdown.
        entityData.set(HIDDEN_DATA, hiddenTicks > 0);
        // Missing means -1, so the next tick stamps a fresh emergence.
        emergeTick = tag.contains("LevEmerge") ? tag.getLong("LevEmerge") : -1;
        // Without saved home keys, the first tick takes the current position.
        if (tag.contains("LevHomeX")) setHomePosition(tag.getDouble("LevHomeX"), tag.getDouble("LevHomeZ"));
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // Loops idle with a 5-tick blend and stops once the entity is dying.
        registrar.add(new AnimationController<>(this, "base", 5, state -> {
            if (this.isDeadOrDying()) return PlayState.STOP;
            return state.setAndContinue(IDLE);
        }));
        // Plays nothing on its own; only the three named triggers run on it.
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
