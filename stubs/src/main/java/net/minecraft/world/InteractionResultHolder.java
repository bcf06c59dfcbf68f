// Stand-in for Minecraft's InteractionResultHolder: an outcome with a value.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
