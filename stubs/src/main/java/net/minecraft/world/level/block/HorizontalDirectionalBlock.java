// Stand-in for Minecraft's HorizontalDirectionalBlock: a block facing a horizontal direction.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected abstract com.mojang.serialization.MapCodec<? extends HorizontalDirectionalBlock> codec();
}
