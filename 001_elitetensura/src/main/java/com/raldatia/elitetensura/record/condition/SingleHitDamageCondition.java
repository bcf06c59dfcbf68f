/*
 * Record condition met when the largest single hit stored in the player's shared progress reaches
 * damage.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record SingleHitDamageCondition(double damage) implements RecordCondition {

    public static final String TYPE_ID = "single_hit_damage";

    @Override
    public boolean test(ServerPlayer player) {
        // Compares the stored maximum, so one hit of 50 passes damage 50 even if every other hit
        // was smaller.
        return RecordProgress.progress(player).getMaxSingleHitDamage() >= damage;
    }

    @Override
    public String describe() {
        // Truncated for text only: damage 99.5 shows as 99.
        return "Deal " + (long) damage + " damage in a single hit";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("damage", damage);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Defaults to 1.0.
        return new SingleHitDamageCondition(json.has("damage") ? json.get("damage").getAsDouble() : 1.0);
    }
}
