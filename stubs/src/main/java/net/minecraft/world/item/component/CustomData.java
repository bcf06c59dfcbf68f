// Stand-in for Minecraft's CustomData: a custom NBT data component.
package net.minecraft.world.item.component;

public final class CustomData {
}
