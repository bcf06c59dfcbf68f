/*
 * Declares a neutral TensuraMobEffect that adds no attribute modifiers and overrides no behaviour
 * of its base class.
 */
package com.raldatia.elitetensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class CelestialMarkEffect extends TensuraMobEffect {
    public CelestialMarkEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFFD966);
    }
}
