// Stand-in for Tensura's MagicCircle: the circle entity shown while a spell is cast.
package io.github.manasmods.tensura.entity.magic;

import com.mojang.datafixers.util.Pair;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;
import io.github.manasmods.tensura.registry.entity.MagicEntityTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MagicCircle extends Entity {
    private MagicCircleVariant variant = MagicCircleVariant.MISC;
    private float scale = 1.0F;
    private int duration;

    public MagicCircle(EntityType<? extends MagicCircle> type, Level level) {
        super(type, level);
    }

    public MagicCircleVariant getVariant() {
        return variant;
    }

    /** Spawns a circle at the caster (plus offset) for the given duration and returns it. */
    public static MagicCircle castMagicCircle(float scale, int duration, MagicCircleVariant variant, LivingEntity caster, CompoundTag tag,
                                              float minSize, float maxSize, Vec3 offset, ManasSkillInstance instance, int level,
                                              Pair<Double, Double> cost) {
        MagicCircle circle = new MagicCircle(MagicEntityTypes.MAGIC_CIRCLE.get(), caster.level());
        circle.variant = variant;
        circle.scale = scale;
        circle.duration = duration;
        circle.setPos(caster.getX() + offset.x, caster.getY() + offset.y, caster.getZ() + offset.z);
        caster.level().addFreshEntity(circle);
        return circle;
    }

    public static MagicCircle castMagicCircle(float scale, int duration, MagicCircleVariant variant, LivingEntity caster, CompoundTag tag,
                                              int castTime, Vec3 offset, ManasSkillInstance instance, int level, Pair<Double, Double> cost) {
        return castMagicCircle(scale, duration, variant, caster, tag, 1.0F, 20.0F, offset, instance, level, cost);
    }

    @Override
    public void tick() {
        super.tick();
        if (--duration <= 0) discard();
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
