package com.raldatia.elitetensura.title.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.bonus.impl.AttributeBonus;
import com.raldatia.elitetensura.title.bonus.impl.CustomStatBonus;
import com.raldatia.elitetensura.title.bonus.impl.EffectBonus;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Maps the "type" of a bonus in title and synergy JSON to its deserializer.
 */
@PublicApi
public final class TitleBonusRegistry {

    private static final Map<String, Deserializer> deserializers = new HashMap<>();

    private TitleBonusRegistry() {}

    /** Registering a type again replaces the earlier deserializer after a warning. */
    public static void register(String type, Deserializer deserializer) {
        if (deserializers.containsKey(type)) {
            EliteTensuraAddon.LOGGER.warn("[TitleBonusRegistry] Overwriting existing bonus type '{}'", type);
        }
        deserializers.put(type, deserializer);
    }

    /**
     * A missing "type" is looked up as "unknown". An unregistered type returns null, so callers
     * skip that bonus.
     */
    @Nullable
    public static TitleBonus deserialize(JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "unknown";
        Deserializer deserializer = deserializers.get(type);
        if (deserializer == null) {
            EliteTensuraAddon.LOGGER.warn("[TitleBonusRegistry] Unknown bonus type '{}', skipping.", type);
            return null;
        }
        return deserializer.deserialize(json);
    }

    public static void registerBuiltins() {
        register(AttributeBonus.TYPE_ID, AttributeBonus::fromJson);
        register(EffectBonus.TYPE_ID, EffectBonus::fromJson);
        register(CustomStatBonus.TYPE_ID, CustomStatBonus::fromJson);
    }

    @FunctionalInterface
    @PublicApi
    public interface Deserializer {
        TitleBonus deserialize(JsonObject json);
    }
}
