/*
 * Converts record definitions between RecordData and Gson JsonObject form. serialize writes rarity
 * and category as lowercase enum names and leaves out lore, evolves_into and the condition or
 * bonus arrays when they are empty or absent; each condition and bonus writes its own JSON.
 * deserialize reads the same keys back and fills defaults for missing ones: the id as display
 * name, "common" rarity, "combat" category, false flags and empty lore. Condition and bonus
 * entries are built by their registries. Any exception while parsing is logged with the record id
 * and turns into a null result instead of propagating.
 */
package com.raldatia.elitetensura.record.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.record.bonus.RecordBonus;
import com.raldatia.elitetensura.record.bonus.RecordBonusRegistry;
import com.raldatia.elitetensura.record.condition.RecordCondition;
import com.raldatia.elitetensura.record.condition.RecordConditionRegistry;
import com.raldatia.elitetensura.record.data.RecordCategory;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.data.RecordRarity;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Serializes and deserializes {@link RecordData} to/from {@link JsonObject}.
 *
 * <p>Handles both the single {@code "condition"} shorthand and the
 * {@code "conditions"} array.
 */
public final class RecordDataSerializer {

    private RecordDataSerializer() {}

    // ── Serialisation ─────────────────────────────────────────────────

    public static JsonObject serialize(RecordData data) {
        JsonObject obj = new JsonObject();
        obj.addProperty("display_name", data.displayName());
        // Locale.ROOT keeps the lowercase form the same on every server locale, so a Turkish
        // default locale can't turn an "I" in an enum name into a dotless i.
        obj.addProperty("rarity",       data.rarity().name().toLowerCase(Locale.ROOT));
        obj.addProperty("category",     data.category().name().toLowerCase(Locale.ROOT));
        obj.addProperty("world_first",  data.worldFirst());
        obj.addProperty("hidden",       data.hidden());

        // Null and empty lore are both left out; deserialize reads a missing "lore" back as "", so
        // either one round-trips as an empty string.
        if (data.loreText() != null && !data.loreText().isEmpty())
            obj.addProperty("lore", data.loreText());

        if (data.evolvesInto() != null)
            obj.addProperty("evolves_into", data.evolvesInto());

        // An empty list writes no key, and deserialize treats a missing array as empty, so the
        // round trip keeps the record the same.
        if (!data.conditions().isEmpty()) {
            JsonArray arr = new JsonArray();
            for (RecordCondition c : data.conditions())
                arr.add(c.toJson());
            obj.add("conditions", arr);
        }

        if (!data.bonuses().isEmpty()) {
            JsonArray arr = new JsonArray();
            for (RecordBonus b : data.bonuses())
                arr.add(b.toJson());
            obj.add("bonuses", arr);
        }

        return obj;
    }

    // ── Deserialisation ───────────────────────────────────────────────

    @Nullable
    public static RecordData deserialize(String id, JsonObject json) {
        try {
            // When "display_name" is missing, the id is shown instead, so "first_blood" with no
            // name displays as "first_blood". If a present value can't be read as a string,
            // getAsString throws and the catch below handles it.
            RecordData.Builder b = RecordData.builder(id,
                            json.has("display_name") ? json.get("display_name").getAsString() : id)
                    .rarity(RecordRarity.fromString(getStringOrDefault(json, "rarity", "common")))
                    .category(RecordCategory.fromString(getStringOrDefault(json, "category", "combat")))
                    .worldFirst(json.has("world_first") && json.get("world_first").getAsBoolean())
                    .hidden(json.has("hidden") && json.get("hidden").getAsBoolean())
                    .loreText(getStringOrDefault(json, "lore", ""));

            // Only set when the key is present; otherwise the builder keeps its own default.
            if (json.has("evolves_into"))
                b.evolvesInto(json.get("evolves_into").getAsString());

            // Single "condition" shorthand
            if (json.has("condition") && json.get("condition").isJsonObject()) {
                // The shorthand and the array may both appear. Shorthand conditions are added
                // first and array entries after, and all of them must pass. A null from the
                // registry is dropped silently, so a record whose only condition is unreadable
                // ends up with none, and RecordManager then grants it on the first check.
                RecordCondition cond = RecordConditionRegistry.deserialize(
                        json.getAsJsonObject("condition"));
                if (cond != null) b.addCondition(cond);
            }

            // "conditions" array
            if (json.has("conditions") && json.get("conditions").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("conditions")) {
                    // Entries that are not objects, such as a bare string, are skipped so one bad
                    // entry doesn't fail the whole record.
                    if (!el.isJsonObject()) continue;
                    RecordCondition cond = RecordConditionRegistry.deserialize(el.getAsJsonObject());
                    if (cond != null) b.addCondition(cond);
                }
            }

            // "bonuses" array
            if (json.has("bonuses") && json.get("bonuses").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("bonuses")) {
                    if (!el.isJsonObject()) continue;
                    // Bonuses the registry can't build come back null and are left out. The rest
                    // of the record still loads.
                    RecordBonus bonus = RecordBonusRegistry.deserialize(el.getAsJsonObject());
                    if (bonus != null) b.addBonus(bonus);
                }
            }

            return b.build();
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace. Returning null lets the
            // caller skip this record and keep loading the others.
            EliteTensuraAddon.LOGGER.error(
                    "[RecordDataSerializer] Failed to parse record '{}': {}", id, e.getMessage());
            return null;
        }
    }

    /**
     * Throws through getAsString when the key holds a value that isn't a string; deserialize
     * catches this.
     */
    private static String getStringOrDefault(JsonObject json, String key, String def) {
        return json.has(key) ? json.get(key).getAsString() : def;
    }
}
