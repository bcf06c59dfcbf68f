/*
 * Spawns short-lived visual effects for the Leviathan fight that cannot collide or be hurt. The
 * spawn method places the entity on the server and sets its kind, size and lifetime, and kind,
 * size and variant reach clients as synched data. On the client one animation controller reads
 * those values and picks a looping idle per kind, or a held one-shot for SPOUT or MAW when variant
 * is 1. The server counts lifetime down and discards the entity, WAVE effects drift by their own
 * delta movement, and the save methods store nothing.
 */
package com.raldatia.elitetensura.entity.boss.leviathan;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LeviathanFxEntity extends Entity implements GeoEntity {

    /**
     * Tipo de efeito visual do Leviatã.
     * As animações de cada tipo seguem o padrão animation.leviathan_fx.&lt;nome&gt;.&lt;anim&gt;.
     */
    public enum Kind {
        WAVE,
        PRESSURE,
        SPOUT,
        UNDERTOW,
        SLAM_RING,
        MAW;

        /**
         * The lower-case name forms the middle of each animation id, so SLAM_RING gives
         * animation.leviathan_fx.slam_ring.idle.
         */
        public String getAnimationKey() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Cached once so getKind can index by the synched ordinal without building a new array per
     * call.
     */
    private static final Kind[] KINDS = Kind.values();

    private static final EntityDataAccessor<Integer> KIND_DATA =
            SynchedEntityData.defineId(LeviathanFxEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> SIZE_DATA =
            SynchedEntityData.defineId(LeviathanFxEntity.class, EntityDataSerializers.FLOAT);
    // 0 = idle loop, 1 = animação de evento.
    private static final EntityDataAccessor<Integer> VARIANT_DATA =
            SynchedEntityData.defineId(LeviathanFxEntity.class, EntityDataSerializers.INT);

    /**
     * Holds one looping idle per kind, indexed by ordinal and filled by the static block below.
     */
    private static final RawAnimation[] IDLE = new RawAnimation[KINDS.length];
    /**
     * Plays once and holds on the last frame instead of looping.
     */
    private static final RawAnimation SPOUT_BURST =
            RawAnimation.begin().thenPlayAndHold("animation.leviathan_fx.spout.burst");
    private static final RawAnimation MAW_CLOSE =
            RawAnimation.begin().thenPlayAndHold("animation.leviathan_fx.maw.close");

    static {
        for (Kind kind : KINDS) {
            IDLE[kind.ordinal()] = RawAnimation.begin()
                    .thenLoop("animation.leviathan_fx." + kind.getAnimationKey() + ".idle");
        }
    }

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-side countdown that is neither synched nor saved; spawn replaces the default of 20.
     */
    private int lifetime = 20;

    public LeviathanFxEntity(EntityType<?> type, Level level) {
        super(type, level);
        // With no physics and no gravity the effect stays where it is placed unless tick moves it.
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    public static LeviathanFxEntity spawn(ServerLevel level, Kind kind, Vec3 pos, float size, int lifetimeTicks) {
        return spawn(level, kind, pos, size, lifetimeTicks, 0.0F);
    }

    public static LeviathanFxEntity spawn(ServerLevel level,
                                          Kind kind,
                                          Vec3 pos,
                                          float size,
                                          int lifetimeTicks,
                                          float yaw) {
        LeviathanFxEntity fx = new LeviathanFxEntity(ETEntities.leviathanFx.get(), level);
        // Position and yaw are set before addFreshEntity, so the entity joins the world already
        // placed.
        fx.moveTo(pos.x, pos.y, pos.z, yaw, 0.0F);
        fx.setKind(kind);
        fx.setSize(size);
        fx.setLifetime(lifetimeTicks);
        level.addFreshEntity(fx);
        return fx;
    }

    public Kind getKind() {
        int value = entityData.get(KIND_DATA);
        // Any out-of-range synched value falls back to index 0, which is WAVE.
        return KINDS[(value >= 0 && value < KINDS.length) ? value : 0];
    }

    public void setKind(Kind kind) {
        entityData.set(KIND_DATA, kind.ordinal());
    }

    public float getSize() {
        return entityData.get(SIZE_DATA);
    }

    public void setSize(float size) {
        // Floored at 0.05, so a size of 0 or below becomes 0.05.
        entityData.set(SIZE_DATA, Math.max(0.05F, size));
    }

    public int getLifetime() {
        return this.lifetime;
    }

    public void setLifetime(int lifetime) {
        // Floored at 1; a value of 0 or below makes the entity vanish on its first server tick.
        this.lifetime = Math.max(1, lifetime);
    }

    public int getVariant() {
        return entityData.get(VARIANT_DATA);
    }

    /**
     * Not validated; only the value 1 changes anything, and only for SPOUT and MAW.
     */
    public void setVariant(int variant) {
        entityData.set(VARIANT_DATA, variant);
    }

    @Override
    public void tick() {
        super.tick();

        if (getKind() == Kind.WAVE) {
            Vec3 v = getDeltaMovement();
            // WAVE moves itself by its delta movement on both client and server, skipping speeds
            // under 0.001 blocks per tick (squared 1.0E-6).
            if (v.lengthSqr() > 1.0E-6) {
                setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
            }
        }

        if (level().isClientSide()) return;
        // Pre-decrement, so a lifetime of 20 discards on the 20th server tick.
        if (--lifetime <= 0) discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        // Defaults are kind ordinal 0 (WAVE), size 1 and the idle variant.
        builder.define(KIND_DATA, 0);
        builder.define(SIZE_DATA, 1.0F);
        builder.define(VARIANT_DATA, 0);
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(@NotNull CompoundTag tag) {
    }

    /**
     * Together with the overrides below, this keeps the effect from being picked, pushed, collided
     * with or hurt.
     */
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    @Override
    public boolean isInvulnerableTo(@NotNull DamageSource source) {
        return true;
    }

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // 16384 is 128 squared, so the effect renders within 128 blocks.
        return distance < 16384.0;
    }

    @Override
    public @NotNull AABB getBoundingBoxForCulling() {
        // Inflating by size on every side keeps large effects from being culled when the small
        // hitbox is off screen.
        return getBoundingBox().inflate(getSize());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // Zero transition ticks, and the predicate is asked again on each evaluation, so a variant
        // change switches the animation at once.
        registrar.add(new AnimationController<>(this, "base", 0, state -> {
            Kind kind = getKind();
            if (kind == Kind.SPOUT && getVariant() == 1) {
                return state.setAndContinue(SPOUT_BURST);
            }
            if (kind == Kind.MAW && getVariant() == 1) {
                return state.setAndContinue(MAW_CLOSE);
            }
            return state.setAndContinue(IDLE[kind.ordinal()]);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
