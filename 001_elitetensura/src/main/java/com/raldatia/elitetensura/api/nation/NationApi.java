package com.raldatia.elitetensura.api.nation;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Nation pillar: read-only view of a player's nation plus identity helpers. */
@PublicApi
public final class NationApi {

    private NationApi() {}

    /** The nation a player belongs to, or empty if the player has none. */
    public static Optional<NationView> nationOf(ServerPlayer player) {
        return NationManager.findPlayerNation(player).map(NationApi::toView);
    }

    /** The founded nation with the given team id, or empty. */
    public static Optional<NationView> nation(UUID teamId) {
        // A team that exists but is not a founded nation yields empty, just like an unknown id.
        return NationAccess.getTeamById(teamId)
                .filter(NationManager::isNationFounded)
                .map(NationApi::toView);
    }

    /** Look up a team by id; pass-through to {@link #nation(UUID)}. */
    @Deprecated(forRemoval = false)
    public static Optional<NationView> nation(MinecraftServer server, UUID teamId) {
        // The server argument is ignored; the lookup goes through NationAccess alone.
        return nation(teamId);
    }

    /** True when both players are in the same nation. */
    public static boolean sameNation(ServerPlayer first, ServerPlayer second) {
        // Compares team membership directly; unlike the lookups above, it does not check that the
        // team is a founded nation.
        return NationAccess.arePlayersInSameTeam(first, second);
    }

    /** Online members of the given nation. */
    public static List<ServerPlayer> onlineMembers(MinecraftServer server, UUID teamId) {
        return NationAccess.getTeamById(teamId)
                .filter(NationManager::isNationFounded)
                .map(team -> {
                    // Members not currently online resolve to null in the player list and are
                    // skipped. A hit returns a mutable list, while an unknown or unfounded team
                    // returns an immutable empty one.
                    List<ServerPlayer> online = new ArrayList<>();
                    for (UUID memberId : team.getMembers()) {
                        ServerPlayer player = server.getPlayerList().getPlayer(memberId);
                        if (player != null) online.add(player);
                    }
                    return online;
                })
                .orElse(List.of());
    }

    /** The founded nation id that owns the claim at the given block, or empty. */
    public static Optional<UUID> claimOwner(ServerLevel level, BlockPos pos) {
        Team team = NationAccess.getChunkOwnerTeam(level, pos);
        // A null owner means the block is unclaimed; claims held by unfounded teams also report
        // empty.
        if (team == null || !NationManager.isNationFounded(team)) return Optional.empty();
        return Optional.of(team.getId());
    }

    /** Add a reputation delta to the actor using the built-in reputation manager. */
    public static void awardReputation(MinecraftServer server, UUID actorId, int delta, String reason) {
        // Delta and reason are passed through unchanged.
        ReputationManager.addReputation(server, actorId, delta, reason);
    }

    /** Current reputation for the actor. */
    public static int reputation(MinecraftServer server, UUID actorId) {
        return ReputationManager.getReputation(server, actorId);
    }

    /** Deposit into the player's nation treasury. False when the deposit does not succeed. */
    public static boolean deposit(ServerPlayer player, long amount) {
        // Every result other than SUCCESS maps to false, so callers cannot tell failure reasons
        // apart.
        return NationEconomyManager.depositToTreasury(player, amount)
                == NationEconomyManager.EcoResult.SUCCESS;
    }

    private static NationView toView(Team team) {
        NationData data = NationManager.getNationData(team);
        // Home is null when the nation has none, so NationView users must handle a null home.
        BlockPos homePos = data.hasHome() ? data.getHomePos() : null;
        // Members are copied with Set.copyOf, so the view does not follow later roster changes.
        return new NationView(
                team.getId(),
                team.getName().getString(),
                data.getLevel(),
                data.getTreasury().getBalance(),
                data.getGovernment().getId(),
                Set.copyOf(team.getMembers()),
                homePos,
                data.getFoundedAt(),
                NationAccess.getClaimedChunkCount(team));
    }
}
