/*
 * Converts synergy definitions between Gson JSON objects and SynergyData. fromJson reads each key
 * if present, falls back to a default otherwise, feeds the values into a SynergyBuilder, and
 * builds the result. Any exception raised while reading is logged with the synergy id and turned
 * into a null return, so callers must handle null. toJson always writes display_name, rarity and
 * match_mode, and writes the other keys only when they differ from their defaults.
 */
package com.raldatia.elitetensura.title.synergy.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.bonus.TitleBonusRegistry;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.synergy.data.SynergyBuilder;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Serializer for {@link SynergyData} JSON files.
 *
 * <p>JSON schema:
 * <pre>{@code
 * {
 *   "display_name": "Flame Lord",
 *   "rarity": "epic",
 *   "match_mode": "at_least",
 *   "min_distinct_tags": 3,
 *   "min_titles": 5,
 *   "required_tags": ["flame", "lord", "evil"],
 *   "tag_depth": { "flame": 3, "lord": 1 },
 *   "hidden": false,
 *   "announce_world": false,
 *   "lore": "",
 *   "bonuses": [ ... ]
 * }
 * }</pre>
 */
public final class SynergyDataSerializer {

    private SynergyDataSerializer() {}

    /**
     * Deserializes a {@link SynergyData} from a JSON object.
     *
     * @param id   the synergy ID (used as fallback display name if {@code display_name} is absent)
     * @param json the JSON object to parse
     * @return a fully constructed {@link SynergyData}, or {@code null} on parse failure
     */
    @Nullable
    public static SynergyData fromJson(String id, JsonObject json) {
        try {
            // An absent display_name falls back to the synergy id, so a file may omit it entirely.
            String displayName = json.has("display_name")
                    ? json.get("display_name").getAsString() : id;
            TitleRarity rarity = json.has("rarity")
                    ? TitleRarity.parse(json.get("rarity").getAsString())
                    : TitleRarity.COMMON;

            SynergyBuilder builder = SynergyData.builder(id, displayName)
                    .setRarity(rarity);

            // Required tags
            if (json.has("required_tags") && json.get("required_tags").isJsonArray()) {
                // Each array element is added as one tag; the builder stores tags in a set, so
                // duplicate entries collapse into one.
                for (JsonElement el : json.getAsJsonArray("required_tags")) {
                    builder.addRequiredTags(el.getAsString());
                }
            }

            // Match mode
            String matchMode = json.has("match_mode")
                    ? json.get("match_mode").getAsString() : "all";
            // Any match_mode other than a case-insensitive "at_least", including an unknown
            // string, falls back to ALL. Example: {"match_mode":"AT_LEAST"} with no
            // min_distinct_tags gives AT_LEAST with a minimum of 1, not the builder's default of
            // 0.
            if (matchMode.equalsIgnoreCase("at_least")) {
                int minDistinct = json.has("min_distinct_tags")
                        ? json.get("min_distinct_tags").getAsInt() : 1;
                builder.matchAtLeast(minDistinct);
            } else {
                builder.matchAll();
            }

            // Min titles
            if (json.has("min_titles")) {
                builder.setMinTitles(json.get("min_titles").getAsInt());
            }

            // Tag depth
            if (json.has("tag_depth") && json.get("tag_depth").isJsonObject()) {
                JsonObject depthObj = json.getAsJsonObject("tag_depth");
                for (Map.Entry<String, JsonElement> entry : depthObj.entrySet()) {
                    // addTagDepth also marks the tag as required, so "tag_depth": {"flame": 3}
                    // alone makes flame required even when required_tags leaves it out.
                    builder.addTagDepth(entry.getKey(), entry.getValue().getAsInt());
                }
            }

            // Hidden
            if (json.has("hidden") && json.get("hidden").getAsBoolean()) {
                builder.setHidden();
            }

            // Announce world
            if (json.has("announce_world") && json.get("announce_world").getAsBoolean()) {
                builder.setAnnounceWorld();
            }

            // Lore
            if (json.has("lore")) {
                builder.setLore(json.get("lore").getAsString());
            }

            // Bonuses
            if (json.has("bonuses") && json.get("bonuses").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("bonuses")) {
                    // Entries that are not objects are skipped, and a null from the registry drops
                    // only that bonus; the synergy still loads with the remaining bonuses.
                    if (!el.isJsonObject()) continue;
                    TitleBonus bonus = TitleBonusRegistry.deserialize(el.getAsJsonObject());
                    if (bonus != null) builder.addBonus(bonus);
                }
            }

            return builder.build();

        } catch (Exception e) {
            // Catches everything thrown above, such as getAsInt on a non-numeric value. Only the
            // message is logged, and the whole synergy is discarded.
            EliteTensuraAddon.LOGGER.error(
                    "[SynergyDataSerializer] Failed to parse synergy '{}': {}", id, e.getMessage());
            return null;
        }
    }

    /**
     * Serializes a {@link SynergyData} to a JSON object.
     *
     * @param data the synergy to serialize
     * @return a JSON object representing the synergy data
     */
    public static JsonObject toJson(SynergyData data) {
        JsonObject json = new JsonObject();
        json.addProperty("display_name", data.displayName());
        // Rarity is written as the enum constant name in lowercase, which fromJson passes back
        // through TitleRarity.parse.
        json.addProperty("rarity", data.rarity().name().toLowerCase());
        json.addProperty("match_mode",
                data.matchMode() == SynergyData.MatchMode.AT_LEAST ? "at_least" : "all");

        // min_distinct_tags is written only for AT_LEAST, because fromJson reads it only in that
        // mode.
        if (data.matchMode() == SynergyData.MatchMode.AT_LEAST) {
            json.addProperty("min_distinct_tags", data.minDistinctTags());
        }
        // min_titles is written only when positive; when it is absent, fromJson leaves the builder
        // default of 0.
        if (data.minTitles() > 0) {
            json.addProperty("min_titles", data.minTitles());
        }
        if (!data.requiredTags().isEmpty()) {
            JsonArray arr = new JsonArray();
            data.requiredTags().forEach(arr::add);
            json.add("required_tags", arr);
        }
        if (!data.tagDepth().isEmpty()) {
            JsonObject depthObj = new JsonObject();
            // Each tag-to-depth entry becomes a numeric property keyed by the tag name, matching
            // the object shape fromJson iterates.
            data.tagDepth().forEach(depthObj::addProperty);
            json.add("tag_depth", depthObj);
        }
        if (data.hidden()) {
            json.addProperty("hidden", true);
        }
        if (data.announceWorld()) {
            json.addProperty("announce_world", true);
        }
        if (!data.lore().isEmpty()) {
            json.addProperty("lore", data.lore());
        }
        if (!data.bonuses().isEmpty()) {
            JsonArray bonusArr = new JsonArray();
            // Each bonus produces its own JSON, which fromJson later passes to
            // TitleBonusRegistry.deserialize.
            data.bonuses().forEach(b -> bonusArr.add(b.toJson()));
            json.add("bonuses", bonusArr);
        }

        return json;
    }
}
