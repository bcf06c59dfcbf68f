// Stand-in for FTB Chunks' ChunkTeamData: a team's claimed chunks and claim limits.
package dev.ftb.mods.ftbchunks.api;

import java.util.Collection;
import java.util.UUID;
import java.util.stream.Collectors;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

public class ChunkTeamData {
    private final ClaimedChunkManager manager;
    private final UUID teamId;
    private int extraClaimChunks;
    private int extraForceLoadChunks;

    public ChunkTeamData(ClaimedChunkManager manager, UUID teamId) {
        this.manager = manager;
        this.teamId = teamId;
    }

    public UUID getTeamId() {
        return teamId;
    }

    /** The team, looked up in the running server's team manager (null if it no longer exists). */
    public Team getTeam() {
        var teams = FTBTeamsAPI.api().getManager();
        return teams == null ? null : teams.getTeamByID(teamId).orElse(null);
    }

    public ClaimedChunkManager getManager() {
        return manager;
    }

    public Collection<ClaimedChunk> getClaimedChunks() {
        return manager.getAllClaimedChunks().stream().filter(c -> c.getTeamData() == this).collect(Collectors.toList());
    }

    public int getExtraClaimChunks() {
        return extraClaimChunks;
    }

    public void setExtraClaimChunks(int extraClaimChunks) {
        this.extraClaimChunks = extraClaimChunks;
        manager.markDirty();
    }

    public int getExtraForceLoadChunks() {
        return extraForceLoadChunks;
    }

    public void setExtraForceLoadChunks(int extraForceLoadChunks) {
        this.extraForceLoadChunks = extraForceLoadChunks;
        manager.markDirty();
    }

    public int getMaxClaimChunks() {
        return manager.getBaseMaxClaimChunks() + extraClaimChunks;
    }

    /** Claims the chunk for this team; null if it is claimed already (by anyone) or the limit is reached. */
    public ClaimedChunk claim(ChunkDimPos pos) {
        if (manager.getChunk(pos) != null || getClaimedChunks().size() >= getMaxClaimChunks()) return null;
        return manager.putClaim(this, pos);
    }

    /** Gives up the chunk; false if this team does not hold it. */
    public boolean unclaim(ChunkDimPos pos) {
        ClaimedChunk chunk = manager.getChunk(pos);
        if (chunk == null || chunk.getTeamData() != this) return false;
        manager.removeClaim(pos);
        return true;
    }
}
