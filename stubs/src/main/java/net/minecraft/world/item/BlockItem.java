// Stand-in for Minecraft's BlockItem: an item placing its block.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public void registerBlocks(Map<Block, Item> map, Item item) {
        map.put(block, item);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    /** Sets the block where the context points, tells the block who placed it, and takes one item. */
    public InteractionResult place(BlockPlaceContext context) {
        // Unlike Minecraft, there is no collision or survival check on the state and no check that
        // setBlock succeeded. No sound or game event is sent either.
        BlockState state = context.canPlace() ? getPlacementState(context) : null;
        if (state == null) {
            return InteractionResult.FAIL;
        }
        BlockPos pos = context.getClickedPos();
        context.getLevel().setBlock(pos, state, 11);
        BlockState placed = context.getLevel().getBlockState(pos);
        if (placed.is(state.getBlock())) {
            placed.getBlock().setPlacedBy(context.getLevel(), pos, placed, context.getPlayer(), context.getItemInHand());
        }
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }

    protected BlockState getPlacementState(BlockPlaceContext context) {
        return block.getStateForPlacement(context);
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
