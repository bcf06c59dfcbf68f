/*
 * Record condition that passes when Refs.isHigherBeing returns true for the player, and whose text
 * names both True Demon Lord and True Hero. It has no fields, so toJson writes only the type and
 * fromJson ignores its argument.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.utils.Refs;

import net.minecraft.server.level.ServerPlayer;

public record IsHigherBeingCondition() implements RecordCondition {

    public static final String TYPE_ID = "is_higher_being";

    @Override
    public boolean test(ServerPlayer player) {
        return Refs.isHigherBeing(player);
    }

    @Override
    public String describe() {
        return "Become a True Demon Lord or True Hero";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        return new IsHigherBeingCondition();
    }
}
