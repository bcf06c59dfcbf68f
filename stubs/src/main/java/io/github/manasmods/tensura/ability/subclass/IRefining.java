// Stand-in for Tensura's IRefining: a skill that refines items.
package io.github.manasmods.tensura.ability.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

public interface IRefining {
    /** Opens the refining menu (no screens in the stand-in). */
    default void openRefiningMenu(net.minecraft.world.entity.LivingEntity entity, ManasSkillInstance instance) {
    }

    /** One auto-refining step; true when something was refined. */
    default boolean onRefiningTick(ManasSkillInstance instance, net.minecraft.world.entity.player.Player player) {
        return false;
    }

    default boolean isAutoRefiningAllowed() {
        return false;
    }
}
