// Stand-in for Tensura's PredatorMistProjectile: spawns a predation mist in front of the user.
package io.github.manasmods.tensura.entity.magic.beam;

import com.mojang.datafixers.util.Pair;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class PredatorMistProjectile extends GluttonyMistProjectile {
    public PredatorMistProjectile(EntityType<? extends PredatorMistProjectile> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    /** Creates the mist entity of the given type at the user, configured from the skill, and adds it to the level. */
    public static <T extends GluttonyMistProjectile> T spawnPredationMist(EntityType<T> type, LivingEntity user, ManasSkillInstance instance,
                                                                          int mode, float damage, Pair<Double, Double> costs, float range,
                                                                          int blockMode, boolean followOwner) {
        T mist = type.create(user.level());
        if (mist == null) return null;
        mist.setSkill(user, instance, instance.getSkill(), mode);
        mist.setDamage(damage);
        mist.setRange(range);
        mist.setBlockMode(blockMode);
        mist.setPos(user.getX(), user.getEyeY(), user.getZ());
        user.level().addFreshEntity(mist);
        return mist;
    }
}
