/*
 * Models one armoured body segment of the Leviathan, bound to a LeviathanHead that supplies hidden
 * state, damage multipliers, raid status and regrowth rules. Hits lower a synched plate HP rather
 * than health and credit the loss to the raid when one is active. At zero the plate breaks,
 * regrowth is scheduled and the head is told. Each server tick checks that the segment still
 * belongs to the head, copies its hidden flag, hurts players it brushes while moving with a
 * per-player cooldown, and counts down regrowth.
 */
package com.raldatia.elitetensura.entity.boss.leviathan;

import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.handler.CalamityTickHandler;
import com.raldatia.elitetensura.season.raid.NationRaidManager;

import io.github.manasmods.tensura.entity.multipart.LivingMultipartBody;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LeviathanSegment extends LivingMultipartBody implements GeoEntity {

    /**
     * Synched so clients see plate HP; it starts at the configured segmentHp.
     */
    private static final EntityDataAccessor<Float> PLATE_HP_DATA =
            SynchedEntityData.defineId(LeviathanSegment.class, EntityDataSerializers.FLOAT);
    /**
     * While true, hurt refuses all damage except kill and void until the plate regrows.
     */
    private static final EntityDataAccessor<Boolean> BROKEN_DATA =
            SynchedEntityData.defineId(LeviathanSegment.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation IDLE = RawAnimation.begin()
            .thenLoop("animation.leviathan_segment.idle");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    // ── Estado de regeneração ─────────────────────────────────────
    private int regrowTicks = 0;

    // Posição no tick anterior, para detectar movimento
    private Vec3 lastPosition = null;

    // ── Contact damage cooldown ───────────────────────────────────
    private final Map<UUID, Integer> contactCooldowns = new HashMap<>();

    /**
     * Both constructors mark the segment persistent and give no experience on death.
     */
    public LeviathanSegment(EntityType<? extends LeviathanSegment> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    public LeviathanSegment(EntityType<? extends LeviathanSegment> type, LivingEntity master) {
        super(type, master);
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    /**
     * Reads degradationLevel once when the builder is made and gives it to all twelve degradation
     * attributes; zero speed and full knockback resistance are set alongside.
     */
    public static AttributeSupplier.Builder createSegmentAttributes() {
        double degradation = ETSeasonConfig.raid().degradationLevel;
        return TensuraTamableEntity.setAttributes()
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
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
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Initial plate HP comes from config when the entity is created; restorePlate reads the
        // config again.
        builder.define(PLATE_HP_DATA, (float) ETSeasonConfig.raid().segmentHp);
        builder.define(BROKEN_DATA, false);
    }

    // ── Offsets ───────────────────────────────────────────────────

    public boolean isBroken() {
        return entityData.get(BROKEN_DATA);
    }

    @Override
    public float getBackOffset() {
        // Spacing minus a quarter of the width, divided by 1.5 and floored at 0.05; spacing 3 and
        // width 2 give (3 - 0.5) / 1.5 ≈ 1.67.
        double spacing = ETSeasonConfig.raid().segmentSpacing;
        double gap = spacing - this.getBbWidth() * 0.25;
        return (float) Math.max(0.05, gap / 1.5);
    }
    public float getPlateHp() {
        return entityData.get(PLATE_HP_DATA);
    }

    @Nullable
    private LeviathanHead getAliveHead() {
        // Null when the head is absent, is not a LeviathanHead or is dead; tick and hurt then do
        // nothing.
        return getHead() instanceof LeviathanHead h && h.isAlive() ? h : null;
    }

    // ── Tick ──────────────────────────────────────────────────────

    @Override
    public void tick() {
        super.tick();
        // All segment logic below runs on the server only.
        if (this.level().isClientSide() || this.isRemoved()) return;

        LeviathanHead head = getAliveHead();
        if (head == null) return;

        // Sanidade: este corpo pertence mesmo à cabeça atual?
        if (getBodyIndex() == 0 && !this.getUUID().equals(head.getFirstSegmentUuid())
                || getBodyIndex() >= head.getSegmentCount()) {
            // && binds tighter than ||, so the UUID check applies only to index 0, while any index
            // at or beyond the head's segment count also discards.
            this.discard();
            return;
        }

        // Copied each tick so the segment hides and reappears with its head.
        setInvisible(head.isHidden());

        // Counts as moved only beyond 0.05 blocks since the last tick; the first tick never counts
        // because lastPosition starts null.
        boolean moved = lastPosition != null
                && this.position().distanceToSqr(lastPosition) > 0.05 * 0.05;
        lastPosition = this.position();

        // Decrementa cooldowns de contato
        contactCooldowns.replaceAll((u, c) -> c - 1);
        // The decrement runs before the check below, so a cooldown set to 20 clears 20 ticks later
        // and each segment hits a given player at most once per second.
        contactCooldowns.values().removeIf(c -> c <= 0);

        if (moved && !head.isHidden()) {
            // Looks for players within 0.3 blocks of the segment's box; creative and spectator
            // players are skipped.
            for (Player player : this.level().getEntitiesOfClass(Player.class,
                    this.getBoundingBox().inflate(0.3))) {
                if (!player.isCreative() && !player.isSpectator()
                        && !contactCooldowns.containsKey(player.getUUID())) {
                    // Damage is segmentContactDamage times the head's multiplier, for example 4 ×
                    // 1.5 = 6.
                    player.hurt(head.getContactDamageSource(),
                            (float) (ETSeasonConfig.raid().segmentContactDamage * head.getDamageMultiplier()));
                    contactCooldowns.put(player.getUUID(), 20);
                }
            }
        }

        // Regeneração: se quebrado e temporizador ativo
        if (isBroken() && !head.isRegrowPaused()) {
            // Counts down only while broken and while the head has not paused regrowth; at 0 or
            // below the plate is restored.
            regrowTicks--;
            if (regrowTicks <= 0) {
                restorePlate();
            }
        }
    }

    // ── Dano ──────────────────────────────────────────────────────

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        if (this.level().isClientSide()) return false;

        // Kill commands and falling out of the world remove the segment outright, bypassing the
        // plate.
        if (source.is(DamageTypes.GENERIC_KILL)
                || source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
            discard();
            return true;
        }

        // A broken plate refuses damage until restorePlate runs.
        if (isBroken()) return false;

        if (LeviathanHead.isIgnoredSource(source)) {
            return false;
        }

        LeviathanHead head = getAliveHead();
        // Segments are immune while the head is hidden.
        if (head == null || head.isHidden()) return false;

        ServerPlayer attacker = CalamityTickHandler.resolveAttacker(source);
        // Only damage that resolves to a server player counts; anything else is refused.
        if (attacker == null) return false;

        // Dano de fonte não-player é escalado pela config
        if (!(source.getEntity() instanceof Player)) {
            // Damage whose direct responsible entity is not a player, yet resolves to one, is
            // scaled; a multiplier of 0.5 turns 10 into 5, and 0 makes the check below refuse it.
            amount *= (float) ETSeasonConfig.raid().nonPlayerPlateDamageMult;
        }
        if (amount <= 0) return false;

        float before = getPlateHp();
        // Only plate HP drops, never the segment's own health; the clamp keeps overkill from being
        // credited, so a plate at 3 hit for 10 ends at 0 and credits 3.
        float after = Math.max(0, before - amount);
        entityData.set(PLATE_HP_DATA, after);

        if (head.isRaidActive()) {
            NationRaidManager.addDamage(attacker.getUUID(), before - after);
        }

        this.level().broadcastEntityEvent(this, (byte) 2);
        this.setLastHurtByMob(attacker);

        // Also breaks at exactly 0, since after is clamped there.
        if (after <= 0) {
            breakPlate(head);
        }
        return true;
    }

    private void breakPlate(LeviathanHead head) {
        // The guard keeps a second break from rescheduling regrowth or notifying the head twice.
        if (isBroken()) return;
        entityData.set(BROKEN_DATA, true);
        // Agenda regeneração
        regrowTicks = computeRegrowTicks(head);

        if (this.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.CRIT,
                    getX(), getY() + 1, getZ(), 40, 0.8, 0.8, 0.8, 0.3);
            sl.sendParticles(ParticleTypes.SPLASH,
                    getX(), getY() + 1, getZ(), 30, 1.0, 0.5, 1.0, 0.1);
            sl.playSound(null, getX(), getY(), getZ(),
                    SoundEvents.TURTLE_EGG_BREAK, SoundSource.HOSTILE, 3.0f, 0.5f);
        }

        // The head is told only after the broken flag and timer are set.
        head.onPlateBroken();
    }

    /** Tempo de regeneração da placa, em ticks. */
    private int computeRegrowTicks(LeviathanHead head) {
        // regrowSeconds 30 gives 600 ticks, or 300 with fast regrowth; halving is floored at 1
        // second, so 1 stays 1 (20 ticks).
        int seconds = ETSeasonConfig.raid().regrowSeconds;
        if (head.isFastRegrow()) seconds = Math.max(1, seconds / 2); // metade do tempo
        return seconds * 20;
    }

    /** Restaura a placa. */
    public void restorePlate() {
        // Resets plate HP from the current config value, which may differ from the one used at
        // creation; tick calls this when the timer ends.
        entityData.set(BROKEN_DATA, false);
        entityData.set(PLATE_HP_DATA, (float) ETSeasonConfig.raid().segmentHp);
        regrowTicks = 0;

        if (this.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.BUBBLE_POP,
                    getX(), getY() + 1.0, getZ(), 25, 0.8, 0.8, 0.8, 0.05);
        }
    }

    // ── Interação ─────────────────────────────────────────────────

    @Override public boolean isSaddleable() { return false; }
    /**
     * These overrides turn off saddling, feeding, taming, commanding, interaction, leashing,
     * pushing and despawning for segments.
     */
    @Override public boolean isFood(ItemStack stack) { return false; }
    @Override public boolean isTamingFood(ItemStack stack) { return false; }
    @Override public InteractionResult handleCommanding(Player player, InteractionHand hand, ItemStack stack) {
        return InteractionResult.PASS;
    }
    @Override public @NotNull InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
    @Override public boolean canBeLeashed() { return false; }
    @Override public boolean removeWhenFarAway(double distanceToClosestPlayer) { return false; }
    @Override public boolean isPushable() { return false; }
    @Override public void checkDespawn() { }

    // ── NBT ───────────────────────────────────────────────────────

    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Plate state is saved under Lev-prefixed keys that readAdditionalSaveData reads back.
        tag.putFloat("LevPlateHp", getPlateHp());
        tag.putBoolean("LevBroken", isBroken());
        tag.putInt("LevRegrow", regrowTicks);
    }

    @Override
    public void readAdditionalSaveData(@NotNull CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Plate HP is overwritten only when saved; a missing broken flag or timer reads as false
        // and 0.
        if (tag.contains("LevPlateHp")) {
            entityData.set(PLATE_HP_DATA, tag.getFloat("LevPlateHp"));
        }
        entityData.set(BROKEN_DATA, tag.getBoolean("LevBroken"));
        regrowTicks = tag.getInt("LevRegrow");
        // Loaded segments start visible; the next server tick copies the head's hidden flag again.
        setInvisible(false);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar c) {
        // A single idle loop with a 5-tick transition.
        c.add(new AnimationController<>(this, "base", 5,
                state -> state.setAndContinue(IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
