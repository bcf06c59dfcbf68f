/*
 * Spits a boss projectile that flies straight at a fixed speed and bursts into an area splash,
 * either when it hits something or after it has lived more than 100 ticks. Each server tick it
 * keeps its speed the same and sends splash and bubble particles. A burst hurts every living
 * entity near its box except the owner, the owner's allies, leviathan segments and creative or
 * spectator players. Each entity the burst actually hurts also gets Magic Interference. Collision
 * ignores segments and the owner, so the projectile is not stopped by the body that fired it.
 */
package com.raldatia.elitetensura.entity.boss.leviathan;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TideSpitProjectile extends AbstractHurtingProjectile implements GeoEntity {
    private static final RawAnimation idleAnimation = RawAnimation.begin()
            .thenLoop("animation.leviathan_fx.tide_spit.idle");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Stays 10 only when built through the registry constructor; the owner constructor replaces
     * it.
     */
    private float damage = 10.0f;
    private int age = 0;

    public TideSpitProjectile(EntityType<? extends TideSpitProjectile> type, Level level) {
        super(type, level);
    }

    public TideSpitProjectile(Level level, LivingEntity owner, float damage) {
        this(ETEntities.tideSpit.get(), level);

        this.setOwner(owner);
        this.damage = damage;
        // Starts 0.3 below the owner's eyes; this constructor sets no motion, so the caller must
        // give it a direction before it can fly.
        this.setPos(owner.getX(), owner.getEyeY() - 0.3, owner.getZ());
    }

    @Override
    public void tick() {
        super.tick();

        age++;
        // Age is counted after super.tick, so the projectile bursts on its 101st tick, about five
        // seconds, if nothing was hit first.
        if (age > 100) {
            if (!level().isClientSide()) {
                // Only the server applies damage; the client simply removes its copy.
                applySplashDamage();
            }
            discard();
            return;
        }

        if (!level().isClientSide()) {
            // Normalising and rescaling every tick holds the speed at 1.2 blocks per tick and
            // undoes any change the superclass made; for example (0.6, 0, 0.8) becomes (0.72, 0,
            // 0.96).
            Vec3 vel = this.getDeltaMovement().normalize().scale(1.2);
            this.setDeltaMovement(vel);
        }

        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.SPLASH,
                    getX(), getY(), getZ(),
                    4,
                    0.15, 0.15, 0.15,
                    0.02
            );

            serverLevel.sendParticles(
                    ParticleTypes.BUBBLE_POP,
                    getX(), getY(), getZ(),
                    1,
                    0.05, 0.05, 0.05,
                    0.01
            );
        }
    }

    private void applySplashDamage() {
        if (!(level() instanceof ServerLevel serverLevel)) return;

        // An owner that is not a living entity is treated as no owner, so the ally and self checks
        // below are skipped.
        LivingEntity owner = (getOwner() instanceof LivingEntity le) ? le : null;

        DamageSource source;
        // The head supplies its own damage source; any other living owner gets indirect magic
        // blamed on this projectile; with no owner the damage is plain magic.
        if (owner instanceof LeviathanHead head) {
            source = head.createDamageSource();
        } else if (owner != null) {
            source = damageSources().indirectMagic(this, owner);
        } else {
            source = damageSources().magic();
        }

        // Grows the box by 2.5 on every side; a 0.5-wide box becomes 5.5 wide.
        AABB splash = this.getBoundingBox().inflate(2.5);

        var targets = serverLevel.getEntitiesOfClass(LivingEntity.class, splash);
        for (LivingEntity target : targets) {
            if (target == owner) continue;
            if (owner != null && target.isAlliedTo(owner)) continue;
            if (target instanceof LeviathanSegment) continue;
            if (target instanceof Player p && (p.isCreative() || p.isSpectator())) continue;

            boolean hit = target.hurt(source, damage);
            // Damage that is refused, for example during invulnerability frames, adds no effect.
            if (hit) {
                // 80 ticks is four seconds at amplifier 0, which is level I.
                target.addEffect(new MobEffectInstance(
                        TensuraMobEffects.MAGIC_INTERFERENCE,
                        80,
                        0,
                        false,
                        true,
                        true
                ));
            }
        }

        serverLevel.sendParticles(
                ParticleTypes.SPLASH,
                getX(), getY(), getZ(),
                60,
                1.5, 0.5, 1.5,
                0.2
        );

        serverLevel.playSound(
                null,
                getX(), getY(), getZ(),
                SoundEvents.GENERIC_SPLASH,
                SoundSource.HOSTILE,
                2.0f,
                0.7f
        );
    }

    @Override
    protected void onHit(HitResult result) {
        if (level().isClientSide()) {
            super.onHit(result);
            return;
        }

        // The splash runs for block hits as well as entity hits, and it runs before super.onHit
        // and discard.
        applySplashDamage();

        super.onHit(result);
        discard();
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        return super.canHitEntity(entity)
                && !(entity instanceof LeviathanSegment)
                && entity != this.getOwner();
    }

    @Override
    protected boolean shouldBurn() {
        // Turning off burning stops the smoke trail and fire look that the projectile base class
        // would otherwise show.
        return false;
    }

    @Override
    public boolean isOnFire() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Uses a zero-tick transition and always keeps the idle loop playing.
        controllers.add(new AnimationController<>(this, "base", 0, state -> state.setAndContinue(idleAnimation)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
