/*
 * Title requirement met once the player's saved record progress shows recordId as earned. It
 * round-trips through JSON as type "record_unlocked" plus a "record" string.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player has earned the record {@code recordId}.
 */
public record RecordUnlockedRequirement(String recordId) implements TitleRequirement {

    public static final String TYPE_ID = "record_unlocked";

    @Override
    public boolean isMet(ServerPlayer player) {
        // Looks up the player's entry by UUID in the server-wide record storage and asks it
        // whether this record id was earned.
        return PlayerRecordStorage.get(player.server).getOrDefault(player.getUUID()).hasEarned(recordId);
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() { return "Earn the record '" + recordId + "'"; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("record", recordId);
        return json;
    }

    public static RecordUnlockedRequirement fromJson(JsonObject json) {
        // A missing "record" key makes json.get return null, and this call then throws.
        return new RecordUnlockedRequirement(json.get("record").getAsString());
    }
}
