/*
 * Record condition met when the player's FTB Teams team has at least count claimed chunks; the
 * count is taken per team, not from the player alone.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.NationAccess;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

public record FtbChunksClaimedCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "ftb_chunks_claimed";

    @Override
    public boolean test(ServerPlayer player) {
        // A player with no team gets null here and fails the test outright.
        Team team = NationAccess.getPlayerTeam(player).orElse(null);
        return team != null && NationAccess.getClaimedChunkCount(team) >= count;
    }

    @Override
    public String describe() {
        return "Claim " + count + " chunk(s) with your team";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // count defaults to 1.
        return new FtbChunksClaimedCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
