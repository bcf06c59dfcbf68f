package com.raldatia.elitetensura.nation.achievement.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.nation.storage.NationAggregate;

/**
 * Contract for all conditions that must be met to unlock a {@code NationAchievement}.
 *
 * <p>Implement this interface and register it via {@link NationConditionRegistry}
 * to support custom condition types from other mods or datapacks.</p>
 */
@PublicApi
public interface NationAchievementCondition {

    /**
     * Evaluates whether this condition is satisfied by the given aggregate.
     */
    boolean test(NationAggregate aggregate);

    /**
     * Returns a human-readable description of this condition.
     */
    String describe();

    /**
     * Serializes this condition to JSON so datapacks can define it.
     * The returned object should include a {@code "type"} field so the
     * {@link NationConditionRegistry} can route deserialization.
     */
    JsonObject toJson();
}
