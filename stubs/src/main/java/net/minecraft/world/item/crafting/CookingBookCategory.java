// Stand-in for Minecraft's CookingBookCategory: recipe book categories for cooking.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC
}
