// Stand-in for ManasCore's TickingSkill: skills kept ticking on an entity for a number of ticks.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class TickingSkill {
    private static final Map<LivingEntity, Map<ManasSkill, int[]>> TICKING = new WeakHashMap<>();

    private TickingSkill() {
    }

    public static void addTickingSkill(LivingEntity entity, ManasSkill skill, int mode, int duration) {
        TICKING.computeIfAbsent(entity, e -> new HashMap<>()).put(skill, new int[]{mode, duration});
    }

    public static boolean isTickingSkill(LivingEntity entity, ManasSkill skill) {
        Map<ManasSkill, int[]> map = TICKING.get(entity);
        return map != null && map.containsKey(skill);
    }
}
