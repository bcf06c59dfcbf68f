// Stand-in for Minecraft's DropExperienceBlock: a block dropping experience.
package net.minecraft.world.level.block;

public class DropExperienceBlock extends Block {
}
