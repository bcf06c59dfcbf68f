// Stand-in for Minecraft's Tier: a tool tier.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    /**
     * Abstract in Minecraft; this default gives null.
     */
    default net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> getIncorrectBlocksForDrops() {
        return null;
    }

    int getEnchantmentValue();

    Ingredient getRepairIngredient();
}
