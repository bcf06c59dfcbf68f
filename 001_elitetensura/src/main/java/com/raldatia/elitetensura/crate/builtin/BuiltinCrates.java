/*
 * Builds the three crate definitions the mod ships with. Each one pairs two strings and a key item
 * identifier with a table of rewards. The single public method calls three private factories in a
 * fixed order and wraps their results in an unmodifiable list. Each factory passes literal data to
 * CrateData.of and CrateReward.of, and the five rarity fields are shared aliases used across the
 * reward tables. No state is kept between calls, so every call to the public method runs the
 * factories again and parses every identifier anew.
 */
package com.raldatia.elitetensura.crate.builtin;

import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.data.CrateReward;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Static-only holder: the final modifier and the private constructor mean the class is never
 * subclassed or instantiated, so callers reach the data only through getBuiltinCrates. Adding a
 * fourth crate means writing another private factory and listing its call in getBuiltinCrates. A
 * factory that is not listed there is never reached, because nothing else in the class calls the
 * factories.
 */
public final class BuiltinCrates {

    /**
     * Private so that code outside the class cannot create instances. Nothing inside the class
     * calls it either, so the static methods are the only entry points.
     */
    private BuiltinCrates() {}

    // Reutilizáveis
    private static final CrateRarity commonRarity = CrateRarity.COMMON;
    /**
     * In the common crate this tag marks the three key rewards plus slime_core and silver_apple.
     * In the rare crate it covers the keys, netherite_ingot, charybdis_core, the medium health
     * potion, the plushies from dolphin to iron_golem, mithril_ingot, element_core_empty and the
     * three book items. In the elite crate it covers the keys, the arch daemon egg,
     * adamantite_ingot, full_potion and the two book items.
     */
    private static final CrateRarity uncommonRarity = CrateRarity.UNCOMMON;
    /**
     * The only tag besides the uncommon one that all three crates use. For example, heavy_core
     * carries it in every crate while its two integers grow: 1 and 4 in the common crate, 2 and 6
     * in the rare crate, 4 and 8 in the elite crate. Pointing this alias at another constant would
     * therefore retag entries in every table at once.
     */
    private static final CrateRarity rareRarity = CrateRarity.RARE;
    /**
     * The common crate never uses this tag. The rare crate uses it only for spawner and
     * orc_lord_spawn_egg. The elite crate uses it for the carrion egg, spawner, the plushies from
     * blaze through wither, and the tensura items dragon_essence, spatial_blade, marionette_heart
     * and character_reset_scroll.
     */
    private static final CrateRarity epicRarity = CrateRarity.EPIC;
    /**
     * Used only inside the elite crate: on the plushies from enderdragon through gazel, and on
     * orb_of_domination and dragon_knuckle.
     */
    private static final CrateRarity legendaryRarity = CrateRarity.LEGENDARY;


    /**
     * Returns the three crates by calling each factory once and collecting the results. No result
     * is cached, so every call builds fresh reward lists and runs ResourceLocation.parse on every
     * identifier again. An identifier string with illegal characters would therefore raise
     * ResourceLocationException when this method runs, not when the class is loaded; static
     * initialisation only copies the five rarity constants. Callers that need the crates
     * repeatedly may want to hold on to the returned list rather than calling this each time.
     */
    public static List<CrateData> getBuiltinCrates() {
        // List.of fixes the order as common, rare, elite. The returned list throws
        // UnsupportedOperationException on add, remove or set, so a caller that wants to append
        // crates must copy it first. List.of also throws NullPointerException if any element is
        // null, so a factory returning null would fail here rather than later.
        return List.of(
                createCommonCrate(),
                createRareCrate(),
                createEliteCrate()
        );
    }

    /**
     * Builds the lowest-tier crate, which needs the key elitetensura:common_key. Each reward row
     * passes four arguments to CrateReward.of in this order: an identifier, two integers and a
     * rarity alias. Rows in this table use only the common, uncommon and rare aliases. As a traced
     * example, parse("minecraft:diamond") splits at the colon into namespace minecraft and path
     * diamond, and that row passes 8 and 35 with commonRarity. Groups of similar rows share their
     * numbers: the five spawn eggs all pass 6 and 5, the five elemental shards all pass 4 and 10,
     * and every plushie passes 1 and 1 with commonRarity.
     */
    private static CrateData createCommonCrate() {
        // The arguments run in this order: the lowercase string "common", the title-case string
        // "Common Crate", the key identifier, then the reward list. fromNamespaceAndPath here
        // yields the same identifier as parse("elitetensura:common_key"), and that identifier also
        // appears among this crate's rewards. The list mixes the minecraft, tensura and
        // elitetensura namespaces. ResourceLocation checks only the characters, not whether an
        // item is registered under the name, so a misspelled path is accepted at this point.
        return CrateData.of(
                "common",
                "Common Crate",
                ResourceLocation.fromNamespaceAndPath("elitetensura", "common_key"),
                List.of(
                        CrateReward.of(ResourceLocation.parse("minecraft:diamond"),             8,  35, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:emerald"),             16,  25, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:netherite_scrap"),     2,  20, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:heavy_core"),     1,  4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:dwarf_spawn_egg"),        6,  5, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:goblin_spawn_egg"),        6,  5, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:orc_spawn_egg"),        6,  5, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:slime_spawn_egg"),        6,  5, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:lizardman_spawn_egg"),        6,  5, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:magic_ore_shard"),       8,  15, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:budding_amethyst"),      2,  10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:enchanted_golden_apple"),      1,  4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:heart_of_the_sea"),      1,  2, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:elite_key"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:rare_key"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:common_key"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_allay"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_axolotl"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_bee"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_chicken"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_cow"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_fox"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_parrot"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_pig"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_sheep"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_turtle"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_camel"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_cat"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_rabbit"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_bat"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_armadillo"),      1,  1, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:silver_ingot"),              4, 18, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:low_magisteel_ingot"),      3, 14, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:magic_stone"),            4, 14, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:hipokute_grass"),         4, 12, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:low_potion"),            2, 10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:slime_core"),              1, 6, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:silver_apple"),            1, 4, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:magic_tome"),              1, 2, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:battlewill_manual"),              1, 2, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:earth_elemental_shard"), 4, 10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:fire_elemental_shard"), 4, 10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:space_elemental_shard"), 4, 10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:water_elemental_shard"), 4, 10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:wind_elemental_shard"), 4, 10, commonRarity)
                )
        );
    }

    /**
     * Builds the middle-tier crate, which needs elitetensura:rare_key. Identifiers that also
     * appear in the common table carry larger numbers or a different tag. For example, diamond
     * rises from 8 to 16 as its first integer, and heavy_core goes from 1 and 4 to 2 and 6.
     * magic_tome and battlewill_manual move from rareRarity with 1 and 2 to uncommonRarity with 1
     * and 4. This table reaches epicRarity, for two rows, but never legendaryRarity.
     */
    private static CrateData createRareCrate() {
        // Same argument order as the common crate. The three key rewards appear here with the same
        // values as in the other two crates (1, 1, uncommonRarity), so each crate lists all three
        // keys, including its own, among its rewards. Every plushie row passes 1 and 1, and the
        // tag splits them into two blocks: dolphin through iron_golem use uncommonRarity, then
        // creeper through breeze use rareRarity. The five element_core rows for earth, fire,
        // space, water and wind all pass 1, 4 and rareRarity, while element_core_empty passes 2, 6
        // and uncommonRarity.
        return CrateData.of(
                "rare",
                "Rare Crate",
                ResourceLocation.fromNamespaceAndPath("elitetensura", "rare_key"),
                List.of(
                        CrateReward.of(ResourceLocation.parse("minecraft:diamond"),             16, 30, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:emerald_block"),        4, 20, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:netherite_ingot"),      1, 15, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:spawner"),      1, 1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:hinata_sakaguchi_spawn_egg"),        1,  5, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:orc_lord_spawn_egg"),        1,  2, epicRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:charybdis_core"),   1, 10, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:large_health_potion"),  1,  2, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:small_health_potion"),  4,  15, commonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:medium_health_potion"),  2, 10, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:elite_key"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:rare_key"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:common_key"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:heavy_core"),      2,  6, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_dolphin"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_frog"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_goat"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_horse"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_mooshroom"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_panda"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_polar_bear"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_pufferfish"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_squid"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_wolf"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_donkey"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_skeleton_horse"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_sniffer"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_llama"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_mule"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_glow_squid"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_strider"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_trader_lama"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_villager"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_wandering_trader"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_iron_golem"),      1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_creeper"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_enderman"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_phantom"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_skeleton"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_spider"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_zombie"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_witch"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_husk"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_stray"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_drowned"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_zombie_villager"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_cave_spider"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_slime"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_magma_cube"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_pillager"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_vindicator"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_breeze"),      1,  1, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:high_magisteel_ingot"),   3, 14, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:mithril_ingot"),          2, 10, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:medium_quality_magic_crystal"),  3, 12, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:high_potion"),            2, 10, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:daemon_core"),              1, 6, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:ice_blade"),            1, 5, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:spatial_bag"),            1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:element_core_empty"),              2, 6, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:enchanted_silver_apple"),            1, 3, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:magic_tome"),              1, 4, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:battlewill_manual"),              1, 4, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:unbound_tome"),              1, 5, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:element_core_earth"),              1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:element_core_fire"),              1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:element_core_space"),              1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:element_core_water"),              1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:element_core_wind"),              1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:race_reset_scroll"),              1, 3, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:skill_reset_scroll"),              1, 3, rareRarity)
                )
        );
    }

    /**
     * Builds the top-tier crate, which needs elitetensura:elite_key. It is the only table that
     * uses legendaryRarity. It is also the only table with an identifier outside the minecraft,
     * tensura and elitetensura namespaces: tensura_neb:carrion_spawn_egg. parse accepts it because
     * underscores are legal in a namespace. Whether that namespace has anything registered under
     * it is not checked by this class.
     */
    private static CrateData createEliteCrate() {
        // Same argument order as the other factories. Identifiers shared with lower tiers again
        // shift upward. netherite_ingot goes from 1 and 15 with uncommonRarity in the rare crate
        // to 8 and 20 with commonRarity here. enchanted_golden_apple goes from 1 and 4 in the
        // common crate to 3 and 5, both with rareRarity. Plushies pass 1 and 1 and form an epic
        // block (blaze through wither) followed by a legendary block (enderdragon through gazel).
        // The spawner row is identical to the rare crate's: 1, 1, epicRarity.
        return CrateData.of(
                "elite",
                "Elite Crate",
                ResourceLocation.fromNamespaceAndPath("elitetensura", "elite_key"),
                List.of(
                        CrateReward.of(ResourceLocation.parse("minecraft:netherite_ingot"),     8, 20, commonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:nether_star"),        1, 10, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:arch_daemon_spawn_egg"),    2,  10, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura_neb:carrion_spawn_egg"),    2,  2, epicRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:spawner"),         1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:enchanted_golden_apple"),        3,  5, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:elite_key"),     1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:rare_key"),    1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:common_key"),   1,  1, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("minecraft:heavy_core"),      4,  8, rareRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_blaze"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_ghast"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_elder_guardian"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_ravanger"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_evoker"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_wither_skeleton"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_hoglin"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_zoglin"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_piglin"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_piglin_brute"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_zombified_piglin"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_vex"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_shulker"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_guardian"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_wither"),        1,  1, epicRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_enderdragon"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_warden"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_peter"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_dark_father"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_emperor"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_yoga"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_chewie"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_dan_rolo"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_storm_soldier"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_rimuru"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_rimuru_slime"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_veldora"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_veldora_human"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_milim"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_benimaru"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_shion"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_diablo"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_ranga"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_gobta"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_souei"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_hakurou"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_gabiru"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_shuna"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_treyni"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_geld"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_kurobe"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_hinata"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_guy_crimson"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_leon"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_luminous"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_ramiris"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_velzard"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_carrera"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_ultima"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_testarossa"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_zegion"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_apito"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_kumara"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_moss"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_beretta"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_alvis"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_albis"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_eren"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_suphia"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_grucius"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("elitetensura:plushie_gazel"),          1,  1, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:pure_magisteel_ingot"),   3, 14, commonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:adamantite_ingot"),       2, 10, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:full_potion"),            2, 8, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:hihiirokane_ingot"),          1, 5, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:revival_elixir"),          1, 5, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:dragon_essence"),             1, 4, epicRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:spatial_blade"),              1, 4, epicRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:orb_of_domination"),          1, 3, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:dragon_knuckle"),          1, 3, legendaryRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:magic_tome"),             1, 5, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:battlewill_manual"),             1, 5, uncommonRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:warp_core"),            1, 4, rareRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:marionette_heart"),            1, 3, epicRarity),
                        CrateReward.of(ResourceLocation.parse("tensura:character_reset_scroll"),              1, 2, epicRarity)
                )
        );
    }
}
