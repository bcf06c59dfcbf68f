/*
 * Builds TitleRequirement instances through static factories grouped by kind: titles held, kills,
 * player statistics, awakenings, alignment, biomes, structures, skills and forging. Most numeric
 * factories go through the private stat helper, which pairs a PlayerStatRequirement.Metric with a
 * minimum held as a double. Each alias only calls another factory, so changing a main factory
 * changes every alias that delegates to it.
 */
package com.raldatia.elitetensura.title.requirement;

import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.title.requirement.impl.AlignmentRequirement;
import com.raldatia.elitetensura.title.requirement.impl.AwakeningRequirement;
import com.raldatia.elitetensura.title.requirement.impl.BiomeVisitedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.EntityKillRequirement;
import com.raldatia.elitetensura.title.requirement.impl.ForgedQualityRequirement;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement.Metric;
import com.raldatia.elitetensura.title.requirement.impl.SkillLearnedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.SkillTypeCountRequirement;
import com.raldatia.elitetensura.title.requirement.impl.StructureVisitedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.TitleHeldRequirement;

import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.List;

/**
 * Factories for the title requirements. The built-in titles were written in several pieces that
 * named the same requirement differently; each kind has one main factory and the other names
 * delegate to it.
 */
public final class Requirements {

    /**
     * Holds static factories only and is never instantiated.
     */
    private Requirements() {}

    // ── Titles and records ──────────────────────────────────────────────────

    public static TitleRequirement title(String titleId) { return new TitleHeldRequirement(titleId); }

    /**
     * hasTitle, ofTitle and titleUnlocked all produce the same TitleHeldRequirement as title.
     */
    public static TitleRequirement hasTitle(String titleId) { return title(titleId); }

    public static TitleRequirement ofTitle(String titleId) { return title(titleId); }

    public static TitleRequirement titleUnlocked(String titleId) { return title(titleId); }

    // ── Kills ───────────────────────────────────────────────────────────────

    public static TitleRequirement kills(String entityId, long count) { return new EntityKillRequirement(entityId, count); }

    /**
     * entityKills, killCount and ofKills all build the same EntityKillRequirement as kills, with
     * the count kept as a long.
     */
    public static TitleRequirement entityKills(String entityId, long count) { return kills(entityId, count); }

    public static TitleRequirement killCount(String entityId, long count) { return kills(entityId, count); }

    public static TitleRequirement ofKills(String entityId, long count) { return kills(entityId, count); }

    /** Monsters slain in total. */
    public static TitleRequirement ofTotal(long count) { return stat(Metric.MOB_KILLS, count); }

    /** Calamity bosses slain. */
    public static TitleRequirement bossKills(int count) { return stat(Metric.BOSS_KILLS, count); }

    /**
     * Delegates to bossKills, so the check is on Metric.BOSS_KILLS.
     */
    public static TitleRequirement eventCount(int count) { return bossKills(count); }

    /**
     * Wraps Metric.DEATHS with the argument as its minimum.
     */
    public static TitleRequirement minimumCount(int deaths) { return stat(Metric.DEATHS, deaths); }

    // ── Energy ──────────────────────────────────────────────────────────────

    public static TitleRequirement minimumPower(double ep) { return stat(Metric.EXISTENCE_POINTS, ep); }

    /**
     * existencePoints, minExistencePoints, minValue and ofAmount all delegate to minimumPower, so
     * each checks Metric.EXISTENCE_POINTS.
     */
    public static TitleRequirement existencePoints(double ep) { return minimumPower(ep); }

    public static TitleRequirement minExistencePoints(double ep) { return minimumPower(ep); }

    public static TitleRequirement minValue(double ep) { return minimumPower(ep); }

    public static TitleRequirement ofAmount(double ep) { return minimumPower(ep); }

    public static TitleRequirement minAura(double aura) { return stat(Metric.AURA, aura); }

    public static TitleRequirement aura(double aura) { return minAura(aura); }

    /**
     * ofKind and minimumAmount delegate to minAura, so both check Metric.AURA.
     */
    public static TitleRequirement ofKind(double aura) { return minAura(aura); }

    public static TitleRequirement minimumAmount(double aura) { return minAura(aura); }

    public static TitleRequirement magicules(double magicules) { return stat(Metric.MAGICULES, magicules); }

    /**
     * Wraps Metric.SOUL_POINTS; minSouls below uses the separate Metric.SOULS.
     */
    public static TitleRequirement manasStat(double soulPoints) { return stat(Metric.SOUL_POINTS, soulPoints); }

    public static TitleRequirement minSouls(int souls) { return stat(Metric.SOULS, souls); }

    public static TitleRequirement minSubordinates(int count) { return stat(Metric.SUBORDINATES, count); }

    /**
     * Delegates to minSubordinates, so the check is on Metric.SUBORDINATES.
     */
    public static TitleRequirement ofScope(int count) { return minSubordinates(count); }

    // ── Awakening and alignment ─────────────────────────────────────────────

    public static TitleRequirement awakened() { return new AwakeningRequirement(AwakeningRequirement.Kind.HIGHER_BEING); }

    /**
     * special is awakened under another name and checks Kind.HIGHER_BEING.
     */
    public static TitleRequirement special() { return awakened(); }

    public static TitleRequirement demonLord() { return new AwakeningRequirement(AwakeningRequirement.Kind.DEMON_LORD); }

    /**
     * worldThreat delegates to demonLord and checks Kind.DEMON_LORD.
     */
    public static TitleRequirement worldThreat() { return demonLord(); }

    public static TitleRequirement trueHero() { return new AwakeningRequirement(AwakeningRequirement.Kind.TRUE_HERO); }

    public static TitleRequirement alignment(Alignment alignment) { return new AlignmentRequirement(alignment); }

    public static TitleRequirement ofAlignment(Alignment alignment) { return alignment(alignment); }

    /** A demon lord candidate walks the majin path. */
    public static TitleRequirement demonLordCandidacy() { return alignment(Alignment.MAJIN); }

    /** A hero candidate walks the holy path. */
    public static TitleRequirement heroCandidacy() { return alignment(Alignment.HOLY); }

    /**
     * Delegates to heroCandidacy, so it requires Alignment.HOLY.
     */
    public static TitleRequirement ofFlag() { return heroCandidacy(); }

    // ── Exploration and time ────────────────────────────────────────────────

    public static TitleRequirement biome(String biomeId) { return new BiomeVisitedRequirement(biomeId); }

    public static TitleRequirement ofBiome(String biomeId) { return biome(biomeId); }

    public static TitleRequirement biomeCount(int count) { return stat(Metric.BIOMES, count); }

    /**
     * biomesDiscovered and ofCount delegate to biomeCount and check Metric.BIOMES, a count rather
     * than one named biome.
     */
    public static TitleRequirement biomesDiscovered(int count) { return biomeCount(count); }

    public static TitleRequirement ofCount(int count) { return biomeCount(count); }

    /** Dimensions are not tracked; the biomes discovered across them stand in. */
    public static TitleRequirement dimensionsVisited(int count) { return biomeCount(count); }

    /**
     * List.of copies the varargs into an immutable list and throws NullPointerException if any id
     * is null. A call with no ids gives an empty list.
     */
    public static TitleRequirement anyStructure(String... structureIds) { return new StructureVisitedRequirement(List.of(structureIds)); }

    public static TitleRequirement ofStructures(String... structureIds) { return anyStructure(structureIds); }

    public static TitleRequirement structures(String... structureIds) { return anyStructure(structureIds); }

    public static TitleRequirement visitedStructure(String... structureIds) { return anyStructure(structureIds); }

    /**
     * Counts structure types through Metric.STRUCTURES, while anyStructure names specific
     * structure ids.
     */
    public static TitleRequirement structureTypesFound(int count) { return stat(Metric.STRUCTURES, count); }

    /** Blocks travelled. */
    public static TitleRequirement distanceTraveled(long blocks) { return stat(Metric.DISTANCE, blocks); }

    /**
     * statAtLeast and minCount delegate to distanceTraveled, so both check Metric.DISTANCE.
     */
    public static TitleRequirement statAtLeast(long blocks) { return distanceTraveled(blocks); }

    public static TitleRequirement minCount(long blocks) { return distanceTraveled(blocks); }

    /**
     * Uses raw ticks through Metric.PLAY_TICKS, a separate metric from the PLAY_DAYS used by
     * daysSurvived.
     */
    public static TitleRequirement minPlaytimeTicks(long ticks) { return stat(Metric.PLAY_TICKS, ticks); }

    /** In-game days played (24,000 ticks each). */
    public static TitleRequirement daysSurvived(int days) { return stat(Metric.PLAY_DAYS, days); }

    public static TitleRequirement gameDays(int days) { return daysSurvived(days); }

    /**
     * Delegates to daysSurvived, as gameDays does.
     */
    public static TitleRequirement of(int days) { return daysSurvived(days); }

    public static TitleRequirement advancements(int count) { return stat(Metric.ADVANCEMENTS, count); }

    public static TitleRequirement difficultyLevel(int level) { return stat(Metric.DIFFICULTY, level); }

    // ── Levels and skills ───────────────────────────────────────────────────

    public static TitleRequirement minLevel(int level) { return stat(Metric.EXPERIENCE_LEVEL, level); }

    /**
     * level and ofTier delegate to minLevel and check Metric.EXPERIENCE_LEVEL.
     */
    public static TitleRequirement level(int level) { return minLevel(level); }

    public static TitleRequirement ofTier(int level) { return minLevel(level); }

    public static TitleRequirement minSkillCount(int count) { return stat(Metric.SKILLS, count); }

    /** Skills mastered, of any type. */
    public static TitleRequirement skillLevel(int count) { return stat(Metric.MASTERED_SKILLS, count); }

    public static TitleRequirement hasSkill(String skillId) { return new SkillLearnedRequirement(skillId); }

    /**
     * Delegates to hasSkill, so the argument is a skill id.
     */
    public static TitleRequirement ofResource(String skillId) { return hasSkill(skillId); }

    /**
     * skillsOfType and masteredSkillsOfType differ only in the third constructor argument, which
     * is false here and true there.
     */
    public static TitleRequirement skillsOfType(Skill.SkillType type, int count) { return new SkillTypeCountRequirement(type, count, false); }

    /**
     * ofSkill builds the same requirement as skillsOfType.
     */
    public static TitleRequirement ofSkill(Skill.SkillType type, int count) { return skillsOfType(type, count); }

    public static TitleRequirement masteredSkillsOfType(Skill.SkillType type, int count) { return new SkillTypeCountRequirement(type, count, true); }

    // ── Forge ───────────────────────────────────────────────────────────────

    public static TitleRequirement itemsForged(int count) { return stat(Metric.ITEMS_FORGED, count); }

    /**
     * Counts pieces at minQuality or any higher rank, summed across ranks; see
     * ForgedQualityRequirement.countAtLeast.
     */
    public static TitleRequirement forgedOfQuality(QualityRank minQuality, int count) { return new ForgedQualityRequirement(minQuality, count); }

    /**
     * Every metric-based factory ends here. The minimum is a double, so int and long arguments
     * widen, and a long beyond 2^53 may be rounded.
     */
    private static TitleRequirement stat(Metric metric, double min) { return new PlayerStatRequirement(metric, min); }
}
