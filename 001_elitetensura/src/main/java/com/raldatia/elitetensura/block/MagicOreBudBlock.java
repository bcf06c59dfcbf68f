package com.raldatia.elitetensura.block;

import com.raldatia.elitetensura.world.MotherRockGrowthHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A magic ore crystal growing from a Mother Rock. Like an amethyst bud it faces away from the rock
 * and may be waterlogged; each random tick offers it to {@link MotherRockGrowthHandler#upgradeBud}
 * to grow into the next {@link Stage}. Drawn by a GeckoLib block entity.
 */
public class MagicOreBudBlock extends AmethystClusterBlock implements EntityBlock {

    /** Growth stages, smallest first; CLUSTER is fully grown. */
    public enum Stage { SMALL, MEDIUM, LARGE, CLUSTER }

    private final Stage stage;

    public MagicOreBudBlock(Stage stage, float height, float aabbOffset, BlockBehaviour.Properties properties) {
        super(height, aabbOffset, properties);
        this.stage = stage;
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        MotherRockGrowthHandler.upgradeBud(level, pos, state, stage);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MagicOreCrystalBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
