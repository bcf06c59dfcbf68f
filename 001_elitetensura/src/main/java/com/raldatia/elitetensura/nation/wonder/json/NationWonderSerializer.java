/*
 * Turns one JSON object into a NationWonder, filling absent optional fields with defaults and
 * skipping malformed array entries rather than rejecting them. It returns null and logs an error
 * when no stage survives or when any read throws, so callers must treat null as a wonder that
 * failed to load.
 */
package com.raldatia.elitetensura.nation.wonder.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.bonus.NationBonusRegistry;
import com.raldatia.elitetensura.nation.wonder.ItemRequirement;
import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.nation.wonder.WonderStage;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public final class NationWonderSerializer {

    private NationWonderSerializer() {}

    @Nullable
    public static NationWonder fromJson(String id, JsonObject json) {
        try {
            // The id comes from the caller, not the JSON, and stands in as the display name when
            // display_name is absent.
            String displayName = json.has("display_name") ? json.get("display_name").getAsString() : id;
            String description = json.has("description")  ? json.get("description").getAsString()  : "";
            // An absent server_unique means false, and an absent min_level means level 1.
            boolean serverUnique = json.has("server_unique") && json.get("server_unique").getAsBoolean();
            int minNationLevel   = json.has("min_level")   ? json.get("min_level").getAsInt()      : 1;

            List<WonderStage> stages = new ArrayList<>();
            if (json.has("stages") && json.get("stages").isJsonArray()) {
                JsonArray arr = json.getAsJsonArray("stages");
                for (JsonElement el : arr) {
                    if (!el.isJsonObject()) continue;
                    JsonObject so = el.getAsJsonObject();
                    // A stage without cost_cents or build_seconds gets 0 for that value instead of
                    // being rejected.
                    long costCents = so.has("cost_cents") ? so.get("cost_cents").getAsLong() : 0L;
                    long buildSecs = so.has("build_seconds") ? so.get("build_seconds").getAsLong() : 0L;

                    List<ItemRequirement> items = new ArrayList<>();
                    if (so.has("items") && so.get("items").isJsonArray()) {
                        for (JsonElement itEl : so.getAsJsonArray("items")) {
                            if (!itEl.isJsonObject()) continue;
                            JsonObject io = itEl.getAsJsonObject();
                            // Entries whose id tryParse cannot read, or whose count is zero or
                            // less, are dropped silently. An entry with no item key throws
                            // instead, and the outer catch turns that into a null result for the
                            // whole wonder.
                            ResourceLocation itemId = ResourceLocation.tryParse(io.get("item").getAsString());
                            int count = io.has("count") ? io.get("count").getAsInt() : 1;
                            if (itemId != null && count > 0) items.add(new ItemRequirement(itemId, count));
                        }
                    }
                    // A stage is kept even when every item was dropped, and it then asks only for
                    // cost and time.
                    stages.add(new WonderStage(costCents, List.copyOf(items), buildSecs));
                }
            }
            // Only object entries become stages, so an absent stages key, a non-array value or an
            // array with no objects all end here.
            if (stages.isEmpty()) {
                EliteTensuraAddon.LOGGER.error("[NationWonderSerializer] '{}' has no stages", id);
                return null;
            }

            List<NationBonus> bonuses = new ArrayList<>();
            if (json.has("bonuses") && json.get("bonuses").isJsonArray()) {
                for (JsonElement bn : json.getAsJsonArray("bonuses")) {
                    if (!bn.isJsonObject()) continue;
                    NationBonus bonus = NationBonusRegistry.deserialize(bn.getAsJsonObject());
                    // A null from the registry is skipped, so one unreadable bonus entry does not
                    // fail the wonder.
                    if (bonus != null) bonuses.add(bonus);
                }
            }

            return new NationWonder(id, displayName, description, List.copyOf(stages),
                List.copyOf(bonuses), serverUnique, minNationLevel);

        } catch (Exception e) {
            // Any exception, for example getAsInt on a non-numeric min_level, is logged with its
            // message only, without a stack trace.
            EliteTensuraAddon.LOGGER.error("[NationWonderSerializer] Failed to parse '{}': {}", id, e.getMessage());
            return null;
        }
    }
}
