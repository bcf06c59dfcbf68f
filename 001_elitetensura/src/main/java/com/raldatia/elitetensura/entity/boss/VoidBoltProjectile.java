/*
 * Fires a homing magic bolt from a boss. The shooter constructor stores the owner, damage and a
 * spiritual flag, then each tick ages the bolt, steers it on the server toward the owning mob's
 * target and emits particles. A living hit that is not the owner or an ally takes indirect magic
 * damage, passes that damage to a LichBoss owner's siphonHealth and, if spiritual, adds half again
 * as spiritual damage.
 */
package com.raldatia.elitetensura.entity.boss;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class VoidBoltProjectile extends AbstractHurtingProjectile {

    /**
     * Default of 10 holds only when built through the type-only constructor; the shooter
     * constructor replaces it.
     */
    private float damage = 10.0f;
    private boolean spiritual = false;
    private int ticksAlive = 0;

    public VoidBoltProjectile(EntityType<? extends VoidBoltProjectile> type, Level level) {
        super(type, level);
    }

    public VoidBoltProjectile(Level level, LivingEntity shooter, float damage, boolean spiritual) {
        this(ETEntities.voidBolt.get(), level);
        setOwner(shooter);
        this.damage = damage;
        this.spiritual = spiritual;

        // Posição inicial no olho do atirador
        setPos(shooter.getX(), shooter.getEyeY() - 0.2, shooter.getZ());
    }

    @Override
    public void tick() {
        super.tick();

        // Auto-discard após 5 segundos
        ticksAlive++;
        // Strictly greater than 100, so the bolt lives 100 full ticks, about 5 seconds at 20 ticks
        // per second.
        if (ticksAlive > 100) {
            this.discard();
            return;
        }

        // Homing suave em direção ao alvo do dono
        if (!level().isClientSide()) {
            Vec3 motion = getDeltaMovement();
            if (getOwner() instanceof Mob mob) {
                if (mob.getTarget() != null) {
                    Vec3 toTarget = mob.getTarget().getEyePosition()
                            .subtract(position()).normalize();
                    // Adds 0.06 of a unit vector toward the target's eyes before renormalizing;
                    // flying at (0.9, 0, 0) with the target straight up gives (0.9, 0.06, 0), a
                    // turn of about 3.8 degrees per tick.
                    motion = motion.add(toTarget.scale(0.06));
                }
            }
            // Runs with or without a target, so server speed is reset to 0.9 blocks per tick every
            // tick.
            setDeltaMovement(motion.normalize().scale(0.9));
        }

        // Partículas
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.PORTAL, getX(), getY(), getZ(),
                    3, 0.1, 0.1, 0.1, 0.02);
            sl.sendParticles(ParticleTypes.WITCH, getX(), getY(), getZ(),
                    1, 0.05, 0.05, 0.05, 0.01);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (level().isClientSide()) return;

        if (result.getEntity() instanceof LivingEntity target
                && getOwner() instanceof LivingEntity attacker) {

            // Returns before the discard below, so the bolt keeps flying after touching its owner
            // or an ally.
            if (target == attacker || target.isAlliedTo(attacker)) return;

            // Dano mágico indireto
            DamageSource src = damageSources().indirectMagic(this, attacker);
            // Siphon and spiritual damage follow only when hurt reports the hit landed; with
            // damage 10 the spiritual extra is 5.
            if (target.hurt(src, damage)) {
                if (attacker instanceof LichBoss lich) {
                    lich.siphonHealth(damage);
                }
                if (spiritual) {
                    TensuraDamageHelper
                            .directSpiritualHurt(target, attacker, src, damage * 0.5f);
                }
            }
        }
        // Also reached for non-living targets, so hitting any other entity ends the bolt.
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        this.discard();
    }

    // ── Sem fogo ──────────────────────────────────────────────────
    @Override
    protected boolean shouldBurn() { return false; }

    @Override
    public boolean isOnFire() { return false; }
}
