/*
 * Shared base for boss mobs built on the Tensura tamable template. It switches off feeding,
 * taming, leashing, riding, despawning and fall damage, and gives subclasses hooks and helpers. A
 * subclass that returns a boss bar from getBossEvent gets players added to and removed from it as
 * they start and stop tracking the entity. isDebuffImmune decides whether poison, wither and
 * hunger are refused. The helpers cover timed removal after death, teleporting back near a
 * position, checking calamity state through CalamityManager, setting bypass levels on Tensura
 * damage sources, and filtering attack targets.
 */
package com.raldatia.elitetensura.entity.boss;

import com.raldatia.elitetensura.events.CalamityManager;

import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class EliteBossEntity extends TensuraTamableEntity {
    protected EliteBossEntity(EntityType<? extends EliteBossEntity> type, Level world) {
        super(type, world);
    }

    public boolean isFood(ItemStack stack) {
        return false;
    }

    public boolean isTamingFood(ItemStack stack) {
        return false;
    }

    public boolean canBeLeashed() {
        return false;
    }

    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    public boolean causeFallDamage(float height, float multiplier, DamageSource source) {
        return false;
    }

    protected boolean canRide(Entity entity) {
        return false;
    }

    /**
     * Subclasses override this to return true to refuse poison, wither and hunger in
     * canBeAffected. Other effects still go through the parent check.
     */
    protected boolean isDebuffImmune() {
        return false;
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effectInstance) {
        if (this.isDebuffImmune() && (effectInstance.getEffect().equals(MobEffects.POISON) || effectInstance.getEffect().equals(MobEffects.WITHER) || effectInstance.getEffect().equals(MobEffects.HUNGER))) {
            return false;
        }
        return super.canBeAffected(effectInstance);
    }

    /**
     * Null means there is no boss bar, so the two tracking overrides skip adding or removing
     * viewers.
     */
    @Nullable
    protected ServerBossEvent getBossEvent() {
        return null;
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        ServerBossEvent bossEvent = this.getBossEvent();
        if (bossEvent != null) {
            bossEvent.addPlayer(player);
        }
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        ServerBossEvent bossEvent = this.getBossEvent();
        if (bossEvent != null) {
            bossEvent.removePlayer(player);
        }
    }

    /**
     * Call this once per tick while dying, since deathTime goes up by one on each call. With
     * deathTicks 20, removal happens on the twentieth call. It happens only on the server, and the
     * isRemoved check stops it from running again.
     */
    protected final void removeAfterDeathTicks(int deathTicks) {
        this.deathTime++;
        if (this.deathTime >= deathTicks && !this.level().isClientSide() && !this.isRemoved()) {
            // entity event 60 plays the death poof particles on clients
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(RemovalReason.KILLED);
        }
    }

    protected final void teleportNearPos(@Nullable BlockPos pos) {
        if (pos == null) {
            return;
        }
        // A squared distance of 4.0 means anything within 2 blocks of the block's center counts as
        // close enough, so there is no teleport and no particles.
        if (this.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) <= 4.0) {
            return;
        }
        this.teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        this.setDeltaMovement(Vec3.ZERO);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.PORTAL, 1.5);
    }

    /**
     * Three things must all hold: the entity carries the tag, the manager knows this UUID as a
     * calamity entity, and the manager reports active. With no server available, the result is
     * false.
     */
    protected final boolean isCalamityActive() {
        if (this.getServer() == null || !this.getTags().contains("elitetensura_calamity")) {
            return false;
        }
        CalamityManager calamityManager = CalamityManager.get(this.getServer());
        return calamityManager.isCalamityEntity(this.getUUID()) && calamityManager.isActive();
    }

    /**
     * Only Tensura damage sources carry bypass levels, and any other source is returned unchanged.
     * A level of zero or below leaves that bypass untouched. The barrier step type-checks the
     * result again because it builds on the source returned by the resistance setter.
     */
    protected static DamageSource applyBypassLevels(DamageSource source, double resistanceLevel, double barrierLevel) {
        if (!(source instanceof TensuraDamageSource tensuraDamageSource)) {
            return source;
        }
        DamageSource result = source;
        if (resistanceLevel > 0.0) {
            result = tensuraDamageSource.tensura$setResistanceBypassLevel((float) resistanceLevel);
        }
        if (barrierLevel > 0.0 && result instanceof TensuraDamageSource barrierDamageSource) {
            result = barrierDamageSource.tensura$setBarrierBypassLevel((float) barrierLevel);
        }
        return result;
    }

    protected boolean isValidTarget(LivingEntity entity) {
        if (entity == this || !entity.isAlive() || entity.isAlliedTo(this)) {
            return false;
        }
        // Any living entity that is not a player passes this check. A player passes only when in
        // neither creative nor spectator mode.
        return !(entity instanceof Player player) || !player.isCreative() && !player.isSpectator();
    }
}
