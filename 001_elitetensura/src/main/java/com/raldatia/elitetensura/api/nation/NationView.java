package com.raldatia.elitetensura.api.nation;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * Read-only snapshot of a founded nation: its team id and name, level, treasury balance (cents),
 * doctrine id, members, home (null when it has none), founding time (epoch millis) and claimed
 * chunk count.
 */
@PublicApi
public record NationView(UUID id, String name, int level, long treasuryBalance, String doctrineId,
                         Set<UUID> members, @Nullable BlockPos home, long foundedAt, int claimCount) {}
