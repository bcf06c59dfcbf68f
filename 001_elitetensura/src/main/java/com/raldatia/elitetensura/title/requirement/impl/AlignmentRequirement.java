/*
 * Checks the player's Tensura alignment against one required constant, compared by identity. In
 * JSON it stores the constant's lowercased name under "alignment".
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import io.github.manasmods.tensura.storage.Alignment;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player's Tensura alignment is {@code alignment}.
 */
public record AlignmentRequirement(Alignment alignment) implements TitleRequirement {

    public static final String TYPE_ID = "alignment";

    @Override
    public boolean isMet(ServerPlayer player) {
        return TensuraStorages.getExistenceFrom(player).getAlignment() == alignment;
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() { return "Be of " + alignment.name().toLowerCase(Locale.ROOT) + " alignment"; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        // Locale.ROOT keeps the lowercasing and the upper-casing in fromJson independent of the
        // server's default locale.
        json.addProperty("alignment", alignment.name().toLowerCase(Locale.ROOT));
        return json;
    }

    public static AlignmentRequirement fromJson(JsonObject json) {
        // valueOf needs an exact constant name after upper-casing, so "majin" parses to MAJIN. An
        // unknown name or a missing field throws, which drops the title.
        return new AlignmentRequirement(Alignment.valueOf(json.get("alignment").getAsString().toUpperCase(Locale.ROOT)));
    }
}
