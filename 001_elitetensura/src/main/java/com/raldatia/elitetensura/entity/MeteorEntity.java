/*
 * A falling rock that the server moves down by a fixed amount each tick until the next step would
 * reach a target height. It then snaps to that height and sets a synced impact flag, waits a fixed
 * number of ticks, and discards itself. A separate lifetime limits how long the falling and impact
 * phases can last together. The client's animation controller reads the synced flag to switch from
 * the tumbling clip to the impact clip. All server state, including age, goes into NBT, so a
 * reloaded meteor carries on where it stopped.
 */
package com.raldatia.elitetensura.entity;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A falling meteor that drops at a fixed speed down to a ground height, then plays its impact
 * animation for a short time before despawning.
 */
public class MeteorEntity extends Entity implements GeoEntity {
    /**
     * Synced, although only the server's tick reads it here.
     */
    private static final EntityDataAccessor<Integer> lifeTicks =
            SynchedEntityData.defineId(MeteorEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> groundY =
            SynchedEntityData.defineId(MeteorEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Synced so the client animation can switch as soon as the server reports the landing.
     */
    private static final EntityDataAccessor<Boolean> impacted =
            SynchedEntityData.defineId(MeteorEntity.class, EntityDataSerializers.BOOLEAN);

    /** How many ticks the rock stays after impact before it despawns. */
    public static final int impactTicks = 30;

    private static final RawAnimation tumbleAnimation = RawAnimation.begin().thenLoop("animation.meteor.tumble");
    private static final RawAnimation impactAnimation = RawAnimation.begin().thenPlayAndHold("animation.meteor.impact");

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    /** Blocks per tick the rock drops; computed from the height so it lands on schedule. */
    private double fallSpeed = 0.0;
    /**
     * Server-side counter that starts after impact; it is saved so a reload does not restart the
     * wait.
     */
    private int ticksSinceImpact = 0;

    public MeteorEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
    }

    public MeteorEntity(Level level, double x, double y, double z, double groundY, int fallTicks, int lifeTicks) {
        this(ETEntities.meteor.get(), level);
        this.setPos(x, y, z);
        this.entityData.set(MeteorEntity.groundY, (float) groundY);
        // The lifetime is at least 1 tick.
        this.entityData.set(MeteorEntity.lifeTicks, Math.max(1, lifeTicks));
        // A start at y 100 with ground at 64 and fallTicks 20 gives 1.8 blocks per tick. A
        // fallTicks of 0 counts as 1, and the 0.05 floor means a meteor at or below the ground
        // lands on its first tick.
        this.fallSpeed = Math.max(0.05, (y - groundY) / Math.max(1, fallTicks));
    }

    public int getLifeTicks() {
        return this.entityData.get(lifeTicks);
    }

    public float getGroundY() {
        return this.entityData.get(groundY);
    }

    public boolean isImpacted() {
        return this.entityData.get(impacted);
    }

    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // The lifetime is checked before the impact timer, so it cuts off both phases.
        if (this.tickCount >= this.getLifeTicks()) {
            this.discard();
            return;
        }

        if (this.isImpacted()) {
            // The pre-increment reaches 30 on the 30th tick after the landing tick, which is when
            // the meteor is discarded.
            if (++this.ticksSinceImpact >= impactTicks) this.discard();
            return;
        }

        double nextY = this.getY() - this.fallSpeed;
        // Landing happens when the next step would reach the ground height, not only when it would
        // pass it, so an exact hit also counts as impact.
        if (nextY <= this.getGroundY()) {
            // Hard-hit the floor, never tunnel under it.
            this.setPos(this.getX(), this.getGroundY(), this.getZ());
            this.entityData.set(impacted, true);
            // Returning here skips the wake particles on the landing tick; the impact countdown
            // starts on the next tick.
            return;
        }

        this.setPos(this.getX(), nextY, this.getZ());

        // A burning wake streaming off the rock as it falls.
        for (ServerPlayer player : serverLevel.players()) {
            // Players farther than 256 blocks are skipped; the limit is compared squared, as
            // 65536, to avoid a square root.
            if (player.distanceToSqr(this.getX(), this.getY(), this.getZ()) > 256 * 256) continue;
            // This per-player overload with true asks for long-distance delivery, so each nearby
            // player gets the wake beyond the usual particle range.
            serverLevel.sendParticles(player, ParticleTypes.FLAME, true,
                    this.getX(), this.getY() + 1.0, this.getZ(), 6, 0.6, 0.6, 0.6, 0.02);
            serverLevel.sendParticles(player, ParticleTypes.LARGE_SMOKE, true,
                    this.getX(), this.getY() + 1.5, this.getZ(), 3, 0.5, 0.8, 0.5, 0.01);
            serverLevel.sendParticles(player, ParticleTypes.LAVA, true,
                    this.getX(), this.getY(), this.getZ(), 1, 0.3, 0.3, 0.3, 0.0);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        builder.define(lifeTicks, 200);
        builder.define(groundY, 64.0F);
        builder.define(impacted, false);
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag tag) {
        // Each key is read only if present, so older or partial tags keep the defaults. Values set
        // here bypass the constructor's clamps.
        if (tag.contains("LifeTicks")) this.entityData.set(lifeTicks, tag.getInt("LifeTicks"));
        if (tag.contains("GroundY")) this.entityData.set(groundY, tag.getFloat("GroundY"));
        if (tag.contains("Impacted")) this.entityData.set(impacted, tag.getBoolean("Impacted"));
        if (tag.contains("FallSpeed")) this.fallSpeed = tag.getDouble("FallSpeed");
        if (tag.contains("TicksSinceImpact")) this.ticksSinceImpact = tag.getInt("TicksSinceImpact");
        // Restoring the age lets the lifetime count from the original spawn instead of starting
        // again after a reload.
        if (tag.contains("Age")) this.tickCount = tag.getInt("Age");
    }

    @Override
    protected void addAdditionalSaveData(@NotNull CompoundTag tag) {
        tag.putInt("LifeTicks", this.getLifeTicks());
        tag.putFloat("GroundY", this.getGroundY());
        tag.putBoolean("Impacted", this.isImpacted());
        tag.putDouble("FallSpeed", this.fallSpeed);
        tag.putInt("TicksSinceImpact", this.ticksSinceImpact);
        tag.putInt("Age", this.tickCount);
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
    public @NotNull AABB getBoundingBoxForCulling() {
        // A fixed 4-block margin so the rock and its effects are not culled when its small hitbox
        // is just off screen.
        return this.getBoundingBox().inflate(4.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The clip depends only on the synced impact flag, so it changes when the server's update
        // arrives.
        controllers.add(new AnimationController<>(this, "meteor", 0,
                state -> state.setAndContinue(this.isImpacted() ? impactAnimation : tumbleAnimation)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
