// Stand-in for Tensura's BeamProjectile: a beam spell with a range (explosion, following and particles do nothing).
package io.github.manasmods.tensura.entity.magic.beam;

import io.github.manasmods.tensura.entity.TensuraProjectile;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BeamProjectile extends TensuraProjectile {
    private float range = 16.0F;
    /** Render layers of the beam: colour to relative width. */
    protected final java.util.Map<java.awt.Color, Float> beamColorAndSize = new java.util.LinkedHashMap<>();

    public BeamProjectile(EntityType<? extends BeamProjectile> type, Level level) {
        super(type, level);
    }

    public BeamProjectile(EntityType<? extends BeamProjectile> type, Level level, LivingEntity owner) {
        this(type, level);
        setOwner(owner);
    }

    public float getRange() { return range; }
    public void setRange(float range) { this.range = range; }
    public void setExplosionRadius(float explosionRadius) { }
    public void setFollowingOwner(boolean followingOwner) { }

    public float getVisualSize() {
        return getSize();
    }

    public void updateAngle(LivingEntity owner) {
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
    }

    public ResourceLocation[] getTextureLocation() {
        return new ResourceLocation[0];
    }

    public void startParticles(Vec3 target) {
    }

    public void rayParticles(Vec3 target, int pointNumber) {
    }

    public void hitParticles(double x, double y, double z) {
    }
}
