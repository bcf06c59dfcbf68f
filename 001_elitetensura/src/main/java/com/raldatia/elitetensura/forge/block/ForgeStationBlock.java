/*
 * A forge station block whose tier is fixed at construction; using it on the server, empty-handed
 * or holding any item, opens the forge menu for that tier through ForgeManager. It copies anvil
 * properties, gives light and creates a ForgeStationBlockEntity, while its own model is hidden.
 */
package com.raldatia.elitetensura.forge.block;

import com.raldatia.elitetensura.forge.ForgeManager;
import com.raldatia.elitetensura.forge.data.ForgeTier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class ForgeStationBlock extends Block implements EntityBlock {
    private final ForgeTier tier;

    public ForgeStationBlock(ForgeTier tier) {
        // Anvil behaviour is copied, then made non-occluding and never view-blocking, with light
        // level 10, so neighbours render through it and it glows.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.ANVIL).noOcclusion()
                .isViewBlocking((s, g, p) -> false)
                .lightLevel(s -> 10));
        this.tier = tier;
    }

    public ForgeTier getTier() {
        return tier;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client returns SUCCESS without acting so the click is consumed; only the server
        // opens the menu.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer serverPlayer) {
            ForgeManager.openForgeMenu(serverPlayer, pos, this.tier);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.isClientSide()) return ItemInteractionResult.SUCCESS;
        if (player instanceof ServerPlayer serverPlayer) {
            ForgeManager.openForgeMenu(serverPlayer, pos, this.tier);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ForgeStationBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // INVISIBLE keeps the block model out of chunk rendering; what is seen is left to the
        // block entity's renderer.
        return RenderShape.INVISIBLE;
    }
}
