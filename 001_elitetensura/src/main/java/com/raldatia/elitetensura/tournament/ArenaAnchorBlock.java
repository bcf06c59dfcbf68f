package com.raldatia.elitetensura.tournament;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Marks a tournament arena. An operator binds the nearest one with /etadmin tournament setanchor;
 * {@link TournamentManager} checks the bound block is still an anchor before an event starts.
 */
public class ArenaAnchorBlock extends Block implements EntityBlock {

    public ArenaAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ArenaAnchorBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Drawn by the GeckoLib block entity renderer only.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
