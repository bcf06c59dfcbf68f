/*
 * Builds the two hard-coded Chronicle season tracks as new immutable values. builtinTracks calls
 * one private builder per season; each builder lays out its tiers in order with List.of. Each tier
 * holds an ordered list of ChronicleObjective stat thresholds. The builder wraps the tiers in a
 * ChronicleTrack with an id, a display name and an empty map. No state is kept between calls, so
 * every call returns new objects with the same content.
 */
package com.raldatia.elitetensura.season.builtin;

import com.raldatia.elitetensura.season.ChronicleObjective;
import com.raldatia.elitetensura.season.ChronicleStat;
import com.raldatia.elitetensura.season.ChronicleTier;
import com.raldatia.elitetensura.season.ChronicleTrack;

import java.util.List;
import java.util.Map;

/**
 * Ships two complete Chronicle season tracks: season one and season two, which runs
 * to the Second Dawn.
 */
public final class BuiltinChronicles {
    /**
     * Private and empty so the class is used only through its static method.
     */
    private BuiltinChronicles() {
    }

    /**
     * Returns season one and then season two, in that order, in a list that List.of makes
     * unmodifiable.
     */
    public static List<ChronicleTrack> builtinTracks() {
        // Both builders run on every call, so each caller gets its own tier and track objects.
        return List.of(buildSeasonOne(), buildSeasonTwo());
    }

    /**
     * Season one has ten tiers, grouped by the third tier argument into three "common", four
     * "rare" and three "elite" entries. The int after that argument runs 2, 3, 3, then 1, 2, 3, 3,
     * then 1, 2, 3.
     */
    private static ChronicleTrack buildSeasonOne() {
        // Thresholds rise along the list: KILLS goes 500, 8,000, 10,000 and MAX_EP goes 100,000,
        // 500,000, 5,000,000, 50,000,000, 250,000,000. The largest is an int literal well under
        // Integer.MAX_VALUE of 2,147,483,647. Every tier here passes 0.0 and an empty string as
        // its last two arguments.
        List<ChronicleTier> tiers = List.of(
                new ChronicleTier("Awakening", List.of(
                        new ChronicleObjective(ChronicleStat.KILLS, 500),
                        new ChronicleObjective(ChronicleStat.BIOMES_DISCOVERED, 5)), "common", 2, 0.0, ""),
                new ChronicleTier("Apprentice", List.of(
                        new ChronicleObjective(ChronicleStat.FORGE_CRAFTS, 10),
                        new ChronicleObjective(ChronicleStat.MAX_EP, 100_000),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 5)), "common", 3, 0.0, ""),
                new ChronicleTier("Wayfarer", List.of(
                        new ChronicleObjective(ChronicleStat.BIOMES_DISCOVERED, 12),
                        new ChronicleObjective(ChronicleStat.STRUCTURES_DISCOVERED, 5)), "common", 3, 0.0, ""),
                new ChronicleTier("Blooded", List.of(
                        new ChronicleObjective(ChronicleStat.KILLS, 8_000),
                        new ChronicleObjective(ChronicleStat.TITLES_UNLOCKED, 5)), "rare", 1, 0.0, ""),
                new ChronicleTier("Veteran", List.of(
                        new ChronicleObjective(ChronicleStat.KILLS, 10_000),
                        new ChronicleObjective(ChronicleStat.TITLES_UNLOCKED, 10)), "rare", 2, 0.0, ""),
                new ChronicleTier("Calamity's Witness", List.of(
                        new ChronicleObjective(ChronicleStat.CALAMITIES_DAMAGED, 1),
                        new ChronicleObjective(ChronicleStat.MAX_EP, 500_000)), "rare", 3, 0.0, ""),
                new ChronicleTier("Warforged", List.of(
                        new ChronicleObjective(ChronicleStat.WAR_KILLS, 25),
                        new ChronicleObjective(ChronicleStat.FORGE_CRAFTS, 50)), "rare", 3, 0.0, ""),
                new ChronicleTier("Ascending", List.of(
                        new ChronicleObjective(ChronicleStat.MAX_EP, 5_000_000),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 15)), "elite", 1, 0.0, ""),
                new ChronicleTier("Ascendant", List.of(
                        new ChronicleObjective(ChronicleStat.MAX_EP, 50_000_000),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 25)), "elite", 2, 0.0, ""),
                new ChronicleTier("Legend of the Season", List.of(
                        new ChronicleObjective(ChronicleStat.MAX_EP, 250_000_000),
                        new ChronicleObjective(ChronicleStat.CALAMITIES_SLAIN, 3),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 50),
                        new ChronicleObjective(ChronicleStat.WARS_WON, 1)), "elite", 3, 0.0, ""));
        // The "season_one" id and the empty Map.of() are passed as they are; Map.of() is
        // immutable, so nothing can be added to it later.
        return new ChronicleTrack("season_one", "Season One: First Flames", tiers, Map.of());
    }

    /**
     * Season two has eleven tiers: three "common", three "rare" and five "elite", with "Arena
     * Champion" placed last, after "Second Dawn".
     */
    private static ChronicleTrack buildSeasonTwo() {
        // Early KILLS targets are lower than in season one (100, 400, 1,000), while discovery and
        // records targets are higher, e.g. BIOMES_DISCOVERED 8 then 20 and RECORDS_EARNED up to
        // 65. Only "Emberwrought" and "Second Dawn" pass a non-empty final string. "Arena
        // Champion" holds a single TOURNAMENT_WINS objective of 1.
        List<ChronicleTier> tiers = List.of(
                new ChronicleTier("Kindling", List.of(
                        new ChronicleObjective(ChronicleStat.KILLS, 100),
                        new ChronicleObjective(ChronicleStat.BIOMES_DISCOVERED, 8)), "common", 2, 0.0, ""),
                new ChronicleTier("Journeyman", List.of(
                        new ChronicleObjective(ChronicleStat.FORGE_CRAFTS, 25),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 8)), "common", 3, 0.0, ""),
                new ChronicleTier("Pathfinder", List.of(
                        new ChronicleObjective(ChronicleStat.BIOMES_DISCOVERED, 20),
                        new ChronicleObjective(ChronicleStat.STRUCTURES_DISCOVERED, 10)), "common", 3, 0.0, ""),
                new ChronicleTier("Bloodsworn", List.of(
                        new ChronicleObjective(ChronicleStat.KILLS, 400),
                        new ChronicleObjective(ChronicleStat.TITLES_UNLOCKED, 8)), "rare", 2, 0.0, ""),
                new ChronicleTier("Veteran of the Dawn", List.of(
                        new ChronicleObjective(ChronicleStat.KILLS, 1_000),
                        new ChronicleObjective(ChronicleStat.TITLES_UNLOCKED, 20)), "rare", 3, 0.0, ""),
                new ChronicleTier("Calamity's Rival", List.of(
                        new ChronicleObjective(ChronicleStat.CALAMITIES_DAMAGED, 3),
                        new ChronicleObjective(ChronicleStat.MAX_EP, 500_000)), "rare", 3, 0.0, ""),
                new ChronicleTier("Warsmith", List.of(
                        new ChronicleObjective(ChronicleStat.WAR_KILLS, 50),
                        new ChronicleObjective(ChronicleStat.FORGE_CRAFTS, 100),
                        new ChronicleObjective(ChronicleStat.TOURNAMENT_ENTRIES, 1)), "elite", 1, 0.0, ""),
                new ChronicleTier("Risen", List.of(
                        new ChronicleObjective(ChronicleStat.MAX_EP, 10_000_000),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 25)), "elite", 1, 0.0, ""),
                new ChronicleTier("Emberwrought", List.of(
                        new ChronicleObjective(ChronicleStat.MAX_EP, 100_000_000),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 40),
                        new ChronicleObjective(ChronicleStat.CALAMITIES_SLAIN, 3)), "elite", 2, 0.0, "emberwrought"),
                new ChronicleTier("Second Dawn", List.of(
                        new ChronicleObjective(ChronicleStat.MAX_EP, 250_000_000),
                        new ChronicleObjective(ChronicleStat.CALAMITIES_SLAIN, 5),
                        new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 65),
                        new ChronicleObjective(ChronicleStat.TITLES_UNLOCKED, 40),
                        new ChronicleObjective(ChronicleStat.WARS_WON, 2)), "elite", 3, 0.0, "second_dawn"),
                new ChronicleTier("Arena Champion", List.of(
                        new ChronicleObjective(ChronicleStat.TOURNAMENT_WINS, 1)), "elite", 3, 0.0, ""));
        // Same shape as season one: id "season_two", display name, the tier list in order and an
        // empty immutable map.
        return new ChronicleTrack("season_two", "Season Two: Second Dawn", tiers, Map.of());
    }
}
