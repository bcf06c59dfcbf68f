// Stand-in for Minecraft's UseOnContext: an item-use-on-block context.
package net.minecraft.world.item.context;

public class UseOnContext {
}
