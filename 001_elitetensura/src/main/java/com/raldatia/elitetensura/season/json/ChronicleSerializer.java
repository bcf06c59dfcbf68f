/*
 * Turns one season's JSON object into a ChronicleTrack by walking the tiers in order, then each
 * tier's objectives, then its optional rewards, and finally the top-level season_titles map. A
 * missing or empty tiers array rejects the whole track with a warning and returns null. So does a
 * tier with no objectives array, or one where no stat is recognized. An unknown stat alone only
 * drops that one objective. Any exception from a Gson accessor is caught, so callers only need to
 * check for null.
 */
package com.raldatia.elitetensura.season.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.season.ChronicleObjective;
import com.raldatia.elitetensura.season.ChronicleStat;
import com.raldatia.elitetensura.season.ChronicleTier;
import com.raldatia.elitetensura.season.ChronicleTrack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Parses nested track JSON into the flat in-memory ChronicleTrack model.
 *
 * JSON structure:
 * {
 *   "display_name": "Season 1: Tempest Rising",
 *   "season_titles": { "1": "title_id", "2": "title_id" },
 *   "tiers": [
 *     {
 *       "name": "Conscript",
 *       "objectives": [
 *         { "stat": "kills", "target": 10 },
 *         { "stat": "damage", "target": 500 }
 *       ],
 *       "rewards": {
 *         "crate_id": "common_tempest_crate",
 *         "crate_count": 3,
 *         "magicule_refill": 50.0,
 *         "title_id": "tempest_conscript_title"
 *       }
 *     }
 *   ]
 * }
 */
public final class ChronicleSerializer {

    /**
     * Only static parsing is offered, so no instances are made.
     */
    private ChronicleSerializer() {}

    // -------------------------------------------------------------------------
    // JSON → ChronicleTrack
    // -------------------------------------------------------------------------

    @Nullable
    public static ChronicleTrack parseTrack(String seasonId, JsonObject json) {
        try {
            // A missing display_name falls back to the season id, so a track with id "s1" is shown
            // as "s1".
            String displayName = json.has("display_name")
                    ? json.get("display_name").getAsString()
                    : seasonId;

            List<ChronicleTier> tiers = new ArrayList<>();
            JsonArray tiersArray = json.getAsJsonArray("tiers");
            // Gson returns null here when the key is absent; a non-array value throws instead and
            // is caught by the outer handler.
            if (tiersArray == null || tiersArray.isEmpty()) {
                EliteTensuraAddon.LOGGER.warn("[Chronicle] Track '{}' has no tiers — skipped.", seasonId);
                return null;
            }

            for (JsonElement tierEl : tiersArray) {
                JsonObject tierObj = tierEl.getAsJsonObject();
                // The default name counts from one using the tiers already added, so an unnamed
                // third tier becomes "Tier 3".
                String tierName = tierObj.has("name") ? tierObj.get("name").getAsString()
                        : "Tier " + (tiers.size() + 1);

                JsonArray objArray = tierObj.getAsJsonArray("objectives");
                if (objArray == null) {
                    EliteTensuraAddon.LOGGER.warn(
                            "[Chronicle] Track '{}': tier '{}' has no objectives array — track skipped.",
                            seasonId, tierName);
                    return null;
                }
                List<ChronicleObjective> objectives = new ArrayList<>();
                for (JsonElement objEl : objArray) {
                    JsonObject obj = objEl.getAsJsonObject();
                    // A missing "stat" key makes get return null and getAsString throw, which
                    // rejects the whole track rather than skipping the objective.
                    ChronicleStat stat = ChronicleStat.parse(obj.get("stat").getAsString());
                    if (stat == null) {
                        EliteTensuraAddon.LOGGER.warn(
                                "[Chronicle] Track '{}': unknown stat '{}' — objective skipped.",
                                seasonId, obj.get("stat").getAsString());
                        continue;
                    }
                    // A missing "target" also throws here and rejects the track.
                    objectives.add(new ChronicleObjective(stat, obj.get("target").getAsDouble()));
                }
                // An objectives array whose entries were all skipped as unknown rejects the entire
                // track, not just this tier.
                if (objectives.isEmpty()) {
                    EliteTensuraAddon.LOGGER.warn(
                            "[Chronicle] Track '{}': tier '{}' has no valid objectives — track skipped.",
                            seasonId, tierName);
                    return null;
                }

                // Without a rewards object, every reward defaults: empty crate and title ids, zero
                // crate count and zero refill.
                JsonObject rewards = tierObj.has("rewards")
                        ? tierObj.getAsJsonObject("rewards")
                        : new JsonObject();

                tiers.add(new ChronicleTier(
                        tierName,
                        objectives,
                        rewards.has("crate_id") ? rewards.get("crate_id").getAsString() : "",
                        rewards.has("crate_count") ? rewards.get("crate_count").getAsInt() : 0,
                        rewards.has("magicule_refill") ? rewards.get("magicule_refill").getAsDouble() : 0,
                        rewards.has("title_id") ? rewards.get("title_id").getAsString() : ""
                ));
            }

            // The LinkedHashMap keeps the file's key order, and keys such as "1" stay strings. A
            // non-string value throws and rejects the track.
            Map<String, String> seasonTitles = new LinkedHashMap<>();
            if (json.has("season_titles")) {
                for (var e : json.getAsJsonObject("season_titles").entrySet()) {
                    seasonTitles.put(e.getKey(), e.getValue().getAsString());
                }
            }

            return new ChronicleTrack(seasonId, displayName, tiers, seasonTitles);

        } catch (Exception e) {
            // Only the exception's toString is logged, without a stack trace, and the track is
            // dropped.
            EliteTensuraAddon.LOGGER.warn("[Chronicle] Failed to parse track '{}': {}", seasonId, e.toString());
            return null;
        }
    }
}
