// Stand-in for Tensura's ITransformation: marks transformation skills and effects.
package io.github.manasmods.tensura.effect.template;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public interface ITransformation {
    /** A transformation fails while the entity carries another transformation effect. */
    default boolean failedToActivate(LivingEntity entity, Holder<MobEffect> effect) {
        for (MobEffectInstance instance : entity.getActiveEffects()) {
            Holder<MobEffect> other = instance.getEffect();
            if (other.value() instanceof ITransformation && !other.value().equals(effect.value())) return true;
        }
        return false;
    }
}
