/*
 * Forwards each player interaction with the core block on the server to NationCoreManager, one
 * call per event: placement, right-click use, left-click attack and removal. Client-side calls and
 * actors that are not players do nothing here. The block state holds TIER (0 to 4, default 1) and
 * SHATTERED, and the NationCoreBlockEntity created for the block is drawn in place of a block
 * model.
 */
package com.raldatia.elitetensura.nation.core;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The Nation Core block. Placing it raises a nation's core, using it shows or repairs the core,
 * hitting it damages an enemy's core and removing it detaches the core; all of that is decided by
 * {@link NationCoreManager}. The block state carries the core's visual tier and whether it is
 * shattered.
 */
public class NationCoreBlock extends Block implements EntityBlock {

    public static final IntegerProperty TIER = IntegerProperty.create("tier", 0, 4);
    public static final BooleanProperty SHATTERED = BooleanProperty.create("shattered");

    public NationCoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // TIER and SHATTERED must be added in createBlockStateDefinition before this default state
        // can set them.
        registerDefaultState(stateDefinition.any().setValue(TIER, 1).setValue(SHATTERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TIER, SHATTERED);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only a server-side placement by a player raises a core. A block placed by other means,
        // or the client's copy of the event, calls nothing.
        if (level instanceof ServerLevel serverLevel && placer instanceof ServerPlayer player) {
            NationCoreManager.raiseCore(serverLevel, pos, player);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            NationCoreManager.useCore(serverLevel, pos, serverPlayer);
        }
        // SUCCESS is returned on both client and server, so the click is consumed on each side,
        // while the manager runs only on the server.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            // attack runs when a player starts to mine the block with a left-click, before it
            // breaks, so each such start reaches attackCore.
            NationCoreManager.attackCore(serverLevel, pos, serverPlayer);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change of the same block (tier, shattered) is not a removal.
        if (!state.is(newState.getBlock()) && level instanceof ServerLevel serverLevel) {
            // breakCore runs before super.onRemove, which in vanilla removes the block entity when
            // the block changes, so the core's block entity is still present during this call.
            NationCoreManager.breakCore(serverLevel, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NationCoreBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
