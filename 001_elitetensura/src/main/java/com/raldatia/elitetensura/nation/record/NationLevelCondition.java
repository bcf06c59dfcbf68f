/*
 * A record condition that passes when the player's nation level is at least the stored level; it
 * is serialized under the type id "nation_level_reached".
 */
package com.raldatia.elitetensura.nation.record;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.record.condition.RecordCondition;

import net.minecraft.server.level.ServerPlayer;

/**
 * Condition: the player's nation has reached at least {@code level}. False without a nation.
 */
public record NationLevelCondition(int level) implements RecordCondition {

    public static final String typeId = "nation_level_reached";

    @Override
    public boolean test(ServerPlayer player) {
        // The comparison is inclusive, so a nation at level 5 passes a condition of 5. An empty
        // Optional from findPlayerNation yields false.
        return NationManager.findPlayerNation(player)
                .map(nation -> NationManager.getNationData(nation).getLevel() >= level)
                .orElse(false);
    }

    @Override
    public String describe() {
        return "Nation reaches level " + level;
    }

    @Override
    public JsonObject toJson() {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", typeId);
        obj.addProperty("level", level);
        return obj;
    }

    public static RecordCondition fromJson(JsonObject obj) {
        // A missing "level" member defaults to 1.
        return new NationLevelCondition(obj.has("level") ? obj.get("level").getAsInt() : 1);
    }
}
