// Stand-in for Tensura's TensuraMobEffect: a mob effect with helpers to add and strip effects.
package io.github.manasmods.tensura.effect.template;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.function.Predicate;

public class TensuraMobEffect extends MobEffect {
    public TensuraMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** Called when the effect's attribute modifiers are taken off the entity. */
    public void onAttributeRemoved(LivingEntity entity, MobEffectInstance instance) {
    }

    /** Called when the effect ends or is removed. */
    public void onEffectRemoved(LivingEntity entity, MobEffectInstance instance) {
    }

    public static boolean addEffect(LivingEntity target, MobEffectInstance instance) {
        return target.addEffect(instance);
    }

    public static boolean addEffect(LivingEntity target, MobEffectInstance instance, Entity source) {
        return target.addEffect(instance, source);
    }

    /** Adds an effect given by a skill; the skill and mode are only bookkeeping in the stand-in. */
    public static boolean addEffect(LivingEntity target, MobEffectInstance instance, @Nullable Entity source,
                                    @Nullable ManasSkill skill, int mode) {
        return target.addEffect(instance, source);
    }

    /** Removes every active effect whose holder matches; returns whether any was removed. The cost is not charged in the stand-in. */
    public static boolean removePredicateEffect(LivingEntity entity, Predicate<Holder<MobEffect>> predicate, double costPerEffect) {
        boolean removed = false;
        for (MobEffectInstance instance : new ArrayList<>(entity.getActiveEffects())) {
            Holder<MobEffect> effect = instance.getEffect();
            if (predicate.test(effect) && entity.removeEffect(effect)) removed = true;
        }
        return removed;
    }
}
