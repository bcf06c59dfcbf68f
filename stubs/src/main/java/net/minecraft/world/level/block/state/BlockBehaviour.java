// Stand-in for Minecraft's BlockBehaviour: block behaviour and properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
}
