package com.raldatia.elitetensura.client.magic.beam;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.tensura.entity.magic.beam.BeamProjectile;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;

import java.awt.Color;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The continuous ray of the Kamehameha. Three layers: a bright pure-white core
 * inside a translucent cool-blue outer glow, backed by end-rod particles and a
 * soul-fire flame where it strikes.
 */
public class KamehamehaBeamProjectile extends BeamProjectile {

    /**
     * Shared array holding the one beam texture; getTextureLocation hands back this same instance
     * every time.
     */
    private static final ResourceLocation[] textures = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("elitetensura",
                    "textures/entity/beam/kamehameha.png")
    };

    public KamehamehaBeamProjectile(EntityType<? extends BeamProjectile> type, Level level) {
        super(type, level);
        //Layers from the small white core out to the wide, faint blue glow.
        this.beamColorAndSize.put(new Color(255, 255, 255, 255), 0.30f);
        // Middle layer: alpha 160 keeps it translucent at twice the core's width.
        this.beamColorAndSize.put(new Color(90, 180, 255, 160), 0.60f);
        // Widest layer at alpha 40, so it shows only as a faint glow.
        this.beamColorAndSize.put(new Color(30, 110, 255, 40), 1.00f);
    }

    public KamehamehaBeamProjectile(Level level, LivingEntity user) {
        // Uses the registered entity type, so this constructor only works after the entity
        // registry has loaded.
        this(ETEntities.kamehamehaBeam.get(), level);
        this.setOwner(user);
    }

    /** The single beam texture. */
    @Override
    public ResourceLocation[] getTextureLocation() {
        return textures;
    }

    /** At the muzzle: a scatter of bright starter points. */
    @Override
    public void startParticles(Vec3 target) {
        // Fires on every 4th tick, not every tick, to keep the muzzle scatter light.
        if (this.tickCount % 4 == 0) {
            TensuraParticleHelper.addParticlesAroundPos(this.level().random, this.level(), target,
                    ParticleTypes.END_ROD, this.getSize(), 2);
        }
    }

    /** Along the beam: an occasional end-rod spark at a randomized interval. */
    @Override
    public void rayParticles(Vec3 target, int pointNumber) {
        // The modulus is rolled again each tick from 8 to 13 (the upper bound is exclusive), so
        // sparks come at irregular intervals.
        if (this.tickCount % this.random.nextInt(8, 14) == 0) {
            TensuraParticleHelper.addParticlesAroundPos(this.random, this.level(), target,
                    ParticleTypes.END_ROD, this.getVisualSize() / 2.0f, 1);
        }
    }

    /** At the impact: bright starter points plus a soul-fire flame where it lands. */
    @Override
    public void hitParticles(double x, double y, double z) {
        // Fires every 3rd tick; both bursts share the same tick and the same position.
        if (this.tickCount % 3 == 0) {
            Vec3 position = new Vec3(x, y, z);
            TensuraParticleHelper.addParticlesAroundPos(this.level().random, this.level(), position,
                    ParticleTypes.END_ROD, this.getSize(), 3);
            TensuraParticleHelper.addParticlesAroundPos(this.level().random, this.level(), position,
                    ParticleTypes.SOUL_FIRE_FLAME, this.getSize() / 2.0f, 2);
        }
    }
}
