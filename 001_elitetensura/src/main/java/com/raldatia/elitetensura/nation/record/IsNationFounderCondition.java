/*
 * Record condition that passes only when the player belongs to a nation whose stored founder UUID
 * equals the player's. A player with no nation fails. The JSON form holds only the type id.
 */
package com.raldatia.elitetensura.nation.record;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.record.condition.RecordCondition;

import net.minecraft.server.level.ServerPlayer;

/**
 * Condition: completed only when the player is the founder of their nation.
 */
public record IsNationFounderCondition() implements RecordCondition {

    @Override
    public boolean test(ServerPlayer player) {
        // A nation with no recorded founder yields false, because UUID.equals(null) returns false.
        return NationManager.findPlayerNation(player)
                .map(nation -> player.getUUID().equals(NationManager.getNationData(nation).getFounder()))
                .orElse(false);
    }

    @Override
    public String describe() {
        return "Found a nation";
    }

    @Override
    public JsonObject toJson() {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", typeId);
        return obj;
    }

    public static final String typeId = "is_nation_founder";

    /**
     * The input is ignored because the condition carries no fields.
     */
    public static RecordCondition fromJson(JsonObject obj) {
        return new IsNationFounderCondition();
    }
}
