// Stand-in for Tensura's IResearcherEnchanter: a skill that copies and applies enchantments.
package io.github.manasmods.tensura.ability.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public interface IResearcherEnchanter {
    /** Opens the enchanting menu (no screens in the stand-in). */
    default void openEnchantingMenu(net.minecraft.server.level.ServerPlayer player, ManasSkillInstance instance) {
    }

    default List getBlacklistEnchantments() {
        return new ArrayList<>();
    }

    default List getBlackListBonusLevelEnchantments() {
        return new ArrayList<>();
    }

    default List getBonusLevelBlackListEnchantments() {
        return new ArrayList<>();
    }

    default boolean isAllowedToCopyEnchantments(LivingEntity entity, ItemStack stack) {
        return true;
    }

    default int getMaximumBonusLevel() {
        return 0;
    }

    default float getCurseChancePerEngraving() {
        return 0F;
    }

    /** Remembers the enchantments selected for the entity's enchanting menu (the stand-in keeps no menu state). */
    static void addSelectedEnchantments(LivingEntity entity, ItemEnchantments enchantments, IResearcherEnchanter enchanter, boolean reset) {
    }
}
