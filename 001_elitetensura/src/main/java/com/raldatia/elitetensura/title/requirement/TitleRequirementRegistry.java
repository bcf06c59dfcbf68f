/*
 * Keeps a static map from the JSON "type" string to a deserializer, so title parsing can turn each
 * requirement object into a TitleRequirement. registerBuiltins fills the map with the fixed types
 * plus one entry per PlayerStatRequirement metric. deserialize must run after that, or every type
 * is reported as unknown and skipped.
 */
package com.raldatia.elitetensura.title.requirement;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.requirement.impl.AlignmentRequirement;
import com.raldatia.elitetensura.title.requirement.impl.AwakeningRequirement;
import com.raldatia.elitetensura.title.requirement.impl.BiomeVisitedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.EntityKillRequirement;
import com.raldatia.elitetensura.title.requirement.impl.ForgedQualityRequirement;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement;
import com.raldatia.elitetensura.title.requirement.impl.RecordUnlockedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.SkillLearnedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.SkillTypeCountRequirement;
import com.raldatia.elitetensura.title.requirement.impl.StructureVisitedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.TitleHeldRequirement;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Maps the "type" of a requirement in title JSON to its deserializer.
 */
@PublicApi
public final class TitleRequirementRegistry {

    /**
     * Keys are matched exactly, case included, and the last register call for a key wins.
     */
    private static final Map<String, Deserializer> deserializers = new HashMap<>();

    private TitleRequirementRegistry() {}

    /** Registering a type again replaces the earlier deserializer after a warning. */
    public static void register(String type, Deserializer deserializer) {
        if (deserializers.containsKey(type)) {
            EliteTensuraAddon.LOGGER.warn("[TitleRequirementRegistry] Overwriting existing requirement type '{}'", type);
        }
        deserializers.put(type, deserializer);
    }

    /**
     * A missing "type" is looked up as "unknown". An unregistered type returns null, so the
     * serializer skips that requirement.
     */
    @Nullable
    public static TitleRequirement deserialize(JsonObject json) {
        // A "type" that is not a primitive makes getAsString throw, which ends parsing of the
        // whole title, not just this requirement.
        String type = json.has("type") ? json.get("type").getAsString() : "unknown";
        Deserializer deserializer = deserializers.get(type);
        if (deserializer == null) {
            EliteTensuraAddon.LOGGER.warn("[TitleRequirementRegistry] Unknown requirement type '{}', skipping.", type);
            return null;
        }
        // Exceptions from a deserializer, such as one for a missing field, are not caught here.
        // They reach TitleDataSerializer.fromJson, which logs them and returns null for the entire
        // title.
        return deserializer.deserialize(json);
    }

    /**
     * Order matters only for duplicate keys: the metric loop runs last, so a metric id equal to a
     * fixed TYPE_ID would replace it, after a warning.
     */
    public static void registerBuiltins() {
        register(TitleHeldRequirement.TYPE_ID, TitleHeldRequirement::fromJson);
        register(RecordUnlockedRequirement.TYPE_ID, RecordUnlockedRequirement::fromJson);
        register(EntityKillRequirement.TYPE_ID, EntityKillRequirement::fromJson);
        register(AlignmentRequirement.TYPE_ID, AlignmentRequirement::fromJson);
        register(AwakeningRequirement.TYPE_ID, AwakeningRequirement::fromJson);
        register(BiomeVisitedRequirement.TYPE_ID, BiomeVisitedRequirement::fromJson);
        register(StructureVisitedRequirement.TYPE_ID, StructureVisitedRequirement::fromJson);
        register(SkillLearnedRequirement.TYPE_ID, SkillLearnedRequirement::fromJson);
        register(SkillTypeCountRequirement.TYPE_ID, SkillTypeCountRequirement::fromJson);
        register(ForgedQualityRequirement.TYPE_ID, ForgedQualityRequirement::fromJson);
        // One type per metric, e.g. "existence_points" with a "min" value.
        for (PlayerStatRequirement.Metric metric : PlayerStatRequirement.Metric.values()) {
            // metric is a fresh variable on each iteration, so each lambda captures its own
            // constant.
            register(metric.id(), json -> PlayerStatRequirement.fromJson(metric, json));
        }
    }

    @FunctionalInterface
    @PublicApi
    public interface Deserializer {
        /**
         * Returning null is handled like an unknown type, and TitleDataSerializer skips only that
         * requirement.
         */
        TitleRequirement deserialize(JsonObject json);
    }
}
