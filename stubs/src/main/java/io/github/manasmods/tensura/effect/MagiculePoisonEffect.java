// Stand-in for Tensura's MagiculePoisonEffect: the magicule poisoning effect.
package io.github.manasmods.tensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MagiculePoisonEffect extends TensuraMobEffect {
    public MagiculePoisonEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
