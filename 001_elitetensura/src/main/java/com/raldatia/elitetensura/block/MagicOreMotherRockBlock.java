package com.raldatia.elitetensura.block;

import com.raldatia.elitetensura.world.MotherRockGrowthHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Mother Rock: on each random tick it may sprout a small magic ore bud on a free face, as
 * {@link MotherRockGrowthHandler#growSmallBud} decides.
 */
public class MagicOreMotherRockBlock extends Block {

    public MagicOreMotherRockBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        MotherRockGrowthHandler.growSmallBud(level, pos, random);
    }
}
