/*
 * Runs an immovable boss that pins itself to the block where it first ticks on the server, shares
 * incoming damage with a chain of three sigils, and fights with four area attacks. On the server,
 * tick pins the position, counts down cooldowns, advances any attack already in progress and ends
 * the exposure window; once per second it also refreshes the sigil lock, phase and enrage.
 * customServerAiStep then starts at most one new attack per call, and only against a target inside
 * engage range. actuallyHurt feeds damageSigil, whose third break calls exposeColossus, and tick
 * later calls reformSigils when the exposure countdown runs out. Phase, broken-sigil count and the
 * exposed flag live in synced entity data; sigil health, the exposure countdown, the anchor and
 * the sunder zones are saved to NBT, while cooldowns and in-progress attacks are not.
 */
package com.raldatia.elitetensura.entity.boss;

import com.raldatia.elitetensura.configs.ETCalamityConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
 * The Gravebound Colossus boss.
 *
 * <p>It is immovable: it anchors at its spawn point and never walks. Combat is built from
 * area attacks (ground slam, spire, gravity well, sunder zones).</p>
 *
 * <p><b>Shield mechanic:</b> while the sigils are up, only {@code sigilBossDamageFraction} of
 * incoming damage reaches the Colossus; the rest is dealt to the current sigil. Each sigil has
 * its own health ({@code sigilHealth}).</p>
 *
 * <p><b>Destroying all 3 sigils exposes the Colossus:</b> incoming damage is multiplied by
 * {@code exposedDamageMultiplier} for {@code exposedSeconds}, after which the sigils reform.</p>
 *
 * <p><b>Target gate:</b> players whose maximum EP is below {@code targetEpGate} are not
 * targeted.</p>
 *
 * <p><b>Enrage:</b> once it has had no target in engage range for {@code enrageAfterSeconds},
 * it regenerates {@code enrageRegenPercent} of its maximum health each second.</p>
 */
public class GraveboundColossus extends EliteBossEntity implements GeoEntity {
    /**
     * Static config section, read once when the class loads. Attributes, multipliers, radii and
     * every seconds-based timer below come from it, and each of those timers becomes ticks by
     * multiplying by 20.
     */
    public static final ETCalamityConfig.GraveboundColossus bossConfig = ConfigRegistry.getConfig(ETCalamityConfig.class).GraveboundColossus;

    /**
     * Synced so clients can read the phase. It starts at 1, and updatePhaseFromHealth sets it to
     * 1, 2 or 3 from the health ratio once per second.
     */
    private static final EntityDataAccessor<Integer> phaseAccessor = SynchedEntityData.defineId(GraveboundColossus.class, EntityDataSerializers.INT);
    /**
     * Sigils destroyed in the current cycle, from 0 to 3. It drives both canTakeSigilDamage and
     * the boss-bar pips, and reformSigils resets it to 0.
     */
    private static final EntityDataAccessor<Integer> sigilsBrokenAccessor = SynchedEntityData.defineId(GraveboundColossus.class, EntityDataSerializers.INT);
    /**
     * Synced mirror of exposedTicks > 0, so isExposed answers on both sides. It is not saved;
     * readAdditionalSaveData rebuilds it from the saved tick count.
     */
    private static final EntityDataAccessor<Boolean> exposedAccessor = SynchedEntityData.defineId(GraveboundColossus.class, EntityDataSerializers.BOOLEAN);

    /** Set on the first tick; the Colossus is kept near this point. */
    @Nullable
    private BlockPos anchorPos = null;

    /** Health of the current sigil (the sigils themselves are not separate entities). */
    private float sigilHealth = 0;

    /** Ticks remaining while the Colossus is exposed; 0 = shield up. */
    private int exposedTicks = 0;

    /**
     * One lingering damage patch with a fixed centre and radius. tickSunderZones decrements its
     * countdown each tick and drops the patch when the countdown reaches 0.
     */
    private static final class SunderZone {
        private final double x, y, z;
        private final float radius;
        private int ticksLeft;

        private SunderZone(double x, double y, double z, float radius, int ticksLeft) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.radius = radius;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Active patches: added by spawnSunderZones, pruned by tickSunderZones, written to and rebuilt
     * from NBT, and cleared on death.
     */
    private final List<SunderZone> sunderZones = new ArrayList<>();

    /**
     * Attack cooldowns in ticks. tick lowers each one toward 0, and customServerAiStep only starts
     * an attack whose counter is at 0 or below.
     */
    private int slamCooldown = 0;
    private int spireCooldown = 0;
    private int wellCooldown = 0;
    private int zoneCooldown = 0;
    /**
     * Disengaged time in ticks. It grows by 20 at each once-per-second check and resets to 0
     * whenever a target is engaged.
     */
    private int enrageTicks = 0;
    /**
     * Copy of isCalamityActive, refreshed once per second. While it is true, no sigil absorbs
     * damage, so hits reach the Colossus unreduced (or multiplied if exposed), and the boss bar
     * drops the sigil pips.
     */
    private boolean sigilLocked = false;

    /** Tracks an in-progress ground-slam wave expanding outward. */
    private int slamTicks = 0;
    /**
     * Radius the slam wave has already swept. Each wave tick hurts only entities between this
     * value and the next ring.
     */
    private double slamRadiusReached = 0;

    /**
     * Spire telegraph countdown; the eruption happens on the call where it reaches 0.
     */
    private int spireTicks = 0;
    @Nullable
    private Vec3 spireTarget = null;
    /**
     * Remaining ticks of the gravity pull. startWell sets it and tickWell spends one each tick.
     */
    private int wellTicks = 0;

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The triggerable animations are looked up by the same strings passed to triggerAnim on the
     * "action" controller in registerControllers.
     */
    private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop("animation.gravebound_colossus.idle");
    private static final RawAnimation slamAnimation = RawAnimation.begin().thenPlay("animation.gravebound_colossus.slam");
    private static final RawAnimation castAnimation = RawAnimation.begin().thenPlay("animation.gravebound_colossus.cast");
    private static final RawAnimation sigilBreakAnimation = RawAnimation.begin().thenPlay("animation.gravebound_colossus.sigil_break");
    private static final RawAnimation exposedAnimation = RawAnimation.begin().thenPlay("animation.gravebound_colossus.exposed");
    private static final RawAnimation shieldReformAnimation = RawAnimation.begin().thenPlay("animation.gravebound_colossus.shield_reform");
    private static final RawAnimation deathAnimation = RawAnimation.begin().thenPlay("animation.gravebound_colossus.death");

    /**
     * Yellow, ten-notch boss bar. Its progress follows the health ratio every AI step,
     * getBossBarTitle rebuilds its title once per second, and remove empties it.
     */
    private final ServerBossEvent bossEvent = (ServerBossEvent) new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10).setPlayBossMusic(true);

    /**
     * Persistence is required so the anchored boss is never despawned, and xpReward 0 means it
     * drops no vanilla experience.
     */
    public GraveboundColossus(EntityType<? extends EliteBossEntity> entityType, Level level) {
        super(entityType, level);
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    /**
     * Follow range is set to engageRange, so target search reaches exactly as far as the distance
     * at which customServerAiStep will attack.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TensuraTamableEntity.setAttributes()
                .add(Attributes.MAX_HEALTH, bossConfig.maxHealth)
                .add(Attributes.ARMOR, bossConfig.armor)
                .add(Attributes.ATTACK_DAMAGE, bossConfig.attackDamage)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D) // it anchors; it cannot be shoved around
                .add(Attributes.MOVEMENT_SPEED, 0.0D)        // and may not walk at all
                .add(Attributes.FOLLOW_RANGE, bossConfig.engageRange)
                .add(TensuraAttributes.MAX_MAGICULE, bossConfig.maxMagicule)
                .add(TensuraAttributes.MAX_AURA, bossConfig.maxAura)
                .add(TensuraAttributes.PRESENCE_SENSE, 8.0D);
    }

    /**
     * Only target selectors are registered and no movement goals, which matches the zero movement
     * speed.
     */
    @Override
    protected void registerGoals() {
        // HurtByTargetGoal does not use isEpGatedTarget, so an attacker below the EP gate can still
        // become the target.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Only players that pass isEpGatedTarget are picked as targets.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isEpGatedTarget));
    }

    /** Living, not creative/spectator, not allied, and with a maximum EP of at least the target gate. */
    public boolean isEpGatedTarget(LivingEntity entity) {
        // The checks run cheapest first. The EP lookup runs only for a living, non-creative,
        // non-spectator, non-allied entity.
        if (entity == this || !entity.isAlive()) return false;
        if (entity instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        if (entity.isAlliedTo(this)) return false;
        return EnergyHelper.getMaxEP(entity) >= bossConfig.targetEpGate;
    }

    /**
     * The three accessors above must be defined here before entityData.get or set is used on them.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(phaseAccessor, 1);
        builder.define(sigilsBrokenAccessor, 0);
        builder.define(exposedAccessor, false);
    }

    /**
     * Only these values are persisted. Cooldowns, enrage time and any in-progress slam, spire or
     * well are not saved, so after a reload they start again from their zero initial values.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compoundTag) {
        super.addAdditionalSaveData(compoundTag);
        compoundTag.putInt("Phase", this.getPhase());
        compoundTag.putInt("SigilsBroken", this.getSigilsBroken());
        compoundTag.putFloat("SigilHealth", this.sigilHealth);
        compoundTag.putInt("ExposedTicks", this.exposedTicks);
        // AnchorPos is written only when set, so a loaded entity without it is anchored, and gets
        // full sigil health, on its next server tick.
        if (this.anchorPos != null) compoundTag.putLong("AnchorPos", this.anchorPos.asLong());
        ListTag zones = new ListTag();
        for (SunderZone zone : this.sunderZones) {
            CompoundTag zoneTag = new CompoundTag();
            zoneTag.putDouble("x", zone.x);
            zoneTag.putDouble("y", zone.y);
            zoneTag.putDouble("z", zone.z);
            zoneTag.putFloat("radius", zone.radius);
            zoneTag.putInt("ticks", zone.ticksLeft);
            zones.add(zoneTag);
        }
        compoundTag.put("SunderZones", zones);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compoundTag) {
        super.readAdditionalSaveData(compoundTag);
        // CompoundTag getters return 0 for absent keys, so data without "Phase" gives phase 0
        // until the next once-per-second update.
        this.setPhase(compoundTag.getInt("Phase"));
        this.entityData.set(sigilsBrokenAccessor, compoundTag.getInt("SigilsBroken"));
        this.sigilHealth = compoundTag.getFloat("SigilHealth");
        this.exposedTicks = compoundTag.getInt("ExposedTicks");
        this.entityData.set(exposedAccessor, this.exposedTicks > 0);
        this.anchorPos = compoundTag.contains("AnchorPos") ? BlockPos.of(compoundTag.getLong("AnchorPos")) : null;
        this.sunderZones.clear();
        // 10 is the NBT compound tag type, so the list is read as compounds; the instanceof check
        // skips any other entry.
        for (Tag tag : compoundTag.getList("SunderZones", 10)) {
            if (tag instanceof CompoundTag zoneTag) {
                this.sunderZones.add(new SunderZone(zoneTag.getDouble("x"), zoneTag.getDouble("y"), zoneTag.getDouble("z"), zoneTag.getFloat("radius"), zoneTag.getInt("ticks")));
            }
        }
    }

    public int getPhase() {
        return this.entityData.get(phaseAccessor);
    }

    public void setPhase(int phase) {
        this.entityData.set(phaseAccessor, phase);
    }

    public int getSigilsBroken() {
        return this.entityData.get(sigilsBrokenAccessor);
    }

    public boolean isExposed() {
        return this.entityData.get(exposedAccessor);
    }

    /** Sigils absorb damage only while they are not locked, the Colossus is not exposed and some remain intact. */
    private boolean canTakeSigilDamage() {
        return !this.sigilLocked && !isExposed() && this.getSigilsBroken() < 3;
    }

    @Override
    @NotNull
    public InteractionResult mobInteract(Player player, InteractionHand interactionHand) {
        // PASS means the boss takes no player interaction, whatever is held.
        return InteractionResult.PASS;
    }

    @Override
    public boolean isPushable() {
        // Not pushable. Together with zero speed, full knockback resistance and travel ignoring
        // input, nothing but teleportNearPos moves it.
        return false;
    }

    @Override
    protected boolean isDebuffImmune() {
        return true;
    }

    /** Immovable: all travel input is zeroed. */
    @Override
    public void travel(@NotNull Vec3 vec3) {
        super.travel(Vec3.ZERO);
    }

    @Override
    public void setCustomName(@Nullable Component component) {
        // Updates the bar name immediately on rename. The once-per-second title refresh then adds
        // the sigil or exposed suffix.
        super.setCustomName(component);
        this.bossEvent.setName(this.getDisplayName());
    }

    @Override
    protected ServerBossEvent getBossEvent() {
        return this.bossEvent;
    }

    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        // Example: with sigilBossDamageFraction 0.25, a 100-point hit deals 25 to the Colossus and
        // 75 to the current sigil. While exposed with a multiplier of 2, the same hit deals 200
        // and no sigil is touched. Out-of-world and generic-kill damage skip both adjustments.
        float applied = amount;
        if (!source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL)) {
            if (this.isExposed()) {
                applied *= (float) bossConfig.exposedDamageMultiplier;
            } else if (this.canTakeSigilDamage()) {
                // residual must be taken before applied is scaled, because it needs the unscaled
                // amount.
                float residual = applied * (1.0f - (float) bossConfig.sigilBossDamageFraction);
                applied *= (float) bossConfig.sigilBossDamageFraction;
                this.damageSigil(residual);
            }
        }
        super.actuallyHurt(source, applied);
    }

    /** Reduces the current sigil's health; breaking it onsets exposure once all 3 are down. */
    private void damageSigil(float amount) {
        // A hit larger than the remaining sigil health still breaks only one sigil, and the excess
        // is dropped. Example: sigilHealth config 50 with 30 left, a 75-point residual breaks that
        // sigil and the next starts at 50. On the client this returns at once.
        if (amount <= 0 || this.level().isClientSide()) return;
        this.sigilHealth -= amount;
        if (this.sigilHealth > 0) return;
        int broken = this.getSigilsBroken() + 1;
        this.entityData.set(sigilsBrokenAccessor, broken);
        this.sigilHealth = (float) bossConfig.sigilHealth; // next sigil starts fresh
        this.triggerAnim("action", "sigil_break");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 2.5f, 0.6f);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.END_ROD, 2.0);
        if (broken >= 3) {
            this.exposeColossus();
        }
    }

    /**
     * Example: exposedSeconds 10 gives 200 ticks for tick to count down. The broken count stays at
     * 3 meanwhile, and isExposed already keeps canTakeSigilDamage false.
     */
    private void exposeColossus() {
        this.exposedTicks = bossConfig.exposedSeconds * 20;
        this.entityData.set(exposedAccessor, true);
        this.triggerAnim("action", "exposed");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_DEACTIVATE, SoundSource.HOSTILE, 3.0f, 0.5f);
        this.broadcastMessage(Component.translatable("elitetensura.gravebound_colossus.exposed").withStyle(ChatFormatting.GOLD));
    }

    /**
     * Restarts the whole cycle: exposure off, count back to 0 and the first sigil at full health,
     * so the next hits are split again.
     */
    private void reformSigils() {
        this.exposedTicks = 0;
        this.entityData.set(exposedAccessor, false);
        this.entityData.set(sigilsBrokenAccessor, 0);
        this.sigilHealth = (float) bossConfig.sigilHealth;
        this.triggerAnim("action", "shield_reform");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 3.0f, 0.6f);
        this.broadcastMessage(Component.translatable("elitetensura.gravebound_colossus.sigils_reformed").withStyle(ChatFormatting.YELLOW));
    }

    private void broadcastMessage(Component message) {
        // Sends to every player in the server's player list, not only those near the boss. Without
        // a server instance nothing is sent.
        if (this.getServer() != null) {
            this.getServer().getPlayerList().broadcastSystemMessage(message, false);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Everything below runs only on the server; clients render from the synced data.
        if (this.level().isClientSide()) return;

        // A null anchor marks the first server tick, either after a fresh spawn or after loading
        // data without AnchorPos. Sigil health is initialised here because the field starts at 0.
        if (this.anchorPos == null) {
            this.anchorPos = this.blockPosition();
            this.sigilHealth = (float) bossConfig.sigilHealth;
        }
        // Pin it in place — it must never roam.
        this.teleportNearPos(this.anchorPos);
        // A dying boss stays pinned but stops counting down and attacking.
        if (this.isDeadOrDying()) return;

        // Tick down cooldowns / in-progress attacks.
        if (this.slamCooldown > 0) this.slamCooldown--;
        if (this.spireCooldown > 0) this.spireCooldown--;
        if (this.wellCooldown > 0) this.wellCooldown--;
        if (this.zoneCooldown > 0) this.zoneCooldown--;

        // In-progress attacks advance every tick whatever the target does, so a started spire or
        // well finishes even after the target leaves or dies.
        this.tickSlamWave();
        this.tickSpire();
        this.tickWell();
        this.tickSunderZones();

        // Exposure window counts down; when it ends the sigils reform.
        if (this.exposedTicks > 0 && --this.exposedTicks <= 0) {
            this.reformSigils();
        }

        // Runs on ticks that are multiples of 20. updateEnrage adds 20 per call to match this
        // spacing.
        if (this.tickCount % 20 == 0) {
            this.sigilLocked = this.isCalamityActive();
            this.updatePhaseFromHealth();
            this.updateEnrage();
        }
    }

    private void updatePhaseFromHealth() {
        float healthRatio = this.getHealth() / this.getMaxHealth();
        // Example: 50% health gives phase 2, exactly 33% gives 3, exactly 66% gives 2, and
        // anything above 66% gives 1. Healing can lower the phase again.
        int newPhase = healthRatio <= 0.33f ? 3 : (healthRatio <= 0.66f ? 2 : 1);
        if (newPhase != this.getPhase()) {
            this.setPhase(newPhase);
        }
    }

    /** Regenerates health once no target has been within engage range for enrageAfterSeconds. */
    private void updateEnrage() {
        // Example: with enrageAfterSeconds 30, regen starts at the 30th disengaged check (600
        // ticks) and repeats each check after that. With enrageRegenPercent 5 and 1000 max health,
        // that is 50 health per second. Having no target, a dead target or a target outside engage
        // range all count as disengaged.
        LivingEntity target = this.getTarget();
        boolean engaged = target != null && target.isAlive()
                && this.distanceToSqr(target) <= bossConfig.engageRange * bossConfig.engageRange;
        if (engaged) {
            this.enrageTicks = 0;
            return;
        }
        this.enrageTicks += 20;
        if (this.enrageTicks >= bossConfig.enrageAfterSeconds * 20 && this.getHealth() < this.getMaxHealth()) {
            this.heal((float) (this.getMaxHealth() * bossConfig.enrageRegenPercent / 100.0D));
        }
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Progress is refreshed every AI step, but the title only once per second, since it is
        // rebuilt as a new component.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        if (this.tickCount % 20 == 0) this.bossEvent.setName(this.getBossBarTitle());

        LivingEntity target = this.getTarget();
        if (target == null || !target.isAlive()) return;
        // Targets beyond engage range are not attacked.
        if (this.distanceToSqr(target) > bossConfig.engageRange * bossConfig.engageRange) return;

        this.getLookControl().setLookAt(target, 30.0f, 30.0f);

        // Attack priority: slam, spire, then the phase-2 well and sunder zones.
        if (this.slamCooldown <= 0 && this.slamTicks <= 0 && this.distanceToSqr(target) <= bossConfig.slamRadius * bossConfig.slamRadius) {
            this.startSlam();
        } else if (this.spireCooldown <= 0 && this.spireTicks <= 0) {
            this.startSpire(target);
        } else if (this.getPhase() >= 2 && this.wellCooldown <= 0 && this.wellTicks <= 0) {
            this.startWell();
        } else if (this.getPhase() >= 2 && this.zoneCooldown <= 0) {
            this.spawnSunderZones(target);
        }
    }

    private Component getBossBarTitle() {
        // Example: with one sigil broken the title is the name followed by "◆◆◇". Exposure shows
        // the gold tag instead, and a sigil lock shows the bare name.
        if (this.isExposed()) {
            return Component.empty().append(this.getDisplayName())
                    .append(Component.literal("  ✦ EXPOSED").withStyle(ChatFormatting.GOLD));
        }
        if (this.sigilLocked) return this.getDisplayName();
        StringBuilder sigilPips = new StringBuilder("  ");
        int intact = 3 - this.getSigilsBroken(); // sigils remaining, not destroyed
        for (int i = 0; i < 3; i++) {
            sigilPips.append(i < intact ? "◆" : "◇");
        }
        return Component.empty().append(this.getDisplayName())
                .append(Component.literal(sigilPips.toString()).withStyle(ChatFormatting.AQUA));
    }

    // --- Attacks -----------------------------------------------------------------

    /**
     * Ground slam: a shockwave that expands outward ring-by-ring from the Colossus over 10 ticks
     * up to {@code slamRadius}, damaging and knocking back valid targets as it passes them.
     */
    private void startSlam() {
        // The cooldown starts at cast time, so it overlaps the 10-tick wave.
        this.slamCooldown = bossConfig.slamCooldownSeconds * 20;
        this.slamTicks = 10;
        this.slamRadiusReached = 0;
        this.triggerAnim("action", "slam");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.0f, 0.6f);
    }

    private void tickSlamWave() {
        // The wave widens by slamRadius/10 per tick and reaches slamRadius after 10 ticks.
        // Example: slamRadius 12 sweeps 0 to 1.2, then 1.2 to 2.4, up to 10.8 to 12. The box
        // search is widened by one extra block, then the centre-distance filter keeps only the
        // current ring.
        if (this.slamTicks <= 0) return;
        this.slamTicks--;
        double step = bossConfig.slamRadius / 10.0D;
        double nextRadius = this.slamRadiusReached + step;
        float slamDamage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource slamSource = this.getBaseDamageSource();
        for (LivingEntity entity : this.getNearbyLivingEntities(nextRadius + 1.0D)) {
            double distance = Math.sqrt(entity.distanceToSqr(this));
            if (distance < this.slamRadiusReached || distance > nextRadius) continue;
            // Knockback is applied only when hurt returns true, so a target that ignored the hit
            // is not pushed.
            if (entity.hurt(slamSource, slamDamage)) {
                // Push the target away from the Colossus and upward.
                Vec3 knock = entity.position().subtract(this.position()).normalize().scale(0.8D).add(0.0D, 0.45D, 0.0D);
                entity.setDeltaMovement(entity.getDeltaMovement().add(knock));
                // hurtMarked makes the server send the changed motion to that entity's client.
                entity.hurtMarked = true;
            }
        }
        if (this.level() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 40; i++) {
                // 0.157... is π/20, so 40 steps of it cover the full circle at the current ring
                // radius.
                double angle = i * 0.15707963267948966D; // 40 points around the wave
                serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK,
                        this.getX() + Math.cos(angle) * nextRadius, this.getY() + 0.4D, this.getZ() + Math.sin(angle) * nextRadius,
                        1, 0, 0, 0, 0);
            }
        }
        this.slamRadiusReached = nextRadius;
    }

    /** Spire: telegraphed column of soul fire erupts at the target's position after 20 ticks. */
    private void startSpire(LivingEntity target) {
        // The target's position is copied at cast time, so the eruption lands where the target
        // stood and moving during the telegraph avoids it.
        this.spireCooldown = bossConfig.spireCooldownSeconds * 20;
        this.spireTicks = 20;
        this.spireTarget = target.position();
        this.triggerAnim("action", "cast");
    }

    private void tickSpire() {
        // Flames mark the spot on every countdown tick. Damage lands on the call that brings
        // spireTicks to 0, i.e. the 20th, in a box 2×spireRadius square and 12 blocks tall centred
        // on the spot.
        if (this.spireTicks <= 0 || this.spireTarget == null) return;
        this.spireTicks--;
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.spireTarget.x, this.spireTarget.y + 0.2D, this.spireTarget.z, 12, 0.8D, 0.1D, 0.8D, 0.0D);
        }
        if (this.spireTicks > 0) return;

        float damage = (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * bossConfig.spireDamageMultiplier);
        DamageSource wrapped = this.wrapDamageSource(this.damageSources().indirectMagic(this, this));
        AABB zone = new AABB(this.spireTarget.x - bossConfig.spireRadius, this.spireTarget.y - 6.0, this.spireTarget.z - bossConfig.spireRadius,
                this.spireTarget.x + bossConfig.spireRadius, this.spireTarget.y + 6.0, this.spireTarget.z + bossConfig.spireRadius);
        for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, zone, this::isValidTarget)) {
            entity.hurt(wrapped, damage);
        }
        if (this.level() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 12; i++) {
                serverLevel.sendParticles(ParticleTypes.SCULK_SOUL, this.spireTarget.x, this.spireTarget.y + i * 0.5D, this.spireTarget.z, 4, 0.3D, 0.1D, 0.3D, 0.02D);
            }
        }
        this.level().playSound(null, this.spireTarget.x, this.spireTarget.y, this.spireTarget.z,
                SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 2.5f, 0.7f);
        // Clearing the spot makes later calls return at once until the next startSpire.
        this.spireTarget = null;
    }

    /** Well: pulls valid targets in range toward the Colossus for wellDurationSeconds. */
    private void startWell() {
        // Example: wellDurationSeconds 3 gives 60 ticks of pull, and the well cannot restart until
        // both its cooldown and wellTicks are spent.
        this.wellCooldown = bossConfig.wellCooldownSeconds * 20;
        this.wellTicks = bossConfig.wellDurationSeconds * 20;
        this.triggerAnim("action", "cast");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.ENDER_EYE_DEATH, SoundSource.HOSTILE, 3.0f, 0.4f);
    }

    private void tickWell() {
        if (this.wellTicks <= 0) return;
        this.wellTicks--;
        // The pull adds wellPullStrength of velocity toward the Colossus every tick, so it builds
        // up against a fleeing target. The search area is the bounding box inflated into a cube,
        // not a sphere, and the well deals no damage.
        for (LivingEntity entity : this.getNearbyLivingEntities(bossConfig.wellRadius)) {
            Vec3 pull = this.position().subtract(entity.position()).normalize().scale(bossConfig.wellPullStrength);
            entity.setDeltaMovement(entity.getDeltaMovement().add(pull));
            entity.hurtMarked = true;
        }
        if (this.tickCount % 4 == 0 && this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.PORTAL, this.getX(), this.getY() + 1.0, this.getZ(), 30,
                    bossConfig.wellRadius / 3.0D, 1.5D, bossConfig.wellRadius / 3.0D, 0.4D);
        }
    }

    /** Sunder Zones: 1-3 lingering patches near the target that damage anything inside them each second. */
    private void spawnSunderZones(LivingEntity target) {
        // nextInt(3) yields 0 to 2, so one to three zones spawn. Each is up to 6 blocks
        // horizontally from the target at the target's height, and lasts zoneDurationSeconds × 20
        // ticks.
        this.zoneCooldown = bossConfig.zoneCooldownSeconds * 20;
        int count = 1 + this.random.nextInt(3);
        for (int i = 0; i < count; i++) {
            double angle = this.random.nextDouble() * Math.PI * 2.0D;
            double dist = this.random.nextDouble() * 6.0D;
            this.sunderZones.add(new SunderZone(target.getX() + Math.cos(angle) * dist, target.getY(), target.getZ() + Math.sin(angle) * dist,
                    (float) bossConfig.zoneRadius, bossConfig.zoneDurationSeconds * 20));
        }
        this.triggerAnim("action", "cast");
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.SCULK_CATALYST_BLOOM, SoundSource.HOSTILE, 2.5f, 0.5f);
    }

    private void tickSunderZones() {
        // A 5-second zone (100 ticks) hits about five times, depending on when it spawned relative
        // to the shared once-per-second hit tick.
        if (this.sunderZones.isEmpty()) return;
        boolean hitTick = this.tickCount % 20 == 0;
        float zoneDamage = (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * bossConfig.zoneDamageMultiplier);
        DamageSource wrapped = this.wrapDamageSource(this.damageSources().indirectMagic(this, this));
        // The predicate decrements each zone exactly once per tick before damage is dealt, so a
        // zone that expires on a hit tick deals nothing.
        this.sunderZones.removeIf(zone -> --zone.ticksLeft <= 0);
        for (SunderZone zone : this.sunderZones) {
            if (hitTick) {
                // The hit area is a square around the centre, from 2 below to 3 above it, not a
                // circle.
                AABB box = new AABB(zone.x - zone.radius, zone.y - 2.0, zone.z - zone.radius,
                        zone.x + zone.radius, zone.y + 3.0, zone.z + zone.radius);
                for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, box, this::isValidTarget)) {
                    entity.hurt(wrapped, zoneDamage);
                }
            }
            if (this.tickCount % 5 == 0 && this.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SCULK_CHARGE_POP, zone.x, zone.y + 0.2D, zone.z, 8, zone.radius / 2.0D, 0.1D, zone.radius / 2.0D, 0.0D);
            }
        }
    }

    private List<LivingEntity> getNearbyLivingEntities(double radius) {
        // This filters with isValidTarget, not isEpGatedTarget, which target selection uses.
        return this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(radius), this::isValidTarget);
    }

    private DamageSource wrapDamageSource(DamageSource source) {
        // All attack damage goes through here: slam via getBaseDamageSource, spire and sunder
        // zones directly. Each gets the configured resistance and barrier bypass levels.
        return applyBypassLevels(source, bossConfig.resistanceBypassLevel, bossConfig.barrierBypassLevel);
    }

    @Override
    public DamageSource getBaseDamageSource() {
        // Any use of the parent's base damage source by this entity also carries the bypass
        // levels.
        return wrapDamageSource(super.getBaseDamageSource());
    }

    // --- Death / cleanup ---------------------------------------------------------

    @Override
    public void die(DamageSource source) {
        // Clearing the zones keeps them out of any save made during the death animation.
        this.triggerAnim("action", "death");
        this.sunderZones.clear();
        super.die(source);
    }

    @Override
    protected void tickDeath() {
        this.removeAfterDeathTicks(50); // 2.5 seconds
    }

    @Override
    public void remove(Entity.RemovalReason removalReason) {
        // Runs for every removal reason, so the bar leaves players' screens whether the boss died,
        // unloaded or was discarded.
        this.bossEvent.removeAllPlayers();
        super.remove(removalReason);
    }

    // --- GeckoLib ----------------------------------------------------------------

    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // "base" loops idle with a 5-tick blend and stops once dying, so only the death animation
        // plays then. "action" has no blend and its handler returns STOP, so it plays only
        // animations fired by triggerAnim; the six names registered must match the strings used
        // there.
        registrar.add(new AnimationController<>(this, "base", 5, state -> {
            if (this.isDeadOrDying()) return PlayState.STOP;
            return state.setAndContinue(idleAnimation);
        }));
        registrar.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
                .triggerableAnim("slam", slamAnimation)
                .triggerableAnim("cast", castAnimation)
                .triggerableAnim("sigil_break", sigilBreakAnimation)
                .triggerableAnim("exposed", exposedAnimation)
                .triggerableAnim("shield_reform", shieldReformAnimation)
                .triggerableAnim("death", deathAnimation));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }
}
