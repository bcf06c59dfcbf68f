// Stand-in for Tensura's MagiculePoisonEffect: the magicule poisoning effect.
package io.github.manasmods.tensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class MagiculePoisonEffect extends TensuraMobEffect {
    public MagiculePoisonEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** The poison's tick; it keeps the effect and does nothing else in the stand-in. */
    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }
}
