package com.raldatia.elitetensura.nation;

import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.property.NationProperties;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Thin static access layer over the FTB Teams and FTB Chunks APIs.
 *
 * <p>Nations are backed by FTB Teams Party teams. All player -> team
 * resolution therefore uses FTBTeamsAPI. Chunk claiming uses FTBChunksAPI.
 *
 * <p>The team and chunk managers may not be loaded yet, in which case these
 * helpers return null, empty results or false instead of throwing.
 */
public final class NationAccess {

    /** Key of the ET nation compound inside team extra data. */
    public static final String NATION_DATA_KEY = "elitetensura:nation";

    /**
     * Static helper holder; not instantiable.
     */
    private NationAccess() {
    }

    // =========================================================================
    // FTB Teams - core manager access
    // =========================================================================

    private static FTBTeamsAPI.API getTeamsApi() {
        // Collapses "no API" and "manager not loaded" into null, which every lookup below treats
        // as "not ready".
        FTBTeamsAPI.API api = FTBTeamsAPI.api();
        return (api != null && api.isManagerLoaded()) ? api : null;
    }

    public static TeamManager getTeamManager() {
        FTBTeamsAPI.API api = getTeamsApi();
        return api != null ? api.getManager() : null;
    }

    public static MinecraftServer getServer() {
        TeamManager manager = getTeamManager();
        return manager != null ? manager.getServer() : null;
    }

    /**
     * The Optional holds a Team when present; it is empty when the manager is not loaded or the
     * player has no team.
     */
    public static Optional<Team> getPlayerTeam(ServerPlayer player) {
        TeamManager manager = getTeamManager();
        return manager != null ? manager.getTeamForPlayer(player) : Optional.empty();
    }

    public static Optional<Team> getTeamByPlayerId(UUID playerId) {
        TeamManager manager = getTeamManager();
        return manager != null ? manager.getTeamForPlayerID(playerId) : Optional.empty();
    }

    public static Optional<Team> getTeamById(UUID teamId) {
        TeamManager manager = getTeamManager();
        return manager != null ? manager.getTeamByID(teamId) : Optional.empty();
    }

    /**
     * Players without a team never count as teammates; both must resolve to teams with equal IDs.
     */
    public static boolean arePlayersInSameTeam(ServerPlayer playerA, ServerPlayer playerB) {
        Team teamA = getPlayerTeam(playerA).orElse(null);
        Team teamB = getPlayerTeam(playerB).orElse(null);
        return teamA != null && teamB != null && teamA.getId().equals(teamB.getId());
    }

    /**
     * Resolves a display name from a team UUID, or "Unknown" if absent.
     */
    public static String getTeamNameOrUnknown(UUID teamId) {
        return getTeamNameOr(teamId, "Unknown");
    }

    /**
     * Resolves a display name from a team UUID, or a caller-provided default
     * if the team is absent or the API is not ready.
     */
    public static String getTeamNameOr(UUID teamId, String fallback) {
        // The fallback is used when the ID is unknown or the teams manager is not loaded.
        return getTeamById(teamId).map(t -> t.getName().getString()).orElse(fallback);
    }

    public static Collection<Team> getAllTeams() {
        TeamManager manager = getTeamManager();
        // The fallback List.of() is immutable, so callers must not add to the result.
        return manager != null ? manager.getTeams() : List.of();
    }

    /**
     * Returns only members online on this player's server; it is empty and immutable when the
     * player has no team.
     */
    public static List<ServerPlayer> getOnlineTeamMembers(ServerPlayer player) {
        Optional<Team> teamOpt = getPlayerTeam(player);
        if (teamOpt.isEmpty()) return List.of();

        List<ServerPlayer> members = new ArrayList<>();
        for (UUID memberId : teamOpt.get().getMembers()) {
            // Offline members resolve to null here and are skipped.
            ServerPlayer member = player.server.getPlayerList().getPlayer(memberId);
            if (member != null) members.add(member);
        }
        return members;
    }

    /** @return true if the team is a Party team (the FTB backing for a nation). */
    public static boolean isPartyTeam(Team team) {
        return team != null && team.isPartyTeam();
    }

    // =========================================================================
    // FTB Teams - rank mapping
    // =========================================================================

    /**
     * Maps an FTB TeamRank to an ET NationRole.
     *
     * <ul>
     *   <li>FTB OWNER      -> SOVEREIGN</li>
     *   <li>FTB OFFICER(+) -> OFFICER</li>
     *   <li>FTB MEMBER(+)  -> CITIZEN</li>
     *   <li>FTB ALLY(+)    -> ALLY</li>
     *   <li>anything else  -> OUTSIDER</li>
     * </ul>
     */
    public static NationRole getNationRole(Team team, UUID playerId) {
        if (team == null) return NationRole.OUTSIDER;

        // Order matters: the OrBetter checks overlap, so testing the highest rank first keeps an
        // owner from landing in OFFICER or CITIZEN.
        TeamRank ftbRank = team.getRankForPlayer(playerId);

        if (ftbRank.isOwner()) return NationRole.SOVEREIGN;
        if (ftbRank.isOfficerOrBetter()) return NationRole.OFFICER;
        if (ftbRank.isMemberOrBetter()) return NationRole.CITIZEN;
        if (ftbRank.isAllyOrBetter()) return NationRole.ALLY;

        return NationRole.OUTSIDER;
    }

    // =========================================================================
    // FTB Teams - Nation extra data
    // =========================================================================

    /**
     * Returns the ET nation NBT root inside team extra data, creating an
     * empty compound if absent.
     */
    public static CompoundTag getOrCreateNationTag(Team team) {
        // This may write an empty compound into extra data without marking the team dirty; callers
        // that change the result must call saveTeam or setNationTag.
        CompoundTag extra = team.getExtraData();
        // The type check means a non-compound value stored under the key is replaced by a new
        // empty compound.
        if (!extra.contains(NATION_DATA_KEY, Tag.TAG_COMPOUND)) {
            extra.put(NATION_DATA_KEY, new CompoundTag());
        }
        return extra.getCompound(NATION_DATA_KEY);
    }

    /**
     * Returns the ET nation NBT root inside team extra data.
     * Returns an empty (new) CompoundTag if absent - do NOT rely on null checks.
     */
    public static CompoundTag getNationTag(Team team) {
        // Unlike getOrCreateNationTag, this never writes anything into extra data.
        return team.getExtraData().getCompound(NATION_DATA_KEY);
    }

    /**
     * @return true if the team has ET nation data stored in its extra data.
     */
    public static boolean hasNationTag(Team team) {
        return team.getExtraData().contains(NATION_DATA_KEY, Tag.TAG_COMPOUND);
    }

    /**
     * Stores the ET nation NBT root back into team extra data.
     */
    public static void setNationTag(Team team, CompoundTag tag) {
        team.getExtraData().put(NATION_DATA_KEY, tag);
        // Marking dirty here means callers need no separate saveTeam after setNationTag.
        team.markDirty();
    }

    /**
     * Marks the team dirty so its nation data gets saved.
     */
    public static void saveTeam(Team team) {
        team.markDirty();
    }

    // =========================================================================
    // FTB Chunks - chunk claiming
    // =========================================================================

    /**
     * @return the number of chunks claimed by the given team.
     */
    public static int getClaimedChunkCount(Team team) {
        ChunkTeamData data = getChunkTeamData(team);
        // This is zero for a null team, when the chunk manager is not loaded, or when the lookup
        // throws.
        return data != null ? data.getClaimedChunks().size() : 0;
    }

    /**
     * Sets the extra claim chunk limit for a team.
     */
    public static void setExtraClaimChunks(Team team, int amount) {
        ChunkTeamData data = getChunkTeamData(team);
        if (data != null) {
            // Negative amounts are clamped to zero; this is a no-op when chunk data is
            // unavailable.
            data.setExtraClaimChunks(Math.max(0, amount));
        }
    }

    /**
     * @return true if the chunk at {@code pos} in {@code level} is claimed
     *         by the given team.
     */
    public static boolean isChunkClaimedBy(Level level, BlockPos pos, Team team) {
        if (team == null) return false;

        // Any exception during the lookup is swallowed and reported as "not claimed".
        try {
            if (!FTBChunksAPI.api().isManagerLoaded()) return false;
            ClaimedChunk chunk = FTBChunksAPI.api().getManager()
                    .getChunk(new ChunkDimPos(level, pos));
            // Ownership is compared by team ID, not by object identity.
            return chunk != null && chunk.getTeamData().getTeam().getId().equals(team.getId());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return the Team that owns the claimed chunk at {@code pos}, or null
     *         if unclaimed.
     */
    public static Team getChunkOwnerTeam(Level level, BlockPos pos) {
        try {
            if (!FTBChunksAPI.api().isManagerLoaded()) return null;
            ClaimedChunk chunk = FTBChunksAPI.api().getManager()
                    .getChunk(new ChunkDimPos(level, pos));
            // Unclaimed chunks and failed lookups both return null, so callers cannot tell them
            // apart.
            return chunk == null ? null : chunk.getTeamData().getTeam();
        } catch (Exception e) {
            return null;
        }
    }

    private static ChunkTeamData getChunkTeamData(Team team) {
        if (team == null) return null;
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            if (api == null) return null;
            if (!api.isManagerLoaded()) return null;
            // getOrCreateData can create chunk data for the team as a side effect, even when
            // reached from the read-only getClaimedChunkCount.
            return api.getManager().getOrCreateData(team);
        } catch (Exception e) {
            return null;
        }
    }

    // =========================================================================
    // Nation property sync
    // =========================================================================

    /**
     * Syncs cached nation fields to FTB team properties for client-side display.
     */
    public static void syncNationData(Team team, NationData data) {
        // The server stays null when the teams manager is not loaded; properties are then set on
        // the team but not synced to clients.
        MinecraftServer server = null;
        TeamManager manager = getTeamManager();
        if (manager != null) {
            server = manager.getServer();
        }
        // Stores the data too, so callers that sync after a change need no separate save.
        setNationTag(team, data.toTag());
        setAndSyncProperty(server, team, NationProperties.nationFounded, data.isFounded());
        setAndSyncProperty(server, team, NationProperties.nationLevel, data.getLevel());
        setAndSyncProperty(server, team, NationProperties.nationReputation, data.getReputation());
        // Alignment is sent as its enum ordinal, so reordering the alignment constants changes the
        // number clients receive.
        setAndSyncProperty(server, team, NationProperties.nationAlignment, data.getAlignment().ordinal());
    }

    private static void setAndSyncProperty(MinecraftServer server, Team team, TeamProperty prop, Object value) {
        // The property is stored first so the team holds the current value even when syncing is
        // skipped.
        team.setProperty(prop, value);
        if (server != null) {
            team.syncOnePropertyToAll(server, prop, value);
        }
    }

    // Short names used by commands and integrations.
    public static Optional<Team> getTeam(ServerPlayer player) { return getPlayerTeam(player); }
    public static Optional<Team> getTeamOf(UUID playerId) { return getTeamByPlayerId(playerId); }
    public static Collection<Team> getTeams() { return getAllTeams(); }
    public static String getTeamName(UUID teamId, String fallback) { return getTeamNameOr(teamId, fallback); }
    public static String getNationName(UUID teamId, String fallback) { return getTeamNameOr(teamId, fallback); }
    public static String nameOf(UUID teamId) { return getTeamNameOrUnknown(teamId); }
    public static int getClaimedChunks(Team team) { return getClaimedChunkCount(team); }
    public static void store(Team team, CompoundTag tag) { setNationTag(team, tag); }
}
