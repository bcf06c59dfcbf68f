/*
 * Defines a small placeable plush block that turns to face whoever places it and can be worn in
 * the head slot. getStateForPlacement sets the FACING property. getShape reads FACING back through
 * selectShape to pick an outline. The state definition is what makes FACING exist on every state
 * of this block.
 */
package com.raldatia.elitetensura.items.plushie;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Plushie extends HorizontalDirectionalBlock implements Equipable {
	/**
	 * All four shapes are the same box: Block.box works in sixteenths of a block, so x and z span
	 * 3 to 13 and y spans 0 to 10. With a single box the reduce just returns it, and the OR join
	 * only matters once a stream holds more boxes.
	 */
	public static final VoxelShape northShape = Stream.of(
			Block.box(3, 0, 3, 13, 10, 13)
	).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

	public static final VoxelShape westShape = Stream.of(
			Block.box(3, 0, 3, 13, 10, 13)
	).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

	public static final VoxelShape southShape = Stream.of(
			Block.box(3, 0, 3, 13, 10, 13)
	).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

	public static final VoxelShape eastShape = Stream.of(
			Block.box(3, 0, 3, 13, 10, 13)
	).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

	/**
	 * Built from the Properties-taking constructor and handed back by codec(), which the block
	 * base class requires.
	 */
	public static final MapCodec<Plushie> codec = simpleCodec(Plushie::new);

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return codec;
	}

	public Plushie(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		return selectShape(state, FACING, northShape, southShape, westShape, eastShape);
	}

	/**
	 * A horizontal property can only hold north, south, west or east, so the default branch is
	 * reached only for north.
	 */
	static VoxelShape selectShape(BlockState state, DirectionProperty facing, VoxelShape north, VoxelShape south, VoxelShape west, VoxelShape east) {
		return switch (state.getValue(facing)) {
			case SOUTH -> south;
			case WEST -> west;
			case EAST -> east;
			default -> north;
		};
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos position, Player player, BlockHitResult hit) {
		// Neither side changes any state here; the server reports SUCCESS and the client reports
		// CONSUME.
		if (!world.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.CONSUME;
	}

	@Nullable
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Faces the opposite of the placer's horizontal look direction, so a player looking north
		// places a plushie facing south, toward them.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// FACING must be added here, or the setValue in getStateForPlacement and the getValue in
		// selectShape would throw because the state lacks the property.
		builder.add(FACING);
	}


	@Override
	public EquipmentSlot getEquipmentSlot() {
		// Lets the item go in the head slot like a helmet.
		return EquipmentSlot.HEAD;
	}




}
