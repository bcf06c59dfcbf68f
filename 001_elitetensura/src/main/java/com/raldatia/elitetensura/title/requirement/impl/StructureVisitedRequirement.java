/*
 * Title requirement met when the player's saved progress shows any one of the listed structure ids
 * as discovered. The ids are kept in an unmodifiable list and written to JSON as a "structures"
 * string array.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player has discovered at least one of the listed structures (e.g. any village variant).
 */
public record StructureVisitedRequirement(List<String> anyOf) implements TitleRequirement {

    public static final String TYPE_ID = "structure";

    public StructureVisitedRequirement {
        // List.copyOf makes an unmodifiable copy, so later changes to the caller's list do not
        // affect the requirement. It throws on a null list or a null element.
        anyOf = List.copyOf(anyOf);
    }

    @Override
    public boolean isMet(ServerPlayer player) {
        PlayerProgressData data = PlayerProgressStorage.get(player.server).getOrDefault(player.getUUID());
        // anyMatch on an empty list is false, so a requirement with no structures is never met.
        return anyOf.stream().anyMatch(data::hasStructure);
    }

    @Override
    public String getType() { return TYPE_ID; }

    /**
     * Joins the ids with " or ": [a, b] gives "Discover a or b".
     */
    @Override
    public String describe() { return "Discover " + String.join(" or ", anyOf); }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        JsonArray arr = new JsonArray();
        anyOf.forEach(arr::add);
        json.add("structures", arr);
        return json;
    }

    public static StructureVisitedRequirement fromJson(JsonObject json) {
        List<String> ids = new ArrayList<>();
        // Every array element must be a string. A missing "structures" key yields null from
        // getAsJsonArray, and the loop then throws.
        for (JsonElement el : json.getAsJsonArray("structures")) ids.add(el.getAsString());
        return new StructureVisitedRequirement(ids);
    }
}
