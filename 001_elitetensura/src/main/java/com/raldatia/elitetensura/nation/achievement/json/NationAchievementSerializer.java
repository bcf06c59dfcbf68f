package com.raldatia.elitetensura.nation.achievement.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.nation.achievement.condition.NationAchievementCondition;
import com.raldatia.elitetensura.nation.achievement.condition.NationConditionRegistry;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.bonus.NationBonusRegistry;
import com.raldatia.elitetensura.record.data.RecordRarity;

import java.util.Iterator;

import javax.annotation.Nullable;

/**
 * Converts JSON into {@code NationAchievement} instances.
 *
 * <h3>JSON schema (datapack)</h3>
 * <pre>
 * {
 *   "display_name":  "...",   // optional (defaults to id)
 *   "rarity":        "common",// optional (defaults to common)
 *   "lore":          "...",   // optional (defaults to empty)
 *   "icon":          "...",   // optional item id (defaults to empty)
 *   "hidden":        false,   // optional
 *   "world_first":   false,   // optional
 *   "condition":     { "type": ... },      // optional single condition
 *   "conditions":    [ { "type": ... } ],  // optional list of conditions
 *   "bonuses":       [ { ... } ]           // optional list of bonuses
 * }
 * </pre>
 *
 * Any parse failure is logged and {@code null} is returned.
 */
public final class NationAchievementSerializer {

    private NationAchievementSerializer() {}

    // =========================================================================
    // Deserialize
    // =========================================================================

    /**
     * Parses a {@link NationAchievement} from the given JSON object.
     *
     * @param id   the achievement id
     * @param json the deserialized JSON object
     * @return the achievement, or {@code null} if it cannot be parsed
     */
    @Nullable
    public static NationAchievement fromJson(String id, JsonObject json) {
        try {
            // Absent fields take defaults: the display name falls back to the id, rarity to
            // "common", lore to an empty string, and world_first and hidden to false.
            NationAchievement.Builder builder = NationAchievement.builder(id,
                            json.has("display_name") ? json.get("display_name").getAsString() : id)
                    .rarity(RecordRarity.fromString(getStringOrDefault(json, "rarity", "common")))
                    .worldFirst(json.has("world_first") && json.get("world_first").getAsBoolean())
                    .hidden(json.has("hidden") && json.get("hidden").getAsBoolean())
                    .lore(getStringOrDefault(json, "lore", ""))
                    .icon(getStringOrDefault(json, "icon", ""));

            // Single condition (shorthand)
            if (json.has("condition") && json.get("condition").isJsonObject()) {
                // "condition" and "conditions" may both appear; the single one is added first,
                // then the array entries in order. An unknown type is dropped after the registry's
                // warning and the achievement still loads without it, even if no condition
                // remains.
                NationAchievementCondition c = NationConditionRegistry.deserialize(
                        json.getAsJsonObject("condition"));
                if (c != null) builder.condition(c);
            }

            // Conditions array
            if (json.has("conditions") && json.get("conditions").isJsonArray()) {
                for (Iterator<JsonElement> it = json.getAsJsonArray("conditions").iterator(); it.hasNext();) {
                    JsonElement el = it.next();
                    // Non-object entries are skipped without any log.
                    if (!el.isJsonObject()) continue;
                    NationAchievementCondition c = NationConditionRegistry.deserialize(el.getAsJsonObject());
                    if (c != null) builder.condition(c);
                }
            }

            // Bonuses
            if (json.has("bonuses") && json.get("bonuses").isJsonArray()) {
                for (Iterator<JsonElement> it = json.getAsJsonArray("bonuses").iterator(); it.hasNext();) {
                    JsonElement el = it.next();
                    if (!el.isJsonObject()) continue;
                    // A null result leaves that bonus out and keeps the remaining ones.
                    NationBonus bonus = NationBonusRegistry.deserialize(el.getAsJsonObject());
                    if (bonus != null) builder.bonus(bonus);
                }
            }

            return builder.build();

        } catch (Exception e) {
            // Any exception, from a wrongly typed field through to build(), drops the whole
            // achievement. Only the message is logged, not the stack trace.
            EliteTensuraAddon.LOGGER.error(
                    "[NationAchievementSerializer] Failed to parse '{}': {}", id, e.getMessage());
            return null;
        }
    }

    /**
     * The default applies only when the key is absent. A present value that is an object, an array
     * or JSON null makes getAsString throw, which ends with fromJson returning null.
     */
    private static String getStringOrDefault(JsonObject json, String key, String defaultVal) {
        return json.has(key) ? json.get(key).getAsString() : defaultVal;
    }
}
