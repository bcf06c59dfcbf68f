/*
 * Maps bonus type strings to deserializers so a bonus JSON object can be turned into a RecordBonus
 * by its "type" field. register and registerBuiltins fill the map, and deserialize reads it.
 */
package com.raldatia.elitetensura.record.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;

import java.util.HashMap;
import java.util.Map;

@PublicApi
public final class RecordBonusRegistry {

    private static final Map<String, Deserializer> deserializers = new HashMap<>();

    private RecordBonusRegistry() {}

    /**
     * A type that is already registered is replaced rather than rejected, and the only sign of
     * this is the warning.
     */
    public static void register(String type, Deserializer deserializer) {
        if (deserializers.containsKey(type)) {
            EliteTensuraAddon.LOGGER.warn("[RecordBonusRegistry] Overwriting existing bonus type '{}'", type);
        }
        deserializers.put(type, deserializer);
    }

    /**
     * A missing "type" is looked up as "unknown", and any type with no deserializer logs a warning
     * and hands null back to the caller.
     */
    public static RecordBonus deserialize(JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "unknown";
        Deserializer deserializer = deserializers.get(type);
        if (deserializer == null) {
            EliteTensuraAddon.LOGGER.warn("[RecordBonusRegistry] Unknown bonus type '{}', skipping.", type);
            return null;
        }
        return deserializer.deserialize(json);
    }

    public static void registerBuiltins() {
        register("attribute",        AttributeRecordBonus::fromJson);
        register("effect",           EffectRecordBonus::fromJson);
        register("skill_mastery",    SkillMasteryRecordBonus::fromJson);
    }

    @FunctionalInterface
    @PublicApi
    public interface Deserializer {
        RecordBonus deserialize(JsonObject json);
    }
}
