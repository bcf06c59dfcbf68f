package com.raldatia.elitetensura.api.tournament;

import com.raldatia.elitetensura.api.PublicApi;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * Snapshot of the running tournament: phase and format names, squad size, sign-ups against the
 * cap, the current round, and the arena anchor (both null when there is none).
 */
@PublicApi
public record TournamentView(String phase, String format, int squadSize, int signups, int maxPlayers, int round,
                             @Nullable BlockPos anchorPos, @Nullable String anchorDimension) {}
