/*
 * Checks one of three Tensura awakenings through the Kind enum, whose constants pair a Refs
 * predicate with the text that describe returns. The record only delegates to its Kind, and JSON
 * stores the kind as its lowercased name under "kind".
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.utils.Refs;

import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The player has gone through a Tensura awakening.
 */
public record AwakeningRequirement(Kind kind) implements TitleRequirement {

    public static final String TYPE_ID = "awakening";

    /** Each awakening with its check and description; the skill evolution requirement uses them too. */
    public enum Kind {
        HIGHER_BEING(Refs::isHigherBeing, "Awaken as a higher being"),
        DEMON_LORD(Refs::isDemonLord, "Awaken as a True Demon Lord"),
        TRUE_HERO(Refs::isTrueHero, "Awaken as a True Hero");

        private final Predicate<Player> check;
        private final String description;

        Kind(Predicate<Player> check, String description) {
            this.check = check;
            this.description = description;
        }

        /**
         * Accepts any Player; the record's isMet passes its ServerPlayer here.
         */
        public boolean isMet(Player player) { return check.test(player); }

        public String describe() { return description; }
    }

    @Override
    public boolean isMet(ServerPlayer player) {
        return kind.isMet(player);
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() {
        return kind.describe();
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        // This writes the lowercased constant name, which fromJson upper-cases back, so DEMON_LORD
        // round-trips as "demon_lord".
        json.addProperty("kind", kind.name().toLowerCase(Locale.ROOT));
        return json;
    }

    public static AwakeningRequirement fromJson(JsonObject json) {
        // An unknown kind or a missing "kind" field makes this throw, and TitleDataSerializer then
        // drops the whole title.
        return new AwakeningRequirement(Kind.valueOf(json.get("kind").getAsString().toUpperCase(Locale.ROOT)));
    }
}
