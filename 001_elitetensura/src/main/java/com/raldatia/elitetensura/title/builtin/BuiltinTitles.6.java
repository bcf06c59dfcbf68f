package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Hardcoded built-in titles.
 */
public final class BuiltinTitles {

    // =========================================================
    //  Explorer tree
    //
    //  Each title requires the previous one and names the next:
    //  curious_wanderer -> road_seeker -> wilderness_scout -> dune_walker
    //  -> frosted_trailblazer -> highland_wayfarer -> maritime_scout
    //  -> deep_sea_cartographer -> nether_pathfinder -> nether_surveyor
    //  -> frontier_commander_exp -> end_realm_walker -> seeker_of_the_deep_dark
    //  -> ruins_scholar -> dimensional_pioneer -> world_walker_exp
    //  -> expedition_commander_exp -> archivist_of_the_unknown -> the_worlds_edge
    // =========================================================

    // =========================================================
    //  COMMON
    // =========================================================

    private static TitleData buildCuriousWanderer() {
        // Entry point of the explorer chain: the only explorer title in this class with no
        // Requirements.title condition, so it is the first one that can be earned. MAX_HEALTH 12.0
        // with ADD_VALUE adds a flat 12 health (six hearts) on top of the base. In every builder
        // the first tag names the tree and the second repeats the rarity in lower case, so
        // changing rarity() leaves that tag stale unless it is edited too.
        return TitleData.builder("curious_wanderer", "Curious Wanderer")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.statAtLeast(2000L))
                .requirement(Requirements.biome("minecraft:plains"))
                .requirement(Requirements.biome("minecraft:forest"))
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .nextTitle("road_seeker")
                .tags("explorer", "common", "exploration", "survival")
                .build();
    }

    /**
     * Each link holds two ids that must stay in step. title("curious_wanderer") points back to the
     * previous builder's id, and nextTitle points forward to the next one. Renaming an id means
     * editing both neighbours, or the strings no longer match.
     */
    private static TitleData buildRoadSeeker() {
        // The five village variants go into a single anyStructure call, so together they form one
        // condition. Splitting them into separate calls would make five conditions instead.
        return TitleData.builder("road_seeker", "Road Seeker")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.title("curious_wanderer"))
                .requirement(Requirements.statAtLeast(8000L))
                .requirement(Requirements.biome("minecraft:birch_forest"))
                .requirement(Requirements.anyStructure(
                        "minecraft:village_plains", "minecraft:village_desert", "minecraft:village_savanna", "minecraft:village_snowy", "minecraft:village_taiga"))
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 8.0)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .nextTitle("wilderness_scout")
                .tags("explorer", "common", "exploration", "survival", "knowledge")
                .build();
    }

    // =========================================================
    //  UNCOMMON
    // =========================================================

    private static TitleData buildWildernessScout() {
        // From here on the explorer bonuses pair ARMOR with MAX_HEALTH. In this title health is
        // four times armor, and learning gain equals armor: 5.71 × 4 ≈ 22.86.
        return TitleData.builder("wilderness_scout", "Wilderness Scout")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("road_seeker"))
                .requirement(Requirements.biome("minecraft:jungle"))
                .requirement(Requirements.biome("minecraft:swamp"))
                .requirement(Requirements.anyStructure("minecraft:jungle_pyramid"))
                .requirement(Requirements.anyStructure("minecraft:swamp_hut"))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.71)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 22.86)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 5.71)
                .nextTitle("dune_walker")
                .tags("explorer", "uncommon", "exploration", "survival", "knowledge")
                .build();
    }

    private static TitleData buildDuneWalker() {
        // Armor to health is the same 1:4 as wilderness_scout (6.67 × 4 ≈ 26.67), but there is no
        // learning gain. biomeCount(2) is a separate condition added alongside the two named
        // biomes.
        return TitleData.builder("dune_walker", "Dune Walker")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("wilderness_scout"))
                .requirement(Requirements.biome("minecraft:desert"))
                .requirement(Requirements.biome("minecraft:badlands"))
                .requirement(Requirements.anyStructure("minecraft:desert_pyramid"))
                .requirement(Requirements.biomeCount(2))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.67)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 26.67)
                .nextTitle("frosted_trailblazer")
                .tags("explorer", "uncommon", "exploration", "survival")
                .build();
    }

    /**
     * statAtLeast thresholds rise along the explorer chain: 2000, 8000, 30000 here, then 100000,
     * 500000, 750000, 1200000 and 2000000. The bonuses here run 2:4:1 armor to health to learning:
     * 8.89, 17.78, 4.44.
     */
    private static TitleData buildFrostedTrailblazer() {
        return TitleData.builder("frosted_trailblazer", "Frosted Trailblazer")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("dune_walker"))
                .requirement(Requirements.biome("minecraft:snowy_plains"))
                .requirement(Requirements.biome("minecraft:frozen_ocean"))
                .requirement(Requirements.anyStructure("minecraft:igloo"))
                .requirement(Requirements.statAtLeast(30000L))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.89)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 17.78)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 4.44)
                .nextTitle("highland_wayfarer")
                .tags("explorer", "uncommon", "exploration", "survival", "ice")
                .build();
    }

    // =========================================================
    //  RARE
    // =========================================================

    private static TitleData buildHighlandWayfarer() {
        // biomeCount steps up along the explorer chain: 2, 6, 12 and 20, then 30 and 48. Health
        // here is three times armor: 13.6 × 3 = 40.8.
        return TitleData.builder("highland_wayfarer", "Highland Wayfarer")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("frosted_trailblazer"))
                .requirement(Requirements.biome("minecraft:windswept_hills"))
                .requirement(Requirements.biome("minecraft:jagged_peaks"))
                .requirement(Requirements.biome("minecraft:cherry_grove"))
                .requirement(Requirements.biomeCount(6))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 13.6)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 40.8)
                .nextTitle("maritime_scout")
                .tags("explorer", "rare", "exploration", "survival")
                .build();
    }

    private static TitleData buildMaritimeScout() {
        // These are two anyStructure calls, so they make two conditions. One is met by either
        // shipwreck variant; the other asks only for the warm ocean ruin.
        return TitleData.builder("maritime_scout", "Maritime Scout")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("highland_wayfarer"))
                .requirement(Requirements.biome("minecraft:warm_ocean"))
                .requirement(Requirements.biome("minecraft:deep_ocean"))
                .requirement(Requirements.anyStructure("minecraft:shipwreck", "minecraft:shipwreck_beached"))
                .requirement(Requirements.anyStructure("minecraft:ocean_ruin_warm"))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 9.71)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 38.86)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 9.71)
                .nextTitle("deep_sea_cartographer")
                .tags("explorer", "rare", "exploration", "survival", "knowledge")
                .build();
    }

    private static TitleData buildDeepSeaCartographer() {
        // The three bonus values (9.71, 38.86, 9.71) are identical to maritime_scout's. Editing
        // one builder does not change the other. entityKills takes a long count, 1L here.
        return TitleData.builder("deep_sea_cartographer", "Deep Sea Cartographer")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("maritime_scout"))
                .requirement(Requirements.biome("minecraft:mushroom_fields"))
                .requirement(Requirements.anyStructure("minecraft:monument"))
                .requirement(Requirements.entityKills("minecraft:elder_guardian", 1L))
                .requirement(Requirements.statAtLeast(100000L))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 9.71)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 38.86)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 9.71)
                .nextTitle("nether_pathfinder")
                .tags("explorer", "rare", "exploration", "knowledge", "survival")
                .build();
    }

    private static TitleData buildNetherPathfinder() {
        // Against learning gain 8.5, the bonuses run 1.5:4:1: 12.75 armor and 34.0 health.
        return TitleData.builder("nether_pathfinder", "Nether Pathfinder")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("deep_sea_cartographer"))
                .requirement(Requirements.biome("minecraft:nether_wastes"))
                .requirement(Requirements.biome("minecraft:soul_sand_valley"))
                .requirement(Requirements.anyStructure("minecraft:fortress"))
                .requirement(Requirements.biomeCount(12))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.75)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 34.0)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.5)
                .nextTitle("nether_surveyor")
                .tags("explorer", "rare", "exploration", "survival", "knowledge", "fire")
                .build();
    }

    private static TitleData buildNetherSurveyor() {
        // This title grants ABILITY_MASTERY_GAIN where the rare titles before it grant
        // ABILITY_LEARNING_GAIN. Its nextTitle carries the _exp suffix, which must match the next
        // builder's id exactly.
        return TitleData.builder("nether_surveyor", "Nether Surveyor")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("nether_pathfinder"))
                .requirement(Requirements.biome("minecraft:crimson_forest"))
                .requirement(Requirements.biome("minecraft:warped_forest"))
                .requirement(Requirements.biome("minecraft:basalt_deltas"))
                .requirement(Requirements.anyStructure("minecraft:bastion_remnant"))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 11.33)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.78)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 7.56)
                .nextTitle("frontier_commander_exp")
                .tags("explorer", "rare", "exploration", "knowledge", "survival")
                .build();
    }

    // =========================================================
    //  EPIC
    // =========================================================

    private static TitleData buildFrontierCommander() {
        // The id "frontier_commander_exp" differs from both the display name and the method name.
        // title() and nextTitle() references use the id, suffix included. This is the first
        // explorer title with skillLevel and bossKills. Across the chain skillLevel runs 8, 10,
        // 13, 15, 17 and bossKills runs 3, 6, 10.
        return TitleData.builder("frontier_commander_exp", "Frontier Commander")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("nether_surveyor"))
                .requirement(Requirements.biome("minecraft:the_end"))
                .requirement(Requirements.anyStructure("minecraft:end_city"))
                .requirement(Requirements.skillLevel(8))
                .requirement(Requirements.bossKills(3))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 17.45)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 52.36)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.73)
                .nextTitle("end_realm_walker")
                .tags("explorer", "epic", "exploration", "leadership", "survival")
                .build();
    }

    private static TitleData buildEndRealmWalker() {
        // Health is about three times armor (16.7 × 3 ≈ 50.09), and learning gain is three
        // quarters of armor (16.7 × 0.75 ≈ 12.52).
        return TitleData.builder("end_realm_walker", "End Realm Walker")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("frontier_commander_exp"))
                .requirement(Requirements.biome("minecraft:end_highlands"))
                .requirement(Requirements.biome("minecraft:end_barrens"))
                .requirement(Requirements.biome("minecraft:small_end_islands"))
                .requirement(Requirements.biomeCount(20))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 16.7)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 50.09)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 12.52)
                .nextTitle("seeker_of_the_deep_dark")
                .tags("explorer", "epic", "exploration", "survival", "void")
                .build();
    }

    private static TitleData buildSeekerOfTheDeepDark() {
        // Mastery gain is 0.75 × 15.36 = 11.52, and health is 3.5 × 15.36 = 53.76.
        return TitleData.builder("seeker_of_the_deep_dark", "Seeker of the Deep Dark")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("end_realm_walker"))
                .requirement(Requirements.biome("minecraft:deep_dark"))
                .requirement(Requirements.anyStructure("minecraft:ancient_city"))
                .requirement(Requirements.statAtLeast(500000L))
                .requirement(Requirements.skillLevel(10))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 15.36)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 53.76)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 11.52)
                .nextTitle("ruins_scholar")
                .tags("explorer", "epic", "exploration", "survival", "knowledge")
                .build();
    }

    private static TitleData buildRuinsScholar() {
        // This title has no biome condition, only four structure conditions. The seven ruined
        // portal variants count as one of them. Learning gain is about 0.75 × 14.22 ≈ 10.67, and
        // mastery gain is half of armor: 7.11.
        return TitleData.builder("ruins_scholar", "Ruins Scholar")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("seeker_of_the_deep_dark"))
                .requirement(Requirements.anyStructure("minecraft:stronghold"))
                .requirement(Requirements.anyStructure("minecraft:mansion"))
                .requirement(Requirements.anyStructure("minecraft:trail_ruins"))
                .requirement(Requirements.anyStructure(
                        "minecraft:ruined_portal", "minecraft:ruined_portal_desert", "minecraft:ruined_portal_jungle", "minecraft:ruined_portal_mountain", "minecraft:ruined_portal_nether", "minecraft:ruined_portal_ocean", "minecraft:ruined_portal_swamp"))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 14.22)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 49.78)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 10.67)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 7.11)
                .nextTitle("dimensional_pioneer")
                .tags("explorer", "epic", "exploration", "knowledge")
                .build();
    }

    private static TitleData buildDimensionalPioneer() {
        // This title has no biome or structure condition. skillsOfType takes a skill type and a
        // count, here two EXTRA skills. Health is about 3.2 × 16.55 ≈ 52.97, and learning gain is
        // 0.6 × 16.55 ≈ 9.93.
        return TitleData.builder("dimensional_pioneer", "Dimensional Pioneer")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("ruins_scholar"))
                .requirement(Requirements.skillLevel(13))
                .requirement(Requirements.statAtLeast(750000L))
                .requirement(Requirements.biomeCount(30))
                .requirement(Requirements.skillsOfType(Skill.SkillType.EXTRA, 2))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 16.55)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 52.97)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 9.93)
                .nextTitle("world_walker_exp")
                .tags("explorer", "epic", "exploration", "knowledge", "survival")
                .build();
    }

    // =========================================================
    //  LEGENDARY
    // =========================================================

    private static TitleData buildWorldWalker() {
        // Health is about three times armor (21.88 × 3 ≈ 65.65), and learning gain is about two
        // thirds of armor: 14.59.
        return TitleData.builder("world_walker_exp", "World Walker")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("dimensional_pioneer"))
                .requirement(Requirements.biome("minecraft:frozen_peaks"))
                .requirement(Requirements.biome("minecraft:mangrove_swamp"))
                .requirement(Requirements.statAtLeast(1200000L))
                .requirement(Requirements.bossKills(6))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 21.88)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 65.65)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 14.59)
                .nextTitle("expedition_commander_exp")
                .tags("explorer", "legendary", "exploration", "survival")
                .build();
    }

    private static TitleData buildExpeditionCommander() {
        // This builder has five conditions after the title link, the most of any explorer entry.
        // Against armor 19.08: health ≈ 10/3 × 19.08 = 63.59, learning ≈ 2/3 × 19.08 = 12.72, and
        // mastery = half of armor, 9.54.
        return TitleData.builder("expedition_commander_exp", "Expedition Commander")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("world_walker_exp"))
                .requirement(Requirements.biome("minecraft:bamboo_jungle"))
                .requirement(Requirements.anyStructure("minecraft:pillager_outpost"))
                .requirement(Requirements.biomeCount(48))
                .requirement(Requirements.skillLevel(15))
                .requirement(Requirements.statAtLeast(2000000L))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 19.08)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 63.59)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 12.72)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 9.54)
                .nextTitle("archivist_of_the_unknown")
                .tags("explorer", "legendary", "exploration", "leadership", "survival", "knowledge")
                .build();
    }

    private static TitleData buildArchivistOfTheUnknown() {
        // Last explorer builder in this class. Its nextTitle "the_worlds_edge" is the final id in
        // the chain listed at the top. Against armor 18.15: mastery ≈ 2/3 × 18.15 = 12.1.
        return TitleData.builder("archivist_of_the_unknown", "Archivist of the Unknown")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("expedition_commander_exp"))
                .requirement(Requirements.biome("minecraft:old_growth_birch_forest"))
                .requirement(Requirements.biome("minecraft:eroded_badlands"))
                .requirement(Requirements.bossKills(10))
                .requirement(Requirements.skillLevel(17))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 18.15)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 60.49)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 15.12)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 12.1)
                .nextTitle("the_worlds_edge")
                .tags("explorer", "legendary", "exploration", "knowledge")
                .build();
    }

    // =========================================================
    //  Hunter tree
    //
    //  renowned_wanderer -> sworn_blade -> elder_of_the_road
    //  -> ironclad_wanderer -> the_unbroken -> keeper_of_the_path
    // =========================================================

    // =========================================================
    //  LEGENDARY
    // =========================================================

    private static TitleData buildSwornBlade() {
        // Requires "renowned_wanderer", the first id of the hunter chain listed above. Hunter
        // titles that set both ARMOR and ARMOR_TOUGHNESS keep toughness at half of armor (11.27 /
        // 2 ≈ 5.64). Here attack damage is about twice armor: 22.55.
        return TitleData.builder("sworn_blade", "Sworn Blade")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("renowned_wanderer"))
                .requirement(Requirements.entityKills("minecraft:ravager", 10L))
                .requirement(Requirements.entityKills("minecraft:evoker", 20L))
                .requirement(Requirements.bossKills(7))
                .attr(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 22.55)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 39.45)
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 11.27)
                .attr(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.64)
                .nextTitle("elder_of_the_road")
                .tags("hunter", "legendary", "combat", "monster")
                .build();
    }

    private static TitleData buildElderOfTheRoad() {
        // This is the one hunter title here without ATTACK_DAMAGE or ARMOR_TOUGHNESS. Mastery and
        // learning gain are equal, each half of armor: 21.88 / 2 = 10.94. Its
        // statAtLeast(1000000L) sits below world_walker_exp's 1200000.
        return TitleData.builder("elder_of_the_road", "Elder of the Road")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("sworn_blade"))
                .requirement(Requirements.statAtLeast(1000000L))
                .requirement(Requirements.biomeCount(40))
                .requirement(Requirements.skillLevel(15))
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 21.88)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 58.35)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 10.94)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 10.94)
                .nextTitle("ironclad_wanderer")
                .tags("hunter", "legendary", "exploration", "survival", "combat")
                .build();
    }

    private static TitleData buildIronkladWanderer() {
        // title("ironclad_wanderer") in the next builder refers to this id string, not to the
        // method name. skillsOfType asks for one UNIQUE skill. Toughness is half of armor: 12.61 /
        // 2 ≈ 6.31.
        return TitleData.builder("ironclad_wanderer", "Ironclad Wanderer")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("elder_of_the_road"))
                .requirement(Requirements.entityKills("minecraft:warden", 1L))
                .requirement(Requirements.bossKills(10))
                .requirement(Requirements.skillsOfType(Skill.SkillType.UNIQUE, 1))
                .attr(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 21.02)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.83)
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.61)
                .attr(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.31)
                .nextTitle("the_unbroken")
                .tags("hunter", "legendary", "combat", "survival", "exploration")
                .build();
    }

    private static TitleData buildTheUnbroken() {
        // First title to add AURA_GAIN and MAGICULE_GAIN, both set to 0.19. manasStat takes a
        // double (40.0), while the kill and stat thresholds take longs. This asks for 5 elder
        // guardian kills, against 1 in deep_sea_cartographer.
        return TitleData.builder("the_unbroken", "The Unbroken")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("ironclad_wanderer"))
                .requirement(Requirements.skillLevel(17))
                .requirement(Requirements.statAtLeast(2000000L))
                .requirement(Requirements.entityKills("minecraft:elder_guardian", 5L))
                .requirement(Requirements.manasStat(40.0))
                .attr(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 22.21)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.01)
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 11.10)
                .attr(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.55)
                .attr(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.19)
                .attr(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.19)
                .nextTitle("keeper_of_the_path")
                .tags("hunter", "legendary", "survival", "combat", "monster")
                .build();
    }

    // =========================================================
    //  MYTHIC
    // =========================================================

    private static TitleData buildKeeperOfThePath() {
        // No nextTitle, so the hunter chain ends here; this is the only MYTHIC title. Against 40.0
        // health: attack 24.0 = 0.6 × 40, armor 12.8 = 0.32 × 40, and toughness 6.4 = half of
        // armor. Mastery and learning gain also equal 6.4, while aura and magicule gain are 0.16
        // each.
        return TitleData.builder("keeper_of_the_path", "Keeper of the Path")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.title("the_unbroken"))
                .requirement(Requirements.skillLevel(19))
                .requirement(Requirements.bossKills(15))
                .requirement(Requirements.statAtLeast(3000000L))
                .requirement(Requirements.biomeCount(64))
                .attr(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 24.0)
                .attr(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 40.0)
                .attr(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.8)
                .attr(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.4)
                .attr(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.16)
                .attr(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.16)
                .attr(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 6.4)
                .attr(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 6.4)
                .tags("hunter", "mythic", "pinnacle", "combat", "survival", "exploration", "monster")
                .build();
    }
}
