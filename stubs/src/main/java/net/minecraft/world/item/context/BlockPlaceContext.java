// Stand-in for Minecraft's BlockPlaceContext: a block place context.
package net.minecraft.world.item.context;

public class BlockPlaceContext extends UseOnContext {
}
