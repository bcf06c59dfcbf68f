/*
 * Turns one datapack JSON object into a LegacyCosmetic, filling in defaults for absent fields and
 * rejecting entries with an unknown type or a blank payload. Each problem is logged with the entry
 * id. parse returns null for rejected or malformed entries, which the reload listener counts as
 * skipped.
 */
package com.raldatia.elitetensura.season.legacy.json;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;

import org.jetbrains.annotations.Nullable;

/**
 * Parses a datapack JSON file into a {@link LegacyCosmetic}.
 * Returns {@code null} on any error, after logging a warning.
 *
 * JSON fields:
 *   display_name, cost_points, dev_only, type, payload, payload_color,
 *   season_exclusive_until
 */
public final class LegacyCosmeticSerializer {

    private LegacyCosmeticSerializer() {}

    @Nullable
    public static LegacyCosmetic parse(String id, JsonObject json) {
        try {
            // A missing display_name falls back to the id, for example the file path
            // "badge_ember".
            String displayName = json.has("display_name")
                    ? json.get("display_name").getAsString() : id;

            // An absent cost becomes 0, which triggers the warning below unless dev_only is true;
            // the entry is still returned.
            long costPoints = json.has("cost_points")
                    ? json.get("cost_points").getAsLong() : 0L;

            // Dev-only items are allowed to be free; any other non-positive cost is warned about.
            boolean devOnly = json.has("dev_only") && json.get("dev_only").getAsBoolean();
            if (costPoints <= 0L && !devOnly) {
                EliteTensuraAddon.LOGGER.warn("[LegacyCosmetic] '{}' has cost {} — " +
                        "will be free/unpurchasable.", id, costPoints);
            }

            String typeStr = json.has("type") ? json.get("type").getAsString() : "";
            LegacyCosmetic.Type type = LegacyCosmetic.Type.fromString(typeStr);
            // A missing "type" is looked up like any other string, and any type that fromString
            // cannot resolve drops the entry.
            if (type == null) {
                EliteTensuraAddon.LOGGER.warn("[LegacyCosmetic] '{}': unknown type '{}' — skipped.",
                        id, typeStr);
                return null;
            }

            String payload = json.has("payload") ? json.get("payload").getAsString() : "";
            // isBlank also rejects a payload made only of whitespace, such as "  ".
            if (payload.isBlank()) {
                EliteTensuraAddon.LOGGER.warn("[LegacyCosmetic] '{}': blank payload — skipped.", id);
                return null;
            }

            String payloadColor = json.has("payload_color")
                    ? json.get("payload_color").getAsString() : "";

            // Defaults to 0 when absent. Text that is not a number makes getAsInt throw a
            // NumberFormatException, which the catch below handles.
            int seasonExclusiveUntil = json.has("season_exclusive_until")
                    ? json.get("season_exclusive_until").getAsInt() : 0;
            // A negative value is warned about but still accepted.
            if (seasonExclusiveUntil < 0) {
                EliteTensuraAddon.LOGGER.warn("[LegacyCosmetic] '{}' has season_exclusive_until {} " +
                        "— negative, so it can never be purchased.", id, seasonExclusiveUntil);
            }

            return new LegacyCosmetic(id, displayName, costPoints, type,
                    payload, payloadColor, seasonExclusiveUntil, devOnly);

        } catch (Exception e) {
            // Catches failures from the getAs* calls, such as "cost_points": "abc" or an object
            // where a string is expected, so one bad file drops only its own entry.
            EliteTensuraAddon.LOGGER.warn("[LegacyCosmetic] Failed to parse '{}': {}", id, e.toString());
            return null;
        }
    }
}
