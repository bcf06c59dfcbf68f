// Stand-in for ManasCore's skill damage listeners: hands NeoForge's damage and death events to the learned skills' hooks.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "manascore")
public final class SkillDamageHooks {
    private SkillDamageHooks() {
    }

    /** Target skills may refuse the hit (onBeingDamaged); attacker skills may change it (onDamageEntity). */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        for (ManasSkillInstance instance : SkillStorage.of(target).getLearnedSkills()) {
            if (!instance.getSkill().onBeingDamaged(instance, target, source, event.getAmount())) {
                event.setCanceled(true);
                return;
            }
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            Changeable<Float> amount = Changeable.of(event.getAmount());
            for (ManasSkillInstance instance : SkillStorage.of(attacker).getLearnedSkills()) {
                if (!instance.getSkill().onDamageEntity(instance, attacker, target, source, amount)) {
                    event.setCanceled(true);
                    return;
                }
            }
            event.setAmount(amount.get() == null ? 0.0F : amount.get());
        }
    }

    /** Target skills see the final amount and may change it (onTakenDamage). */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDamage(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        Changeable<Float> amount = Changeable.of(event.getNewDamage());
        for (ManasSkillInstance instance : SkillStorage.of(target).getLearnedSkills()) {
            if (!instance.getSkill().onTakenDamage(instance, target, event.getSource(), amount)) {
                amount.set(0.0F);
                break;
            }
        }
        event.setNewDamage(amount.get() == null ? 0.0F : amount.get());
    }

    /** A skill whose onDeath returns false keeps the entity alive. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        for (ManasSkillInstance instance : SkillStorage.of(entity).getLearnedSkills()) {
            if (!instance.getSkill().onDeath(instance, entity, event.getSource())) {
                event.setCanceled(true);
                return;
            }
        }
    }
}
