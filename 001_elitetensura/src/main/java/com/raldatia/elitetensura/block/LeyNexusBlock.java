package com.raldatia.elitetensura.block;

import com.raldatia.elitetensura.nation.war.nexus.LeyNexusManager;
import com.raldatia.elitetensura.nation.war.nexus.NexusControl;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

/**
 * The Ley Nexus of a war site. {@link LeyNexusManager} places, re-syncs and removes it; the block
 * state carries who holds the site, which the renderer shows as a tint.
 */
public class LeyNexusBlock extends Block implements EntityBlock {

    public static final EnumProperty<NexusControl> CONTROLLER = EnumProperty.create("controller", NexusControl.class);

    public LeyNexusBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(CONTROLLER, NexusControl.NEUTRAL));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CONTROLLER);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LeyNexusBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Drawn by the GeckoLib block entity renderer only.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
