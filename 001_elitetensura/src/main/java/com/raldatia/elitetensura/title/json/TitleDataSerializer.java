package com.raldatia.elitetensura.title.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.bonus.TitleBonusRegistry;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.title.requirement.TitleRequirementRegistry;

import javax.annotation.Nullable;

/**
 * Serializer for {@link TitleData} JSON files in the "titles" data folder.
 *
 * <p>JSON schema:
 * <pre>{@code
 * {
 *   "display_name": "Zombie Bane",
 *   "rarity": "common",
 *   "requirements": [ { "type": "kills", "entity": "minecraft:zombie", "count": 25 } ],
 *   "bonuses": [ { "type": "attribute", "attribute": "minecraft:generic.attack_damage",
 *                  "operation": "add_value", "value": 6.0 } ],
 *   "tags": ["slayer", "combat"],
 *   "evolves_into": "zombie_slayer",
 *   "hidden": false,
 *   "announce_world": false,
 *   "event_only": false,
 *   "unique": false,
 *   "pinnacle": false
 * }
 * }</pre>
 */
public final class TitleDataSerializer {

    private TitleDataSerializer() {}

    /**
     * @param id the title id (the file name); also the display name if "display_name" is absent
     * @return the title, or {@code null} on a parse failure
     */
    @Nullable
    public static TitleData fromJson(String id, JsonObject json) {
        try {
            String displayName = json.has("display_name") ? json.get("display_name").getAsString() : id;
            TitleData.Builder builder = TitleData.builder(id, displayName)
                    .rarity(json.has("rarity") ? TitleRarity.parse(json.get("rarity").getAsString()) : TitleRarity.COMMON);

            if (json.has("requirements") && json.get("requirements").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("requirements")) {
                    // Non-object and unknown-type entries drop only that requirement.
                    if (!el.isJsonObject()) continue;
                    TitleRequirement req = TitleRequirementRegistry.deserialize(el.getAsJsonObject());
                    if (req != null) builder.requirement(req);
                }
            }
            if (json.has("bonuses") && json.get("bonuses").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("bonuses")) {
                    if (!el.isJsonObject()) continue;
                    TitleBonus bonus = TitleBonusRegistry.deserialize(el.getAsJsonObject());
                    if (bonus != null) builder.bonus(bonus);
                }
            }
            if (json.has("tags") && json.get("tags").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("tags")) builder.tags(el.getAsString());
            }
            if (json.has("evolves_into")) builder.nextTitle(json.get("evolves_into").getAsString());
            builder.hidden(flag(json, "hidden"))
                    .announceWorld(flag(json, "announce_world"))
                    .eventOnly(flag(json, "event_only"))
                    .unique(flag(json, "unique"))
                    .pinnacle(flag(json, "pinnacle"));
            return builder.build();
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.error("[TitleDataSerializer] Failed to parse title '{}': {}", id, e.getMessage());
            return null;
        }
    }

    private static boolean flag(JsonObject json, String key) {
        return json.has(key) && json.get(key).getAsBoolean();
    }

    /** Writes the same shape {@link #fromJson} reads; false flags and empty lists are left out. */
    public static JsonObject toJson(TitleData data) {
        JsonObject json = new JsonObject();
        json.addProperty("display_name", data.displayName());
        json.addProperty("rarity", data.rarity().name().toLowerCase());
        if (!data.requirements().isEmpty()) {
            JsonArray arr = new JsonArray();
            data.requirements().forEach(r -> arr.add(r.toJson()));
            json.add("requirements", arr);
        }
        if (!data.bonuses().isEmpty()) {
            JsonArray arr = new JsonArray();
            data.bonuses().forEach(b -> arr.add(b.toJson()));
            json.add("bonuses", arr);
        }
        if (!data.tags().isEmpty()) {
            JsonArray arr = new JsonArray();
            data.tags().forEach(arr::add);
            json.add("tags", arr);
        }
        if (data.evolvesInto() != null) json.addProperty("evolves_into", data.evolvesInto());
        if (data.hidden()) json.addProperty("hidden", true);
        if (data.announceWorld()) json.addProperty("announce_world", true);
        if (data.eventOnly()) json.addProperty("event_only", true);
        if (data.unique()) json.addProperty("unique", true);
        if (data.pinnacle()) json.addProperty("pinnacle", true);
        return json;
    }
}
