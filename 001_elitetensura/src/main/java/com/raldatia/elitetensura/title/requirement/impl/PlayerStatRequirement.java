/*
 * Gates a title on one numeric player value reaching a threshold. Each Metric constant pairs a
 * JSON id and a display label with a function that reads the value from a ServerPlayer as a
 * double. The values come from vanilla statistics, Tensura storages, skill data or saved progress.
 * isMet compares that reading with min, and toJson/fromJson carry the metric id as "type" next to
 * "min". fromJson takes the Metric already resolved, so mapping the JSON type to a constant is
 * left to its caller.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;
import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.function.ToDoubleFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * A numeric player value that must reach a minimum, e.g. EP, biomes discovered or play time.
 */
public record PlayerStatRequirement(Metric metric, double min) implements TitleRequirement {

    /** The values a title can be gated on; {@link #id()} is the JSON "type". */
    public enum Metric {
        EXISTENCE_POINTS("existence_points", "EP", Refs::getEp),
        AURA("aura", "aura", p -> TensuraStorages.getExistenceFrom(p).getAura()),
        MAGICULES("magicules", "magicules", p -> TensuraStorages.getExistenceFrom(p).getMagicule()),
        SOUL_POINTS("soul_points", "soul points", Refs::getSoulPoints),
        SOULS("souls", "souls", p -> SoulCountProvider.getSoulCount(p)),
        SUBORDINATES("subordinates", "subordinates", Metric::countSubordinates),
        MOB_KILLS("mob_kills", "monsters slain", p -> p.getStats().getValue(Stats.CUSTOM.get(Stats.MOB_KILLS))),
        BOSS_KILLS("boss_kills", "calamities slain", p -> progress(p).getCalamitiesSlain()),
        DEATHS("deaths", "deaths", p -> progress(p).getDeathCount()),
        DISTANCE("distance", "blocks travelled", Metric::blocksTravelled),
        PLAY_TICKS("play_ticks", "ticks played", p -> p.getStats().getValue(Stats.CUSTOM.get(Stats.PLAY_TIME))),
        /**
         * PLAY_TIME counts ticks, and 24000 ticks make one in-game day, so the result is
         * fractional days: 36000 ticks read as 1.5.
         */
        PLAY_DAYS("play_days", "days played", p -> p.getStats().getValue(Stats.CUSTOM.get(Stats.PLAY_TIME)) / 24000.0),
        EXPERIENCE_LEVEL("experience_level", "levels", p -> p.experienceLevel),
        BIOMES("biomes", "biomes discovered", p -> progress(p).getBiomeCount()),
        STRUCTURES("structures", "structure types discovered", p -> progress(p).getStructureCount()),
        SKILLS("skills", "skills learned", p -> SkillAPI.getSkillsFrom(p).getLearnedSkills().size()),
        MASTERED_SKILLS("mastered_skills", "skills mastered", Metric::countMastered),
        ADVANCEMENTS("advancements", "advancements", Metric::countAdvancements),
        ITEMS_FORGED("items_forged", "items forged",
                p -> CraftingProgressStorage.forServer(p.server).getOrCreate(p.getUUID()).getTotalCrafted()),
        /**
         * Uses the vanilla difficulty id, from 0 for peaceful up to 3 for hard.
         */
        DIFFICULTY("difficulty", "difficulty level", p -> p.level().getDifficulty().getId()),
        TITLES_HELD("titles_held", "titles held", p -> TitleManager.getOwnedTitles(p).size());

        private final String id;
        private final String label;
        private final ToDoubleFunction<ServerPlayer> reader;

        Metric(String id, String label, ToDoubleFunction<ServerPlayer> reader) {
            this.id = id;
            this.label = label;
            this.reader = reader;
        }

        public String id() { return id; }

        /**
         * Every reading is widened to double, so integer counts and fractional values compare
         * against min the same way.
         */
        public double read(ServerPlayer player) { return reader.applyAsDouble(player); }

        /**
         * Used by the metrics backed by saved progress: it fetches this player's entry, by UUID,
         * from the server-wide progress storage.
         */
        private static PlayerProgressData progress(ServerPlayer player) {
            return PlayerProgressStorage.get(player.server).getOrDefault(player.getUUID());
        }

        /** Walked, sprinted, swum, flown and climbed distance; the stats count centimetres. */
        private static double blocksTravelled(ServerPlayer p) {
            // Starting from 0L makes the whole sum long arithmetic, so adding the five int stats
            // cannot overflow an int. For example, 150000 cm walked plus 50000 cm sprinted gives
            // 200000 cm, which is 2000 blocks.
            long cm = 0L + p.getStats().getValue(Stats.CUSTOM.get(Stats.WALK_ONE_CM))
                    + p.getStats().getValue(Stats.CUSTOM.get(Stats.SPRINT_ONE_CM))
                    + p.getStats().getValue(Stats.CUSTOM.get(Stats.SWIM_ONE_CM))
                    + p.getStats().getValue(Stats.CUSTOM.get(Stats.FLY_ONE_CM))
                    + p.getStats().getValue(Stats.CUSTOM.get(Stats.CLIMB_ONE_CM));
            return cm / 100.0;
        }

        /** Subordinates of the player that are loaded in its current level. */
        private static double countSubordinates(ServerPlayer p) {
            int count = 0;
            // Scans only entities loaded in the player's current level, so subordinates in other
            // dimensions or unloaded chunks are not counted. The cost grows with the level's
            // entity count, and the owner is matched by reference.
            for (Entity entity : p.serverLevel().getAllEntities()) {
                if (entity instanceof LivingEntity living && SubordinateHelper.getSubordinateOwner(living) == p) count++;
            }
            return count;
        }

        private static double countMastered(ServerPlayer p) {
            int count = 0;
            for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(p).getLearnedSkills()) {
                // A skill counts only when its instance reports mastery for this player.
                if (instance.isMastered(p)) count++;
            }
            return count;
        }

        private static double countAdvancements(ServerPlayer p) {
            // Only advancements with a display entry are counted, so display-less ones such as
            // recipe unlocks do not inflate the total.
            return p.server.getAdvancements().getAllAdvancements().stream()
                    .filter(a -> a.value().display().isPresent() && p.getAdvancements().getOrStartProgress(a).isDone())
                    .count();
        }
    }

    @Override
    public boolean isMet(ServerPlayer player) {
        // Inclusive, so a reading exactly equal to min passes.
        return metric.read(player) >= min;
    }

    @Override
    public String getType() { return metric.id; }

    @Override
    public String describe() {
        // Whole thresholds print without a decimal: min 100.0 gives "Reach 100 EP", while 2.5
        // gives "Reach 2.5 days played".
        return "Reach " + (min == Math.rint(min) ? String.valueOf((long) min) : String.valueOf(min)) + " " + metric.label;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", metric.id);
        json.addProperty("min", min);
        return json;
    }

    public static PlayerStatRequirement fromJson(Metric metric, JsonObject json) {
        // A missing "min" key makes json.get return null, and this line then throws.
        return new PlayerStatRequirement(metric, json.get("min").getAsDouble());
    }
}
