/*
 * A timed field that pulls nearby living entities toward its centre and damages them on a fixed
 * rhythm. Each server tick it discards itself once its age reaches the lifetime, resolves the
 * caster from a stored UUID, and collects living targets in a box around itself. It skips the
 * caster, dead entities and allies protected by the friendly-fire setting. For each target within
 * the radius, it adds an inward pull, caps outward and upward speed, flags the new velocity for
 * sync, and ends elytra flight; every 20 ticks it also deals magic damage equal to a share of max
 * health. Radius and lifetime are synced for the client's animation and culling, while crush
 * percent and owner live only on the server and in NBT.
 */
package com.raldatia.elitetensura.entity;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETMagicConfig;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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

/**
 * A field that drags targets toward its center. Every living entity inside the radius is drawn toward
 * the core each tick and periodically crushed for a fraction of its max health.
 */
public class GravityWellEntity extends Entity implements GeoEntity {
    /**
     * Fetched once when the class initialises and shared by every well; it supplies pull strength,
     * the crush damage cap and the friendly-fire setting.
     */
    private static final ETMagicConfig.GravityWell config =
            ConfigRegistry.getConfig(ETMagicConfig.class).GravityWell;

    private static final EntityDataAccessor<Integer> lifeTicks =
            SynchedEntityData.defineId(GravityWellEntity.class, EntityDataSerializers.INT);
    /**
     * Synced so the client can size the culling box and read the same value the server uses for
     * the pull.
     */
    private static final EntityDataAccessor<Float> radius =
            SynchedEntityData.defineId(GravityWellEntity.class, EntityDataSerializers.FLOAT);

    /** Maximum speed a target may keep along the axis pointing away from the core. */
    private static final double pullRange = 0.05;
    /** Max rising speed of a pulled target. */
    private static final double maxRisingSpeed = 0.1;

    /**
     * The collapse clip covers the last 10 ticks of life, and the spawn clip covers the first 10.
     */
    private static final int fadeTicks = 10;
    private static final int spawnTicks = 10;

    private static final RawAnimation spawnAnimation = RawAnimation.begin().thenPlay("animation.gravity_well.spawn");
    private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop("animation.gravity_well.idle");
    private static final RawAnimation collapseAnimation = RawAnimation.begin().thenPlay("animation.gravity_well.collapse");

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    /** Fraction of a target's max health dealt per crush tick. */
    private double crushPercent = 0.03;
    /**
     * Server-side only; it is resolved to an entity again each tick, so the owner can unload or
     * die without leaving a stale reference.
     */
    private UUID owner;

    public GravityWellEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
    }

    /**
     * The radius is narrowed to float for the synced value, and both setters apply their lower
     * bounds.
     */
    public GravityWellEntity(Level level, LivingEntity caster, double radius, double crushPercent, int lifeTicks) {
        this(ETEntities.gravityWell.get(), level);
        this.owner = caster.getUUID();
        this.setRadius((float) radius);
        this.crushPercent = crushPercent;
        this.setLifeTicks(lifeTicks);
    }

    public float getRadius() {
        return this.entityData.get(radius);
    }

    public void setRadius(float newRadius) {
        // The radius never drops below 1 block.
        this.entityData.set(radius, Math.max(1f, newRadius));
    }

    public int getLifeTicks() {
        return this.entityData.get(lifeTicks);
    }

    public void setLifeTicks(int newLifeTicks) {
        // The lifetime is at least 1 tick, so a well always exists for at least its first server
        // tick.
        this.entityData.set(lifeTicks, Math.max(1, newLifeTicks));
    }

    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        if (this.tickCount >= this.getLifeTicks()) {
            this.discard();
            return;
        }

        // The owner is null when none is stored or the owner isn't a loaded living entity; the
        // filter and the damage source both handle that case.
        LivingEntity ownerEntity = this.getOwner(serverLevel);
        Vec3 center = this.position();
        // Holds the plain radius, not a square. It inflates the search box and is compared
        // directly against each target's distance.
        double rangeSq = this.getRadius();
        // True on every tick whose age is a multiple of 20, which is once per second at the normal
        // 20 ticks per second.
        boolean crushTick = this.tickCount % 20 == 0;

        // The box reaches corners beyond the radius; the distance check below trims the hits to a
        // sphere.
        AABB affected = new AABB(center, center).inflate(rangeSq);
        List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, affected,
                living -> living != ownerEntity && living.isAlive()
                        && !isExempt(ownerEntity, living));

        for (LivingEntity target : targets) {
            // The vector runs from the target's mid-height to the centre, so tall and short mobs
            // are pulled by their middle, not their feet.
            Vec3 toCenter = center.subtract(target.position().add(0, target.getBbHeight() * 0.5, 0));
            double distance = toCenter.length();
            // Skips targets in the box corners. It also skips targets almost exactly at the
            // centre, where dividing by the distance would blow up.
            if (distance > rangeSq || distance < 0.0001) continue;

            // Add the pull toward the core, then cap the speed along the outward axis.
            double speedLimit = config.pullStrength * (distance / rangeSq);
            Vec3 pull = toCenter.scale(speedLimit / distance);
            Vec3 velocity = target.getDeltaMovement().add(pull);
            // Despite its name, this unit vector points outward from the centre, so alongPull is
            // the target's outward speed.
            Vec3 towards = toCenter.scale(-1.0 / distance);
            double alongPull = velocity.dot(towards);
            if (alongPull > pullRange) {
                // Removes only the excess outward speed. An outward component of 0.3 drops by 0.25
                // to the 0.05 limit, while sideways and inward motion are left alone.
                velocity = velocity.subtract(towards.scale(alongPull - pullRange));
            }
            // Cap upward speed only, so targets are still dragged straight in without barreling into the sky.
            if (velocity.y > maxRisingSpeed) {
                velocity = new Vec3(velocity.x, maxRisingSpeed, velocity.z);
            }
            target.setDeltaMovement(velocity);
            // Without this flag the server would not send the changed velocity to the client, and
            // players would not feel the pull.
            target.hurtMarked = true;

            if (target instanceof Player player && player.isFallFlying()) {
                // Gliding players are knocked out of elytra flight so they cannot glide out of the
                // field.
                player.stopFallFlying();
            }

            if (crushTick) {
                // For example, 20 max health times 0.03 deals 0.6 damage; the config cap is
                // applied only when it is above 0.
                double damage = target.getMaxHealth() * this.crushPercent;
                if (config.crushDamageCap > 0) damage = Math.min(damage, config.crushDamageCap);
                // With a live owner, the damage is credited to the caster, with the well as the
                // direct source; otherwise it is plain magic damage.
                DamageSource source = ownerEntity != null
                        ? serverLevel.damageSources().indirectMagic(this, ownerEntity)
                        : serverLevel.damageSources().magic();
                target.hurt(source, (float) damage);
            }
        }

        spawnParticles(serverLevel);
    }

    private static boolean isExempt(LivingEntity owner, LivingEntity target) {
        return TargetingUtil.isProtectedAlly(owner, target, config.friendlyFire);
    }

    private LivingEntity getOwner(ServerLevel serverLevel) {
        if (this.owner == null) return null;
        // Returns null if the UUID is not found in this level or belongs to a non-living entity.
        return serverLevel.getEntity(this.owner) instanceof LivingEntity living ? living : null;
    }

    /** Draws particles being sucked from the boundary in toward the core. */
    private void spawnParticles(ServerLevel serverLevel) {
        // Runs on every other tick, offset by the entity id so neighbouring wells alternate.
        if ((this.tickCount + this.getId()) % 2 != 0) return;
        for (int i = 0; i < 6; i++) {
            // Normalising a vector of three Gaussian samples gives an evenly spread random
            // direction; near-zero vectors are skipped before normalising.
            Vec3 offset = new Vec3(this.random.nextGaussian(), this.random.nextGaussian(), this.random.nextGaussian());
            if (offset.lengthSqr() < 0.0001) continue;
            offset = offset.normalize();
            Vec3 spawnPos = this.position().add(offset.scale(this.getRadius()));
            Vec3 velocity = offset.scale(-0.35);
            // With a count of 0, sendParticles treats the three offsets as one velocity scaled by
            // the last argument, so each particle starts on the sphere and moves inward at 0.35
            // per tick.
            serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL,
                    spawnPos.x, spawnPos.y, spawnPos.z, 0,
                    velocity.x, velocity.y, velocity.z, 1.0);
        }
        serverLevel.sendParticles(ParticleTypes.PORTAL, this.getX(), this.getY(), this.getZ(),
                4, 0.3, 0.3, 0.3, 0.02);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        builder.define(lifeTicks, 160);
        builder.define(radius, 6f);
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag tag) {
        this.setLifeTicks(tag.getInt("LifeTicks"));
        this.setRadius(tag.getFloat("Radius"));
        // A tag without CrushPercent reads 0.0, which gives 0 crush damage.
        this.crushPercent = tag.getDouble("CrushPercent");
        if (tag.hasUUID("Owner")) this.owner = tag.getUUID("Owner");
    }

    @Override
    protected void addAdditionalSaveData(@NotNull CompoundTag tag) {
        tag.putInt("LifeTicks", this.getLifeTicks());
        tag.putFloat("Radius", this.getRadius());
        tag.putDouble("CrushPercent", this.crushPercent);
        if (this.owner != null) tag.putUUID("Owner", this.owner);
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
        // Growing the culling box by the radius keeps the well rendered while part of its field is
        // on screen, even if the core is off screen.
        return this.getBoundingBox().inflate(this.getRadius());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "well", 0, state -> {
            // Collapse is checked first, so a well shorter than 20 ticks favours collapse; with
            // lifeTicks 15, collapse plays from tick 5.
            if (this.tickCount >= this.getLifeTicks() - fadeTicks) {
                return state.setAndContinue(collapseAnimation);
            } else if (this.tickCount < spawnTicks) {
                return state.setAndContinue(spawnAnimation);
            }
            return state.setAndContinue(idleAnimation);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
