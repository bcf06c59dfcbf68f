/*
 * Converts crates between JSON and CrateData in both directions. parse reads one file's object,
 * fills in defaults and drops reward entries whose type name is unknown. toJson writes a crate
 * back with the same keys. A parse failure is logged and returned as null instead of thrown. The
 * append flag is only carried out in ParseResult and is left to the caller to act on.
 */
package com.raldatia.elitetensura.crate.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.data.CrateReward;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * JSON form of a crate.
 *
 * <pre>{@code
 * {
 *   "id": "common",
 *   "display_name": "Common Crate",
 *   "key": "elitetensura:common_key",
 *   "append": false,              // optional: add the rewards to an already registered crate
 *   "rewards": [
 *     {"type": "ITEM", "item": "minecraft:diamond", "count": 8, "weight": 35, "rarity": "COMMON"},
 *     {"type": "SKILL", "skill": "elitetensura:hephaestus", "weight": 1, "rarity": "LEGENDARY"},
 *     {"type": "SOUL_POINTS", "amount": 5000, "weight": 5, "rarity": "RARE"}
 *   ]
 * }
 * }</pre>
 * The id defaults to the file's path; "type" defaults to ITEM, "count" and "weight" to 1,
 * "rarity" to COMMON.
 */
public final class CrateDataSerializer {

    private CrateDataSerializer() {}

    /** A parsed crate and whether it appends to the crate of the same id. */
    public record ParseResult(CrateData data, boolean append) {}

    @Nullable
    public static ParseResult parse(String fileId, JsonObject json) {
        // Any exception in here, such as a value of the wrong JSON type or an invalid resource
        // location in one reward, discards the whole crate, not only that reward.
        try {
            String id = json.has("id") ? json.get("id").getAsString() : fileId;
            String name = json.has("display_name") ? json.get("display_name").getAsString() : id;
            boolean append = json.has("append") && json.get("append").getAsBoolean();
            ResourceLocation key = json.has("key") ? ResourceLocation.parse(json.get("key").getAsString()) : null;
            // A key is required only for a new crate; an appending file may leave it out.
            if (key == null && !append) {
                EliteTensuraAddon.LOGGER.warn("[CrateDataSerializer] crate '{}' has no 'key'", id);
                return null;
            }
            List<CrateReward> rewards = new ArrayList<>();
            // A missing rewards array gives an empty reward list, and the crate is still returned.
            JsonArray array = json.has("rewards") ? json.getAsJsonArray("rewards") : new JsonArray();
            for (JsonElement element : array) {
                // Each element must be a JSON object; any other element throws and fails the whole
                // crate.
                CrateReward reward = parseReward(id, element.getAsJsonObject());
                if (reward != null) rewards.add(reward);
            }
            // An appending crate without a key gets minecraft:air as its key item.
            return new ParseResult(CrateData.of(id, name,
                    key != null ? key : ResourceLocation.withDefaultNamespace("air"), rewards), append);
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.error("[CrateDataSerializer] Failed to parse crate '{}': {}", fileId, e.getMessage());
            return null;
        }
    }

    @Nullable
    private static CrateReward parseReward(String crateId, JsonObject o) {
        String typeName = o.has("type") ? o.get("type").getAsString() : "ITEM";
        CrateReward.Type type;
        try {
            // Type names are matched case-insensitively with the root locale, so "item" and "Item"
            // both give ITEM. Only an unknown name is skipped on its own; other errors reach
            // parse's catch.
            type = CrateReward.Type.valueOf(typeName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            EliteTensuraAddon.LOGGER.warn("[CrateDataSerializer] crate '{}' has unknown reward type '{}'", crateId, typeName);
            return null;
        }
        // Weight is taken as written, with 1 when absent.
        int weight = o.has("weight") ? o.get("weight").getAsInt() : 1;
        // An absent rarity passes null to parseOrDefault with COMMON as the fallback.
        CrateRarity rarity = CrateRarity.parseOrDefault(o.has("rarity") ? o.get("rarity").getAsString() : null, CrateRarity.COMMON);
        return switch (type) {
            // Each type needs its own key (item, skill or amount). If that key is missing, o.get
            // returns null and the resulting exception fails the whole crate.
            case ITEM -> CrateReward.of(ResourceLocation.parse(o.get("item").getAsString()),
                    o.has("count") ? o.get("count").getAsInt() : 1, weight, rarity);
            case SKILL -> CrateReward.skill(ResourceLocation.parse(o.get("skill").getAsString()), weight, rarity);
            case SOUL_POINTS -> CrateReward.soulPoints(o.get("amount").getAsLong(), weight, rarity);
        };
    }

    /**
     * Always writes the id, display name and key, never an append flag. Count, weight and rarity
     * are written out even when they hold their defaults.
     */
    public static JsonObject toJson(CrateData crate) {
        JsonObject json = new JsonObject();
        json.addProperty("id", crate.id());
        json.addProperty("display_name", crate.displayName());
        json.addProperty("key", crate.keyItemId().toString());
        JsonArray rewards = new JsonArray();
        for (CrateReward r : crate.rewards()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", r.type().name());
            switch (r.type()) {
                case ITEM -> {
                    // String.valueOf writes the text "null" for a missing item id instead of
                    // throwing.
                    o.addProperty("item", String.valueOf(r.itemId()));
                    o.addProperty("count", r.count());
                }
                case SKILL -> o.addProperty("skill", String.valueOf(r.skillId()));
                case SOUL_POINTS -> o.addProperty("amount", r.soulPoints());
            }
            o.addProperty("weight", r.weight());
            o.addProperty("rarity", r.rarity().name());
            rewards.add(o);
        }
        json.add("rewards", rewards);
        return json;
    }
}
