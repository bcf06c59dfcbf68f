/*
 * Sums the player's forged-piece counts for every QualityRank at or above a minimum, read from the
 * crafting progress store, and compares the sum with a required count.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player has forged at least {@code count} pieces at {@code minQuality} or better.
 */
public record ForgedQualityRequirement(QualityRank minQuality, int count) implements TitleRequirement {

    public static final String TYPE_ID = "forged_quality";

    /** Pieces the player forged at {@code minQuality} or any higher rank. */
    public static int countAtLeast(ServerPlayer player, QualityRank minQuality) {
        CraftingProgressData data = CraftingProgressStorage.forServer(player.server).getOrCreate(player.getUUID());
        int total = 0;
        // All ranks are scanned and filtered with isAtLeast, so the sum does not rely on the
        // enum's declaration order. For example, 3 pieces at minQuality plus 2 at a higher rank
        // give 5, which meets a count of 5.
        for (QualityRank rank : QualityRank.values()) {
            if (rank.isAtLeast(minQuality)) total += data.getQualityCount(rank);
        }
        return total;
    }

    @Override
    public boolean isMet(ServerPlayer player) {
        return countAtLeast(player, minQuality) >= count;
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() {
        return "Forge " + count + " piece(s) of " + minQuality.name().toLowerCase(Locale.ROOT) + " quality or better";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        // The exact enum name is written here, while describe lowercases it; fromJson reads it
        // back through QualityRank.fromName.
        json.addProperty("quality", minQuality.name());
        json.addProperty("count", count);
        return json;
    }

    public static ForgedQualityRequirement fromJson(JsonObject json) {
        // A missing "quality" or "count" field makes json.get return null and this throws, so
        // TitleDataSerializer drops the whole title.
        return new ForgedQualityRequirement(QualityRank.fromName(json.get("quality").getAsString()),
                json.get("count").getAsInt());
    }
}
