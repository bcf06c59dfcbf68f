/*
 * A visual aura tied to one player through a synced UUID. Every tick, on both client and server,
 * it looks the player up and moves to the player's feet, so it follows locally without waiting for
 * position packets. The server discards it after a fixed number of ticks, or as soon as the player
 * is missing or dead. A synced variant string and the player's scale are exposed for whatever
 * draws it; the scale also sizes the culling box. The aura opts out of saving, so its NBT hooks
 * are empty.
 */
package com.raldatia.elitetensura.entity;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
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
 * An animated aura that follows a player for a limited time and then vanishes. It is never saved,
 * so it leaves nothing behind.
 */
public class LoginAuraEntity extends Entity implements GeoEntity {
    /** How long the aura runs before it vanishes. */
    public static final int durationTicks = 120;

    /**
     * Synced so the client can also find the player and follow them itself.
     */
    private static final EntityDataAccessor<Optional<UUID>> playerUuid =
            SynchedEntityData.defineId(LoginAuraEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * A synced free-form name, which defaults to "dawnrise" until the constructor sets it.
     */
    private static final EntityDataAccessor<String> variant =
            SynchedEntityData.defineId(LoginAuraEntity.class, EntityDataSerializers.STRING);

    /**
     * Plays once and then holds the final frame, so the aura stays on its last pose if it outlives
     * the clip.
     */
    private static final RawAnimation playAnimation = RawAnimation.begin().thenPlayAndHold("animation.login_aura.play");

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public LoginAuraEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
    }

    /**
     * Sets the synced fields in the constructor so they go out with the entity's initial data when
     * it spawns.
     */
    public LoginAuraEntity(Level level, Player player, String auraVariant) {
        this(ETEntities.loginAura.get(), level);
        this.entityData.set(playerUuid, Optional.of(player.getUUID()));
        this.entityData.set(variant, auraVariant);
        // Snap to the player's feet so the base of the aura sits on the ground.
        this.setPos(player.getX(), player.getY(), player.getZ());
    }

    @Override
    public void tick() {
        super.tick();
        // getPlayerByUUID searches only players in this entity's level, so a player in another
        // dimension counts as missing.
        Player player = this.entityData.get(playerUuid).map(this.level()::getPlayerByUUID).orElse(null);
        // If the player is missing or dead, the aura stays at its last position; only the server
        // removes it.
        if (player != null && player.isAlive()) {
            // Follow the player's feet position (not eye height).
            this.setPos(player.getX(), player.getY(), player.getZ());
        }
        // Removal runs only on the server, and the discard reaches clients through the normal
        // entity removal. The aura ends at 120 ticks or on the first tick its player cannot be
        // found alive.
        if (this.level() instanceof ServerLevel && (this.tickCount >= durationTicks || player == null || !player.isAlive())) {
            this.discard();
        }
    }

    /** The owning player's scale, or 1 if the player is not found. */
    public float getPlayerScale() {
        Player player = this.entityData.get(playerUuid).map(this.level()::getPlayerByUUID).orElse(null);
        // Uses the same lookup as tick(); the fallback of 1 keeps the culling box a sensible size
        // before the player is found.
        return player != null ? player.getScale() : 1f;
    }

    /** The synced variant name of this aura. */
    public String getVariant() {
        return this.entityData.get(variant);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        builder.define(playerUuid, Optional.empty());
        builder.define(variant, "dawnrise");
    }

    @Override
    public boolean shouldBeSaved() { return false; }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(@NotNull CompoundTag tag) {}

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
        // Scale the culling box with the player's scale so a giant aura isn't frustum-clipped.
        return this.getBoundingBox().inflate(2.0 * this.getPlayerScale());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller that always asks for the same clip; a transition of 0 starts it at
        // once.
        controllers.add(new AnimationController<>(this, "aura", 0, state -> state.setAndContinue(playAnimation)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
