/*
 * Maps condition type strings to deserializers so that record conditions stored as JSON can be
 * rebuilt from their "type" field. registerBuiltins fills the map with the bundled types, register
 * adds or replaces a single type, and deserialize looks up the type and delegates to its
 * deserializer.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.nation.record.IsNationFounderCondition;

import java.util.HashMap;
import java.util.Map;

@PublicApi
public final class RecordConditionRegistry {

    /**
     * Keyed by type string and holding Deserializer values; deserialize casts each entry back to
     * Deserializer when it looks it up.
     */
    private static final Map deserializers = new HashMap();

    private RecordConditionRegistry() {}

    /**
     * A type that is already present is replaced, not rejected, and the warning is the only
     * signal. Calling register after registerBuiltins with a built-in key therefore overrides that
     * built-in.
     */
    public static void register(String type, Deserializer deserializer) {
        if (deserializers.containsKey(type)) {
            EliteTensuraAddon.LOGGER.warn("[RecordConditionRegistry] Overwriting existing condition type '{}'", type);
        }
        deserializers.put(type, deserializer);
    }

    public static RecordCondition deserialize(JsonObject json) {
        // Without a "type" property the lookup key becomes "unknown", which resolves only if
        // something has registered that literal key.
        String type = json.has("type") ? json.get("type").getAsString() : "unknown";
        Deserializer deserializer = (Deserializer) deserializers.get(type);
        if (deserializer == null) {
            EliteTensuraAddon.LOGGER.warn("[RecordConditionRegistry] Unknown condition type '{}', skipping.", type);
            // Unknown types return null instead of throwing, so the null reaches the caller, which
            // has to skip it.
            return null;
        }
        return deserializer.deserialize(json);
    }

    public static void registerBuiltins() {
        register("kill_count", KillCountCondition::fromJson);
        register("kill_entity", KillEntityCondition::fromJson);
        register("death_count", DeathCountCondition::fromJson);
        register("single_hit_damage", SingleHitDamageCondition::fromJson);
        register("calamity_slain", CalamitySlainCondition::fromJson);
        register("calamity_damage_dealt", CalamityDamageCondition::fromJson);

        register("biome_discovered", BiomeDiscoveredCondition::fromJson);
        register("biomes_discovered_count", BiomesDiscoveredCountCondition::fromJson);
        register("structure_discovered", StructureDiscoveredCondition::fromJson);
        register("structures_discovered_count", StructuresDiscoveredCountCondition::fromJson);
        register("distance_traveled", DistanceTraveledCondition::fromJson);
        register("ftb_chunks_claimed", FtbChunksClaimedCondition::fromJson);

        register("forge_crafted_count", ForgeCraftedCountCondition::fromJson);
        register("forge_quality", ForgeQualityCondition::fromJson);

        register("skill_learned", SkillLearnedCondition::fromJson);
        register("skill_type_count", SkillTypeCountCondition::fromJson);
        register("titles_unlocked", TitlesUnlockedCondition::fromJson);
        register("ep_reached", EpReachedCondition::fromJson);

        register("walpurgis_attended", WalpurgisAttendedCondition::fromJson);
        register("starfall_witnessed", StarfallWitnessedCondition::fromJson);
        register("nexus_minutes", NexusMinutesCondition::fromJson);

        register("skill_provided", SkillProvidedCondition::fromJson);
        register("is_nation_founder", IsNationFounderCondition::fromJson);
        register("war_kill_count", WarKillCountCondition::fromJson);
        register("wars_won", WarsWonCondition::fromJson);

        // These three use each class's TYPE_ID, the same constant its toJson writes, so a
        // condition serialized by toJson resolves back to the same class here.
        register(IsHigherBeingCondition.TYPE_ID, IsHigherBeingCondition::fromJson);
        register(IsDemonLordCondition.TYPE_ID, IsDemonLordCondition::fromJson);
        register(IsTrueHeroCondition.TYPE_ID, IsTrueHeroCondition::fromJson);
    }

    @FunctionalInterface
    @PublicApi
    public interface Deserializer {
        RecordCondition deserialize(JsonObject json);
    }
}
