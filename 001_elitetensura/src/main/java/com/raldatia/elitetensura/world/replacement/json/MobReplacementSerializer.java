package com.raldatia.elitetensura.world.replacement.json;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.world.replacement.MobReplacementEntry;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * JSON parser for MobReplacementEntry
 *
 *
 * FORMAT:
 * {
 *   "from": "minecraft:zombie",
 *   "to":   "tensura:orc_lord"
 * }
 */
public final class MobReplacementSerializer {

    private MobReplacementSerializer() {}

    /**
     * Serializes a MobReplacementEntry to JSON
     */
    public static JsonObject toJson(MobReplacementEntry entry) {
        // Writes the same two keys fromJson reads, so the output parses back to an equal entry.
        JsonObject json = new JsonObject();
        json.addProperty("from", entry.from().toString());
        json.addProperty("to",   entry.to().toString());
        return json;
    }

    /**
     * Deserializes a JSON to MobReplacementEntry
     *
     * Logs and returns null on invalid data
     * so the ReloadListener can skip the file
     *
     * @return the parsed entry, or null if invalid
     */
    @Nullable
    public static MobReplacementEntry fromJson(String key, JsonObject json) {
        try {
            // Both keys are required. Any other keys in the object are ignored.
            if (!json.has("from") || !json.has("to")) {
                EliteTensuraAddon.LOGGER.warn(
                        "[MobReplacementSerializer] '{}' missing from/to", key);
                return null;
            }

            // getAsString throws on non-primitive values, and parse throws on malformed ids. Both
            // are caught below.
            ResourceLocation from =
                    ResourceLocation.parse(json.get("from").getAsString());

            ResourceLocation to =
                    ResourceLocation.parse(json.get("to").getAsString());

            return new MobReplacementEntry(from, to);
        }
        catch (Exception e) {
            // Any failure becomes null with an error log, so one bad file is counted as failed
            // instead of aborting the reload.
            EliteTensuraAddon.LOGGER.error(
                    "[MobReplacementSerializer] Failed to parse '{}': {}", key, e.getMessage());
            return null;
        }
    }
}
