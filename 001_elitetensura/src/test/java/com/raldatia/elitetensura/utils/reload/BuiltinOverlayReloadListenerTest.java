/*
 * Runs the forge recipe, nation achievement, perk, wonder and mission, personal mission, and
 * spawner tier listeners that share the built-in overlay reload pattern. Each test writes JSON
 * files into a fresh temporary pack with write, then runs the server's registered listener with
 * reload. It checks that good files are added, a file with a built-in's key replaces that entry,
 * bad files are skipped, and the other built-ins remain. The listener used is kept in a field so
 * the AfterEach hook can reload it with no packs and restore the built-ins.
 */
package com.raldatia.elitetensura.utils.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.forge.reload.ForgeRecipeReloadListener;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.nation.achievement.registry.NationAchievementRegistry;
import com.raldatia.elitetensura.nation.achievement.reload.NationAchievementReloadListener;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;
import com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry;
import com.raldatia.elitetensura.nation.economy.perk.reload.NationPerkReloadListener;
import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.nation.mission.NationMission;
import com.raldatia.elitetensura.nation.mission.registry.NationMissionRegistry;
import com.raldatia.elitetensura.nation.mission.reload.NationMissionReloadListener;
import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;
import com.raldatia.elitetensura.nation.spawner.registry.NationSpawnerTierRegistry;
import com.raldatia.elitetensura.nation.spawner.reload.NationSpawnerTierReloadListener;
import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry;
import com.raldatia.elitetensura.nation.wonder.reload.NationWonderReloadListener;
import com.raldatia.elitetensura.personal.mission.PersonalMetric;
import com.raldatia.elitetensura.personal.mission.PersonalMission;
import com.raldatia.elitetensura.personal.mission.registry.PersonalMissionRegistry;
import com.raldatia.elitetensura.personal.mission.reload.PersonalMissionReloadListener;
import com.raldatia.elitetensura.record.data.RecordRarity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data-pack listeners built on BuiltinOverlayReloadListener, each with its own serializer. */
class BuiltinOverlayReloadListenerTest {

    /**
     * JUnit creates a new temporary directory for each test, so files never carry over between
     * tests.
     */
    @TempDir
    Path data;
    /**
     * The last listener reloaded. It stays null if a test never calls reload, and then no restore
     * is needed.
     */
    private PreparableReloadListener used;

    @AfterEach
    void restoreBuiltins() {
        // Reloading with no packs puts the built-in entries back in place of the data-pack ones.
        if (used != null) used.reloadNow(new MultiPackResourceManager(List.of()));
    }

    @Test
    void forgeRecipesOverlayBuiltinsAndSkipBadFiles() throws IOException {
        // The result has no count, so the count defaults to 1. Inputs mix an item with a count and
        // a tag, and craft_xp is read as a double.
        write("elitetensura/forge_recipes/json_blade", """
                {"tier": "magisteel", "inputs": [{"item": "minecraft:iron_ingot", "count": 2}, {"tag": "c:gems"}],
                 "result": {"item": "minecraft:iron_sword"}, "minigames": ["RUNE_ALIGNMENT"], "craft_xp": 75}""");
        // forged_kunai is also a built-in id, so this file, with a result count of 9, replaces it.
        write("elitetensura/forge_recipes/forged_kunai", """
                {"inputs": [{"item": "minecraft:flint"}], "result": {"item": "minecraft:arrow", "count": 9}}""");
        // "adamant" matches no ForgeTier, so this recipe is skipped.
        write("elitetensura/forge_recipes/unknown_tier", """
                {"tier": "adamant", "inputs": [{"item": "minecraft:flint"}], "result": {"item": "minecraft:arrow"}}""");
        // A JSON array instead of an object, which is skipped.
        write("elitetensura/forge_recipes/not_an_object", "[1, 2]");
        // Files under another namespace are never read as forge recipes.
        write("othermod/forge_recipes/foreign", """
                {"inputs": [{"item": "minecraft:flint"}], "result": {"item": "minecraft:arrow"}}""");

        reload(ForgeRecipeReloadListener.class);

        ForgeRecipe blade = ForgeRecipeRegistry.get("json_blade");
        assertEquals(ForgeTier.MAGISTEEL, blade.tier());
        assertEquals(2, blade.inputs().size());
        assertEquals(1, blade.resultCount());
        assertEquals(75.0, blade.craftXp());
        assertEquals(9, ForgeRecipeRegistry.get("forged_kunai").resultCount(), "same id replaces the built-in");
        assertTrue(ForgeRecipeRegistry.contains("forged_iron_long_sword"));
        assertFalse(ForgeRecipeRegistry.contains("unknown_tier"));
        assertFalse(ForgeRecipeRegistry.contains("not_an_object"));
        assertFalse(ForgeRecipeRegistry.contains("foreign"), "other namespaces are ignored");

        // Registering by hand after the reload has no effect, because the registry is frozen.
        ForgeRecipeRegistry.register(ForgeRecipe.of("late", ForgeTier.BASIC, blade.inputs(), blade.resultItemId(),
                1, blade.minigames(), blade.baseQualityWeights(), false, "", 1));
        assertFalse(ForgeRecipeRegistry.contains("late"), "frozen after the reload");
    }

    @Test
    void nationAchievementsLoadConditionsAndBonuses() throws IOException {
        // The single "condition" and the valid "conditions" entry make 2 conditions, and the
        // unknown nation_bogus type is dropped.
        write("elitetensura/nation_achievements/json_grand_court", """
                {"display_name": "Grand Court", "rarity": "epic", "condition": {"type": "nation_level", "min": 3},
                 "conditions": [{"type": "nation_territory", "min": 20}, {"type": "nation_bogus"}],
                 "bonuses": [{"type": "attribute", "attribute": "minecraft:generic.armor", "amount": 2}]}""");
        // Only the name is given for a built-in id, so the built-in's conditions are replaced with
        // none.
        write("elitetensura/nation_achievements/first_settlement", """
                {"display_name": "Renamed Settlement"}""");
        // display_name is an object instead of a string, so the whole achievement is rejected.
        write("elitetensura/nation_achievements/broken", """
                {"display_name": {"text": "not a string"}}""");

        reload(NationAchievementReloadListener.class);

        NationAchievement court = NationAchievementRegistry.findAchievement("json_grand_court");
        assertEquals("Grand Court", court.getName());
        // The "rarity" field becomes the achievement's RecordRarity category.
        assertEquals(RecordRarity.EPIC, court.getCategory());
        assertEquals(2, court.getConditions().size(), "the unknown condition type is dropped");
        assertEquals(1, court.getBonuses().size());
        NationAchievement settlement = NationAchievementRegistry.findAchievement("first_settlement");
        assertEquals("Renamed Settlement", settlement.getName());
        assertTrue(settlement.getConditions().isEmpty(), "a file replaces the built-in whole");
        assertTrue(NationAchievementRegistry.contains("growing_realm"));
        assertFalse(NationAchievementRegistry.contains("broken"));
    }

    @Test
    void nationPerksLoadAndABadFieldDropsThePerk() throws IOException {
        // Of the two bonuses, the effect bonus is kept and the unknown "nope" type is dropped,
        // leaving 1.
        write("elitetensura/nation_perks/json_tailwind", """
                {"display_name": "Tailwind", "cost_cents": 125000, "duration_seconds": 600,
                 "bonuses": [{"type": "effect", "effect": "minecraft:speed", "amplifier": 1}, {"type": "nope"}]}""");
        // A string where a number is expected drops the entire perk.
        write("elitetensura/nation_perks/broken", """
                {"cost_cents": "a lot"}""");

        reload(NationPerkReloadListener.class);

        NationPerk perk = NationPerkRegistry.get("json_tailwind");
        assertEquals("Tailwind", perk.getName());
        assertEquals(125000L, perk.getCost());
        assertEquals(600L, perk.getDurationSeconds());
        assertEquals(1, perk.getBonuses().size());
        assertTrue(NationPerkRegistry.contains("war_footing"));
        assertFalse(NationPerkRegistry.contains("broken"));
    }

    @Test
    void nationWondersNeedAStage() throws IOException {
        // The first stage's zero-count torch item is dropped. The second stage gives only a cost
        // and still counts as a stage.
        write("elitetensura/nation_wonders/json_lighthouse", """
                {"display_name": "Lighthouse", "server_unique": true, "min_level": 4,
                 "stages": [{"cost_cents": 1000, "build_seconds": 60,
                             "items": [{"item": "minecraft:glass", "count": 16}, {"item": "minecraft:torch", "count": 0}]},
                            {"cost_cents": 5000}]}""");
        // No stages at all, so this wonder is not registered.
        write("elitetensura/nation_wonders/stageless", """
                {"display_name": "Nothing to build"}""");

        reload(NationWonderReloadListener.class);

        NationWonder wonder = NationWonderRegistry.getWonder("json_lighthouse");
        assertEquals("Lighthouse", wonder.getName());
        assertTrue(wonder.isUnique());
        assertEquals(4, wonder.getRequiredLevel());
        assertEquals(2, wonder.getStages().size());
        assertEquals(1, wonder.getStages().get(0).getItems().size(), "an item with count 0 is dropped");
        assertTrue(NationWonderRegistry.contains("grand_forge"));
        assertFalse(NationWonderRegistry.contains("stageless"));
    }

    @Test
    void nationMissionsReadTargetsAndRewards() throws IOException {
        // min becomes the base threshold and per_member the extra amount per member. The rewards
        // object holds reputation and treasury cents.
        write("elitetensura/nation_missions/json_smelt", """
                {"display_name": "Stoke the Forges", "metric": "crafting", "mode": "absolute", "min": 10,
                 "per_member": 0.5, "weight": 8, "rewards": {"reputation": 15, "cents": 50000}}""");
        // A non-numeric min rejects the mission.
        write("elitetensura/nation_missions/broken", """
                {"min": "many"}""");

        reload(NationMissionReloadListener.class);

        NationMission mission = NationMissionRegistry.get("json_smelt");
        assertEquals(NationMetricCondition.Metric.CRAFTING, mission.getObjective());
        assertEquals(MissionMode.ABSOLUTE, mission.getMode());
        assertEquals(10.0, mission.getBaseThreshold());
        assertEquals(0.5, mission.getThresholdPerMember());
        assertEquals(15, mission.getReward().getReputation());
        assertEquals(50000L, mission.getReward().getTreasuryCents());
        // With no maximum level in the file, the mission has no upper bound.
        assertEquals(Integer.MAX_VALUE, mission.getMaxLevel());
        assertTrue(NationMissionRegistry.get("expand_borders") != null);
        assertNull(NationMissionRegistry.get("broken"));
    }

    @Test
    void personalMissionsLoadAndABadFieldDropsTheMission() throws IOException {
        // For personal missions, min is read as the target and cents as the reward.
        write("elitetensura/personal_missions/json_roam", """
                {"display_name": "Roam", "metric": "distance", "min": 2500, "weight": 3, "cents": 70000}""");
        // weight is an object instead of a number, so this mission is dropped.
        write("elitetensura/personal_missions/broken", """
                {"weight": {}}""");

        reload(PersonalMissionReloadListener.class);

        PersonalMission mission = PersonalMissionRegistry.find("json_roam");
        assertEquals("Roam", mission.getName());
        assertEquals(PersonalMetric.DISTANCE, mission.getMetric());
        assertEquals(2500.0, mission.getTarget());
        assertEquals(70000L, mission.getReward());
        assertTrue(PersonalMissionRegistry.find("stormbreaker") != null);
        assertNull(PersonalMissionRegistry.find("broken"));
    }

    @Test
    void spawnerTiersAreKeyedByLevel() throws IOException {
        // Spawner tiers are keyed by their level field, not the file name, so this level-5 file
        // replaces the built-in level-5 tier.
        write("elitetensura/nation_spawner_tiers/bigger_tier2", """
                {"level": 5, "allowed_mobs": "elitetensura:nation_spawn/tier2", "max_active_mobs": 9}""");
        write("elitetensura/nation_spawner_tiers/tier_seven", """
                {"level": 7, "allowed_mobs": "elitetensura:nation_spawn/tier7", "max_active_mobs": 10}""");
        // No max_active_mobs value, so this tier is skipped.
        write("elitetensura/nation_spawner_tiers/capless", """
                {"level": 12, "allowed_mobs": "elitetensura:nation_spawn/tier3"}""");

        reload(NationSpawnerTierReloadListener.class);

        // Level 6 has no tier of its own, and the value 9 from the level-5 tier is expected.
        assertEquals(9, NationSpawnerTierRegistry.getMaxActiveMobs(6), "level 5 replaces the built-in tier");
        assertEquals(10, NationSpawnerTierRegistry.getMaxActiveMobs(7));
        // Level 14 still gets the built-in value, because the level-12 capless file was not
        // registered.
        assertEquals(12, NationSpawnerTierRegistry.getMaxActiveMobs(14), "the capless file is skipped");
        // The count has level 5 once (replaced, not duplicated), includes the new level 7, and
        // excludes the skipped capless tier.
        assertEquals(6, NationSpawnerTierRegistry.getTiers().size());
    }

    private void write(String file, String json) throws IOException {
        // The .json suffix is added here, and parent folders are created so nested namespace paths
        // can be written.
        Path path = data.resolve(file + ".json");
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    /** Reloads the listener the program adds when the host gathers reload listeners. */
    private void reload(Class<? extends PreparableReloadListener> type) {
        TestServer.server();
        // Kept in the field so the AfterEach hook restores this listener's built-ins.
        used = TestServer.reloadListener(type);
        used.reloadNow(new MultiPackResourceManager(List.of(data)));
    }
}
