/*
 * Maps bonus type strings to deserializers in a static HashMap and turns tagged JSON objects into
 * NationBonus instances by looking up their "type" field. registerBuiltins adds the attribute and
 * effect types. A later registration under the same type replaces the earlier one and logs a
 * warning.
 */
package com.raldatia.elitetensura.nation.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Extension point for {@link NationBonus} types.
 *
 * @apiNote Supported integration.
 */
@PublicApi
public final class NationBonusRegistry {

    @FunctionalInterface
    @PublicApi
    public interface Deserializer {
        NationBonus deserialize(JsonObject json);
    }

    private static final Map<String, Deserializer> deserializers = new HashMap<>();

    private NationBonusRegistry() {
    }

    /** Register a deserializer for {@code type}; overwriting an existing type warns. */
    public static void register(String type, Deserializer deserializer) {
        if (deserializers.containsKey(type)) {
            EliteTensuraAddon.LOGGER.warn("[NationBonusRegistry] Overwriting existing bonus type '{}'", type);
        }
        deserializers.put(type, deserializer);
    }

    public static NationBonus deserialize(JsonObject json) {
        // A missing type field falls back to the literal "unknown". Unless something was
        // registered under that name, the lookup below then logs a warning and returns null
        // instead of throwing.
        String type = json.has("type") ? json.get("type").getAsString() : "unknown";
        Deserializer deserializer = deserializers.get(type);
        if (deserializer == null) {
            EliteTensuraAddon.LOGGER.warn("[NationBonusRegistry] Unknown bonus type '{}', skipping.", type);
            return null;
        }
        // The deserializer's own result, including null, is passed through unchanged.
        return deserializer.deserialize(json);
    }

    /** Register the built-in bonus types. */
    public static void registerBuiltins() {
        register("attribute", AttributeNationBonus::fromJson);
        register("effect", EffectNationBonus::fromJson);
    }
}
