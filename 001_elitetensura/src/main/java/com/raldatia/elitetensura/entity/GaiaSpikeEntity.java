/*
 * A purely visual spike with a synced lifetime that both sides read. On the server, tick() sends a
 * particle burst on the first tick, sends a single idle particle every 12 ticks, and discards the
 * entity once its age reaches the lifetime. On the client, the GeckoLib controller compares the
 * same age and lifetime to choose between the emerge, idle and retract clips. The lifetime is
 * written to and read from NBT through setLifeTicks, so saved values are clamped like new ones.
 * Damage, collision, pushing and picking are all switched off.
 */
package com.raldatia.elitetensura.entity;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A short-lived spike that erupts from the ground. Purely cosmetic — it deals no damage itself.
 * It emerges, holds briefly, then retracts via a GeckoLib animation.
 */
public class GaiaSpikeEntity extends Entity implements GeoEntity {
    /**
     * Kept in synced entity data rather than a plain field, because the client-side animation
     * controller needs the same lifetime the server uses to discard the spike.
     */
    private static final EntityDataAccessor<Integer> lifeTicks =
            SynchedEntityData.defineId(GaiaSpikeEntity.class, EntityDataSerializers.INT);

    /** Rise duration; the retract phase starts from (lifeTicks - retractTicks). */
    private static final int emergeTicks = 8;
    /**
     * The retract window covers the last 6 ticks of life; with lifeTicks 100, retract plays from
     * tick 94 until the discard at tick 100.
     */
    private static final int retractTicks = 6;

    private static final RawAnimation emergeAnimation = RawAnimation.begin().thenPlay("animation.gaia_spike.emerge");
    private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop("animation.gaia_spike.idle");
    private static final RawAnimation retractAnimation = RawAnimation.begin().thenPlay("animation.gaia_spike.retract");

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public GaiaSpikeEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
    }

    public GaiaSpikeEntity(Level level, int lifeTicks) {
        this(ETEntities.gaiaSpike.get(), level);
        this.setLifeTicks(lifeTicks);
    }

    public int getLifeTicks() {
        return this.entityData.get(lifeTicks);
    }

    public void setLifeTicks(int newLifeTicks) {
        // Clamps the lifetime to at least 14 ticks so the emerge window (ticks 0 to 7) and the
        // retract window never overlap; setLifeTicks(5) stores 14, so retract starts at tick 8,
        // right after emerge ends.
        this.entityData.set(lifeTicks, Math.max(emergeTicks + retractTicks, newLifeTicks));
    }

    @Override
    public void tick() {
        super.tick();
        // super.tick() still runs on the client so age advances for the animation, but particles
        // and removal happen only on the server.
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // This fires once, on the first tick. The else keeps the idle particle from doubling up
        // with the burst on that tick.
        if (this.tickCount == 1) {
            this.spawnParticles(serverLevel);
        } else if ((this.tickCount + this.getId()) % 12 == 0) {
            this.spawnIdleParticles(serverLevel);
        }

        if (this.tickCount >= this.getLifeTicks()) {
            this.discard();
        }
    }

    private void spawnParticles(ServerLevel serverLevel) {
        // Samples the block under the spike's feet. Air falls back to stone so the dust burst
        // always has a block state to draw.
        BlockState ground = serverLevel.getBlockState(this.blockPosition().below());
        if (ground.isAir()) ground = Blocks.STONE.defaultBlockState();
        // Dust burst at the base and sparks around the rising spike.
        serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
                this.getX(), this.getY() + 0.1, this.getZ(), 12, 0.3, 0.15, 0.3, 0.06);
        // sendParticles takes the count, then the x/y/z spread, then the speed; these two bursts
        // sit 1 block up, around the body of the spike.
        serverLevel.sendParticles(ParticleTypes.END_ROD,
                this.getX(), this.getY() + 1.0, this.getZ(), 8, 0.2, 0.55, 0.2, 0.05);
        serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                this.getX(), this.getY() + 1.0, this.getZ(), 10, 0.25, 0.5, 0.25, 0.12);
    }

    private void spawnIdleParticles(ServerLevel serverLevel) {
        serverLevel.sendParticles(ParticleTypes.END_ROD,
                this.getX(), this.getY() + 1.4, this.getZ(), 1, 0.15, 0.2, 0.15, 0.01);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        // 100 ticks is used when the spike is made through the type-only constructor, for example
        // on load, until save data or setLifeTicks replaces it.
        builder.define(lifeTicks, 100);
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag tag) {
        // A missing tag reads as 0, which the setter raises to the 14-tick minimum.
        this.setLifeTicks(tag.getInt("LifeTicks"));
    }

    @Override
    protected void addAdditionalSaveData(@NotNull CompoundTag tag) {
        tag.putInt("LifeTicks", this.getLifeTicks());
    }

    @Override
    public boolean isPickable() { return false; }
    @Override
    public boolean isPushable() { return false; }
    @Override
    public boolean canBeCollidedWith() { return false; }
    @Override
    public boolean isInvulnerableTo(@NotNull DamageSource source) { return true; }
    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) { return false; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches clips instantly. Retract is checked first, so it takes
        // precedence, although the 14-tick floor keeps the emerge and retract windows apart.
        controllers.add(new AnimationController<>(this, "spike", 0, state -> {
            if (this.tickCount >= this.getLifeTicks() - retractTicks) {
                return state.setAndContinue(retractAnimation);
            } else if (this.tickCount < emergeTicks) {
                return state.setAndContinue(emergeAnimation);
            }
            return state.setAndContinue(idleAnimation);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
