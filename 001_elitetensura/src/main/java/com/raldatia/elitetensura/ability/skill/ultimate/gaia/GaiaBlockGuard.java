package com.raldatia.elitetensura.ability.skill.ultimate.gaia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Block-reshaping guards for Gaia Territory.
 * <p>
 * Only data-tagged "reshapeable" blocks may be removed, and new blocks are
 * only placed into empty positions. Removal posts a
 * {@link BlockEvent.BreakEvent} with the skill user as the player, so any
 * subscriber (for example a claim or protection mod) can veto it by
 * cancelling the event.
 */
public final class GaiaBlockGuard {

    private GaiaBlockGuard() {}

    public static final TagKey<Block> RESHAPEABLE = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("elitetensura", "gaia_reshapeable")
    );

    /**
     * Returns true if {@code pos} holds a reshapeable block AND no mod
     * vetoed the break for {@code player}. Caller may then drop loot /
     * spawn projectiles / call {@code level.setBlock(pos, AIR)}.
     */
    public static boolean canBreakReshapeable(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // Build-height check comes before getBlockState, so out-of-world positions are never read.
        if (level.isOutsideBuildHeight(pos)) return false;
        BlockState state = level.getBlockState(pos);
        // The cheap state checks run before the event is posted, so subscribers only see breaks
        // the skill would really attempt.
        if (state.isAir()) return false;
        if (!state.is(RESHAPEABLE)) return false;
        // Never auto-dig containers — contents would vanish.
        if (state.hasBlockEntity()) return false;
        // Skip truly indestructible blocks (bedrock, etc).
        if (state.getDestroySpeed(level, pos) < 0.0f) return false;

        // Each call posts a fresh BreakEvent, even though this method never removes the block
        // itself; the caller does that only after a true result.
        BlockEvent.BreakEvent breakEvent = new BlockEvent.BreakEvent(level, pos, state, player);
        NeoForge.EVENT_BUS.post(breakEvent);
        return !breakEvent.isCanceled();
    }

    /**
     * Returns true if {@code pos} is inside the build height and empty.
     * No event is posted. Caller may then {@code level.setBlock(pos, block, flags)}.
     */
    public static boolean isSpaceEmpty(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // Nothing is posted here, so placement into air cannot be vetoed by event subscribers.
        if (level.isOutsideBuildHeight(pos)) return false;
        BlockState currentState = level.getBlockState(pos);
        if (!currentState.isAir()) return false;

        return true;
    }

    /**
     * Set or clear a block position:
     * <ul>
     *   <li>Clearing (air state) requires {@link #canBreakReshapeable}.</li>
     *   <li>Placing a non-air state requires {@link #isSpaceEmpty}.</li>
     * </ul>
     *
     * @return {@code true} if the block state was set.
     */
    public static boolean trySetBlock(ServerLevel level, BlockPos pos,
                                       ServerPlayer player, BlockState state) {
        // Air clears a block and goes through the break checks and event; any other state may only
        // fill an empty position.
        if (state.isAir()) {
            if (!canBreakReshapeable(level, pos, player)) return false;
        } else {
            if (!isSpaceEmpty(level, pos, player)) return false;
        }
        level.setBlockAndUpdate(pos, state);
        return true;
    }

    /**
     * Strict helper: replaces a reshapeable block with a non-air state.
     * Refuses air states and any position that fails
     * {@link #canBreakReshapeable}.
     *
     * @return {@code true} if the block state was set.
     */
    public static boolean trySetSolidBlock(ServerLevel level, BlockPos pos,
                                            ServerPlayer player, BlockState state) {
        if (state.isAir()) return false; // only solid placements allowed
        // Unlike trySetBlock, this overwrites an existing block; the target must pass every break
        // check, including the event.
        if (!canBreakReshapeable(level, pos, player)) return false;
        level.setBlockAndUpdate(pos, state);
        return true;
    }
}
