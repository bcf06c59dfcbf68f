// Stand-in for Tensura's ISynthesisSeparation: a skill that synthesises and separates items.
package io.github.manasmods.tensura.ability.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import java.util.ArrayList;
import java.util.List;

public interface ISynthesisSeparation {
    /** Opens the synthesis/separation menu (no screens in the stand-in). */
    default void openSynthesisSeparationMenu(net.minecraft.server.level.ServerPlayer player, ManasSkillInstance instance) {
    }

    default List getSeparateBlacklistEnchantments() {
        return new ArrayList<>();
    }

    default List getSynthesisBlacklistEnchantments() {
        return new ArrayList<>();
    }
}
