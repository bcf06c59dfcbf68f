// Stand-in for Minecraft's Recipe: a crafting recipe.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {

    default boolean isSpecial() {
        return false;
    }
}
