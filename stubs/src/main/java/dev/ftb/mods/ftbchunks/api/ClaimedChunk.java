// Stand-in for FTB Chunks' ClaimedChunk: one chunk claimed by a team.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

public class ClaimedChunk {
    private final ChunkTeamData teamData;
    private final ChunkDimPos pos;
    private final long timeClaimed;
    private long forceLoaded;

    public ClaimedChunk(ChunkTeamData teamData, ChunkDimPos pos, long timeClaimed) {
        this.teamData = teamData;
        this.pos = pos;
        this.timeClaimed = timeClaimed;
    }

    public ChunkTeamData getTeamData() {
        return teamData;
    }

    public ChunkDimPos getPos() {
        return pos;
    }

    public long getTimeClaimed() {
        return timeClaimed;
    }

    public long getForceLoadedTime() {
        return forceLoaded;
    }

    public void setForceLoadedTime(long time) {
        this.forceLoaded = time;
    }

    @Override
    public String toString() {
        return "ClaimedChunk" + pos + " by " + teamData.getTeamId();
    }
}
