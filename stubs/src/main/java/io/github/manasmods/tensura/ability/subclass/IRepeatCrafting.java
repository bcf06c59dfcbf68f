// Stand-in for Tensura's IRepeatCrafting: a skill that repeats crafting.
package io.github.manasmods.tensura.ability.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

public interface IRepeatCrafting {
    /** Opens the repeat-crafting menu (no screens in the stand-in). */
    default void openRepeatCraftingMenu(net.minecraft.world.entity.LivingEntity entity, ManasSkillInstance instance) {
    }

    /** One auto-crafting step; true when something was crafted. */
    default boolean onRepeatCraftingTick(ManasSkillInstance instance, net.minecraft.world.entity.player.Player player) {
        return false;
    }

    default boolean hasAutoCraftingTab() {
        return false;
    }
}
