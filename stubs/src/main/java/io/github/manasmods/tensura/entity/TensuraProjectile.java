// Stand-in for Tensura's TensuraProjectile: a spell projectile that carries its skill, damage, size and speed.
package io.github.manasmods.tensura.entity;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class TensuraProjectile extends Projectile {
    @Nullable
    private ManasSkillInstance skill;
    private int mode;
    private float damage;
    private float size = 1.0F;
    private float speed = 1.0F;

    protected TensuraProjectile(EntityType<? extends TensuraProjectile> type, Level level) {
        super(type, level);
    }

    public void setSkill(LivingEntity owner, ManasSkillInstance instance, ManasSkill skill, int mode) {
        setOwner(owner);
        this.skill = instance;
        this.mode = mode;
    }

    public void setSkill(ManasSkillInstance instance) {
        this.skill = instance;
    }

    @Nullable
    public ManasSkillInstance getSkill() { return skill; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setLife(int life) { }
    public void setDelayTick(int delayTick) { }
    public void setDelayVec(Vec3 delayVec) { }

    public void updateShootRotation() {
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
