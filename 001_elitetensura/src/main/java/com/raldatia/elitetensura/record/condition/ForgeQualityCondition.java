/*
 * Record condition met once the player has forged at least one item at or above a quality rank;
 * the rank is kept as its name string and resolved on each test.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.title.requirement.impl.ForgedQualityRequirement;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

public record ForgeQualityCondition(String quality) implements RecordCondition {

    public static final String TYPE_ID = "forge_quality";

    @Override
    public boolean test(ServerPlayer player) {
        // Resolved on every call, so the stored name stays exactly as written in JSON.
        QualityRank rank = QualityRank.fromName(quality);
        // If fromName yields null the test is false instead of throwing; otherwise one qualifying
        // item counted by countAtLeast is enough.
        return rank != null && ForgedQualityRequirement.countAtLeast(player, rank) >= 1;
    }

    @Override
    public String describe() {
        // Lowercased for display only; toJson keeps the original case.
        return "Forge an item of " + quality.toLowerCase(Locale.ROOT) + " quality or better";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("quality", quality);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // quality has no default; a missing key makes parsing throw.
        return new ForgeQualityCondition(json.get("quality").getAsString());
    }
}
