// Stand-in for Minecraft's FoodProperties: food values.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
