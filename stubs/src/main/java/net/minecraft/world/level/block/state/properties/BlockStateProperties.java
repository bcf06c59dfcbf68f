// Stand-in for Minecraft's BlockStateProperties: vanilla block state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
