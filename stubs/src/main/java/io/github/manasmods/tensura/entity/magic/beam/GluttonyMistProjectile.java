// Stand-in for Tensura's GluttonyMistProjectile: a mist that devours what it touches.
package io.github.manasmods.tensura.entity.magic.beam;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.entity.TensuraProjectile;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class GluttonyMistProjectile extends TensuraProjectile {
    private float range = 5.0F;
    private int blockMode;

    public GluttonyMistProjectile(EntityType<? extends GluttonyMistProjectile> type, Level level) {
        super(type, level);
    }

    public float getRange() { return range; }
    public void setRange(float range) { this.range = range; }
    public int getBlockMode() { return blockMode; }
    public void setBlockMode(int blockMode) { this.blockMode = blockMode; }

    protected boolean canDevour(ManasSkillInstance instance, float copyChance) {
        return false;
    }

    protected void devourTarget(LivingEntity target, LivingEntity user) {
    }

    public ResourceKey<DamageType> getDamageType() {
        return DamageTypes.MAGIC;
    }
}
