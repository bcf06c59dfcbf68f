/*
 * Declares a beneficial TensuraMobEffect with no attribute modifiers and no overridden behaviour
 * of its own.
 */
package com.raldatia.elitetensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class EternalRenewalEffect extends TensuraMobEffect {
    public EternalRenewalEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x2E8B57);
    }
}
