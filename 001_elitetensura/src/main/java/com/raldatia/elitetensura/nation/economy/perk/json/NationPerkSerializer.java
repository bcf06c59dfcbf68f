/*
 * Turns one JSON object into a NationPerk under a given id, filling in defaults for missing
 * fields. It returns null instead of throwing when any field has the wrong type. Bonus entries are
 * decoded one by one through NationBonusRegistry.
 */
package com.raldatia.elitetensura.nation.economy.perk.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.bonus.NationBonusRegistry;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class NationPerkSerializer {

    private NationPerkSerializer() {}

    @Nullable
    public static NationPerk fromJson(String id, JsonObject json) {
        try {
            // With no "display_name", the id itself is shown, so a perk with only an id still gets
            // a readable label.
            String displayName = json.has("display_name")
                    ? json.get("display_name").getAsString() : id;
            String description = getStringOrDefault(json, "description", "");
            // A missing cost or duration becomes 0. A duration of 0 has the same shape as the
            // permanent built-in perks.
            long costCents = json.has("cost_cents")
                    ? json.get("cost_cents").getAsLong() : 0L;
            long durationSeconds = json.has("duration_seconds")
                    ? json.get("duration_seconds").getAsLong() : 0L;

            List<NationBonus> bonuses = new ArrayList<>();
            // A "bonuses" value that is not an array is ignored entirely, not treated as an error.
            if (json.has("bonuses") && json.get("bonuses").isJsonArray()) {
                JsonArray bonusArray = json.getAsJsonArray("bonuses");
                for (JsonElement element : bonusArray) {
                    if (!element.isJsonObject()) continue;
                    NationBonus bonus = NationBonusRegistry.deserialize(element.getAsJsonObject());
                    // Entries the bonus registry cannot decode come back null and are dropped, so
                    // one bad bonus does not reject the whole perk.
                    if (bonus != null) {
                        bonuses.add(bonus);
                    }
                }
            }

            // List.copyOf gives the perk an unmodifiable bonus list.
            return new NationPerk(id, displayName, description, costCents, durationSeconds, List.copyOf(bonuses));
        } catch (Exception exception) {
            EliteTensuraAddon.LOGGER.error("[NationPerkSerializer] Failed to parse '{}': {}", id, exception.getMessage());
            return null;
        }
    }

    private static String getStringOrDefault(JsonObject json, String key, String defaultValue) {
        return json.has(key) ? json.get(key).getAsString() : defaultValue;
    }
}
