/*
 * Record condition comparing the record-store counter of calamity-class beings the player has
 * damaged against count; "calamity_damage_dealt" is the type tag toJson writes.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record CalamityDamageCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "calamity_damage_dealt";

    @Override
    public boolean test(ServerPlayer player) {
        // Reads the record store via records, not the shared progress store that
        // CalamitySlainCondition reads, so wounded and slain counts come from different data.
        return RecordProgress.records(player).getCalamitiesDamaged() >= count;
    }

    @Override
    public String describe() {
        return "Wound " + count + " calamity-class being(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // count defaults to 1 when absent.
        return new CalamityDamageCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
