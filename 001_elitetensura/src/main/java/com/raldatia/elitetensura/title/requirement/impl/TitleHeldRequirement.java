package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player owns the title, or owned it before it evolved away (the evolved ledger counts, so
 * consuming a prerequisite does not lock its successors).
 */
public record TitleHeldRequirement(String titleId) implements TitleRequirement {

    public static final String TYPE_ID = "title_held";

    @Override
    public boolean isMet(ServerPlayer player) {
        return PlayerTitleStorage.get(player.server).getOrDefault(player.getUUID()).hasTitle(titleId);
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() { return "Hold the title '" + titleId + "'"; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("title", titleId);
        return json;
    }

    public static TitleHeldRequirement fromJson(JsonObject json) {
        return new TitleHeldRequirement(json.get("title").getAsString());
    }
}
