package com.raldatia.elitetensura.nation.achievement.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry that maps condition-type keys to their deserializer.
 *
 * <p>Built-in types: one {@link NationMetricCondition} type per
 * {@link NationMetricCondition.Metric}, keyed by that metric's type key.</p>
 *
 * <p>Third-party mods can register additional types via {@link #register}.</p>
 */
@PublicApi
public final class NationConditionRegistry {

    /**
     * A deserializer that converts a JSON condition object to a
     * {@link NationAchievementCondition}.
     */
    @FunctionalInterface
    @PublicApi
    public interface Deserializer {
        NationAchievementCondition deserialize(JsonObject json);
    }

    /**
     * One deserializer per type key; a later register call for the same key replaces the earlier
     * one.
     */
    private static final Map<String, Deserializer> deserializers = new HashMap<>();

    private NationConditionRegistry() {}

    // =========================================================================
    // Public API
    // =========================================================================

    /**
     * Registers a deserializer for a condition type, replacing any existing one.
     *
     * @param type         the type key
     * @param deserializer converts the raw JSON to a condition instance
     */
    public static void register(String type, Deserializer deserializer) {
        // Overwriting is allowed and only logged, so a mod registering after registerBuiltins can
        // replace a built-in metric type.
        if (deserializers.containsKey(type)) {
            EliteTensuraAddon.LOGGER.warn(
                    "[NationConditionRegistry] Overwriting existing condition type '{}'", type);
        }
        deserializers.put(type, deserializer);
    }

    /**
     * Deserializes a JSON condition object using the registered type handler.
     * Returns {@code null} if the type is not registered (caller should skip it).
     */
    public static NationAchievementCondition deserialize(JsonObject json) {
        // A missing "type" becomes "unknown", which resolves only if something was registered
        // under that key. A "type" that is an object or array makes getAsString throw instead of
        // returning null.
        String type = json.has("type") ? json.get("type").getAsString() : "unknown";
        Deserializer desc = deserializers.get(type);
        if (desc == null) {
            EliteTensuraAddon.LOGGER.warn(
                    "[NationConditionRegistry] Unknown condition type '{}', skipping.", type);
            return null;
        }
        return desc.deserialize(json);
    }

    // =========================================================================
    // Built-in registrations
    // =========================================================================

    /**
     * Registers all built-in condition types.
     */
    public static void registerBuiltins() {
        // Register the generic metric condition under each Metric's type key.
        for (NationMetricCondition.Metric metric : NationMetricCondition.Metric.values()) {
            // Each loop iteration has its own effectively final metric, so every lambda stays
            // bound to the metric it was registered under.
            register(metric.typeKey, json -> NationMetricCondition.fromJson(metric, json));
        }
    }
}
