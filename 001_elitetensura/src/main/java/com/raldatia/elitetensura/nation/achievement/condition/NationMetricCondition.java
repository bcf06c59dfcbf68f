package com.raldatia.elitetensura.nation.achievement.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.storage.NationAggregate;

import java.util.Locale;
import java.util.function.ToDoubleFunction;

/**
 * Condition met once one aggregate metric of the nation reaches a minimum.
 * JSON: {@code {"type": "<metric type key>", "min": 10}}.
 */
public final class NationMetricCondition implements NationAchievementCondition {

    /** The nation metrics a condition or mission can measure. */
    public enum Metric {
        TERRITORY("territory", "chunks", a -> a.territoryCount),
        POPULATION("population", "citizens", a -> a.population),
        TOTAL_EP("total_ep", "EP", a -> a.totalMemberEP),
        AWAKENED("awakened", "awakened", a -> a.awakenedCount),
        HERO("hero", "heroes", a -> a.heroCount),
        DEMON_LORD("demon_lord", "demon lords", a -> a.demonLordCount),
        RECORDS("records", "records", a -> a.recordsObtained),
        WORLD_EVENTS("world_events", "world events", a -> a.worldEventsParticipated),
        CRAFTING("crafting", "crafts", a -> a.craftsCompleted),
        LEVEL("level", "levels", a -> a.level);

        /** Name used in mission JSON and as the baseline key. */
        public final String metricName;
        /** Condition type key in achievement JSON. */
        public final String typeKey;
        /** Unit shown after progress numbers. */
        public final String unit;
        private final ToDoubleFunction<NationAggregate> getter;

        Metric(String metricName, String unit, ToDoubleFunction<NationAggregate> getter) {
            this.metricName = metricName;
            this.typeKey = "nation_" + metricName;
            this.unit = unit;
            this.getter = getter;
        }

        public double measure(NationAggregate aggregate) {
            return aggregate == null ? 0.0 : getter.applyAsDouble(aggregate);
        }

        /** Looks a metric up by name or type key, ignoring case; unknown names give POPULATION. */
        public static Metric fromName(String name) {
            if (name != null) {
                String n = name.toLowerCase(Locale.ROOT);
                for (Metric m : values()) {
                    if (m.metricName.equals(n) || m.typeKey.equals(n) || m.name().equalsIgnoreCase(n)) return m;
                }
            }
            return POPULATION;
        }
    }

    private final Metric metric;
    private final double min;

    public NationMetricCondition(Metric metric, double min) {
        this.metric = metric;
        this.min = min;
    }

    public static NationMetricCondition fromJson(Metric metric, JsonObject json) {
        return new NationMetricCondition(metric, json.has("min") ? json.get("min").getAsDouble() : 1.0);
    }

    @Override
    public boolean test(NationAggregate aggregate) {
        return metric.measure(aggregate) >= min;
    }

    @Override
    public String describe() {
        return (long) min + " " + metric.unit;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", metric.typeKey);
        json.addProperty("min", min);
        return json;
    }
}
