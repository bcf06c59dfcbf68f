package com.raldatia.elitetensura.events.starfall;

import com.raldatia.elitetensura.registry.items.ETBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lays down the ore cluster at a just-landed site.
 *
 * <p>The size preset (SMALL / MEDIUM / LARGE) only controls the layout
 * of target offsets; every target is then filtered by a solidity
 * check so cluster blocks can only land in air (or other replaceable
 * blocks like tall grass) sitting on top of solid ground or another
 * cluster ore block. A LARGE cluster on a steep slope simply
 * yields fewer placed blocks than targets — callers read the actual
 * count from the returned list.</p>
 */
public final class StarfallCluster {

    private StarfallCluster() {}

    /**
     * @param centre impact surface position (block above the ground).
     * @param size   "SMALL" | "MEDIUM" | "LARGE" — case-insensitive.
     * @return list of {@link BlockPos#asLong()} for every block we
     *         actually placed.
     */
    public static List placeCluster(ServerLevel level, BlockPos centre, String size) {
        // A null size means MEDIUM. Unrecognised strings also fall through to the MEDIUM default.
        String choice = size == null ? "MEDIUM" : size.trim().toUpperCase(Locale.ROOT);
        List offsets = new ArrayList<>();
        // The centre is always a target but still has to pass the placement gate.
        offsets.add(centre); // always the centre

        switch (choice) {
            case "LARGE" -> {
                // 3×3 ring around the centre + one block stacked on top.
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dz == 0) continue;
                        offsets.add(centre.offset(dx, 0, dz));
                    }
                }
                // The block above is added after the centre on purpose. It passes the "ore below"
                // check only if the centre was already placed earlier in this list.
                offsets.add(centre.above());
            }
            case "SMALL" -> {
                // Centre + two random cardinal extras.
                List cardinals = new ArrayList<>(List.of(centre.north(), centre.south(), centre.east(), centre.west()));
                // Shuffling and taking the first two gives two distinct cardinal directions.
                Util.shuffle(cardinals, level.random);
                offsets.add((BlockPos) cardinals.get(0));
                offsets.add((BlockPos) cardinals.get(1));
            }
            default -> { // MEDIUM — centre + four cardinals + one above.
                offsets.add(centre.north());
                offsets.add(centre.south());
                offsets.add(centre.east());
                offsets.add(centre.west());
                offsets.add(centre.above());
            }
        }

        // Target counts: SMALL 3, MEDIUM 6, LARGE 10. The number actually placed can be lower.
        BlockState ore = ETBlocks.starfallOre.get().defaultBlockState();
        List placed = new ArrayList<>();
        for (int i = 0; i < offsets.size(); i++) {
            BlockPos pos = (BlockPos) offsets.get(i);
            // Solidity gate — only place on air/replaceable and atop
            // something solid (or another ore block, so multi-layer
            // clusters can stack).
            BlockState current = level.getBlockState(pos);
            if (!(current.isAir() || current.canBeReplaced())) continue;
            // Water counts as replaceable, so this extra check is what keeps ore out of
            // fluid-filled spots.
            if (!current.getFluidState().isEmpty()) continue; // skip waterlogged spots
            BlockPos below = pos.below();
            BlockState belowState = level.getBlockState(below);
            if (!(belowState.isFaceSturdy(level, below, Direction.UP)
                    || belowState.is(ETBlocks.starfallOre.get()))) continue;

            level.setBlockAndUpdate(pos, ore);
            // Positions are stored packed so the manager can persist them as a long array.
            placed.add(Long.valueOf(pos.asLong()));
        }
        return placed;
    }
}
