/*
 * Record condition that passes when Refs.isDemonLord returns true for the player. It has no
 * fields, so toJson writes only the "is_demon_lord" type, and fromJson ignores its argument and
 * returns a fresh instance.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.utils.Refs;

import net.minecraft.server.level.ServerPlayer;

public record IsDemonLordCondition() implements RecordCondition {

    public static final String TYPE_ID = "is_demon_lord";

    @Override
    public boolean test(ServerPlayer player) {
        return Refs.isDemonLord(player);
    }

    @Override
    public String describe() {
        return "Become a True Demon Lord";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        return new IsDemonLordCondition();
    }
}
