// Stand-in for Minecraft's BlockEntity: a block entity.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
