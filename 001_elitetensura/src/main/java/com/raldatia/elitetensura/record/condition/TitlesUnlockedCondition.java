/*
 * Record condition met when the number of titles the player owns reaches count, read from
 * TitleManager instead of the record stores.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.manager.TitleManager;

import net.minecraft.server.level.ServerPlayer;

public record TitlesUnlockedCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "titles_unlocked";

    @Override
    public boolean test(ServerPlayer player) {
        // Takes the size of getOwnedTitles on every test; inclusive, so count 5 passes with
        // exactly five titles owned.
        return TitleManager.getOwnedTitles(player).size() >= count;
    }

    @Override
    public String describe() {
        return "Unlock " + count + " title(s)";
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
        return new TitlesUnlockedCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
