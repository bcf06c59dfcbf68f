// Stand-in for Minecraft's BlockGetter: block access.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * Always a miss at the end point; Minecraft traces the blocks between.
     */
    default BlockHitResult clip(ClipContext context) {
        return BlockHitResult.miss(context.getTo(), net.minecraft.core.Direction.UP,
                BlockPos.containing(context.getTo().x, context.getTo().y, context.getTo().z));
    }
}
