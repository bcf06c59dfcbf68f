/*
 * Turns one recipe JSON object into a ForgeRecipe, reading tier, inputs, result, minigames, base
 * quality weights, discovery flag and hint, craft XP and specialization in that order. A fatal
 * problem in any of these logs a message naming the recipe id and returns null instead of letting
 * the exception escape. Unknown quality ranks, ranks above MAX_BASE_RANK and unknown
 * specializations are only logged and skipped. Each input entry is parsed by parseIngredient, and
 * one bad entry drops the whole recipe. Absent optional fields take defaults: BASIC tier, count 1,
 * HAMMER_TIMING, a fixed weight mix, not hidden, 50 XP and NONE specialization.
 */
package com.raldatia.elitetensura.forge.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.forge.data.ForgeIngredient;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.minigame.MinigameType;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * JSON parser for forge recipes.
 *
 * <p>Expected format:</p>
 * <pre>{@code
 * {
 *   "tier": "MAGISTEEL",
 *   "inputs": [
 *     {"item": "elitetensura:tensura_ingot", "count": 2},
 *     {"tag":  "elitetensura:beasts", "count": 1}
 *   ],
 *   "result": {"item": "elitetensura:kijin_sword", "count": 1},
 *   "minigames": ["HAMMER_TIMING", "RUNE_ALIGNMENT"],
 *
 *   // Optional: weights for the base quality roll (POOR up to MASTERWORK)
 *   // Defaults to the weighted mix below if omitted
 *   "base_quality_weights": {
 *     "POOR": 15,
 *     "COMMON": 50,
 *     "FINE": 25,
 *     "SUPERIOR": 9,
 *     "MASTERWORK": 1
 *   },
 *
 *   // Optional: hidden recipes (discovery-only)
 *   "hidden": false,
 *   "discovery_hint": "Find the demon lord's ruins in the realm",
 *
 *   // Optional: crafting XP (default 50)
 *   "craft_xp": 75,
 *
 *   // Optional: specialization (default NONE)
 *   "specialization": "NONE"
 * }
 * }</pre>
 */
public final class ForgeRecipeSerializer {

    private ForgeRecipeSerializer() {}

    /**
     * Parses a {@link ForgeRecipe} from the given JSON object.
     *
     * @param id   the id of the recipe
     * @param json the parsed JSON object
     * @return a new {@link ForgeRecipe}, or {@code null} if parsing fails
     */
    @Nullable
    public static ForgeRecipe deserialize(String id, JsonObject json) {
        // The try covers every Gson getter, so a wrongly typed value such as "count": "two" throws
        // inside it and ends at the catch below, giving null.
        try {
            // ---- Tier ----
            ForgeTier tier = json.has("tier")
                    ? ForgeTier.fromName(json.get("tier").getAsString())
                    : ForgeTier.BASIC;
            // Tier can only be null here when "tier" was present but matched no constant, so the
            // log line can re-read that field.
            if (tier == null) {
                EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' has unknown tier '{}'",
                        id, json.get("tier").getAsString());
                return null;
            }

            // ---- Inputs ----
            if (!json.has("inputs") || !json.get("inputs").isJsonArray()) {
                EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' missing 'inputs' array", id);
                return null;
            }
            List<ForgeIngredient> inputs = new ArrayList<>();
            JsonArray inputArr = json.getAsJsonArray("inputs");
            for (int i = 0; i < inputArr.size(); i++) {
                // Entries that are not objects are skipped without a warning, so ["x", {"item":
                // ...}] yields one input.
                if (!inputArr.get(i).isJsonObject()) continue;
                ForgeIngredient ing = parseIngredient(inputArr.get(i).getAsJsonObject(), id, i);
                // parseIngredient has already logged why, so the recipe is dropped with no further
                // message.
                if (ing == null) return null;
                inputs.add(ing);
            }
            // Reached when the array is empty or when every entry was a non-object.
            if (inputs.isEmpty()) {
                EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' has no valid inputs", id);
                return null;
            }

            // ---- Result ----
            if (!json.has("result") || !json.get("result").isJsonObject()) {
                EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' missing 'result' object", id);
                return null;
            }
            JsonObject resultJson = json.getAsJsonObject("result");
            // "item" is required: if it is absent, get returns null, the call throws, and the
            // catch below returns null. Neither count is range-checked.
            ResourceLocation resultItem = ResourceLocation.parse(resultJson.get("item").getAsString());
            int resultCount = resultJson.has("count") ? resultJson.get("count").getAsInt() : 1;

            // ---- Minigames ----
            List<MinigameType> minigames = new ArrayList<>();
            // A "minigames" value that is not an array is ignored, which leads to the fallback
            // below.
            if (json.has("minigames") && json.get("minigames").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("minigames")) {
                    // A non-string element makes getAsString throw, which is handled by the outer
                    // catch.
                    MinigameType mg = MinigameType.fromName(el.getAsString());
                    if (mg == null) {
                        EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' has unknown minigame '{}'",
                                id, el.getAsString());
                        return null;
                    }
                    minigames.add(mg);
                }
            }
            // Applies when the field is absent, is not an array, or is an empty array.
            if (minigames.isEmpty()) {
                minigames.add(MinigameType.HAMMER_TIMING); // safe fallback
            }

            // ---- Base Quality Weights (POOR up to MAX_BASE_RANK) ----
            Map<QualityRank, Integer> baseWeights = new EnumMap<>(QualityRank.class);
            if (json.has("base_quality_weights") && json.get("base_quality_weights").isJsonObject()) {
                JsonObject wJson = json.getAsJsonObject("base_quality_weights");
                for (String key : wJson.keySet()) {
                    QualityRank r = QualityRank.fromName(key);
                    if (r != null) {
                        // POOR has the lowest ordinal, so only the upper bound rejects anything:
                        // LEGENDARY and MYTHICAL weights are logged and dropped. Weight values are
                        // taken as given, with no sign check.
                        if (r.isAtLeast(QualityRank.POOR) && r.ordinal() <= QualityRank.MAX_BASE_RANK.ordinal()) {
                            baseWeights.put(r, wJson.get(key).getAsInt());
                        } else {
                            EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' base weight for '{}' ignored \u2014 above {}",
                                    id, key, QualityRank.MAX_BASE_RANK);
                        }
                    } else {
                        EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' has unknown quality rank '{}'",
                                id, key);
                    }
                }
            }
            // If no weights specified, use the default mix
            if (baseWeights.isEmpty()) {
                // Also used when every supplied key was rejected, e.g. {"MYTHICAL": 5}. The five
                // defaults add up to 100, so each one reads as a percentage.
                baseWeights.put(QualityRank.POOR, 15);
                baseWeights.put(QualityRank.COMMON, 50);
                baseWeights.put(QualityRank.FINE, 25);
                baseWeights.put(QualityRank.SUPERIOR, 9);
                baseWeights.put(QualityRank.MASTERWORK, 1);
            }

            // ---- Discovery: hidden flag and hint ----
            boolean hidden = json.has("hidden") && json.get("hidden").getAsBoolean();
            // An absent hint becomes an empty string rather than null.
            String discoveryHint = json.has("discovery_hint") ? json.get("discovery_hint").getAsString() : "";

            // ---- Crafting XP and specialization ----
            double craftReqXp     = json.has("craft_xp")
                    ? json.get("craft_xp").getAsDouble()
                    : 50.0;
            // Unlike an unknown tier or minigame, an unknown specialization keeps NONE and the
            // recipe still loads.
            ForgeSpecialization specialization = ForgeSpecialization.NONE;
            if (json.has("specialization")) {
                ForgeSpecialization parsed = ForgeSpecialization.byName(json.get("specialization").getAsString());
                if (parsed != null) {
                    specialization = parsed;
                } else {
                    EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] '{}' has unknown specialization '{}'",
                            id, json.get("specialization").getAsString());
                }
            }

            // All fields are already validated or defaulted at this point, so they are passed
            // straight through.
            return ForgeRecipe.of(id, tier, inputs, resultItem, resultCount, minigames, baseWeights,
                    hidden, discoveryHint, craftReqXp, specialization);

        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            EliteTensuraAddon.LOGGER.error("[ForgeRecipeSerializer] Failed to parse recipe '{}': {}",
                    id, e.getMessage());
            return null;
        }
    }

    /**
     * Returns null after logging on any problem, and the caller then discards the recipe. Count
     * defaults to 1 and is not checked. If both "item" and "tag" are present, "item" wins.
     */
    @Nullable
    private static ForgeIngredient parseIngredient(JsonObject o, String recipeId, int idx) {
        try {
            int count = o.has("count") ? o.get("count").getAsInt() : 1;
            if (o.has("item")) {
                ResourceLocation loc = ResourceLocation.parse(o.get("item").getAsString());
                return ForgeIngredient.ofItem(loc, count);
            } else if (o.has("tag")) {
                ResourceLocation loc = ResourceLocation.parse(o.get("tag").getAsString());
                return ForgeIngredient.ofTag(loc, count);
            }
            // Reached only when neither key is present; an entry with unrelated keys is rejected
            // rather than skipped.
            EliteTensuraAddon.LOGGER.warn("[ForgeRecipeSerializer] Recipe '{}' input[{}] needs 'item' or 'tag'",
                    recipeId, idx);
            return null;
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.error("[ForgeRecipeSerializer] Recipe '{}' input[{}] parse error: {}",
                    recipeId, idx, e.getMessage());
            return null;
        }
    }
}
