/*
 * Assembles every built-in forge recipe into one unmodifiable list. buildAllRecipes is the only
 * public entry point, and it adds recipes in a fixed order, grouped by material tier. Most groups
 * go through small builder helpers. Each helper fixes the specialization, the experimental flag
 * and the hint for its chain. Some also fix the minigames and quality weights. The rest are
 * spelled out in full calls to ForgeRecipe.of. The class has no fields. Ingredients are named in
 * one of three ways: by a registry supplier's id, by a parsed namespaced string, or by an item
 * tag.
 */
package com.raldatia.elitetensura.forge.builtin;

import com.raldatia.elitetensura.forge.data.ForgeIngredient;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.minigame.MinigameType;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.items.ETItems;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.tensura.registry.item.TensuraArmorItems;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.item.TensuraToolItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Built-in forge recipes for the Weaponsmith, Armorsmith, Artificer and Runesmith chains.
 */
public final class BuiltinForgeRecipes {

    /**
     * A private constructor, so the class is never instantiated and only its static helpers are
     * used.
     */
    private BuiltinForgeRecipes() {
    }

    /**
     * Returns all 63 recipes, in the order they are added below. Every recipe id is distinct. The
     * list comes from List.copyOf, so it is unmodifiable, and that call would throw
     * NullPointerException if any builder produced null.
     */
    public static List<ForgeRecipe> buildAllRecipes() {
        List<ForgeRecipe> recipes = new ArrayList<>();

        // Weaponsmith — iron
        recipes.add(weaponRecipe(
                "forged_iron_long_sword", ForgeTier.BASIC, TensuraToolItems.IRON_LONG_SWORD, 1,
                defaultMinigames(), defaultQualityWeights(), 30.0,
                idIngredient("minecraft:iron_ingot", 3),
                idIngredient("minecraft:stick", 1)
        ));
        // Costs two more iron ingots than the long sword (5 against 3) and takes 45.0 crafting
        // time against 30.0. It keeps the same single HAMMER_TIMING minigame and the same default
        // weights.
        recipes.add(weaponRecipe(
                "forged_iron_great_sword", ForgeTier.BASIC, TensuraToolItems.IRON_GREAT_SWORD, 1,
                defaultMinigames(), defaultQualityWeights(), 45.0,
                idIngredient("minecraft:iron_ingot", 5),
                idIngredient("minecraft:stick", 1)
        ));
        // The katana sits between the two swords in cost: 4 ingots and a stick, with the same 45.0
        // time as the great sword.
        recipes.add(weaponRecipe(
                "forged_iron_katana", ForgeTier.BASIC, TensuraToolItems.IRON_KATANA, 1,
                defaultMinigames(), defaultQualityWeights(), 45.0,
                idIngredient("minecraft:iron_ingot", 4),
                idIngredient("minecraft:stick", 1)
        ));
        // The only iron weapon that needs two sticks. It balances this with only two ingots and
        // the shortest sword-class time of 30.0.
        recipes.add(weaponRecipe(
                "forged_iron_spear", ForgeTier.BASIC, TensuraToolItems.IRON_SPEAR, 1,
                defaultMinigames(), defaultQualityWeights(), 30.0,
                idIngredient("minecraft:iron_ingot", 2),
                idIngredient("minecraft:stick", 2)
        ));
        // Passes 4 as the output count, so one craft turns 2 iron ingots into four kunai. It is
        // the only recipe here whose count is above 1. It also has no stick ingredient.
        recipes.add(weaponRecipe(
                "forged_kunai", ForgeTier.BASIC, TensuraToolItems.KUNAI, 4,
                defaultMinigames(), defaultQualityWeights(), 20.0,
                idIngredient("minecraft:iron_ingot", 2)
        ));
        // Silver is referenced through its registry supplier rather than a string id, because it
        // is a Tensura material. This sword is BASIC tier, while the silver armor set further down
        // uses MAGISTEEL.
        recipes.add(weaponRecipe(
                "forged_silver_sword", ForgeTier.BASIC, TensuraToolItems.SILVER_SWORD, 1,
                defaultMinigames(), defaultQualityWeights(), 55.0,
                registryIngredient(TensuraMaterialItems.SILVER_INGOT, 4),
                idIngredient("minecraft:stick", 1)
        ));

        // Armorsmith — D-tier leather
        recipes.add(armorsmithRecipe(
                "forged_monster_leather_d_helmet", ForgeTier.BASIC, TensuraArmorItems.MONSTER_LEATHER_D_HELMET,
                defaultQualityWeights(), 25.0, idIngredient("minecraft:leather", 5)
        ));
        // The leather pieces call armorsmithRecipe directly instead of armorSetRecipes. That
        // helper needs a RegistrySupplier for the ingot, and leather is only known here by its id
        // string. The counts still follow the 5/8/7/4 pattern, but with lower times (25/40/35/25)
        // than the set helper's fixed 70/110/100/60.
        recipes.add(armorsmithRecipe(
                "forged_monster_leather_d_chestplate", ForgeTier.BASIC, TensuraArmorItems.MONSTER_LEATHER_D_CHESTPLATE,
                defaultQualityWeights(), 40.0, idIngredient("minecraft:leather", 8)
        ));
        // Leggings take 7 leather and 35.0 time, between the chestplate's 8 leather and the
        // helmet's 5.
        recipes.add(armorsmithRecipe(
                "forged_monster_leather_d_leggings", ForgeTier.BASIC, TensuraArmorItems.MONSTER_LEATHER_D_LEGGINGS,
                defaultQualityWeights(), 35.0, idIngredient("minecraft:leather", 7)
        ));
        // Boots match the helmet's 25.0 time but take one leather less, 4.
        recipes.add(armorsmithRecipe(
                "forged_monster_leather_d_boots", ForgeTier.BASIC, TensuraArmorItems.MONSTER_LEATHER_D_BOOTS,
                defaultQualityWeights(), 25.0, idIngredient("minecraft:leather", 4)
        ));

        // Weaponsmith — low magisteel
        recipes.add(weaponRecipe(
                "forged_low_magisteel_sword", ForgeTier.MAGISTEEL, TensuraToolItems.LOW_MAGISTEEL_SWORD, 1,
                defaultMinigames(), defaultQualityWeights(), 80.0,
                registryIngredient(TensuraMaterialItems.LOW_MAGISTEEL_INGOT, 3),
                idIngredient("minecraft:stick", 1)
        ));
        // The low magisteel great sword doubles the sword's ingots, 6 against 3, for 100.0 time
        // against 80.0.
        recipes.add(weaponRecipe(
                "forged_low_magisteel_great_sword", ForgeTier.MAGISTEEL, TensuraToolItems.LOW_MAGISTEEL_GREAT_SWORD, 1,
                defaultMinigames(), defaultQualityWeights(), 100.0,
                registryIngredient(TensuraMaterialItems.LOW_MAGISTEEL_INGOT, 6),
                idIngredient("minecraft:stick", 1)
        ));
        // The low magisteel katana costs 4 ingots and takes 95.0, slightly less than the great
        // sword.
        recipes.add(weaponRecipe(
                "forged_low_magisteel_katana", ForgeTier.MAGISTEEL, TensuraToolItems.LOW_MAGISTEEL_KATANA, 1,
                defaultMinigames(), defaultQualityWeights(), 95.0,
                registryIngredient(TensuraMaterialItems.LOW_MAGISTEEL_INGOT, 4),
                idIngredient("minecraft:stick", 1)
        ));
        // artificerRecipe has no count, minigame or weight parameters. This pickaxe therefore
        // always yields one item, uses HAMMER_TIMING alone and draws on the default weights. The
        // recipe is filed under ARTIFICER rather than WEAPONSMITH.
        recipes.add(artificerRecipe(
                "forged_low_magisteel_pickaxe", ForgeTier.MAGISTEEL, TensuraToolItems.LOW_MAGISTEEL_PICKAXE, 70.0,
                registryIngredient(TensuraMaterialItems.LOW_MAGISTEEL_INGOT, 3),
                idIngredient("minecraft:stick", 2)
        ));
        // The axe is identical to the pickaxe in cost and time; only the id and the result differ.
        recipes.add(artificerRecipe(
                "forged_low_magisteel_axe", ForgeTier.MAGISTEEL, TensuraToolItems.LOW_MAGISTEEL_AXE, 70.0,
                registryIngredient(TensuraMaterialItems.LOW_MAGISTEEL_INGOT, 3),
                idIngredient("minecraft:stick", 2)
        ));

        // Silver armor set — Armorsmith
        recipes.addAll(armorSetRecipes(
                "forged_silver", ForgeTier.MAGISTEEL, defaultQualityWeights(), TensuraMaterialItems.SILVER_INGOT,
                TensuraArmorItems.SILVER_HELMET, TensuraArmorItems.SILVER_CHESTPLATE,
                TensuraArmorItems.SILVER_LEGGINGS, TensuraArmorItems.SILVER_BOOTS
        ));

        // Weaponsmith — high magisteel
        recipes.add(weaponRecipe(
                "forged_high_magisteel_sword", ForgeTier.MAGISTEEL, TensuraToolItems.HIGH_MAGISTEEL_SWORD, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.TEMPERATURE_HAMMER),
                defaultQualityWeights(), 150.0,
                registryIngredient(TensuraMaterialItems.HIGH_MAGISTEEL_INGOT, 3),
                registryIngredient(TensuraMaterialItems.MAGIC_STONE, 1)
        ));
        // One call expands to four recipes whose ids are "forged_high_magisteel_helmet",
        // "_chestplate", "_leggings" and "_boots". Each costs 5/8/7/4 high magisteel ingots.
        recipes.addAll(armorSetRecipes(
                "forged_high_magisteel", ForgeTier.MAGISTEEL, defaultQualityWeights(), TensuraMaterialItems.HIGH_MAGISTEEL_INGOT,
                TensuraArmorItems.HIGH_MAGISTEEL_HELMET, TensuraArmorItems.HIGH_MAGISTEEL_CHESTPLATE,
                TensuraArmorItems.HIGH_MAGISTEEL_LEGGINGS, TensuraArmorItems.HIGH_MAGISTEEL_BOOTS
        ));

        // Weaponsmith — mithril
        recipes.add(weaponRecipe(
                "forged_mithril_sword", ForgeTier.MYTHRIL, TensuraToolItems.MITHRIL_SWORD, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.RUNE_ALIGNMENT),
                defaultQualityWeights(), 180.0,
                registryIngredient(TensuraMaterialItems.MITHRIL_INGOT, 3),
                registryIngredient(TensuraMaterialItems.MAGIC_STONE, 1)
        ));
        // The mithril great sword doubles the sword's mithril, 6 against 3, but still needs only
        // one magic stone. Its time rises from 180.0 to 210.0.
        recipes.add(weaponRecipe(
                "forged_mithril_great_sword", ForgeTier.MYTHRIL, TensuraToolItems.MITHRIL_GREAT_SWORD, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.RUNE_ALIGNMENT),
                defaultQualityWeights(), 210.0,
                registryIngredient(TensuraMaterialItems.MITHRIL_INGOT, 6),
                registryIngredient(TensuraMaterialItems.MAGIC_STONE, 1)
        ));
        // Filed at MYTHRIL tier with the mithril weapons. It swaps mithril for orichalcum ingots
        // and the magic stone for an earth element core.
        recipes.add(weaponRecipe(
                "forged_orichalcum_sword", ForgeTier.MYTHRIL, TensuraToolItems.ORICHALCUM_SWORD, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.RUNE_ALIGNMENT),
                defaultQualityWeights(), 220.0,
                registryIngredient(TensuraMaterialItems.ORICHALCUM_INGOT, 3),
                registryIngredient(TensuraMaterialItems.ELEMENT_CORE_EARTH, 1)
        ));
        // Mithril tools keep the artificer defaults and two sticks. Compared with the low
        // magisteel tools, only the tier, the ingot and the time change (160.0 against 70.0).
        recipes.add(artificerRecipe(
                "forged_mithril_pickaxe", ForgeTier.MYTHRIL, TensuraToolItems.MITHRIL_PICKAXE, 160.0,
                registryIngredient(TensuraMaterialItems.MITHRIL_INGOT, 3),
                idIngredient("minecraft:stick", 2)
        ));
        // The axe is the same as the mithril pickaxe apart from its id and result.
        recipes.add(artificerRecipe(
                "forged_mithril_axe", ForgeTier.MYTHRIL, TensuraToolItems.MITHRIL_AXE, 160.0,
                registryIngredient(TensuraMaterialItems.MITHRIL_INGOT, 3),
                idIngredient("minecraft:stick", 2)
        ));
        // A mithril four-piece set at MYTHRIL tier, still with the default quality weights.
        // Adamantite and hihiirokane are the first sets to get the master weights.
        recipes.addAll(armorSetRecipes(
                "forged_mithril", ForgeTier.MYTHRIL, defaultQualityWeights(), TensuraMaterialItems.MITHRIL_INGOT,
                TensuraArmorItems.MITHRIL_HELMET, TensuraArmorItems.MITHRIL_CHESTPLATE,
                TensuraArmorItems.MITHRIL_LEGGINGS, TensuraArmorItems.MITHRIL_BOOTS
        ));

        // Runesmith — signature mithril/orichalcum weapons
        recipes.add(runesmithRecipe(
                "forged_severer_blade", ForgeTier.MYTHRIL, TensuraToolItems.SEVERER_BLADE,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.RUNE_ALIGNMENT), masterQualityWeights(), 300.0,
                "A blade said to cut through anything — forge orichalcum with a daemon's core.",
                registryIngredient(TensuraMaterialItems.ORICHALCUM_INGOT, 4),
                registryIngredient(TensuraMaterialItems.MITHRIL_INGOT, 2),
                registryIngredient(TensuraMaterialItems.DAEMON_CORE, 1)
        ));
        // Like the severer blade, this goes through runesmithRecipe, the only builder that sets
        // the experimental flag to true and passes a non-empty hint. It swaps hammer timing for
        // MAGICULE_FLOW and TEMPERATURE_HAMMER.
        recipes.add(runesmithRecipe(
                "forged_ice_blade", ForgeTier.MYTHRIL, TensuraToolItems.ICE_BLADE,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.TEMPERATURE_HAMMER), masterQualityWeights(), 300.0,
                "Quench mithril in concentrated water essence to bind eternal frost.",
                registryIngredient(TensuraMaterialItems.MITHRIL_INGOT, 3),
                registryIngredient(TensuraMaterialItems.ELEMENT_CORE_WATER, 2)
        ));

        // Dragonforge tier — adamantite and hihiirokane weapons and their sets
        recipes.add(weaponRecipe(
                "forged_adamantite_sword", ForgeTier.DRAGONFORGE, TensuraToolItems.ADAMANTITE_SWORD, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.TEMPERATURE_HAMMER), masterQualityWeights(), 350.0,
                registryIngredient(TensuraMaterialItems.ADAMANTITE_INGOT, 4),
                registryIngredient(TensuraMaterialItems.MAGIC_STONE, 2)
        ));
        // The adamantite great sword uses 7 ingots, one more than double the sword's 4, and takes
        // 400.0 against 350.0. It keeps the sword's two magic stones.
        recipes.add(weaponRecipe(
                "forged_adamantite_great_sword", ForgeTier.DRAGONFORGE, TensuraToolItems.ADAMANTITE_GREAT_SWORD, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.TEMPERATURE_HAMMER), masterQualityWeights(), 400.0,
                registryIngredient(TensuraMaterialItems.ADAMANTITE_INGOT, 7),
                registryIngredient(TensuraMaterialItems.MAGIC_STONE, 2)
        ));
        // The only weapon-builder recipe with three minigames. Its two daemon cores come from the
        // same material registry as the ingot.
        recipes.add(weaponRecipe(
                "forged_hihiirokane_katana", ForgeTier.DRAGONFORGE, TensuraToolItems.HIHIIROKANE_KATANA, 1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(), 450.0,
                registryIngredient(TensuraMaterialItems.HIHIIROKANE_INGOT, 4),
                registryIngredient(TensuraMaterialItems.DAEMON_CORE, 2)
        ));
        // The armor set helper fixes the times at 70/110/100/60 whatever the tier. These
        // dragonforge pieces therefore take exactly as long as the silver ones, and differ only in
        // ingot, tier and weights.
        recipes.addAll(armorSetRecipes(
                "forged_adamantite", ForgeTier.DRAGONFORGE, masterQualityWeights(), TensuraMaterialItems.ADAMANTITE_INGOT,
                TensuraArmorItems.ADAMANTITE_HELMET, TensuraArmorItems.ADAMANTITE_CHESTPLATE,
                TensuraArmorItems.ADAMANTITE_LEGGINGS, TensuraArmorItems.ADAMANTITE_BOOTS
        ));
        // This set produces the hihiirokane helmet, chestplate, leggings and boots. The
        // aetherforged armor recipes later consume these pieces as ingredients.
        recipes.addAll(armorSetRecipes(
                "forged_hihiirokane", ForgeTier.DRAGONFORGE, masterQualityWeights(), TensuraMaterialItems.HIHIIROKANE_INGOT,
                TensuraArmorItems.HIHIIROKANE_HELMET, TensuraArmorItems.HIHIIROKANE_CHESTPLATE,
                TensuraArmorItems.HIHIIROKANE_LEGGINGS, TensuraArmorItems.HIHIIROKANE_BOOTS
        ));

        // Low magisteel armor set
        recipes.add(lowMagisteelHelmetRecipe());
        // The low magisteel pieces use a dedicated helper rather than armorSetRecipes. The ingot
        // counts are the same, 5/8/7/4, but the helmet and boots take 80.0 and 70.0 instead of
        // 70.0 and 60.0.
        recipes.add(lowMagisteelChestplateRecipe());
        recipes.add(lowMagisteelLeggingsRecipe());
        recipes.add(lowMagisteelBootsRecipe());

        // Mod items: ancient runic sword, fenrir sword and nation core
        recipes.add(ancientRunicSwordRecipe());
        // Like nationCoreRecipe, it uses the ForgeRecipe.of overload with no specialization
        // argument, so that overload decides the specialization.
        recipes.add(fenrirSwordRecipe());
        // The result of this recipe is a block id from ETBlocks rather than an item. Its recipe id
        // is "nation_core", without the "forged_" prefix the others use.
        recipes.add(nationCoreRecipe());

        // Void/astral edges using netherite scraps
        recipes.add(voidEdgeRecipe());
        // Void Edge is added before Astral Edge, although the void recipe is a superset of the
        // astral ingredients.
        recipes.add(astralEdgeRecipe());

        // Aetherforged tree
        recipes.add(aetherforgedHelmetRecipe());
        // The four aetherforged armor recipes are upgrades: each consumes one matching hihiirokane
        // armor piece as an ingredient.
        recipes.add(aetherforgedChestplateRecipe());
        recipes.add(aetherforgedLeggingsRecipe());
        recipes.add(aetherforgedBootsRecipe());
        // The spear and katana likewise consume a hihiirokane weapon. The war hammer and gauntlets
        // are built from raw materials only.
        recipes.add(aetherforgedSpearRecipe());
        recipes.add(aetherforgedKatanaRecipe());
        recipes.add(aetherforgedWarHammerRecipe());
        recipes.add(aetherforgedGauntletsRecipe());
        // Makes a defensive, unmodifiable copy, so callers cannot add to or remove from the recipe
        // set.
        return List.copyOf(recipes);
    }

    /**
     * Only the supplier's id is read, so the item itself is not resolved at this point. The
     * ingredient stores just the ResourceLocation and the count.
     */
    private static ForgeIngredient registryIngredient(RegistrySupplier<? extends Item> item, int count) {
        // For example, registryIngredient(SILVER_INGOT, 4) becomes an item ingredient with the
        // silver ingot's id and a count of 4.
        return ForgeIngredient.ofItem(item.getId(), count);
    }

    private static ForgeIngredient idIngredient(String id, int count) {
        // ResourceLocation.parse throws a ResourceLocationException for malformed ids. A string
        // without a colon falls back to the "minecraft" namespace. Every call here passes an
        // explicit "minecraft:" id.
        return ForgeIngredient.ofItem(ResourceLocation.parse(id), count);
    }

    // ---- Shared minigame / quality configurations ----

    private static List<MinigameType> defaultMinigames() {
        // Used by every recipe that needs no extra minigames. Artificer and armorsmith recipes get
        // it unconditionally from their builders.
        return List.of(MinigameType.HAMMER_TIMING);
    }

    private static Map<QualityRank, Integer> defaultQualityWeights() {
        // The five weights sum to 100 (15+50+25+9+1). COMMON is the largest share and MASTERWORK
        // the smallest. Map.of gives an immutable map with no defined iteration order, so any
        // consumer must look ranks up by key.
        return Map.of(
                QualityRank.POOR, 15,
                QualityRank.COMMON, 50,
                QualityRank.FINE, 25,
                QualityRank.SUPERIOR, 9,
                QualityRank.MASTERWORK, 1
        );
    }

    private static Map<QualityRank, Integer> masterQualityWeights() {
        // Also sums to 100 (20+50+20+8+2). Compared with the default table, it moves 5 points onto
        // POOR, takes 5 from FINE and 1 from SUPERIOR, and doubles MASTERWORK from 1 to 2.
        // Higher-tier recipes therefore swing further toward both ends.
        return Map.of(
                QualityRank.POOR, 20,
                QualityRank.COMMON, 50,
                QualityRank.FINE, 20,
                QualityRank.SUPERIOR, 8,
                QualityRank.MASTERWORK, 2
        );
    }

    // ---- Recipe builders ----

    private static ForgeRecipe weaponRecipe(String id, ForgeTier tier, RegistrySupplier<? extends Item> result, int count,
                                            List<MinigameType> minigames, Map<QualityRank, Integer> qualityWeights,
                                            double craftingTimeTicks, ForgeIngredient... ingredients) {
        // Fixes the experimental flag to false, the hint to "" and the specialization to
        // WEAPONSMITH. List.of copies the varargs array and throws on a null ingredient. An empty
        // varargs call would produce a recipe with no ingredients.
        return ForgeRecipe.of(id, tier, List.of(ingredients), result.getId(), count, minigames, qualityWeights,
                false, "", craftingTimeTicks, ForgeSpecialization.WEAPONSMITH);
    }

    private static ForgeRecipe artificerRecipe(String id, ForgeTier tier, RegistrySupplier<? extends Item> result,
                                               double craftingTimeTicks, ForgeIngredient... ingredients) {
        // The output count is fixed at 1. Unlike weaponRecipe, the minigames and quality weights
        // cannot be overridden: every artificer recipe uses the default table.
        return ForgeRecipe.of(id, tier, List.of(ingredients), result.getId(), 1, defaultMinigames(),
                defaultQualityWeights(), false, "", craftingTimeTicks, ForgeSpecialization.ARTIFICER);
    }

    private static ForgeRecipe armorsmithRecipe(String id, ForgeTier tier, RegistrySupplier<? extends Item> result,
                                                Map<QualityRank, Integer> qualityWeights, double craftingTimeTicks,
                                                ForgeIngredient... ingredients) {
        // Count and minigames are fixed (1 and HAMMER_TIMING alone), but the quality weights are a
        // parameter. This lets armorSetRecipes pass the master table for the dragonforge sets.
        return ForgeRecipe.of(id, tier, List.of(ingredients), result.getId(), 1, defaultMinigames(),
                qualityWeights, false, "", craftingTimeTicks, ForgeSpecialization.ARMORSMITH);
    }

    private static ForgeRecipe runesmithRecipe(String id, ForgeTier tier, RegistrySupplier<? extends Item> result,
                                               List<MinigameType> minigames, Map<QualityRank, Integer> qualityWeights,
                                               double craftingTimeTicks, String experimentalHint,
                                               ForgeIngredient... ingredients) {
        // This is the only builder that passes true for the experimental flag, together with the
        // caller's hint text. All runesmith recipes are therefore experimental, and every other
        // builder produces non-experimental ones.
        return ForgeRecipe.of(id, tier, List.of(ingredients), result.getId(), 1, minigames, qualityWeights,
                true, experimentalHint, craftingTimeTicks, ForgeSpecialization.RUNESMITH);
    }

    /**
     * Builds an Armorsmith four-piece set recipe (helmet/chestplate/leggings/boots).
     * Ingredient quantities follow vanilla armor crafting patterns (5/8/7/4).
     */
    private static List<ForgeRecipe> armorSetRecipes(String idPrefix, ForgeTier tier,
                                                     Map<QualityRank, Integer> qualityWeights,
                                                     RegistrySupplier<? extends Item> ingot,
                                                     RegistrySupplier<? extends Item> helmet,
                                                     RegistrySupplier<? extends Item> chestplate,
                                                     RegistrySupplier<? extends Item> leggings,
                                                     RegistrySupplier<? extends Item> boots) {
        // Returns an immutable list of four recipes in helmet, chestplate, leggings, boots order,
        // and the caller adds them with addAll. Ids are the prefix plus a suffix: "forged_silver"
        // becomes "forged_silver_helmet" and so on. Only the ingot, tier and weights vary; times
        // and counts are fixed here.
        return List.of(
                armorsmithRecipe(idPrefix + "_helmet", tier, helmet, qualityWeights, 70.0, registryIngredient(ingot, 5)),
                armorsmithRecipe(idPrefix + "_chestplate", tier, chestplate, qualityWeights, 110.0, registryIngredient(ingot, 8)),
                armorsmithRecipe(idPrefix + "_leggings", tier, leggings, qualityWeights, 100.0, registryIngredient(ingot, 7)),
                armorsmithRecipe(idPrefix + "_boots", tier, boots, qualityWeights, 60.0, registryIngredient(ingot, 4))
        );
    }

    /** Low magisteel armor piece, made from low magisteel ingots only. */
    private static ForgeRecipe lowMagisteelPieceRecipe(String idSuffix, ResourceLocation result, int ingots, double craftingTimeTicks) {
        // idSuffix is passed through unchanged as the whole recipe id. The tier is always
        // MAGISTEEL, the specialization ARMORSMITH and the weights the default table. The result
        // is taken as a ResourceLocation, so each caller passes getId() itself.
        return ForgeRecipe.of(
                idSuffix,
                ForgeTier.MAGISTEEL,
                List.of(ForgeIngredient.ofItem(TensuraMaterialItems.LOW_MAGISTEEL_INGOT.getId(), ingots)),
                result,
                1,
                List.of(MinigameType.HAMMER_TIMING),
                defaultQualityWeights(),
                false,
                "",
                craftingTimeTicks,
                ForgeSpecialization.ARMORSMITH
        );
    }

    private static ForgeRecipe lowMagisteelHelmetRecipe() {
        // Helmet: 5 ingots, 80.0 time.
        return lowMagisteelPieceRecipe("forged_low_magisteel_helmet", TensuraArmorItems.LOW_MAGISTEEL_HELMET.getId(), 5, 80.0);
    }

    private static ForgeRecipe lowMagisteelChestplateRecipe() {
        // Chestplate: 8 ingots, 110.0 time, the same as the armor set helper's chestplate.
        return lowMagisteelPieceRecipe("forged_low_magisteel_chestplate", TensuraArmorItems.LOW_MAGISTEEL_CHESTPLATE.getId(), 8, 110.0);
    }

    private static ForgeRecipe lowMagisteelLeggingsRecipe() {
        // Leggings: 7 ingots, 100.0 time, the same as the armor set helper's leggings.
        return lowMagisteelPieceRecipe("forged_low_magisteel_leggings", TensuraArmorItems.LOW_MAGISTEEL_LEGGINGS.getId(), 7, 100.0);
    }

    private static ForgeRecipe lowMagisteelBootsRecipe() {
        // Boots: 4 ingots, 70.0 time.
        return lowMagisteelPieceRecipe("forged_low_magisteel_boots", TensuraArmorItems.LOW_MAGISTEEL_BOOTS.getId(), 4, 70.0);
    }

    private static ForgeRecipe ancientRunicSwordRecipe() {
        // The tier is MYTHRIL even though the metal is low magisteel. The recipe mixes Tensura
        // ingredient ids with a vanilla stick parsed from a string, and it calls the overload with
        // no specialization argument.
        return ForgeRecipe.of(
                "forged_ancient_runic_sword",
                ForgeTier.MYTHRIL,
                List.of(
                        ForgeIngredient.ofItem(TensuraMaterialItems.LOW_MAGISTEEL_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.MAGIC_STONE.getId(), 1),
                        ForgeIngredient.ofItem(ResourceLocation.parse("minecraft:stick"), 1)
                ),
                ETItems.ancientRunicSword.getId(),
                1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.RUNE_ALIGNMENT),
                defaultQualityWeights(),
                false,
                "",
                90.0
        );
    }

    private static ForgeRecipe fenrirSwordRecipe() {
        // Uses the same two-minigame pair as the adamantite weapons, but with 6 adamantite, 5
        // hihiirokane, 4 daemon cores and 2 space cores. This makes it the costliest sword recipe
        // in ingots. The result id comes from ETItems.
        return ForgeRecipe.of(
                "forged_fenrir_sword",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraMaterialItems.ADAMANTITE_INGOT.getId(), 6),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 5),
                        ForgeIngredient.ofItem(TensuraMaterialItems.DAEMON_CORE.getId(), 4),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ELEMENT_CORE_SPACE.getId(), 2)
                ),
                ETItems.fenrirSword.getId(),
                1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                350.0
        );
    }

    private static ForgeRecipe nationCoreRecipe() {
        // The largest quantities in the list: 8 of each dragonforge ingot and 16 magic stones. Its
        // 400.0 time matches the adamantite great sword's.
        return ForgeRecipe.of(
                "nation_core",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 8),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ADAMANTITE_INGOT.getId(), 8),
                        ForgeIngredient.ofItem(TensuraMaterialItems.MAGIC_STONE.getId(), 16),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ELEMENT_CORE_EARTH.getId(), 2)
                ),
                ETBlocks.nationCore.getId(),
                1,
                List.of(MinigameType.HAMMER_TIMING, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                400.0
        );
    }

    // ---- Void/astral edges ----

    /**
     * Astral Edge — netherite scraps (by tag) plus hihiirokane, pure magisteel and space cores.
     */
    private static ForgeRecipe astralEdgeRecipe() {
        // The first ingredient is a tag, not an item. Any item in the "c:netherite_scraps" tag
        // counts toward the 64 required. Every other ingredient in this class is a single item id.
        return ForgeRecipe.of(
                "forged_astral_edge",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofTag(ResourceLocation.parse("c:netherite_scraps"), 64),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 4),
                        ForgeIngredient.ofItem(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ELEMENT_CORE_SPACE.getId(), 2)
                ),
                ETItems.astralEdge.getId(),
                1,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                600.0
        );
    }

    /** Void Edge — the Astral Edge's ingredients plus daemon cores. */
    private static ForgeRecipe voidEdgeRecipe() {
        // The ingredient list is the Astral Edge's plus four daemon cores, inserted before the
        // space cores. Minigames, weights and the 600.0 time are identical, so the cost difference
        // is the daemon cores alone.
        return ForgeRecipe.of(
                "forged_void_edge",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofTag(ResourceLocation.parse("c:netherite_scraps"), 64),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 4),
                        ForgeIngredient.ofItem(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.DAEMON_CORE.getId(), 4),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ELEMENT_CORE_SPACE.getId(), 2)
                ),
                ETItems.voidEdge.getId(),
                1,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                600.0
        );
    }

    /** Aetherforged Helmet — upgrades a hihiirokane helmet with ingots and star iron. */
    private static ForgeRecipe aetherforgedHelmetRecipe() {
        // The hihiirokane helmet here is produced by the hihiirokane armor set recipe, so the
        // upgrade depends on that earlier step. It keeps the single default minigame and a short
        // 90.0 time despite the dragonforge tier.
        return ForgeRecipe.of(
                "forged_aetherforged_helmet",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraArmorItems.HIHIIROKANE_HELMET.getId(), 1),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ORICHALCUM_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 2)
                ),
                ETItems.aetherforgedHelmet.getId(),
                1,
                defaultMinigames(),
                masterQualityWeights(),
                false,
                "",
                90.0,
                ForgeSpecialization.ARMORSMITH
        );
    }

    private static ForgeRecipe aetherforgedChestplateRecipe() {
        // The chestplate needs 3 star iron against the helmet's 2, and 140.0 time. Its ingot pair
        // is the same as the helmet's.
        return ForgeRecipe.of(
                "forged_aetherforged_chestplate",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraArmorItems.HIHIIROKANE_CHESTPLATE.getId(), 1),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ORICHALCUM_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 3)
                ),
                ETItems.aetherforgedChestplate.getId(),
                1,
                defaultMinigames(),
                masterQualityWeights(),
                false,
                "",
                140.0,
                ForgeSpecialization.ARMORSMITH
        );
    }

    private static ForgeRecipe aetherforgedLeggingsRecipe() {
        // The leggings need 3 star iron, like the chestplate, and take 130.0 time.
        return ForgeRecipe.of(
                "forged_aetherforged_leggings",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraArmorItems.HIHIIROKANE_LEGGINGS.getId(), 1),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ORICHALCUM_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 3)
                ),
                ETItems.aetherforgedLeggings.getId(),
                1,
                defaultMinigames(),
                masterQualityWeights(),
                false,
                "",
                130.0,
                ForgeSpecialization.ARMORSMITH
        );
    }

    private static ForgeRecipe aetherforgedBootsRecipe() {
        // The boots need 2 star iron, like the helmet. At 80.0 they are the shortest of the four
        // aetherforged armor crafts.
        return ForgeRecipe.of(
                "forged_aetherforged_boots",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraArmorItems.HIHIIROKANE_BOOTS.getId(), 1),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ORICHALCUM_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 2)
                ),
                ETItems.aetherforgedBoots.getId(),
                1,
                defaultMinigames(),
                masterQualityWeights(),
                false,
                "",
                80.0,
                ForgeSpecialization.ARMORSMITH
        );
    }

    // ---- Aetherforged weapon tree ----

    private static ForgeRecipe aetherforgedSpearRecipe() {
        // Consumes one hihiirokane spear along with 4 star iron. It uses the three-minigame
        // MAGICULE_FLOW, RUNE_ALIGNMENT, TEMPERATURE_HAMMER chain and the 600.0 time shared by the
        // void and astral edges. It passes no specialization argument.
        return ForgeRecipe.of(
                "forged_aetherforged_spear",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraToolItems.HIHIIROKANE_SPEAR.getId(), 1),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ORICHALCUM_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 4)
                ),
                ETItems.aetherforgedSpear.getId(),
                1,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                600.0
        );
    }

    private static ForgeRecipe aetherforgedKatanaRecipe() {
        // The base katana is the result of the forged_hihiirokane_katana recipe, which also uses
        // master weights. Apart from the base item and the result, this recipe matches the spear
        // exactly.
        return ForgeRecipe.of(
                "forged_aetherforged_katana",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraToolItems.HIHIIROKANE_KATANA.getId(), 1),
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ORICHALCUM_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 4)
                ),
                ETItems.aetherforgedKatana.getId(),
                1,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                600.0
        );
    }

    private static ForgeRecipe aetherforgedWarHammerRecipe() {
        // Has no base item to upgrade. It takes pure magisteel and an earth core instead of
        // orichalcum, plus 4 star iron.
        return ForgeRecipe.of(
                "forged_aetherforged_war_hammer",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 4),
                        ForgeIngredient.ofItem(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ELEMENT_CORE_EARTH.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 4)
                ),
                ETItems.aetherforgedWarHammer.getId(),
                1,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                600.0
        );
    }

    private static ForgeRecipe aetherforgedGauntletsRecipe() {
        // Identical to the war hammer except that it takes space cores instead of earth cores.
        return ForgeRecipe.of(
                "forged_aetherforged_gauntlets",
                ForgeTier.DRAGONFORGE,
                List.of(
                        ForgeIngredient.ofItem(TensuraMaterialItems.HIHIIROKANE_INGOT.getId(), 4),
                        ForgeIngredient.ofItem(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.getId(), 2),
                        ForgeIngredient.ofItem(TensuraMaterialItems.ELEMENT_CORE_SPACE.getId(), 2),
                        ForgeIngredient.ofItem(ETItems.starIron.getId(), 4)
                ),
                ETItems.aetherforgedGauntlets.getId(),
                1,
                List.of(MinigameType.MAGICULE_FLOW, MinigameType.RUNE_ALIGNMENT, MinigameType.TEMPERATURE_HAMMER),
                masterQualityWeights(),
                false,
                "",
                600.0
        );
    }
}
