// Stand-in for Minecraft's StateDefinition: a block's state properties.
package net.minecraft.world.level.block.state;

public class StateDefinition<O, S> {
}
