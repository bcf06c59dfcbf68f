package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.utils.Refs;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player has gone through a Tensura awakening.
 */
public record AwakeningRequirement(Kind kind) implements TitleRequirement {

    public static final String TYPE_ID = "awakening";

    public enum Kind { HIGHER_BEING, DEMON_LORD, TRUE_HERO }

    @Override
    public boolean isMet(ServerPlayer player) {
        return switch (kind) {
            case HIGHER_BEING -> Refs.isHigherBeing(player);
            case DEMON_LORD -> Refs.isDemonLord(player);
            case TRUE_HERO -> Refs.isTrueHero(player);
        };
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() {
        return switch (kind) {
            case HIGHER_BEING -> "Awaken as a higher being";
            case DEMON_LORD -> "Awaken as a True Demon Lord";
            case TRUE_HERO -> "Awaken as a True Hero";
        };
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("kind", kind.name().toLowerCase(Locale.ROOT));
        return json;
    }

    public static AwakeningRequirement fromJson(JsonObject json) {
        return new AwakeningRequirement(Kind.valueOf(json.get("kind").getAsString().toUpperCase(Locale.ROOT)));
    }
}
