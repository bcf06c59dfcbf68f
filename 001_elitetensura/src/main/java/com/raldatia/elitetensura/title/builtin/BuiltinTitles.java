/*
 * Defines the built-in title catalogue as one static factory per title, and allTitles collects
 * them into a single list. Each factory passes only constants to TitleData.builder: an id, a
 * display name, a rarity, requirements from Requirements, attribute modifiers, tags and, for most,
 * the id of a successor. Titles are linked only by plain id strings. A later title requires an
 * earlier id (through title, hasTitle, titleUnlocked or ofTitle), and the earlier one names the
 * later id (through nextTitle, next or nextTier), so renaming an id means editing every factory
 * that spells it. The class holds no state, so the factories can run in any order and as often as
 * needed. Grant-only titles set no requirements at all.
 */
package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.registry.attributes.ETAttributes;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.manascore.attribute.api.ManasCoreAttributes;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Final, with a private constructor, so it can be neither subclassed nor instantiated. Its
 * factories share no fields and pass only literals to the builder, so calling allTitles twice
 * repeats the same builder calls with the same values.
 */
public final class BuiltinTitles {

    /**
     * Empty and private: every other member is static, so no instance is ever needed.
     */
    private BuiltinTitles() {}

    /** Returns all built-in title definitions. */
    public static List<TitleData> allTitles() {
        // List.of over an array gives an unmodifiable list in array order and throws
        // NullPointerException if any factory returns null. The list is built on every call, so
        // the cost of running every factory is paid each time; callers that need the list often
        // should keep their own copy. A new factory has no effect until it is added to this array.
        return List.of(new TitleData[]{
                wandererTitle(),
                zombieBaneTitle(),
                caveDwellerTitle(),
                undeadHunterTitle(),
                beastBaneTitle(),
                orcFootsoldierTitle(),
                zombieSlayerTitle(),
                wanderer2Title(),
                orcWarriorTitle(),
                stormHeraldTitle(),
                darkMageTitle(),
                skeletonKingTitle(),
                phantomStrikerTitle(),
                ironResolveTitle(),
                wanderer3Title(),
                orcGeneralTitle(),
                stormLordTitle(),
                dragonSlayerTitle(),
                phantomBladeTitle(),
                soulEaterTitle(),
                buildAwakenedBeingTitle(),
                buildEdgeOfAwakeningTitle(),
                buildAGradeTitle(),
                demonLordCandidateTitle(),
                orcLordTitle(),
                stormDragonRiderTitle(),
                archmageTitle(),
                shadowSovereignTitle(),
                buildOneWhoDominatesTitle(),
                buildCalamityWalkerTitle(),
                buildCalamitySlayerTitle(),
                buildRadiantChampionTitle(),
                buildSssGradeTitle(),
                flameTyrantTitle(),
                lichbaneTitle(),
                voidWalkerTitle(),
                orcDisasterTitle(),
                dragonSovereignTitle(),
                infernalMonarchTitle(),
                arcaneTyrantTitle(),
                buildDominanceEmbodiedTitle(),
                buildLordOfCalamityTitle(),
                buildHeroOfProvidenceTitle(),
                buildAscendantTitle(),
                buildCalamityVanquisherTitle(),
                slimeSovereignTitle(),
                buildStormDragonTitle(),
                buildGreatSageTitle(),
                buildChaosEruptionTitle(),
                buildTranscendentTitle(),
                buildRimuruTitle(),
                buildVeldoraTempestTitle(),
                buildVelzardTitle(),
                buildMilimNavaTitle(),
                buildBeyondDivinityTitle(),
                buildApexTranscendent(),
                buildCursedBloodlustTitle(),
                buildCursedEchoFallenTitle(),
                buildCursedCorruptedVesselTitle(),
                buildCursedFracturedEgoTitle(),
                buildCursedMarkedFateTitle(),
                buildEternalBurden(),
                buildCursedBloodline(),
                buildSoulDebt(),
                buildShatteredWill(),
                buildPriceOfPower(),
                buildHeroAspirant(),
                buildHeroVillageGuardian(),
                buildHeroSwornShield(),
                buildHeroBulwark(),
                buildHeroChampionOfLight(),
                buildHeroNetherCrusader(),
                buildHeroSovereignSentinel(),
                buildHeroBladeOfValor(),
                buildHeroCandidate(),
                buildHeroVoiceChosen(),
                buildHeroOfThePeople(),
                buildHeroKnightOfProvidence(),
                buildHeroLightSovereign(),
                buildHeroUndyingWill(),
                buildHeroWorldChampion(),
                buildHeroVoiceTouched(),
                buildHeraldOfHopeTitle(),
                buildEternalSentinelTitle(),
                buildSovereignOfAgeTitle(),
                buildTrueHeroTitle(),
                buildRuthlessSurvivorTitle(),
                buildFledglingPredatorTitle(),
                buildPackTyrantTitle(),
                buildWarlordTitle(),
                buildConquerorTitle(),
                buildLordOfSlaughterTitle(),
                buildTyrantOfWastesTitle(),
                buildSeedOfCalamityTitle(),
                buildCorruptedSovereignTitle(),
                buildDemonLordCandidateTitle(),
                buildNascentTerrorTitle(),
                buildLordOfAbyssTitle(),
                buildHarbingerOfChaosTitle(),
                buildKingOfMonstersTitle(),
                buildInfernalSovereign(),
                buildThreatToWorld(),
                buildSeatOfCalamity(),
                buildDemonLordAwakened(),
                buildCrownedInDespair(),
                buildTrueDemonLord(),
                buildWanderersMark(),
                buildGreenhorn(),
                buildBloodiedNovice(),
                buildTrailSeeker(),
                buildVillageHand(),
                buildProvenSurvivor(),
                buildContractTaker(),
                buildDungeonCrawler(),
                buildPathfinder(),
                buildSettlementGuardian(),
                buildMonsterTracker(),
                buildScarredVeteran(),
                buildGuildlessKnight(),
                buildCartographerOfTheWilds(),
                buildRenownedWanderer(),
                buildSwornBlade(),
                buildElderOfTheRoad(),
                buildIroncladWanderer(),
                buildTheUnbroken(),
                buildKeeperOfThePath(),
                buildCuriousWanderer(),
                buildRoadSeeker(),
                buildWildernessScout(),
                buildDuneWalker(),
                buildFrostedTrailblazer(),
                buildHighlandWayfarer(),
                buildMaritimeScout(),
                buildDeepSeaCartographer(),
                buildNetherPathfinder(),
                buildNetherSurveyor(),
                buildFrontierCommander(),
                buildEndRealmWalker(),
                buildSeekerOfTheDeepDark(),
                buildRuinsScholar(),
                buildDimensionalPioneer(),
                buildWorldWalker(),
                buildExpeditionCommander(),
                buildArchivistOfTheUnknown(),
                buildTheWorldsEdge(),
                buildLegendaryExplorer(),
                buildLoneWolf(),
                buildWanderingSovereign(),
                buildUnbound(),
                buildSpellApprentice(),
                buildRunicScholar(),
                buildForgeNovice(),
                buildIronworker(),
                buildRunicTinkerer(),
                buildArcaneArtificer(),
                buildGrandForgemaster(),
                buildGrandRunesmith(),
                buildDaemonHunter(),
                buildDaemonPurger(),
                buildArchbane(),
                buildScaleBreaker(),
                buildBasiliskBane(),
                buildWyrmReaver(),
                buildCharybdisSlayer(),
                buildRabbitCuller(),
                buildFangCollector(),
                buildAlphaEater(),
                buildNestStomper(),
                swarmBreakerTitle(),
                hivebaneTitle(),
                centipedeScourgeTitle(),
                warConquerorTitle(),
                warVanquishedTitle(),
                warVeteranTitle(),
                warAllyTitle(),
                sovereignVictorTitle(),
                wintersChosenTitle(),
                newYearHarbingerTitle(),
                springSovereignTitle(),
                midsummerFlamebearerTitle(),
                harvestKingTitle(),
                hallowsRevenantTitle(),
                foundingCitizenTitle(),
                yuleGuardianTitle(),
                arenaSovereignTitle(),
                arenaFinalistTitle(),
                bloodmoonSurvivorTitle(),
                walpurgisGuestTitle(),
                storytellerTitle(),
                architectOfLegendsTitle(),
                communityPillarTitle(),
                nexusWardenTitle(),
                starTouchedTitle(),
                patronBlessedTitle(),
                patronFavoredTitle(),
                patronChosenTitle(),
                patronDivineTitle(),
                primordialTitle(),
                chroniclerBronzeTitle(),
                chroniclerSilverTitle(),
                chroniclerGoldTitle(),
                wrathbreakerTitle(),
                droughtBlessedTitle(),
                ironStewardTitle(),
                worldbreakerTitle(),
                relentlessTitle(),
                calamitysBaneTitle(),
                weaveHardenedTitle(),
                siegebreakerTitle(),
                tidebreakerTitle(),
                emberwroughtTitle(),
                secondDawnTitle(),
                seasonedTitle(),
                eternalWitnessTitle(),
                legacyBearerTitle()});
    }

    /**
     * Starts the wanderer chain. It has no title prerequisite and names wanderer_2 as its
     * successor, and wanderer_2 requires "wanderer_1" back through Requirements.title, so that id
     * string has to match in both places. All three bonuses are flat ADD_VALUE. On a player's base
     * movement speed of 0.1, the +0.002 gives 0.102, about 2% faster, and armor and toughness each
     * gain 2 points.
     */
    private static TitleData wandererTitle() {
        return TitleData.builder("wanderer_1", "Wanderer")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.minCount(100L))
                .requirement(Requirements.minValue(100.0))
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        2.0)
                .attribute(
                        Attributes.MOVEMENT_SPEED,
                        AttributeModifier.Operation.ADD_VALUE,
                        0.002)
                .nextTitle("wanderer_2")
                .tags("starter", "common", "exploration", "survival")
                .build();
    }
    /**
     * Needs 25 kills of the vanilla zombie id plus minValue(5000.0). The flat +6 attack damage
     * takes a player's base of 1 to 7 before any weapon is counted. Its successor, zombie_slayer,
     * requires this id back and raises the zombie kill count from 25 to 100 on the same entity id.
     */
    private static TitleData zombieBaneTitle() {
        return TitleData.builder("zombie_bane", "Zombie Bane")
                .rarity(TitleRarity.COMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:zombie",
                                25L))
                .requirement(Requirements.minValue(5000.0))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        6.0)
                .tags("slayer", "common", "combat", "monster", "undead")
                .nextTitle("zombie_slayer")
                .build();
    }
    /**
     * A standalone common title: it has no title prerequisite and sets no nextTitle. It needs 50
     * creeper kills and minCount(2000L). Both bonuses are flat, so +6 max health takes a 20-health
     * player to 26, three extra hearts, and armor rises by 3.
     */
    private static TitleData caveDwellerTitle() {
        return TitleData.builder("cave_dweller", "Cave Dweller")
                .rarity(TitleRarity.COMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:creeper",
                                50L))
                .requirement(Requirements.minCount(2000L))
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        3.0)
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        6.0)
                .tags("explorer", "common", "exploration", "survival", "monster")
                .build();
    }
    /**
     * Standalone. It needs 100 skeleton kills and minValue(2000.0) and grants +3.6 attack and +2.4
     * armor as flat additions. No factory requires this id and it names none, so changing the id
     * affects only this method. skeleton_king asks for 250 kills of the same skeleton id.
     */
    private static TitleData undeadHunterTitle() {
        return TitleData.builder("undead_hunter", "Undead Hunter")
                .rarity(TitleRarity.COMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:skeleton",
                                100L))
                .requirement(Requirements.minValue(2000.0))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        3.6)
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        2.4)
                .tags("hunter", "slayer", "common", "combat", "monster", "undead")
                .build();
    }
    /**
     * The kill requirement uses an id in the tensura namespace rather than minecraft. It needs 75
     * kills and minValue(1500.0) and yields +3.43 armor and +1.71 toughness. fang_collector later
     * asks for 25 kills of the same hound_dog id alongside another entity.
     */
    private static TitleData beastBaneTitle() {
        return TitleData.builder("beast_bane", "Beast Bane")
                .rarity(TitleRarity.COMMON)
                .requirement(
                        Requirements.kills(
                                "tensura:hound_dog",
                                75L))
                .requirement(Requirements.minValue(1500.0))
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        3.43)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        1.71)
                .tags("beast", "slayer", "common", "combat", "monster")
                .build();
    }
    /**
     * First of the orc chain: orc_footsoldier, orc_warrior, orc_general, orc_lord, orc_disaster,
     * then chaos_eruption. Each later step requires the previous id through a title requirement.
     * Orc kill thresholds climb from 50 here to 200 and 400. After that, orc_lord and orc_disaster
     * switch to minValue thresholds of 5,000,000 and 10,000,000.
     */
    private static TitleData orcFootsoldierTitle() {
        return TitleData.builder("orc_footsoldier", "Orc Footsoldier")
                .rarity(TitleRarity.COMMON)
                .requirement(
                        Requirements.kills(
                                "tensura:orc",
                                50L))
                .requirement(Requirements.minValue(1000.0))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        6.0)
                .tags("orc", "common", "combat", "monster")
                .nextTitle("orc_warrior")
                .build();
    }

    /**
     * Second zombie step: it requires zombie_bane and 100 zombie kills. Its flat +20 attack damage
     * is the largest attack bonus among the UNCOMMON titles in this file. The demon_lord_candidate
     * factory requires this id, which makes it the entry point of that branch.
     */
    private static TitleData zombieSlayerTitle() {
        return TitleData.builder("zombie_slayer", "Zombie Slayer")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:zombie",
                                100L))
                .requirement(Requirements.title("zombie_bane"))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        20.0)
                .tags("slayer", "combat", "monster", "undead")
                .nextTitle("demon_lord_candidate")
                .build();
    }
    /**
     * Requires wanderer_1 and minValue(25000.0), 250 times the 100.0 asked at the first tier.
     * Armor, toughness and the Tensura ABILITY_LEARNING_GAIN each get a flat 6.67. It points on to
     * wanderer_3, which requires this id in turn.
     */
    private static TitleData wanderer2Title() {
        return TitleData.builder("wanderer_2", "Wanderer II")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("wanderer_1"))
                .requirement(Requirements.minValue(25000.0))
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        6.67)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        6.67)
                .attribute(
                        TensuraAttributes.ABILITY_LEARNING_GAIN,
                        AttributeModifier.Operation.ADD_VALUE,
                        6.67)
                .nextTitle("wanderer_3")
                .tags("starter", "uncommon", "exploration", "survival")
                .build();
    }
    /**
     * Requires orc_footsoldier and 200 kills counted on the same tensura:orc id. The flat +18.18
     * max health lifts a 20-health player to 38.18, and attack rises by 10.91. It names
     * orc_general, which asks for 400 kills of the same entity.
     */
    private static TitleData orcWarriorTitle() {
        return TitleData.builder("orc_warrior", "Orc Warrior")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("orc_footsoldier"))
                .requirement(
                        Requirements.kills(
                                "tensura:orc",
                                200L))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        10.91)
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        18.18)
                .tags("orc", "warrior", "combat", "monster")
                .nextTitle("orc_general")
                .build();
    }
    /**
     * Opens the storm chain with no title prerequisite: 75 witch kills and minValue(5000.0).
     * storm_lord requires this id, and the chain ends at storm_dragon_rider, which names no
     * successor. Its two bonuses, 9.41 attack and 7.06 toughness, are the same as
     * phantom_striker's.
     */
    private static TitleData stormHeraldTitle() {
        return TitleData.builder("storm_herald", "Storm Herald")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:witch",
                                75L))
                .requirement(Requirements.minValue(5000.0))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        9.41)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        7.06)
                .tags("storm", "herald", "combat", "elemental")
                .nextTitle("storm_lord")
                .build();
    }
    /**
     * Opens the mage chain dark_mage, archmage, arcane_tyrant, great_sage, where each successor
     * requires the previous id. It needs 50 witch kills, fewer than storm_herald's 75 of the same
     * entity, but a higher minValue of 20000.0. spell_apprentice names this id as its next title.
     */
    private static TitleData darkMageTitle() {
        return TitleData.builder("dark_mage", "Dark Mage")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.minValue(20000.0))
                .requirement(
                        Requirements.kills(
                                "minecraft:witch",
                                50L))
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        8.0)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                8.0)
                .tags("magic", "dark", "knowledge").nextTitle("archmage").build();
    }
    /**
     * Needs 250 skeleton kills, compared with undead_hunter's 100 of the same id, plus
     * minValue(5000.0). The flat +20 max health doubles a 20-health player to 40, and attack gains
     * 10. No nextTitle, and no factory requires this id.
     */
    private static TitleData skeletonKingTitle() {
        return TitleData.builder("skeleton_king", "Skeleton King")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:skeleton",
                                250L))
                .requirement(Requirements.minValue(5000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        20.0)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                10.0)
                .tags("undead", "king", "combat", "monster", "leadership")
                .build();
    }
    /**
     * Enderman-based entry: 100 kills and minValue(5000.0). phantom_blade requires this id and
     * triples the kill count to 300, and the chain ends at shadow_sovereign. Enderman kills also
     * gate soul_eater at 200 and void_walker at 500, both of which stand outside the chain.
     */
    private static TitleData phantomStrikerTitle() {
        return TitleData.builder("phantom_striker", "Phantom Striker")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(
                        Requirements.kills(
                                "minecraft:enderman",
                                100L))
                .requirement(Requirements.minValue(5000.0))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        9.41)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        7.06)
                .tags("phantom", "stealth", "combat", "monster", "void")
                .nextTitle("phantom_blade")
                .build();
    }
    /**
     * Needs five kills of the vanilla wither id plus minValue(20000.0). It grants 17.55 flat armor
     * and a flat addition to knockback resistance. It sits outside every chain: no title
     * requirement and no nextTitle.
     */
    private static TitleData ironResolveTitle() {
        return TitleData.builder("iron_resolve", "Iron Resolve")
                .rarity(TitleRarity.RARE)
                .requirement(
                        Requirements.kills(
                                "minecraft:wither",
                                5L))
                .requirement(Requirements.minValue(20000.0))
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        17.55)
                .attribute(
                        Attributes.KNOCKBACK_RESISTANCE,
                        AttributeModifier.Operation.ADD_VALUE,
                        1.1)
                .tags("defense", "endurance", "survival", "combat")
                .build();
    }
    /**
     * Last wanderer tier: it requires wanderer_2 and minValue(50000.0) and sets no nextTitle. Its
     * flat bonuses are 2.64 armor and toughness and 1.98 learning gain. It also adds
     * AURA_REGENERATION_MULTIPLIER, an attribute the two lower tiers do not touch.
     */
    private static TitleData wanderer3Title() {
        return TitleData.builder("wanderer_3", "Wanderer III")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("wanderer_2"))
                .requirement(Requirements.minValue(50000.0))
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        2.64)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        2.64)
                .attribute(
                        TensuraAttributes.ABILITY_LEARNING_GAIN,
                        AttributeModifier.Operation.ADD_VALUE,
                        1.98)
                .attribute(
                        TensuraAttributes.AURA_REGENERATION_MULTIPLIER,
                        AttributeModifier.Operation.ADD_VALUE,
                        1.32)
                .tags("starter", "rare", "exploration", "survival")
                .build();
    }
    /**
     * Requires orc_warrior and 400 orc kills, double the warrior's 200. It grants +18.55 attack
     * and +30.91 max health, so 20 health becomes 50.91. orc_lord requires this id and drops kill
     * counts in favour of minValue(5000000.0).
     */
    private static TitleData orcGeneralTitle() {
        return TitleData.builder("orc_general", "Orc General")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("orc_warrior"))
                .requirement(
                        Requirements.kills(
                                "tensura:orc",
                                400L))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        18.55)
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        30.91)
                .tags("orc", "general", "commander", "combat", "leadership", "monster")
                .nextTitle("orc_lord")
                .build();
    }
    /**
     * Requires storm_herald and minValue(50000.0). The flat +42.5 max health takes a 20-health
     * player to 62.5. storm_dragon_rider requires this id and asks minValue(10000000.0), a
     * 200-fold step from the 50,000 here.
     */
    private static TitleData stormLordTitle() {
        return TitleData.builder("storm_lord", "Storm Lord")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("storm_herald"))
                .requirement(Requirements.minValue(50000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        42.5)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        8.5)
                .tags("storm", "lord", "combat", "leadership", "elemental")
                .nextTitle("storm_dragon_rider")
                .build();
    }
    /**
     * One ender dragon kill plus minValue(50000.0). It begins the dragon line dragon_slayer,
     * dragon_sovereign, storm_dragon and the two UNIQUE dragon titles, where each later step
     * requires the one before. From storm_dragon on, the threshold call changes from minValue to
     * minimumPower.
     */
    private static TitleData dragonSlayerTitle() {
        return TitleData.builder("dragon_slayer", "Dragon Slayer")
                .rarity(TitleRarity.RARE)
                .requirement(
                        Requirements.kills(
                                "minecraft:ender_dragon",
                                1L))
                .requirement(Requirements.minValue(50000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        34.0)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                17.0)
                .tags("dragon", "slayer", "combat", "monster")
                .nextTitle("dragon_sovereign")
                .build();
    }
    /**
     * Requires phantom_striker and 300 enderman kills. It grants +22.14 attack and +7.91
     * toughness. shadow_sovereign requires this id and replaces kill counts with
     * minValue(5000000.0).
     */
    private static TitleData phantomBladeTitle() {
        return TitleData.builder("phantom_blade", "Phantom Blade")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("phantom_striker"))
                .requirement(
                        Requirements.kills(
                                "minecraft:enderman",
                                300L))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        22.14)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        7.91)
                .tags("phantom", "blade", "stealth", "combat", "monster", "void")
                .nextTitle("shadow_sovereign")
                .build();
    }
    /**
     * Standalone: 200 enderman kills and minValue(30000.0), with equal +22.67 bonuses to max
     * health and attack. Its kill threshold lies between phantom_striker's 100 and phantom_blade's
     * 300 for the same entity id.
     */
    private static TitleData soulEaterTitle() {
        return TitleData.builder("soul_eater", "Soul Eater")
                .rarity(TitleRarity.RARE)
                .requirement(
                        Requirements.kills(
                                "minecraft:enderman",
                                200L))
                .requirement(Requirements.minValue(30000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        22.67)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                22.67)
                .tags("soul", "predator", "combat", "monster")
                .build();
    }
    /**
     * Requires zombie_slayer and minValue(2000000.0). Do not confuse it with
     * dl_demon_lord_candidate built by buildDemonLordCandidateTitle: both show the display name
     * Demon Lord Candidate but their ids differ, so every title requirement or nextTitle must use
     * the exact id. slime_sovereign requires this one.
     */
    private static TitleData demonLordCandidateTitle() {
        return TitleData.builder("demon_lord_candidate", "Demon Lord Candidate")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("zombie_slayer"))
                .requirement(Requirements.minValue(2000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        64.0)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                16.0)
                .tags("demon_lord", "aspirant", "demonic", "leadership", "combat")
                .nextTitle("dl_true_demon_lord")
                .build();
    }
    /**
     * Requires orc_general and minValue(5000000.0) and grants equal flat +32 bonuses to health and
     * attack, so 20 health becomes 52. orc_disaster requires this id and doubles the value
     * threshold.
     */
    private static TitleData orcLordTitle() {
        return TitleData.builder("orc_lord", "Orc Lord")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("orc_general"))
                .requirement(Requirements.minValue(5000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        32.0)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                32.0)
                .tags("orc", "lord", "combat", "leadership", "monster")
                .nextTitle("orc_disaster")
                .build();
    }
    /**
     * Last storm step, with no nextTitle. It requires storm_lord and minValue(10000000.0) and
     * grants three flat bonuses: 27 health, 30 attack and 3 toughness.
     */
    private static TitleData stormDragonRiderTitle() {
        return TitleData.builder("storm_dragon_rider", "Storm Dragon Rider")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("storm_lord"))
                .requirement(Requirements.minValue(10000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        27.0)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        30.0)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        3.0)
                .tags("storm", "dragon", "rider", "combat", "elemental")
                .build();
    }
    /**
     * Requires dark_mage and minValue(2000000.0). Two factories depend on this id: arcane_tyrant
     * through Requirements.title, and runic_scholar through Requirements.titleUnlocked. A rename
     * has to reach both.
     */
    private static TitleData archmageTitle() {
        return TitleData.builder("archmage", "Archmage")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("dark_mage"))
                .requirement(Requirements.minValue(2000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        35.12)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                23.41)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        4.68)
                .tags("magic", "archmage", "knowledge").nextTitle("arcane_tyrant").build();
    }
    /**
     * Ends the phantom chain with no nextTitle. It requires phantom_blade and minValue(5000000.0)
     * and grants +48 health and +16 toughness, so a 20-health player reaches 68.
     */
    private static TitleData shadowSovereignTitle() {
        return TitleData.builder("shadow_sovereign", "Shadow Sovereign")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("phantom_blade"))
                .requirement(Requirements.minValue(5000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        48.0)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        16.0)
                .tags("shadow", "stealth", "sovereign", "combat", "leadership", "void")
                .build();
    }
    /**
     * A LEGENDARY entry with no title prerequisite: 500 blaze kills and minValue(3000000.0).
     * infernal_monarch requires this id. Bonuses are +54.71 attack and +7.29 armor.
     */
    private static TitleData flameTyrantTitle() {
        return TitleData.builder("flame_tyrant", "Flame Tyrant")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(
                        Requirements.kills(
                                "minecraft:blaze",
                                500L))
                .requirement(Requirements.minValue(3000000.0))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        54.71)
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        7.29)
                .tags("fire", "oni", "tyrant", "combat", "demonic")
                .nextTitle("infernal_monarch")
                .build();
    }
    /**
     * Flagged with hidden(true). Its only requirement is one kill of an entity in the elitetensura
     * namespace, the same namespace as this package. It grants +24.8 attack, +37.2 health and
     * +12.4 toughness and carries just two tags.
     */
    private static TitleData lichbaneTitle() {
        return TitleData.builder("lichbane", "Lichbane")
                .rarity(TitleRarity.LEGENDARY)
                .hidden(true)
                .requirement(
                        Requirements.kills(
                                "elitetensura:lich_boss",
                                1L))
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                        24.8)
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        37.2)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        12.4)
                .tags("combat", "undead")
                .build();
    }
    /**
     * Needs 500 enderman kills, the highest enderman threshold in this file, and
     * minValue(5000000.0). It has a single bonus of +41.33 toughness and no chain links in either
     * direction.
     */
    private static TitleData voidWalkerTitle() {
        return TitleData.builder("void_walker", "Void Walker")
                .rarity(TitleRarity.LEGENDARY)

                .requirement(
                        Requirements.kills(
                                "minecraft:enderman",
                                500L))
                .requirement(Requirements.minValue(5000000.0))
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        41.33)

                .tags("void", "stealth", "combat", "monster")
                .build();
    }
    /**
     * Requires orc_lord and minValue(10000000.0). It names chaos_eruption, which requires this id
     * and switches to minimumPower(5E07), that is 50,000,000.
     */
    private static TitleData orcDisasterTitle() {
        return TitleData.builder("orc_disaster", "Orc Disaster")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("orc_lord"))
                .requirement(Requirements.minValue(10000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        45.68)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                39.16)
                .tags("orc", "disaster", "combat", "monster", "demonic")
                .nextTitle("chaos_eruption")
                .build();
    }
    /**
     * Requires dragon_slayer, Requirements.special() and minValue(1575000.0). special() takes no
     * argument and is used again only by infernal_monarch. storm_dragon requires this id.
     */
    private static TitleData dragonSovereignTitle() {
        return TitleData.builder("dragon_sovereign", "Dragon Sovereign")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("dragon_slayer"))
                .requirement(Requirements.minValue(1575000.0))
                .requirement(Requirements.special())
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        45.93)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                34.44)
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        4.59)
                .tags("dragon", "sovereign", "combat", "leadership", "monster")
                .nextTitle("storm_dragon")
                .build();
    }
    /**
     * Requires flame_tyrant, Requirements.special() and minValue(15750000.0), ten times
     * dragon_sovereign's 1,575,000. It sets no successor, so it ends the fire line.
     */
    private static TitleData infernalMonarchTitle() {
        return TitleData.builder("infernal_monarch", "Infernal Monarch")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("flame_tyrant"))
                .requirement(Requirements.special())
                .requirement(Requirements.minValue(15750000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        42.14)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                36.12)
                .attribute(
                        Attributes.ARMOR,
                        AttributeModifier.Operation.ADD_VALUE,
                        4.82)
                .tags("fire", "monarch", "infernal", "combat", "demonic", "leadership")
                .build();
    }
    /**
     * Requires archmage and minValue(10000000.0). great_sage requires this id with
     * minimumPower(5.2E06), that is 5,200,000. Bonuses are +44.89 health, +33.67 attack and +3.93
     * toughness.
     */
    private static TitleData arcaneTyrantTitle() {
        return TitleData.builder("arcane_tyrant", "Arcane Tyrant")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("archmage"))
                .requirement(Requirements.minValue(10000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        44.89)
                .attribute(
                        Attributes.ATTACK_DAMAGE,
                        AttributeModifier.Operation.ADD_VALUE,
                                33.67)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        3.93)
                .tags("arcane", "tyrant", "magic", "knowledge", "combat")
                .nextTitle("great_sage")
                .build();
    }
    /**
     * Requires demon_lord_candidate, the id without the dl_ prefix, and minValue(10000000.0). Its
     * flat +124.08 max health is the largest health bonus among the MYTHIC titles here, taking 20
     * health to 144.08. No nextTitle.
     */
    private static TitleData slimeSovereignTitle() {
        return TitleData.builder("slime_sovereign", "Slime Sovereign")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.title("demon_lord_candidate"))
                .requirement(Requirements.minValue(10000000.0))
                .attribute(
                        Attributes.MAX_HEALTH,
                        AttributeModifier.Operation.ADD_VALUE,
                        124.08)
                .attribute(
                        Attributes.ARMOR_TOUGHNESS,
                        AttributeModifier.Operation.ADD_VALUE,
                        9.31)
                .tags("slime", "sovereign", "demon_lord", "demonic", "leadership", "combat")
                .build();
    }

	/**
	 * Requires dragon_sovereign and minimumPower(5E07), that is 50,000,000. It has four flat
	 * bonuses: 57 health, 38 attack, and 3.8 each to toughness and armor. Its named successor
	 * requires this id through hasTitle.
	 */
	private static TitleData buildStormDragonTitle() {
		return TitleData.builder("storm_dragon", "Storm Dragon")
				.rarity(TitleRarity.MYTHIC)
				.requirement(Requirements.hasTitle("dragon_sovereign"))
				.requirement(Requirements.minimumPower(5E07))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 57.0)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 38.0)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.8)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.8)
				.tags("storm", "dragon", "combat", "elemental", "monster")
				.nextTitle("veldora_tempest")
				.build();
	}
	/**
	 * Requires arcane_tyrant and minimumPower(5.2E06), that is 5,200,000. It ends the mage chain
	 * with no nextTitle. Bonuses are 60.6 health, 40.4 attack and 3.53 toughness.
	 */
	private static TitleData buildGreatSageTitle() {
		return TitleData.builder("great_sage", "Great Sage")
				.rarity(TitleRarity.MYTHIC)
				.requirement(Requirements.hasTitle("arcane_tyrant"))
				.requirement(Requirements.minimumPower(5.2E06))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 60.6)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 40.4)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.53)
				.tags("sage", "wisdom", "great_sage", "magic", "knowledge")
				.build();
	}

	/**
	 * Requires orc_disaster and minimumPower(5E07). It sets no nextTitle, yet the milim_nava
	 * factory requires this id, so it still leads on to that title.
	 */
	private static TitleData buildChaosEruptionTitle() {
		return TitleData.builder("chaos_eruption", "Chaos Eruption")
				.rarity(TitleRarity.MYTHIC)
				.requirement(Requirements.hasTitle("orc_disaster"))
				.requirement(Requirements.minimumPower(5E07))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 68.14)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 41.93)
				.tags("chaos", "eruption", "orc", "combat", "monster", "demonic")
				.build();
	}

	/**
	 * UNIQUE: requires slime_sovereign and minimumPower(1E08), that is 100,000,000. Its tags
	 * include demon_lord as well as slime. No successor.
	 */
	private static TitleData buildRimuruTitle() {
		return TitleData.builder("rimuru", "That Time I Got Reincarnated as a Slime")
				.rarity(TitleRarity.UNIQUE)
				.requirement(Requirements.hasTitle("slime_sovereign"))
				.requirement(Requirements.minimumPower(1E08))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 75.63)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 45.38)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.54)
				.tags("rimuru", "unique", "demon_lord", "slime", "demonic", "leadership", "combat")
				.build();
	}

	/**
	 * Requires storm_dragon and minimumPower(1E08). It sets no nextTitle, yet velzard requires
	 * this id and doubles the power threshold to 2E08.
	 */
	private static TitleData buildVeldoraTempestTitle() {
		return TitleData.builder("veldora_tempest", "Veldora Tempest")
				.rarity(TitleRarity.UNIQUE)
				.requirement(Requirements.hasTitle("storm_dragon"))
				.requirement(Requirements.minimumPower(1E08))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 74.07)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 44.44)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.7)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 2.96)
				.tags("veldora", "dragon", "unique", "storm", "combat", "elemental")
				.build();
	}

	/**
	 * With 2E08, that is 200,000,000, it has the highest minimumPower among the UNIQUE dragon
	 * titles. Compared with the step before, it shifts toward health: 91.22 health and 36.49
	 * attack against 74.07 and 44.44.
	 */
	private static TitleData buildVelzardTitle() {
		return TitleData.builder("velzard", "Velzard")
				.rarity(TitleRarity.UNIQUE)
				// Hidden path, advancing from veldora tempest
				.requirement(Requirements.hasTitle("veldora_tempest"))
				.requirement(Requirements.minimumPower(2E08))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 91.22)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.49)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.65)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 2.43)
				.tags("velzard", "dragon", "unique", "hidden", "combat", "ice")
				.build();
	}

	/**
	 * Requires chaos_eruption and minimumPower(1E08). Its +97.83 max health is the largest of the
	 * four UNIQUE titles built in this part of the file. Its tags cover both dragonoid and dragon.
	 */
	private static TitleData buildMilimNavaTitle() {
		return TitleData.builder("milim_nava", "Milim Nava")
				.rarity(TitleRarity.UNIQUE)
				.requirement(Requirements.hasTitle("chaos_eruption"))
				.requirement(Requirements.minimumPower(1E08))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 97.83)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.68)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 2.93)
				.tags("milim", "unique", "demon_lord", "dragonoid", "demonic", "leadership", "combat", "dragon")
				.build();
	}

	/**
	 * No title prerequisite: minimumPower(1E07) plus Requirements.awakened(), which takes no
	 * argument. Two factories require this id: one_who_dominates, its nextTitle, and a_grade,
	 * which starts the cultivation line.
	 */
	private static TitleData buildAwakenedBeingTitle() {
		return TitleData.builder("awakened_being", "Awakened Being")
				.rarity(TitleRarity.RARE)
				.requirement(Requirements.minimumPower(1E07))
				.requirement(Requirements.awakened())
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 10.2)
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.2)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.8)
				.tags("awakening", "power", "combat", "demonic")
				.nextTitle("one_who_dominates")
				.build();
	}

	/**
	 * Also gated on awakened(), but with minimumPower(200000.0), fifty times lower than
	 * awakened_being's 1E07. No successor. Its tags are passed as an explicit String[], which Java
	 * treats the same as the varargs form the other factories use.
	 */
	private static TitleData buildEdgeOfAwakeningTitle() {
		return TitleData.builder("edge_of_awakening", "Edge of Awakening")
				.rarity(TitleRarity.RARE)
				.requirement(Requirements.minimumPower(200000.0))
				.requirement(Requirements.awakened())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 24.73)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.36)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.18)
				.tags(new String[]{"awakening", "threshold", "combat"})
				.build();
	}

	/**
	 * Requires awakened_being and minimumPower(2.5E07). It adds the four Tensura gain attributes
	 * as flat values: aura and magicule gain 0.0739 each, learning and mastery 1.48 each. It leads
	 * to sss_grade.
	 */
	private static TitleData buildAGradeTitle() {
		return TitleData.builder("a_grade", "A Grade")
				// First cultivation tier, advancing from awakened_being
				.rarity(TitleRarity.RARE)
				.requirement(Requirements.hasTitle("awakened_being"))
				.requirement(Requirements.minimumPower(2.5E07))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 22.17)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 11.09)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.91)
				.modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0739)
				.modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0739)
				.modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 1.48)
				.modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 1.48)
				.nextTitle("sss_grade")
				.tags("hidden", "a_grade", "cultivation", "combat", "knowledge")
				.build();
	}

	// === Epic titles ===

	private static TitleData buildOneWhoDominatesTitle() {
		// Requires awakened_being, minimumPower(5E07) and awakened() once more. The repeated check
		// is harmless, since awakened_being already required awakened(). dominance_embodied
		// requires this id.
		return TitleData.builder("one_who_dominates", "One Who Dominates")
				// Advancing from awakened_being
				.rarity(TitleRarity.EPIC)
				.requirement(Requirements.hasTitle("awakened_being"))
				.requirement(Requirements.minimumPower(5E07))
				.requirement(Requirements.awakened())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 34.29)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 20.57)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.86)
				.tags("awakening", "dominance", "demonic", "leadership", "combat")
				.nextTitle("dominance_embodied")
				.build();
	}

	/**
	 * No title prerequisite: minimumPower(300000.0) together with Requirements.demonLord().
	 * lord_of_calamity requires this id. radiant_champion uses the same power threshold, paired
	 * with trueHero().
	 */
	private static TitleData buildCalamityWalkerTitle() {
		return TitleData.builder("calamity_walker", "Calamity Walker")
				.rarity(TitleRarity.EPIC)
				.requirement(Requirements.minimumPower(300000.0))
				.requirement(Requirements.demonLord())
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 28.8)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.68)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 7.68)
				.tags("demon_lord", "calamity", "demonic", "combat")
				.nextTitle("lord_of_calamity")
				.build();
	}

	/**
	 * manualOnly(true) and eventTitle(true) are both set. calamity_vanquisher requires this id
	 * plus eventCount(5), so this title is the first step of the event-driven calamity pair.
	 */
	private static TitleData buildCalamitySlayerTitle() {
		return TitleData.builder("calamity_slayer", "Calamity Slayer")
				// Event-gated, has no requirements of its own
				.rarity(TitleRarity.EPIC)
				.manualOnly(true)
				.eventTitle(true)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.0)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 12.0)
				.tags(new String[]{"calamity", "combat", "event"})
				.build();
	}

	/**
	 * Needs trueHero() and minimumPower(300000.0). hero_of_providence requires this id. Its
	 * bonuses are defensive only: 48.98 health, 11.76 armor and 7.84 toughness, with no attack.
	 */
	private static TitleData buildRadiantChampionTitle() {
		return TitleData.builder("radiant_champion", "Radiant Champion")
				.rarity(TitleRarity.EPIC)
				.requirement(Requirements.minimumPower(300000.0))
				.requirement(Requirements.trueHero())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 48.98)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 11.76)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 7.84)
				.tags("true_hero", "champion", "heroic", "leadership", "holy")
				.nextTitle("hero_of_providence")
				.build();
	}

	/**
	 * Requires a_grade and minimumPower(5E07). Learning and mastery gain rise from a_grade's 1.48
	 * to 4.0, and aura and magicule gain from 0.0739 to 0.1. ascendant requires this id.
	 */
	private static TitleData buildSssGradeTitle() {
		return TitleData.builder("sss_grade", "SSS Grade")
				// Advancing from a_grade
				.rarity(TitleRarity.EPIC)
				.requirement(Requirements.minimumPower(5E07))
				.requirement(Requirements.hasTitle("a_grade"))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 30.0)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 15.0)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.0)
				.modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1)
				.modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1)
				.modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 4.0)
				.modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 4.0)
				.nextTitle("ascendant")
				.tags("hidden", "sss_grade", "cultivation", "combat", "knowledge")
				.build();
	}

	// === Legendary titles ===

	private static TitleData buildDominanceEmbodiedTitle() {
		// Requires one_who_dominates, minimumPower(2E07) and demonLord(). beyond_divinity requires
		// this id and raises the power threshold to 1E09. Health and attack each get 36.17.
		return TitleData.builder("dominance_embodied", "Dominance Embodied")
				// Advancing from one_who_dominates
				.rarity(TitleRarity.LEGENDARY)
				.requirement(Requirements.hasTitle("one_who_dominates"))
				.requirement(Requirements.minimumPower(2E07))
				.requirement(Requirements.demonLord())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 36.17)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.17)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.17)
				.tags("awakening", "demon_lord", "dominance", "demonic", "leadership", "combat")
				.nextTitle("beyond_divinity")
				.build();
	}

	/**
	 * Requires calamity_walker, minimumPower(2E07) and demonLord(). No nextTitle, so it ends the
	 * calamity demon-lord pair.
	 */
	private static TitleData buildLordOfCalamityTitle() {
		return TitleData.builder("lord_of_calamity", "Lord of Calamity")
				// Advancing from calamity_walker
				.rarity(TitleRarity.LEGENDARY)
				.requirement(Requirements.hasTitle("calamity_walker"))
				.requirement(Requirements.minimumPower(2E07))
				.requirement(Requirements.demonLord())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.86)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 28.4)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.57)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.73)
				.tags("demon_lord", "lord", "calamity", "demonic", "leadership", "combat")
				.build();
	}

	/**
	 * Requires radiant_champion, minimumPower(2E07) and trueHero(). No successor. Its armor and
	 * toughness, 7.57 and 4.73, are the same numbers lord_of_calamity uses.
	 */
	private static TitleData buildHeroOfProvidenceTitle() {
		return TitleData.builder("hero_of_providence", "Hero of Providence")
				// Advancing from radiant_champion
				.rarity(TitleRarity.LEGENDARY)
				.requirement(Requirements.hasTitle("radiant_champion"))
				.requirement(Requirements.minimumPower(2E07))
				.requirement(Requirements.trueHero())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 47.33)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 23.66)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.57)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.73)
				.tags("true_hero", "providence", "hero", "heroic", "leadership", "holy")
				.build();
	}

	/**
	 * Requires sss_grade and minimumPower(1E08). It grants aura and magicule gain of 0.0879 and
	 * learning and mastery gain of 7.04. transcendent requires this id.
	 */
	private static TitleData buildAscendantTitle() {
		return TitleData.builder("ascendant", "The Ascendant")
				// Advancing from sss_grade
				.rarity(TitleRarity.LEGENDARY)
				.requirement(Requirements.minimumPower(1E08))
				.requirement(Requirements.hasTitle("sss_grade"))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 48.37)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 21.99)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.04)
				.modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0879)
				.modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0879)
				.modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 7.04)
				.modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 7.04)
				.nextTitle("transcendent")
				.tags("hidden", "ascendant", "cultivation", "combat", "knowledge")
				.build();
	}

	/**
	 * Sets eventTitle(true) but not manualOnly, unlike calamity_slayer. It declares two
	 * requirements: the slayer id and eventCount(5). Bonuses are 58.49 health and 32.75 attack.
	 */
	private static TitleData buildCalamityVanquisherTitle() {
		return TitleData.builder("calamity_vanquisher", "Calamity Vanquisher")
				// Event-gated upgrade of calamity_slayer
				.rarity(TitleRarity.LEGENDARY)
				.eventTitle(true)
				.requirement(Requirements.hasTitle("calamity_slayer"))
				.requirement(Requirements.eventCount(5))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 58.49)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 32.75)
				.tags(new String[]{"calamity", "combat", "event"})
				.build();
	}
	// === Mythic titles ===

	private static TitleData buildTranscendentTitle() {
		// Requires ascendant and minimumPower(5E08), that is 500,000,000. apex_transcendent
		// requires this id through ofTitle and adds kill and resource requirements on top.
		return TitleData.builder("transcendent", "Transcendent")
				// Advancing from ascendant
				.rarity(TitleRarity.MYTHIC)
				.requirement(Requirements.minimumPower(5E08))
				.requirement(Requirements.hasTitle("ascendant"))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 52.87)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.35)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.29)
				.modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0661)
				.modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0661)
				.modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 6.61)
				.modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 6.61)
				.tags("transcendent", "demon_lord", "hidden", "ascendant", "cultivation", "combat", "knowledge")
				.nextTitle("apex_transcendent")
				.build();
	}
	// === Unique titles ===

	private static TitleData buildBeyondDivinityTitle() {
		// Carries the highest minimumPower argument in this file, 1E09, that is 1,000,000,000,
		// together with dominance_embodied and demonLord(). No successor.
		return TitleData.builder("beyond_divinity", "Beyond Divinity")
				// Advancing from dominance_embodied
				.rarity(TitleRarity.UNIQUE)
				.requirement(Requirements.hasTitle("dominance_embodied"))
				.requirement(Requirements.minimumPower(1E09))
				.requirement(Requirements.demonLord())
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 67.5)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 42.19)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.62)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.62)
				.tags("unique", "transcendent", "demon_lord", "hidden", "demonic", "leadership", "combat")
				.build();
	}
	// === Cursed titles: one strong bonus traded for heavy penalties ===

	private static TitleData buildCursedBloodlustTitle() {
		// Needs minimumCount(20) and minimumAmount(500.0). The +62 attack is flat, while every
		// penalty uses ADD_MULTIPLIED_TOTAL, which multiplies the final value by one plus the
		// amount after all additions. So max health 20 becomes 5 (×0.25), armor 20 becomes 16
		// (×0.8), both regeneration multipliers keep 40% and chant speed keeps 25%.
		return TitleData.builder("cursed_bloodlust", "Bloodlust")
				.rarity(TitleRarity.CURSED)
				.requirement(Requirements.minimumCount(20))
				.requirement(Requirements.minimumAmount(500.0))
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 62.0)
				.modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.6)
				.modifier(TensuraAttributes.AURA_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.6)
				.modifier(TensuraAttributes.CHANT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.75)
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.75)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.2)
				.tags("cursed", "combat")
				.build();
	}

	/**
	 * Mixes operations. Armor ×0.6 and toughness ×0.8 use ADD_MULTIPLIED_TOTAL.
	 * MAGICULE_REGENERATION_MULTIPLIER uses ADD_MULTIPLIED_BASE, which subtracts 60% of
	 * base-plus-additions before any total multipliers run, so a value of 1.0 with no other
	 * modifiers drops to 0.4. The one gain is +20 learning gain.
	 */
	private static TitleData buildCursedEchoFallenTitle() {
		return TitleData.builder("cursed_echo_fallen", "Echo of the Fallen")
				.rarity(TitleRarity.CURSED)
				.requirement(Requirements.minimumCount(50))
				.requirement(Requirements.minimumAmount(200.0))
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.4)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.2)
				.modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.6)
				.modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 20.0)
				.tags(new String[]{"cursed", "fallen", "soul"})
				.build();
	}

	/**
	 * Thresholds are minimumCount(30) and minimumAmount(300.0). Health and MAGICULE_GAIN are both
	 * multiplied by 0.25 through ADD_MULTIPLIED_TOTAL. The +62 attack is flat, so a base of 1 plus
	 * a weapon's flat +6 totals 69.
	 */
	private static TitleData buildCursedCorruptedVesselTitle() {
		return TitleData.builder("cursed_corrupted_vessel", "Corrupted Vessel")
				.rarity(TitleRarity.CURSED)
				.requirement(Requirements.minimumCount(30))
				.requirement(Requirements.minimumAmount(300.0))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.75)
				.modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 62.0)
				.modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.75)
				.tags(new String[]{"cursed", "soul", "demonic"})
				.build();
	}

	// -75% base armor, toughness and health; +3 aura and magicule gain
	private static TitleData buildCursedFracturedEgoTitle() {
		// ADD_MULTIPLIED_BASE scales base plus every ADD_VALUE addition, not the raw base alone.
		// So 20 health with a flat +10 from elsewhere becomes 30 + 30 × -0.75 = 7.5, before any
		// ADD_MULTIPLIED_TOTAL modifier applies. Thresholds are minimumCount(40) and
		// minimumAmount(400.0).
		return TitleData.builder("cursed_fractured_ego", "Fractured Ego")
				.rarity(TitleRarity.CURSED)
				.requirement(Requirements.minimumCount(40))
				.requirement(Requirements.minimumAmount(400.0))
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
				.modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
				.modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.0)
				.modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.0)
				.tags(new String[]{"cursed", "ego", "void"})
				.build();
	}

	// ATTACK_SPEED: -75% base, ABILITY_MASTERY_GAIN: +20
	private static TitleData buildCursedMarkedFateTitle() {
		// minimumCount(75) is the highest count among the cursed titles; minimumAmount is 500.0.
		// Max health keeps 40% (20 becomes 8) and armor keeps 80% through total multipliers.
		// Attack speed loses 75% of base-plus-additions, so a player's default 4.0 drops to 1.0.
		return TitleData.builder("cursed_marked_fate", "Marked by Fate")
				.rarity(TitleRarity.CURSED)
				.requirement(Requirements.minimumCount(75))
				.requirement(Requirements.minimumAmount(500.0))
				.modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.6)
				.modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.2)
				.modifier(Attributes.ATTACK_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
				.modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 20.0)
				.tags(new String[]{"cursed", "fate", "soul"})
				.build();
	}

    /**
     * HARDCORE rarity, with requirements built by Requirements.of(100) and ofAmount(1_000_000.0).
     * Health loses 75% of base-plus-additions (20 becomes 5). Armor is multiplied by 0.25 after
     * additions (20 becomes 5). Attack gains a flat 62, the same figure the CURSED attack titles
     * use.
     */
    private static TitleData buildEternalBurden() {
        return TitleData.builder("hardcore_eternal_burden", "Eternal Burden")
                .rarity(TitleRarity.HARDCORE)
                .requirement(Requirements.of(100))
                .requirement(Requirements.ofAmount(1_000_000.0))
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.75)
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 62.0)
                .tags("hardcore", "burden", "survival", "cursed")
                .build();
    }

    /**
     * Uses Requirements.of(50) with ofKind(1000.0). Armor, toughness and knockback resistance each
     * lose 75% of base-plus-additions, and luck loses 40%, so 20 armor from equipment leaves 5.
     * The only gain is +62 flat attack.
     */
    private static TitleData buildCursedBloodline() {
        return TitleData.builder("hardcore_cursed_bloodline", "Cursed Bloodline")
                .rarity(TitleRarity.HARDCORE)
                .requirement(Requirements.of(50))
                .requirement(Requirements.ofKind(1000.0))
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
                .attribute(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
                .attribute(Attributes.LUCK, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.40)
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 62.0)
                .tags("hardcore", "bloodline", "survival", "cursed")
                .build();
    }

    /**
     * Requires of(150) and ofAmount(2_000_000.0), twice Eternal Burden's amount. Health loses 75%
     * of base-plus-additions and MAGICULE_GAIN loses 30%, while attack gains a flat 62.
     */
    private static TitleData buildSoulDebt() {
        return TitleData.builder("hardcore_soul_debt", "Soul Debt")
                .rarity(TitleRarity.HARDCORE)
                .requirement(Requirements.of(150))
                .requirement(Requirements.ofAmount(2_000_000.0))
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.75)
                .attribute(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.30)
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 62.0)
                .tags("hardcore", "soul", "void", "survival", "cursed")
                .build();
    }

    /**
     * Reverses the pattern of the other HARDCORE titles: the flat gain is +124 max health (20
     * becomes 144). Attack damage and armor lose half of base-plus-additions, so base 1 plus a
     * weapon's +6 leaves 3.5, and knockback resistance loses 30%. Requirements are of(200) and
     * ofKind(5_000.0).
     */
    private static TitleData buildShatteredWill() {
        return TitleData.builder("hardcore_shattered_will", "Shattered Will")
                .rarity(TitleRarity.HARDCORE)
                .requirement(Requirements.of(200))
                .requirement(Requirements.ofKind(5_000.0))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.50)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.50)
                .attribute(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, -0.30)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 124.0)
                .tags("hardcore", "will", "survival", "cursed")
                .build();
    }

    /**
     * Has the highest HARDCORE thresholds, of(300) and ofAmount(10_000_000.0). Its penalties are
     * flat ADD_VALUE subtractions, not percentages: health 20 becomes 19, armor, toughness and
     * chant speed each drop by 0.25, and the ManasCore critical attack chance drops by 0.35.
     * Attack gains 62.
     */
    private static TitleData buildPriceOfPower() {
        return TitleData.builder("hardcore_price_of_power", "The Price of Power")
                .rarity(TitleRarity.HARDCORE)
                .requirement(Requirements.of(300))
                .requirement(Requirements.ofAmount(10_000_000.0))
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, -1.0)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, -0.25)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, -0.25)
                .attribute(TensuraAttributes.CHANT_SPEED, AttributeModifier.Operation.ADD_VALUE, -0.25)
                .attribute(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE, AttributeModifier.Operation.ADD_VALUE, -0.35)
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 62.0)
                .tags("hardcore", "power", "price", "survival", "cursed")
                .build();
    }
    /**
     * Requires transcendent through ofTitle, and ofResource with the same id that
     * buildHarbingerOfChaosTitle passes to hasSkill. It also needs five kills each of two
     * tensura_neb ids and ofAmount(1_000_000_000.0). Its 8.29 learning and mastery gain is the
     * highest in the cultivation line from a_grade upward.
     */
    private static TitleData buildApexTranscendent() {
        return TitleData.builder("apex_transcendent", "Apex Transcendent")
                .rarity(TitleRarity.UNIQUE)
                .requirement(Requirements.ofTitle("transcendent"))
                .requirement(Requirements.ofResource("elitetensura:ouroboros"))
                .requirement(Requirements.ofKills("tensura_neb:rimuru_ogre_fight", 5L))
                .requirement(Requirements.ofKills("tensura_neb:luminous_valentine", 5L))
                .requirement(Requirements.ofAmount(1_000_000_000.0))
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 49.77)
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 33.18)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.37)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.29)
                .attribute(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0415)
                .attribute(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0415)
                .attribute(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.29)
                .attribute(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.29)
                .tags("unique", "transcendent", "hidden", "ascendant", "cultivation", "combat", "knowledge")
                .build();
    }

    // ----- Heroic progression -----

    private static TitleData buildHeroAspirant() {
        // Starts the HOLY hero chain, which runs twenty steps to true_hero_acknowledged. Every
        // step requires Alignment.HOLY, and every step after this one requires the previous id.
        // This entry has no title prerequisite: it needs 50 zombie kills, ofTotal(5_000L) and the
        // plains biome. Its successor is set with next rather than nextTitle.
        return TitleData.builder("hero_aspirant", "Wandering Aspirant")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.ofKills("minecraft:zombie", 50L))
                .requirement(Requirements.ofTotal(5_000L))
                .requirement(Requirements.ofBiome("minecraft:plains"))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 3.0)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .tags("hero", "heroic", "combat", "holy")
                .next("hero_village_guardian")
                .build();
    }

    /**
     * Requires hero_aspirant, 250 zombie kills, 50 pillager kills, and ofStructures with all five
     * village variant ids passed as varargs. Its bonuses are modest, +2.57 attack and +6.86
     * health, and it names hero_sworn_shield.
     */
    private static TitleData buildHeroVillageGuardian() {
        return TitleData.builder("hero_village_guardian", "Village Guardian")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.ofTitle("hero_aspirant"))
                .requirement(Requirements.ofKills("minecraft:zombie", 250L))
                .requirement(Requirements.ofKills("minecraft:pillager", 50L))
                .requirement(Requirements.ofStructures(
                        "minecraft:village_plains", "minecraft:village_desert",
                        "minecraft:village_savanna", "minecraft:village_snowy",
                        "minecraft:village_taiga"))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 2.57)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.86)
                .tags("hero", "heroic", "combat", "leadership", "holy")
                .next("hero_sworn_shield")
                .build();
    }

    /**
     * First UNCOMMON hero step. ofAmount(500.0) starts an amount ladder that climbs through 2,000,
     * 8,000 and onward to 300,000,000 at hero_voice_touched. It also needs 200 pillager kills,
     * ofScope(1) and Requirements.of(3). The +26.67 health gives a 20-health player 46.67.
     */
    private static TitleData buildHeroSwornShield() {
        return TitleData.builder("hero_sworn_shield", "Sworn Shield")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.ofTitle("hero_village_guardian"))
                .requirement(Requirements.ofAmount(500.0))
                .requirement(Requirements.ofKills("minecraft:pillager", 200L))
                .requirement(Requirements.ofScope(1))
                .requirement(Requirements.of(3))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.67)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 26.67)
                .tags("hero", "heroic", "survival", "holy")
                .next("hero_bulwark")
                .build();
    }

    /**
     * Needs ofAmount(2_000.0), 450 pillager kills, ofScope(2), of(5) and ofCount(6), the first
     * ofCount in the hero chain. It grants flat 6.15 attack, 6.15 armor and 15.38 health.
     */
    private static TitleData buildHeroBulwark() {
        return TitleData.builder("hero_bulwark", "Bulwark of the Realm")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.ofTitle("hero_sworn_shield"))
                .requirement(Requirements.ofAmount(2_000.0))
                .requirement(Requirements.ofKills("minecraft:pillager", 450L))
                .requirement(Requirements.ofScope(2))
                .requirement(Requirements.of(5))
                .requirement(Requirements.ofCount(6))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 6.15)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.15)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 15.38)
                .tags("hero", "heroic", "survival", "holy")
                .next("hero_champion_of_light")
                .build();
    }

    /**
     * First RARE hero step. Its 75 blaze kills and the nether_wastes biome move the chain into the
     * Nether. It also requires ofAmount(8_000.0) and of(10), and grants 12.75 attack, 8.5 armor
     * and 25.5 health.
     */
    private static TitleData buildHeroChampionOfLight() {
        return TitleData.builder("hero_champion_of_light", "Champion of Light")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.ofTitle("hero_bulwark"))
                .requirement(Requirements.ofAmount(8_000.0))
                .requirement(Requirements.ofKills("minecraft:blaze", 75L))
                .requirement(Requirements.ofBiome("minecraft:nether_wastes"))
                .requirement(Requirements.of(10))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.75)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.50)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 25.50)
                .tags("hero", "heroic", "combat", "leadership", "holy")
                .next("hero_nether_crusader")
                .build();
    }

    /**
     * Needs 200 blaze kills, 100 wither skeleton kills, the fortress structure passed as a
     * one-element array, and ofTotal(50_000L), ten times hero_aspirant's 5_000. It is the first
     * hero step to add toughness, at 2.96.
     */
    private static TitleData buildHeroNetherCrusader() {
        return TitleData.builder("hero_nether_crusader", "Nether Crusader")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.ofTitle("hero_champion_of_light"))
                .requirement(Requirements.ofAmount(30_000.0))
                .requirement(Requirements.ofKills("minecraft:blaze", 200L))
                .requirement(Requirements.ofKills("minecraft:wither_skeleton", 100L))
                .requirement(Requirements.ofStructures(new String[]{"minecraft:fortress"}))
                .requirement(Requirements.ofTotal(50_000L))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 11.83)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.91)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 23.65)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 2.96)
                .tags("hero", "heroic", "combat", "holy")
                .next("hero_sovereign_sentinel")
                .build();
    }

    /**
     * Needs 300 wither skeleton kills, ofScope(3), ofTier(3), of(15) and ofAmount(80_000.0).
     * ofTier starts here and rises along the chain through 5, 8, 10, 12 and 15 to 18 at
     * hero_voice_touched.
     */
    private static TitleData buildHeroSovereignSentinel() {
        return TitleData.builder("hero_sovereign_sentinel", "Sovereign Sentinel")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.ofTitle("hero_nether_crusader"))
                .requirement(Requirements.ofAmount(80_000.0))
                .requirement(Requirements.ofKills("minecraft:wither_skeleton", 300L))
                .requirement(Requirements.ofScope(3))
                .requirement(Requirements.ofTier(3))
                .requirement(Requirements.of(15))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 10.07)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.56)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 25.19)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 2.52)
                .tags("hero", "heroic", "leadership", "combat", "holy")
                .next("hero_blade_of_valor")
                .build();
    }

    /**
     * Adds ofKind(75.0), ofTier(5), ofCount(15) and 150 enderman kills to the previous id and
     * ofAmount(200_000.0). ofKind climbs over later steps to 150, 250 and 400. The kill
     * requirement comes after the alignment check in the call order.
     */
    private static TitleData buildHeroBladeOfValor() {
        return TitleData.builder("hero_blade_of_valor", "Blade of Valor")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.ofTitle("hero_sovereign_sentinel"))
                .requirement(Requirements.ofAmount(200_000.0))
                .requirement(Requirements.ofKind(75.0))
                .requirement(Requirements.ofTier(5))
                .requirement(Requirements.ofCount(15))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .requirement(Requirements.ofKills("minecraft:enderman", 150L))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.55)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.28)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.92)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.14)
                .tags("hero", "heroic", "combat", "holy")
                .next("hero_candidate")
                .build();
    }

    /**
     * First EPIC hero step: one ender dragon kill, the_end biome and the end_city structure, plus
     * of(20) and ofAmount(500_000.0). The +18.29 attack is the largest attack bonus so far in the
     * hero chain.
     */
    private static TitleData buildHeroCandidate() {
        return TitleData.builder("hero_candidate", "Hero Candidate")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.ofTitle("hero_blade_of_valor"))
                .requirement(Requirements.ofAmount(500_000.0))
                .requirement(Requirements.ofBiome("minecraft:the_end"))
                .requirement(Requirements.ofKills("minecraft:ender_dragon", 1L))
                .requirement(Requirements.ofStructures(new String[]{"minecraft:end_city"}))
                .requirement(Requirements.of(20))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 18.29)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 9.14)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.43)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.57)
                .tags("hero", "heroic", "combat", "leadership", "holy")
                .next("hero_voice_chosen")
                .build();
    }

    /**
     * ofScope(10) follows the 1, 2 and 3 of earlier steps. It also needs ofTier(8), ofCount(20),
     * ofKind(150.0) and ofAmount(2_000_000.0). It is one of the few hero steps with no kill
     * requirement.
     */
    private static TitleData buildHeroVoiceChosen() {
        return TitleData.builder("hero_voice_chosen", "Chosen by the Voice")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.ofTitle("hero_candidate"))
                .requirement(Requirements.ofAmount(2_000_000.0))
                .requirement(Requirements.ofKind(150.0))
                .requirement(Requirements.ofTier(8))
                .requirement(Requirements.ofScope(10))
                .requirement(Requirements.ofCount(20))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 21.74)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.25)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.17)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.62)
                .tags("hero", "heroic", "leadership", "holy")
                .next("hero_of_the_people")
                .build();
    }

    /**
     * Needs one wither kill, the deep_dark biome, ofTier(10), of(25) and ofAmount(5_000_000.0).
     * Health rises to 28.44 and toughness to 3.56.
     */
    private static TitleData buildHeroOfThePeople() {
        return TitleData.builder("hero_of_the_people", "Hero of the People")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.ofTitle("hero_voice_chosen"))
                .requirement(Requirements.ofAmount(5_000_000.0))
                .requirement(Requirements.ofKills("minecraft:wither", 1L))
                .requirement(Requirements.ofBiome("minecraft:deep_dark"))
                .requirement(Requirements.ofTier(10))
                .requirement(Requirements.of(25))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 21.33)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.11)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 28.44)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.56)
                .tags("hero", "heroic", "leadership", "combat", "holy")
                .next("hero_knight_of_providence")
                .build();
    }

    /**
     * First LEGENDARY hero step: the stronghold structure, ofTier(12), ofKind(250.0), ofCount(30)
     * and ofAmount(15_000_000.0). The +36.05 health takes 20 health to 56.05.
     */
    private static TitleData buildHeroKnightOfProvidence() {
        return TitleData.builder("hero_knight_of_providence", "Knight of Providence")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.ofTitle("hero_of_the_people"))
                .requirement(Requirements.ofAmount(15_000_000.0))
                .requirement(Requirements.ofTier(12))
                .requirement(Requirements.ofStructures(new String[]{"minecraft:stronghold"}))
                .requirement(Requirements.ofKind(250.0))
                .requirement(Requirements.ofCount(30))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 28.84)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.65)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 36.05)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.33)
                .tags("hero", "heroic", "combat", "leadership", "holy")
                .next("hero_light_sovereign")
                .build();
    }

    /**
     * Needs five elder guardian kills, ofScope(25), ofTier(15), of(26) and ofAmount(40_000_000.0).
     * Attack reaches 30.69, the highest flat attack in the LEGENDARY hero steps.
     */
    private static TitleData buildHeroLightSovereign() {
        return TitleData.builder("hero_light_sovereign", "Sovereign of Light")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.ofTitle("hero_knight_of_providence"))
                .requirement(Requirements.ofAmount(40_000_000.0))
                .requirement(Requirements.ofKills("minecraft:elder_guardian", 5L))
                .requirement(Requirements.ofScope(25))
                .requirement(Requirements.ofTier(15))
                .requirement(Requirements.of(26))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.69)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.37)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 36.83)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.68)
                .tags("hero", "heroic", "leadership", "combat", "holy")
                .next("hero_undying_will")
                .build();
    }

    /**
     * First hero step with ofSkill(Skill.SkillType.UNIQUE, 2); the next step raises the count to
     * three. It also needs of(28), ofKind(400.0), ofCount(40) and ofAmount(80_000_000.0), and it
     * is the first to add AURA_GAIN, at 0.11.
     */
    private static TitleData buildHeroUndyingWill() {
        return TitleData.builder("hero_undying_will", "Undying Will")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.ofTitle("hero_light_sovereign"))
                .requirement(Requirements.ofAmount(80_000_000.0))
                .requirement(Requirements.of(28))
                .requirement(Requirements.ofSkill(Skill.SkillType.UNIQUE, 2))
                .requirement(Requirements.ofKind(400.0))
                .requirement(Requirements.ofCount(40))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 29.55)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.39)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 36.94)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.69)
                .attribute(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.11)
                .tags("hero", "heroic", "survival", "combat", "holy")
                .next("hero_world_champion")
                .build();
    }

    /**
     * Needs three wither kills, one warden kill, ofSkill UNIQUE 3, ofTotal(300_000L) and
     * ofAmount(150_000_000.0). Aura gain drops to 0.0939 from the previous step's 0.11, while the
     * other bonuses stay in a similar range.
     */
    private static TitleData buildHeroWorldChampion() {
        return TitleData.builder("hero_world_champion", "World Champion")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.ofTitle("hero_undying_will"))
                .requirement(Requirements.ofAmount(150_000_000.0))
                .requirement(Requirements.ofKills("minecraft:wither", 3L))
                .requirement(Requirements.ofKills("minecraft:warden", 1L))
                .requirement(Requirements.ofSkill(Skill.SkillType.UNIQUE, 3))
                .requirement(Requirements.ofTotal(300_000L))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.06)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.58)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.58)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.76)
                .attribute(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0939)
                .tags("hero", "heroic", "combat", "leadership", "holy")
                .next("hero_voice_touched")
                .build();
    }

    /**
     * ofFlag() takes no argument. The step also needs ofTier(18), of(30), ofScope(30) and
     * ofAmount(300_000_000.0). This is the last hero step built with requirement and attribute.
     * From herald_of_hope on, the factories use requires, modifier and Requirements.hasTitle.
     */
    private static TitleData buildHeroVoiceTouched() {
        return TitleData.builder("hero_voice_touched", "Voice-Touched")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.ofTitle("hero_world_champion"))
                .requirement(Requirements.ofAmount(300_000_000.0))
                .requirement(Requirements.ofFlag())
                .requirement(Requirements.ofTier(18))
                .requirement(Requirements.of(30))
                .requirement(Requirements.ofScope(30))
                .requirement(Requirements.ofAlignment(Alignment.HOLY))
                .attribute(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 29.52)
                .attribute(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.75)
                .attribute(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.96)
                .attribute(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.37)
                .attribute(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0844)
                .attribute(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 1.69)
                .tags("hero", "heroic", "leadership", "holy")
                .next("hero_herald_of_hope")
                .build();
    }

    /**
     * MYTHIC: minExistencePoints(5.0E8) follows the 300,000,000 amount of the step before. It also
     * needs one ULTIMATE skill, minAura(600.0), minLevel(55) and minSkillCount(50). Mastery gain
     * rises to 2.69.
     */
    private static TitleData buildHeraldOfHopeTitle() {
        return TitleData.builder("hero_herald_of_hope", "Herald of Hope")
                .rarity(TitleRarity.MYTHIC)
                .requires(Requirements.hasTitle("hero_voice_touched"))
                .requires(Requirements.minExistencePoints(5.0E8))
                .requires(Requirements.skillsOfType(Skill.SkillType.ULTIMATE, 1))
                .requires(Requirements.minAura(600.0))
                .requires(Requirements.minLevel(55))
                .requires(Requirements.minSkillCount(50))
                .requires(Requirements.alignment(Alignment.HOLY))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 35.87)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.17)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 49.32)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.04)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0897)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 2.69)
                .tags("hero", "heroic", "leadership", "holy")
                .next("hero_eternal_sentinel")
                .build();
    }

    /**
     * Needs minExistencePoints(8.0E8), two ULTIMATE skills, minAura(800.0), minSubordinates(35)
     * and minPlaytimeTicks(600000L). At the game's 20 ticks per second, 600,000 ticks is 30,000
     * seconds, about 8 hours 20 minutes.
     */
    private static TitleData buildEternalSentinelTitle() {
        return TitleData.builder("hero_eternal_sentinel", "Eternal Sentinel")
                .rarity(TitleRarity.MYTHIC)
                .requires(Requirements.hasTitle("hero_herald_of_hope"))
                .requires(Requirements.minExistencePoints(8.0E8))
                .requires(Requirements.skillsOfType(Skill.SkillType.ULTIMATE, 2))
                .requires(Requirements.minAura(800.0))
                .requires(Requirements.minSubordinates(35))
                .requires(Requirements.minPlaytimeTicks(600000L))
                .requires(Requirements.alignment(Alignment.HOLY))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 35.26)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.05)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 50.93)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.92)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0784)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.13)
                .tags("hero", "heroic", "survival", "leadership", "holy")
                .next("hero_sovereign_of_age")
                .build();
    }

    /**
     * Needs 1.5E9 existence points, three ULTIMATE skills, minAura(1000.0), minSkillCount(60) and
     * 1,000,000 ticks, about 13 hours 53 minutes at 20 ticks per second. It names
     * true_hero_acknowledged.
     */
    private static TitleData buildSovereignOfAgeTitle() {
        return TitleData.builder("hero_sovereign_of_age", "Sovereign of the Age")
                .rarity(TitleRarity.MYTHIC)
                .requires(Requirements.hasTitle("hero_eternal_sentinel"))
                .requires(Requirements.minExistencePoints(1.5E9))
                .requires(Requirements.skillsOfType(Skill.SkillType.ULTIMATE, 3))
                .requires(Requirements.minAura(1000.0))
                .requires(Requirements.minSkillCount(60))
                .requires(Requirements.minPlaytimeTicks(1000000L))
                .requires(Requirements.alignment(Alignment.HOLY))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 37.16)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.08)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 50.67)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.38)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0676)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.38)
                .tags("hero", "heroic", "leadership", "combat", "holy")
                .next("true_hero_acknowledged")
                .build();
    }

    /**
     * End of the hero chain: it names no successor and sets exclusive(true) and finalTier(). It
     * needs heroCandidacy(), minAura(1500.0), minLevel(60), minSubordinates(40) and 2,000,000
     * ticks, about 27 hours 47 minutes at 20 ticks per second. It carries all four Tensura gain
     * attributes.
     */
    private static TitleData buildTrueHeroTitle() {
        return TitleData.builder("true_hero_acknowledged", "True Hero")
                .rarity(TitleRarity.UNIQUE)
                .requires(Requirements.hasTitle("hero_sovereign_of_age"))
                .requires(Requirements.heroCandidacy())
                .requires(Requirements.minAura(1500.0))
                .requires(Requirements.minLevel(60))
                .requires(Requirements.minPlaytimeTicks(2000000L))
                .requires(Requirements.minSubordinates(40))
                .requires(Requirements.alignment(Alignment.HOLY))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 42.86)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.12)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 61.22)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.67)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0612)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0612)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.67)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.67)
                .exclusive(true)
                .finalTier()
                .tags("hero", "pinnacle", "true_hero", "heroic", "leadership", "combat", "holy")
                .build();
    }

    /**
     * Starts the MAJIN demon-lord chain: twenty dl_-prefixed steps ending at dl_true_demon_lord.
     * Each step requires Alignment.MAJIN, and each after this one requires the previous id. This
     * step needs 100 zombie and 100 skeleton kills, minExistencePoints(75000.0) and 5000 ticks,
     * 250 seconds at 20 ticks per second.
     */
    private static TitleData buildRuthlessSurvivorTitle() {
        return TitleData.builder("dl_ruthless_survivor", "Ruthless Survivor")
                .rarity(TitleRarity.COMMON)
                .requires(Requirements.kills("minecraft:zombie", 100L))
                .requires(Requirements.kills("minecraft:skeleton", 100L))
                .requires(Requirements.minExistencePoints(75000.0))
                .requires(Requirements.minPlaytimeTicks(5000L))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .next("dl_fledgling_predator")
                .tags("demon_lord", "survival", "demonic", "combat", "monster")
                .build();
    }

    /**
     * Requires the previous id, 50 enderman kills, 75 creeper kills and
     * minExistencePoints(80000.0). The flat bonuses stay small, including 0.92 armor, and the
     * successor is named with next.
     */
    private static TitleData buildFledglingPredatorTitle() {
        return TitleData.builder("dl_fledgling_predator", "Fledgling Predator")
                .rarity(TitleRarity.COMMON)
                .requires(Requirements.hasTitle("dl_ruthless_survivor"))
                .requires(Requirements.kills("minecraft:enderman", 50L))
                .requires(Requirements.kills("minecraft:creeper", 75L))
                .requires(Requirements.minExistencePoints(80000.0))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 2.77)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 4.62)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 0.92)
                .next("dl_pack_tyrant")
                .tags("demon_lord", "predator", "demonic", "monster", "combat")
                .build();
    }

    /**
     * Needs 150 kills of tensura:orc and minSubordinates(2). The subordinate threshold then climbs
     * through 5, 8, 12, 16 and 20 to 40 at dl_king_of_monsters. The existence threshold repeats
     * the 80,000 of the previous step.
     */
    private static TitleData buildPackTyrantTitle() {
        return TitleData.builder("dl_pack_tyrant", "Pack Tyrant")
                .rarity(TitleRarity.UNCOMMON)
                .requires(Requirements.hasTitle("dl_fledgling_predator"))
                .requires(Requirements.kills("tensura:orc", 150L))
                .requires(Requirements.minExistencePoints(80000.0))
                .requires(Requirements.minSubordinates(2))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 9.52)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 15.24)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 2.86)
                .next("dl_warlord")
                .tags("demon_lord", "tyrant", "leader", "demonic", "leadership", "monster", "combat")
                .build();
    }

    /**
     * Needs 200 pillager kills, minAura(50.0), minExistencePoints(75000.0) and five subordinates.
     * It is the first demon-lord step to grant MAGICULE_GAIN, at +0.12.
     */
    private static TitleData buildWarlordTitle() {
        return TitleData.builder("dl_warlord", "Warlord")
                .rarity(TitleRarity.UNCOMMON)
                .requires(Requirements.hasTitle("dl_pack_tyrant"))
                .requires(Requirements.kills("minecraft:pillager", 200L))
                .requires(Requirements.minAura(50.0))
                .requires(Requirements.minExistencePoints(75000.0))
                .requires(Requirements.minSubordinates(5))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 12.5)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 2.5)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.12)
                .next("dl_conqueror")
                .tags("demon_lord", "warlord", "combat", "demonic", "leadership")
                .build();
    }

    /**
     * Needs 200 wither skeleton kills, 200,000 existence points, eight subordinates and the
     * nether_wastes biome. It grants +0.22 magicule gain, the largest in the chain.
     */
    private static TitleData buildConquerorTitle() {
        return TitleData.builder("dl_conqueror", "Conqueror")
                .rarity(TitleRarity.RARE)
                .requires(Requirements.hasTitle("dl_warlord"))
                .requires(Requirements.kills("minecraft:wither_skeleton", 200L))
                .requires(Requirements.minExistencePoints(200000.0))
                .requires(Requirements.minSubordinates(8))
                .requires(Requirements.biome("minecraft:nether_wastes"))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 15.35)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 21.94)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.48)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.22)
                .next("dl_lord_of_slaughter")
                .tags("demon_lord", "conqueror", "territory", "demonic", "leadership", "combat")
                .build();
    }

    /**
     * Needs 300 blaze kills, minAura(150.0), 500,000 existence points and minSouls(2). Souls then
     * climb through 3, 10, 20 and 30 to 40. This step grants aura gain instead of magicule gain.
     */
    private static TitleData buildLordOfSlaughterTitle() {
        return TitleData.builder("dl_lord_of_slaughter", "Lord of Slaughter")
                .rarity(TitleRarity.RARE)
                .requires(Requirements.hasTitle("dl_conqueror"))
                .requires(Requirements.kills("minecraft:blaze", 300L))
                .requires(Requirements.minAura(150.0))
                .requires(Requirements.minExistencePoints(500000.0))
                .requires(Requirements.minSouls(2))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 17.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.4)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.4)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.17)
                .next("dl_tyrant_of_wastes")
                .tags("demon_lord", "slaughter", "combat", "demonic", "monster")
                .build();
    }

    /**
     * Needs 1,000,000 existence points, twelve subordinates, three souls and the fortress
     * structure as a one-element array. It grants five modifiers, including both armor and
     * toughness.
     */
    private static TitleData buildTyrantOfWastesTitle() {
        return TitleData.builder("dl_tyrant_of_wastes", "Tyrant of the Wastes")
                .rarity(TitleRarity.RARE)
                .requires(Requirements.hasTitle("dl_lord_of_slaughter"))
                .requires(Requirements.minExistencePoints(1000000.0))
                .requires(Requirements.minSubordinates(12))
                .requires(Requirements.minSouls(3))
                .requires(Requirements.structures(new String[]{"minecraft:fortress"}))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 14.97)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 18.72)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.74)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.12)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.12)
                .next("dl_seed_of_calamity")
                .tags("demon_lord", "tyrant", "wastes", "demonic", "leadership", "combat", "monster")
                .build();
    }

    /**
     * First EPIC demon-lord step: one ender dragon kill, 3,000,000 existence points, ten souls and
     * minSkillCount(10). It is the first step to grant both magicule and aura gain, 0.14 each.
     */
    private static TitleData buildSeedOfCalamityTitle() {
        return TitleData.builder("dl_seed_of_calamity", "Seed of Calamity")
                .rarity(TitleRarity.EPIC)
                .requires(Requirements.hasTitle("dl_tyrant_of_wastes"))
                .requires(Requirements.kills("minecraft:ender_dragon", 1L))
                .requires(Requirements.minExistencePoints(3000000.0))
                .requires(Requirements.minSouls(10))
                .requires(Requirements.minSkillCount(10))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 20.57)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.43)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.8)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.11)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.14)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.14)
                .next("dl_corrupted_sovereign")
                .tags("demon_lord", "calamity", "seed", "demonic", "combat", "monster")
                .build();
    }

    /**
     * Needs 8,000,000 existence points, minAura(300.0), sixteen subordinates and two wither kills.
     * It names dl_demon_lord_candidate with the dl_ prefix, not the similarly named
     * demon_lord_candidate.
     */
    private static TitleData buildCorruptedSovereignTitle() {
        return TitleData.builder("dl_corrupted_sovereign", "Corrupted Sovereign")
                .rarity(TitleRarity.EPIC)
                .requires(Requirements.hasTitle("dl_seed_of_calamity"))
                .requires(Requirements.minExistencePoints(8000000.0))
                .requires(Requirements.minAura(300.0))
                .requires(Requirements.minSubordinates(16))
                .requires(Requirements.kills("minecraft:wither", 2L))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 21.94)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.43)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.39)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.84)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.11)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.11)
                .next("dl_demon_lord_candidate")
                .tags("demon_lord", "corrupted", "sovereign", "demonic", "leadership", "combat")
                .build();
    }

    /**
     * Needs demonLordCandidacy(), 1.5E7 existence points, twenty souls and minSkillCount(15). It
     * shares the display name Demon Lord Candidate with the non-prefixed title, so lookups by
     * display name cannot tell them apart; only the id can.
     */
    private static TitleData buildDemonLordCandidateTitle() {
        return TitleData.builder("dl_demon_lord_candidate", "Demon Lord Candidate")
                .rarity(TitleRarity.EPIC)
                .requires(Requirements.hasTitle("dl_corrupted_sovereign"))
                .requires(Requirements.demonLordCandidacy())
                .requires(Requirements.minExistencePoints(1.5E7))
                .requires(Requirements.minSouls(20))
                .requires(Requirements.minSkillCount(15))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 22.64)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.17)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.53)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.62)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0906)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0906)
                .next("dl_nascent_terror")
                .tags("demon_lord", "candidate", "awakening", "demonic", "leadership", "combat")
                .build();
    }

    /**
     * First LEGENDARY demon-lord step: 3.0E7 existence points, minAura(500.0), four wither kills
     * and twenty subordinates. Attack jumps to 30.74 from the 22.64 of the step before.
     */
    private static TitleData buildNascentTerrorTitle() {
        return TitleData.builder("dl_nascent_terror", "Nascent Terror")
                .rarity(TitleRarity.LEGENDARY)
                .requires(Requirements.hasTitle("dl_demon_lord_candidate"))
                .requires(Requirements.minExistencePoints(3.0E7))
                .requires(Requirements.minAura(500.0))
                .requires(Requirements.kills("minecraft:wither", 4L))
                .requires(Requirements.minSubordinates(20))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.74)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 35.87)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.12)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.1)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1)
                .next("dl_lord_of_abyss")
                .tags("demon_lord", "terror", "nascent", "demonic", "combat", "monster")
                .build();
    }

    /**
     * Needs 6.0E7 existence points, thirty souls, two warden kills and the deep_dark biome.
     * Magicule and aura gain each drop to 0.0889.
     */
    private static TitleData buildLordOfAbyssTitle() {
        return TitleData.builder("dl_lord_of_abyss", "Lord of the Abyss")
                .rarity(TitleRarity.LEGENDARY)
                .requires(Requirements.hasTitle("dl_nascent_terror"))
                .requires(Requirements.minExistencePoints(6.0E7))
                .requires(Requirements.minSouls(30))
                .requires(Requirements.kills("minecraft:warden", 2L))
                .requires(Requirements.biome("minecraft:deep_dark"))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 31.11)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 35.56)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.33)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0889)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0889)
                .next("dl_harbinger_of_chaos")
                .tags("demon_lord", "abyss", "lord", "demonic", "leadership", "combat", "void")
                .build();
    }

    /**
     * Needs 1.0E8 existence points, minSkillCount(25), minAura(750.0) and hasSkill with an
     * elitetensura id. buildApexTranscendent passes the same id to ofResource, so renaming it
     * affects both titles.
     */
    private static TitleData buildHarbingerOfChaosTitle() {
        return TitleData.builder("dl_harbinger_of_chaos", "Harbinger of Chaos")
                .rarity(TitleRarity.LEGENDARY)
                .requires(Requirements.hasTitle("dl_lord_of_abyss"))
                .requires(Requirements.minExistencePoints(1.0E8))
                .requires(Requirements.minSkillCount(25))
                .requires(Requirements.minAura(750.0))
                .requires(Requirements.hasSkill("elitetensura:ouroboros"))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 31.79)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 35.77)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.77)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.97)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0795)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0795)
                .next("dl_king_of_monsters")
                .tags("demon_lord", "chaos", "harbinger", "demonic", "combat", "monster")
                .build();
    }

    /**
     * Needs 2.0E8 existence points, forty subordinates, forty souls and five elder guardian kills.
     * It is the last step built with requires. The next five demon-lord steps switch to
     * requirement with title, magicules, aura and level.
     */
    private static TitleData buildKingOfMonstersTitle() {
        return TitleData.builder("dl_king_of_monsters", "King of Monsters")
                .rarity(TitleRarity.LEGENDARY)
                .requires(Requirements.hasTitle("dl_harbinger_of_chaos"))
                .requires(Requirements.minExistencePoints(2.0E8))
                .requires(Requirements.minSubordinates(40))
                .requires(Requirements.minSouls(40))
                .requires(Requirements.kills("minecraft:elder_guardian", 5L))
                .requires(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 31.35)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 38.31)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.88)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.48)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0697)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0697)
                .next("dl_infernal_sovereign")
                .tags("demon_lord", "king", "monsters", "demonic", "leadership", "monster", "combat")
                .build();
    }

    /**
     * Needs magicules(350000000.0), one mastered ULTIMATE skill, aura(1000.0) and level(35). The
     * successor is set with nextTitle after a run of next calls, and ABILITY_MASTERY_GAIN appears
     * for the first time in this chain.
     */
    private static TitleData buildInfernalSovereign() {
        return TitleData.builder("dl_infernal_sovereign", "Infernal Sovereign")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.title("dl_king_of_monsters"))
                .requirement(Requirements.magicules(350000000.0))
                .requirement(Requirements.masteredSkillsOfType(Skill.SkillType.ULTIMATE, 1))
                .requirement(Requirements.aura(1000.0))
                .requirement(Requirements.level(35))
                .requirement(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 31.39)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 37.67)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.39)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.45)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0628)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0628)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 1.88)
                .nextTitle("dl_threat_to_world")
                .tags("demon_lord", "sovereign", "infernal", "demonic", "leadership", "combat", "fire")
                .build();
    }

    /**
     * MYTHIC: it needs worldThreat(), which takes no argument, plus 5.0E8 magicules, two mastered
     * ULTIMATE skills and advancements(44). Mastery gain rises to 2.74.
     */
    private static TitleData buildThreatToWorld() {
        return TitleData.builder("dl_threat_to_world", "Threat to the World")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.title("dl_infernal_sovereign"))
                .requirement(Requirements.worldThreat())
                .requirement(Requirements.magicules(500000000.0))
                .requirement(Requirements.masteredSkillsOfType(Skill.SkillType.ULTIMATE, 2))
                .requirement(Requirements.advancements(44))
                .requirement(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 37.66)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 47.93)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.48)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.11)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0685)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0685)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 2.74)
                .nextTitle("dl_seat_of_calamity")
                .tags("demon_lord", "threat", "world", "demonic", "combat", "monster")
                .build();
    }

    /**
     * Needs 7.5E8 magicules, aura(1500.0), level(45) and eight wither kills, the highest wither
     * count in the chain. It names dl_demon_lord_awakened.
     */
    private static TitleData buildSeatOfCalamity() {
        return TitleData.builder("dl_seat_of_calamity", "Seat of Calamity")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.title("dl_threat_to_world"))
                .requirement(Requirements.magicules(750000000.0))
                .requirement(Requirements.aura(1500.0))
                .requirement(Requirements.level(45))
                .requirement(Requirements.kills("minecraft:wither", 8L))
                .requirement(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 37.53)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 50.04)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.75)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0626)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0626)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.13)
                .nextTitle("dl_demon_lord_awakened")
                .tags("demon_lord", "calamity", "seat", "demonic", "leadership", "combat", "monster")
                .build();
    }

    /**
     * Needs 1.0E9 magicules, three mastered ULTIMATE skills, bossKills(15) and advancements(60).
     * It is the first demon-lord step to add learning gain, at 2.79.
     */
    private static TitleData buildDemonLordAwakened() {
        return TitleData.builder("dl_demon_lord_awakened", "Demon Lord Awakened")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.title("dl_seat_of_calamity"))
                .requirement(Requirements.magicules(1000000000.0))
                .requirement(Requirements.masteredSkillsOfType(Skill.SkillType.ULTIMATE, 3))
                .requirement(Requirements.bossKills(15))
                .requirement(Requirements.advancements(60))
                .requirement(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.26)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 50.2)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.02)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.63)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0558)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0558)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.35)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 2.79)
                .nextTitle("dl_crowned_in_despair")
                .tags("demon_lord", "awakened", "demonic", "leadership", "combat", "monster")
                .build();
    }

    /**
     * UNIQUE: it needs 1.5E9 magicules, aura(2000.0), four mastered ULTIMATE skills and level(50).
     * It grants eight modifiers.
     */
    private static TitleData buildCrownedInDespair() {
        return TitleData.builder("dl_crowned_in_despair", "Crowned in Despair")
                .rarity(TitleRarity.UNIQUE)
                .requirement(Requirements.title("dl_demon_lord_awakened"))
                .requirement(Requirements.magicules(1500000000.0))
                .requirement(Requirements.aura(2000.0))
                .requirement(Requirements.masteredSkillsOfType(Skill.SkillType.ULTIMATE, 4))
                .requirement(Requirements.level(50))
                .requirement(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 43.69)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 58.25)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.83)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.08)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0583)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0583)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 4.66)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.5)
                .nextTitle("dl_true_demon_lord")
                .tags("demon_lord", "despair", "crowned", "hidden", "demonic", "leadership", "combat")
                .build();
    }

    /**
     * Closes the chain with pinnacle(true) and finalTitle(). It needs 2.0E9 magicules,
     * aura(3000.0), advancements(75), level(65) and existencePoints(20000000L), passed as a long.
     * demon_lord_candidate also names this id as its nextTitle, so two titles point here.
     */
    private static TitleData buildTrueDemonLord() {
        return TitleData.builder("dl_true_demon_lord", "True Demon Lord")
                .rarity(TitleRarity.UNIQUE)
                .requirement(Requirements.title("dl_crowned_in_despair"))
                .requirement(Requirements.magicules(2000000000.0))
                .requirement(Requirements.aura(3000.0))
                .requirement(Requirements.advancements(75))
                .requirement(Requirements.level(65))
                .requirement(Requirements.existencePoints(20000000L))
                .requirement(Requirements.alignment(Alignment.MAJIN))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 43.78)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 58.38)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.84)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.89)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0486)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.0486)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 4.86)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.89)
                .pinnacle(true)
                // last title of the chain: no successor
                .finalTitle()
                .tags("demon_lord", "true_demon_lord", "pinnacle", "hidden", "demonic", "leadership", "combat", "monster")
                .build();
    }


    /**
     * Starts the hunter chain of twenty ids ending at keeper_of_the_path, where each later step
     * requires the previous one. This entry has no title prerequisite: it needs 1000 existence
     * points, 10 zombie kills and 5 spider kills, and grants 3 armor and 6 health.
     */
    private static TitleData buildWanderersMark() {
        return TitleData.builder("wanderers_mark", "Wanderer's Mark")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.existencePoints(1000L))
                .requirement(Requirements.kills("minecraft:zombie", 10L))
                .requirement(Requirements.kills("minecraft:spider", 5L))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .nextTitle("greenhorn")
                .tags("hunter", "common", "combat", "monster", "exploration", "survival")
                .build();
    }

    /**
     * Requires wanderers_mark, 5000 existence points, 20 skeleton kills and one EXTRA skill
     * through skillsOfType. It swaps the armor bonus for +3 attack.
     */
    private static TitleData buildGreenhorn() {
        return TitleData.builder("greenhorn", "Greenhorn")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.title("wanderers_mark"))
                .requirement(Requirements.existencePoints(5000L))
                .requirement(Requirements.kills("minecraft:skeleton", 20L))
                .requirement(Requirements.skillsOfType(Skill.SkillType.EXTRA, 1))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 3.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .nextTitle("bloodied_novice")
                .tags("hunter", "common", "combat", "monster", "survival")
                .build();
    }

    /**
     * Needs 15 creeper kills, 5 witch kills and 12,000 existence points. Its bonuses match
     * wanderers_mark: 3 armor and 6 health.
     */
    private static TitleData buildBloodiedNovice() {
        return TitleData.builder("bloodied_novice", "Bloodied Novice")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.title("greenhorn"))
                .requirement(Requirements.kills("minecraft:creeper", 15L))
                .requirement(Requirements.kills("minecraft:witch", 5L))
                .requirement(Requirements.existencePoints(12000L))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .nextTitle("trail_seeker")
                .tags("hunter", "common", "combat", "monster", "survival")
                .build();
    }

    /**
     * First UNCOMMON hunter step: 25,000 existence points, 30 cave spider kills and
     * advancements(1). Health jumps to a flat +22.86.
     */
    private static TitleData buildTrailSeeker() {
        return TitleData.builder("trail_seeker", "Trail Seeker")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("bloodied_novice"))
                .requirement(Requirements.existencePoints(25000L))
                .requirement(Requirements.kills("minecraft:cave_spider", 30L))
                .requirement(Requirements.advancements(1))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.71)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 22.86)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 5.71)
                .nextTitle("village_hand")
                .tags("hunter", "uncommon", "combat", "monster", "exploration", "survival")
                .build();
    }

    /**
     * Needs 20 pillager kills, 50 zombie kills and advancements(4), with no existence threshold.
     * It grants +10 attack and +20 health.
     */
    private static TitleData buildVillageHand() {
        return TitleData.builder("village_hand", "Village Hand")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("trail_seeker"))
                .requirement(Requirements.kills("minecraft:pillager", 20L))
                .requirement(Requirements.kills("minecraft:zombie", 50L))
                .requirement(Requirements.advancements(4))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.0)
                .nextTitle("proven_survivor")
                .tags("hunter", "uncommon", "combat", "monster", "survival")
                .build();
    }

    /**
     * Needs 50,000 existence points, 25 drowned kills and bossKills(1). Boss kill thresholds then
     * rise through 3, 5, 7 and 10 to 15 at keeper_of_the_path.
     */
    private static TitleData buildProvenSurvivor() {
        return TitleData.builder("proven_survivor", "Proven Survivor")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.title("village_hand"))
                .requirement(Requirements.existencePoints(50000L))
                .requirement(Requirements.kills("minecraft:drowned", 25L))
                .requirement(Requirements.bossKills(1))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.27)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 21.82)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.64)
                .nextTitle("contract_taker")
                .tags("hunter", "uncommon", "survival", "combat", "monster")
                .build();
    }

    /**
     * First RARE hunter step: 50 pillager kills, 20 vindicator kills and level(4). It adds
     * toughness, 4.53, for the first time in this chain.
     */
    private static TitleData buildContractTaker() {
        return TitleData.builder("contract_taker", "Contract Taker")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("proven_survivor"))
                .requirement(Requirements.kills("minecraft:pillager", 50L))
                .requirement(Requirements.kills("minecraft:vindicator", 20L))
                .requirement(Requirements.level(4))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 13.6)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.2)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.53)
                .nextTitle("dungeon_crawler")
                .tags("hunter", "rare", "combat", "monster")
                .build();
    }

    /**
     * Needs 100 skeleton kills, 50 cave spider kills and the stronghold structure. Its +41.85 max
     * health is the largest health bonus among the RARE hunter steps.
     */
    private static TitleData buildDungeonCrawler() {
        return TitleData.builder("dungeon_crawler", "Dungeon Crawler")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("contract_taker"))
                .requirement(Requirements.kills("minecraft:skeleton", 100L))
                .requirement(Requirements.kills("minecraft:cave_spider", 50L))
                .requirement(Requirements.structures(new String[]{"minecraft:stronghold"}))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.46)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 41.85)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 5.23)
                .nextTitle("pathfinder")
                .tags("hunter", "rare", "combat", "monster", "exploration")
                .build();
    }

    /**
     * Needs 150,000 existence points, advancements(10) and two EXTRA skills. Armor, health and
     * learning gain match deep_sea_cartographer's values exactly.
     */
    private static TitleData buildPathfinder() {
        return TitleData.builder("pathfinder", "Pathfinder")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("dungeon_crawler"))
                .requirement(Requirements.existencePoints(150000L))
                .requirement(Requirements.advancements(10))
                .requirement(Requirements.skillsOfType(Skill.SkillType.EXTRA, 2))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 9.71)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 38.86)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 9.71)
                .nextTitle("settlement_guardian")
                .tags("hunter", "rare", "exploration", "survival", "knowledge", "combat")
                .build();
    }

    /**
     * Needs 100 pillager kills, three ravager kills and three separate biome requirements: plains,
     * taiga and desert. Separate calls mean each biome is its own requirement.
     */
    private static TitleData buildSettlementGuardian() {
        return TitleData.builder("settlement_guardian", "Settlement Guardian")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("pathfinder"))
                .requirement(Requirements.kills("minecraft:pillager", 100L))
                .requirement(Requirements.kills("minecraft:ravager", 3L))
                .requirement(Requirements.biome("minecraft:plains"))
                .requirement(Requirements.biome("minecraft:taiga"))
                .requirement(Requirements.biome("minecraft:desert"))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.36)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 30.91)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.18)
                .nextTitle("monster_tracker")
                .tags("hunter", "rare", "combat", "monster", "leadership")
                .build();
    }

    /**
     * Needs 30 enderman kills, 20 blaze kills and bossKills(3). It grants +8.5 mastery gain, the
     * first mastery bonus in the hunter chain.
     */
    private static TitleData buildMonsterTracker() {
        return TitleData.builder("monster_tracker", "Monster Tracker")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.title("settlement_guardian"))
                .requirement(Requirements.kills("minecraft:enderman", 30L))
                .requirement(Requirements.kills("minecraft:blaze", 20L))
                .requirement(Requirements.bossKills(3))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.75)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 34.0)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.5)
                .nextTitle("scarred_veteran")
                .tags("hunter", "rare", "combat", "monster", "survival")
                .build();
    }

    /**
     * First EPIC hunter step: 250,000 existence points, 30 wither skeleton kills and 15 piglin
     * brute kills. It grants four combat modifiers, including toughness 3.56.
     */
    private static TitleData buildScarredVeteran() {
        return TitleData.builder("scarred_veteran", "Scarred Veteran")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("monster_tracker"))
                .requirement(Requirements.existencePoints(250000L))
                .requirement(Requirements.kills("minecraft:wither_skeleton", 30L))
                .requirement(Requirements.kills("minecraft:piglin_brute", 15L))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 17.78)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 35.56)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.11)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.56)
                .nextTitle("guildless_knight")
                .tags("hunter", "epic", "combat", "survival", "monster")
                .build();
    }

    /**
     * Needs level(10), bossKills(5) and advancements(25). The +11.08 armor is the highest armor so
     * far in the chain.
     */
    private static TitleData buildGuildlessKnight() {
        return TitleData.builder("guildless_knight", "Guildless Knight")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("scarred_veteran"))
                .requirement(Requirements.level(10))
                .requirement(Requirements.bossKills(5))
                .requirement(Requirements.advancements(25))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 14.77)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 36.92)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 11.08)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 7.38)
                .nextTitle("cartographer_of_the_wilds")
                .tags("hunter", "epic", "combat", "survival")
                .build();
    }

    /**
     * Needs 500,000 existence points, one elder guardian kill and three EXTRA skills. Armor and
     * health jump to 17.45 and 52.36, the same values frontier_commander_exp uses.
     */
    private static TitleData buildCartographerOfTheWilds() {
        return TitleData.builder("cartographer_of_the_wilds", "Cartographer of the Wilds")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("guildless_knight"))
                .requirement(Requirements.existencePoints(500000L))
                .requirement(Requirements.kills("minecraft:elder_guardian", 1L))
                .requirement(Requirements.skillsOfType(Skill.SkillType.EXTRA, 3))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 17.45)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 52.36)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.73)
                .nextTitle("renowned_wanderer")
                .tags("hunter", "epic", "exploration", "survival", "knowledge")
                .build();
    }

    /**
     * Needs level(13), 700,000 existence points and ten evoker kills. It names sworn_blade, the
     * first step of the hunter tree described in the block comment below.
     */
    private static TitleData buildRenownedWanderer() {
        return TitleData.builder("renowned_wanderer", "Renowned Wanderer")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.title("cartographer_of_the_wilds"))
                .requirement(Requirements.level(13))
                .requirement(Requirements.existencePoints(700000L))
                .requirement(Requirements.kills("minecraft:evoker", 10L))
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 18.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 36.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 9.0)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .nextTitle("sworn_blade")
                .tags("hunter", "epic", "combat", "exploration", "monster")
                .build();
    }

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
        // Entry of the explorer chain drawn in the block comment above. It has no title
        // prerequisite: statAtLeast(2000L) plus the plains and forest biomes. Its only bonus is
        // +12 health.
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
     * Requires curious_wanderer, statAtLeast(8000L), the birch_forest biome and one anyStructure
     * call listing the five village variant ids. It adds learning gain of 4.
     */
    private static TitleData buildRoadSeeker() {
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
        // Needs the jungle and swamp biomes plus two separate anyStructure calls, one for the
        // jungle pyramid and one for the swamp hut. Each call is its own requirement.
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

    /**
     * Needs desert, badlands, the desert pyramid and biomeCount(2). Biome counts on this chain
     * then rise through 6, 12, 20, 30 and 48.
     */
    private static TitleData buildDuneWalker() {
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
     * Needs snowy_plains, frozen_ocean, the igloo and statAtLeast(30000L). It is the only explorer
     * step tagged ice.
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
        // First RARE explorer step: windswept_hills, jagged_peaks, cherry_grove and biomeCount(6).
        // It grants armor 13.6 and health 40.8.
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

    /**
     * Needs warm_ocean and deep_ocean. One anyStructure call lists both shipwreck ids and a second
     * lists ocean_ruin_warm, so the shipwreck ids share one requirement.
     */
    private static TitleData buildMaritimeScout() {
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

    /**
     * Needs mushroom_fields, the monument structure, one elder guardian kill through entityKills,
     * and statAtLeast(100000L). Its bonuses copy maritime_scout's exactly.
     */
    private static TitleData buildDeepSeaCartographer() {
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

    /**
     * Needs nether_wastes, soul_sand_valley, the fortress and biomeCount(12). It adds the fire
     * tag.
     */
    private static TitleData buildNetherPathfinder() {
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

    /**
     * Needs crimson_forest, warped_forest, basalt_deltas and bastion_remnant. It grants mastery
     * gain rather than learning gain. Its successor's id carries an _exp suffix, which the next
     * factory must match.
     */
    private static TitleData buildNetherSurveyor() {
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
        // First EPIC explorer step: the_end, end_city, skillLevel(8) and bossKills(3). skillLevel
        // on this chain then rises through 10, 13 and 15 to 17.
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

    /**
     * Needs three End biomes and biomeCount(20). The +12.52 learning gain is the highest among the
     * EPIC explorer steps.
     */
    private static TitleData buildEndRealmWalker() {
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

    /**
     * Needs deep_dark, ancient_city, statAtLeast(500000L) and skillLevel(10). It grants +11.52
     * mastery gain.
     */
    private static TitleData buildSeekerOfTheDeepDark() {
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

    /**
     * Needs four structure requirements. The last one lists seven ruined_portal variants in one
     * call, so they are grouped into a single requirement. It grants both learning and mastery
     * gain.
     */
    private static TitleData buildRuinsScholar() {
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

    /**
     * Needs skillLevel(13), statAtLeast(750000L), biomeCount(30) and two EXTRA skills. It names
     * world_walker_exp, with the suffix.
     */
    private static TitleData buildDimensionalPioneer() {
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
        // First LEGENDARY explorer step: frozen_peaks, mangrove_swamp, statAtLeast(1200000L) and
        // bossKills(6). It grants health 65.65 and learning gain 14.59.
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

    /**
     * Needs bamboo_jungle, pillager_outpost, biomeCount(48), skillLevel(15) and
     * statAtLeast(2000000L). Both its own id and its prerequisite end in _exp.
     */
    private static TitleData buildExpeditionCommander() {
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

    /**
     * Needs old_growth_birch_forest, eroded_badlands, bossKills(10) and skillLevel(17).
     * the_worlds_edge requires this id through titleUnlocked, so the chain continues past the end
     * of the drawn diagram.
     */
    private static TitleData buildArchivistOfTheUnknown() {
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
        // Needs ten ravager kills and twenty evoker kills through entityKills, plus bossKills(7).
        // It returns to combat bonuses: 22.55 attack, 39.45 health, 11.27 armor and 5.64
        // toughness.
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

    /**
     * Needs statAtLeast(1000000L), biomeCount(40) and skillLevel(15). It grants armor, health, and
     * learning and mastery gain of 10.94 each.
     */
    private static TitleData buildElderOfTheRoad() {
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

    /**
     * Needs one warden kill, bossKills(10) and one UNIQUE skill. Its four combat bonuses are close
     * to sworn_blade's.
     */
    private static TitleData buildIroncladWanderer() {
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

    /**
     * Needs skillLevel(17), statAtLeast(2000000L), five elder guardian kills and manasStat(40.0).
     * It is the first hunter step with aura and magicule gain, 0.19 each.
     */
    private static TitleData buildTheUnbroken() {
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
        // MYTHIC end of the hunter tree with no nextTitle. It needs skillLevel(19), bossKills(15),
        // statAtLeast(3000000L) and biomeCount(64), and grants eight modifiers.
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

    /**
     * Requires archivist_of_the_unknown through titleUnlocked, one warden kill,
     * distanceTraveled(3_500_000L), biomesDiscovered(60) and structureTypesFound(18).
     * legendary_explorer requires this id.
     */
    private static TitleData buildTheWorldsEdge() {
        return TitleData.builder("the_worlds_edge", "The World's Edge")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.titleUnlocked("archivist_of_the_unknown"))
                .requirement(Requirements.kills("minecraft:warden", 1L))
                .requirement(Requirements.distanceTraveled(3_500_000L))
                .requirement(Requirements.biomesDiscovered(60))
                .requirement(Requirements.structureTypesFound(18))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 17.71D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 48.71D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.64D)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 11.07D)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 8.86D)
                .nextTitle("legendary_explorer")
                .tags("explorer", "legendary", "exploration", "survival")
                .build();
    }

    /**
     * MYTHIC end of the exploration line, with no successor. It needs structureTypesFound(20),
     * minLevel(15), distanceTraveled(5_000_000L) and biomesDiscovered(80), and grants learning and
     * mastery gain of 13.22 each.
     */
    private static TitleData buildLegendaryExplorer() {
        return TitleData.builder("legendary_explorer", "Legendary Explorer")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.titleUnlocked("the_worlds_edge"))
                .requirement(Requirements.structureTypesFound(20))
                .requirement(Requirements.minLevel(15))
                .requirement(Requirements.distanceTraveled(5_000_000L))
                .requirement(Requirements.biomesDiscovered(80))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 22.03D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 55.07D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.81D)
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 13.22D)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 13.22D)
                .tags("explorer", "mythic", "pinnacle", "exploration", "survival", "knowledge")
                .build();
    }

    /**
     * Needs daysSurvived(7) and distanceTraveled(5_000L). The flat +0.02 movement on a player's
     * 0.1 base gives 0.12, 20% faster. It names wandering_sovereign.
     */
    private static TitleData buildLoneWolf() {
        return TitleData.builder("lone_wolf", "Lone Wolf")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.daysSurvived(7))
                .requirement(Requirements.distanceTraveled(5_000L))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.02D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.0D)
                .nextTitle("wandering_sovereign")
                .tags("survival", "exploration", "predator")
                .build();
    }

    /**
     * Requires lone_wolf, daysSurvived(30) and existencePoints(1_000_000D). Movement +0.03 gives
     * 0.13, 30% over base. It grants a flat +0.9 MAGICULE_REGENERATION_MULTIPLIER.
     */
    private static TitleData buildWanderingSovereign() {
        return TitleData.builder("wandering_sovereign", "Wandering Sovereign")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.titleUnlocked("lone_wolf"))
                .requirement(Requirements.daysSurvived(30))
                .requirement(Requirements.existencePoints(1_000_000D))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.03D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 15.0D)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.9D)
                .nextTitle("unbound")
                .tags("survival", "exploration", "sovereign")
                .build();
    }

    /**
     * Requires wandering_sovereign, daysSurvived(90) and dimensionsVisited(10). Movement +0.04
     * gives 0.14, 40% over base, and it grants a flat +2.2 MAGICULE_GAIN. No successor.
     */
    private static TitleData buildUnbound() {
        return TitleData.builder("unbound", "Unbound")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.titleUnlocked("wandering_sovereign"))
                .requirement(Requirements.daysSurvived(90))
                .requirement(Requirements.dimensionsVisited(10))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.04D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 20.0D)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 2.2D)
                .tags("survival", "exploration", "transcendent")
                .build();
    }

    /**
     * Needs 1000 existence points and ten witch kills, and grants small toughness and health
     * bonuses. It names dark_mage as next, although dark_mage itself asks for kills and a value
     * threshold rather than this id.
     */
    private static TitleData buildSpellApprentice() {
        return TitleData.builder("spell_apprentice", "Spell Apprentice")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.existencePoints(1_000D))
                .requirement(Requirements.kills("minecraft:witch", 10L))
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 2.4D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 4.8D)
                .nextTitle("dark_mage")
                .tags("magic", "knowledge")
                .build();
    }

    /**
     * Requires archmage through titleUnlocked, 80,000 existence points and the stronghold through
     * visitedStructure. No successor. Its bonuses equal edge_of_awakening's three values.
     */
    private static TitleData buildRunicScholar() {
        return TitleData.builder("runic_scholar", "Runic Scholar")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.titleUnlocked("archmage"))
                .requirement(Requirements.existencePoints(80_000D))
                .requirement(Requirements.visitedStructure(new String[]{"minecraft:stronghold"}))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 24.73D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.18D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 12.36D)
                .tags("magic", "knowledge", "sage")
                .build();
    }

    /**
     * Starts the crafting chain forge_novice, ironworker, runic_tinkerer, arcane_artificer,
     * grand_forgemaster, grand_runesmith. It needs 500 existence points and visitedStructure with
     * the five village ids, and adds this mod's SMITHING_SKILL.
     */
    private static TitleData buildForgeNovice() {
        return TitleData.builder("forge_novice", "Forge Novice")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.existencePoints(500D))
                .requirement(Requirements.visitedStructure("minecraft:village_plains", "minecraft:village_desert",
                        "minecraft:village_savanna", "minecraft:village_snowy", "minecraft:village_taiga"))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 2.4D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 4.8D)
                .modifier(ETAttributes.SMITHING_SKILL, AttributeModifier.Operation.ADD_VALUE, 2.4D)
                .nextTitle("ironworker")
                .tags("crafting", "knowledge")
                .build();
    }

    /**
     * Requires forge_novice, 10,000 existence points and five iron golem kills. It adds
     * MATERIAL_EFFICIENCY at 1.33 alongside smithing skill 5.33.
     */
    private static TitleData buildIronworker() {
        return TitleData.builder("ironworker", "Ironworker")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.titleUnlocked("forge_novice"))
                .requirement(Requirements.existencePoints(10_000D))
                .requirement(Requirements.kills("minecraft:iron_golem", 5L))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.33D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 10.67D)
                .modifier(ETAttributes.SMITHING_SKILL, AttributeModifier.Operation.ADD_VALUE, 5.33D)
                .modifier(ETAttributes.MATERIAL_EFFICIENCY, AttributeModifier.Operation.ADD_VALUE, 1.33D)
                .nextTitle("runic_tinkerer")
                .tags("crafting", "knowledge")
                .build();
    }

    /**
     * Requires ironworker, 100,000 existence points and a stronghold visit. It adds QUALITY_CHANCE
     * 0.13, FORGING_SPEED 2.61 and luck 2.61.
     */
    private static TitleData buildRunicTinkerer() {
        return TitleData.builder("runic_tinkerer", "Runic Tinkerer")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.titleUnlocked("ironworker"))
                .requirement(Requirements.existencePoints(100_000D))
                .requirement(Requirements.visitedStructure(new String[]{"minecraft:stronghold"}))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.83D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.22D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 15.66D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 2.61D)
                .modifier(ETAttributes.SMITHING_SKILL, AttributeModifier.Operation.ADD_VALUE, 7.83D)
                .modifier(ETAttributes.QUALITY_CHANCE, AttributeModifier.Operation.ADD_VALUE, 0.13D)
                .modifier(ETAttributes.FORGING_SPEED, AttributeModifier.Operation.ADD_VALUE, 2.61D)
                .nextTitle("arcane_artificer")
                .tags("crafting", "knowledge")
                .build();
    }

    /**
     * Requires runic_tinkerer, 5,000,000 existence points, minLevel(8), itemsForged(200) and five
     * forgings of QualityRank.MASTERWORK. It adds durability and repair bonuses.
     */
    private static TitleData buildArcaneArtificer() {
        return TitleData.builder("arcane_artificer", "Arcane Artificer")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.titleUnlocked("runic_tinkerer"))
                .requirement(Requirements.existencePoints(5_000_000D))
                .requirement(Requirements.minLevel(8))
                .requirement(Requirements.itemsForged(200))
                .requirement(Requirements.forgedOfQuality(QualityRank.MASTERWORK, 5))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 26.94D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 5.39D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.18D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 14.37D)
                .modifier(ETAttributes.SMITHING_SKILL, AttributeModifier.Operation.ADD_VALUE, 8.98D)
                .modifier(ETAttributes.QUALITY_CHANCE, AttributeModifier.Operation.ADD_VALUE, 0.18D)
                .modifier(ETAttributes.DURABILITY_BONUS, AttributeModifier.Operation.ADD_VALUE, 0.18D)
                .modifier(ETAttributes.REPAIR_EFFICIENCY, AttributeModifier.Operation.ADD_VALUE, 0.45D)
                .nextTitle("grand_forgemaster")
                .tags("crafting", "knowledge", "magic")
                .build();
    }

    /**
     * Requires arcane_artificer, one QualityRank.LEGENDARY forging and 20,000,000 existence
     * points. It grants eleven modifiers, adding enchanting power and rune capacity and potency.
     */
    private static TitleData buildGrandForgemaster() {
        return TitleData.builder("grand_forgemaster", "Grand Forgemaster")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.titleUnlocked("arcane_artificer"))
                .requirement(Requirements.forgedOfQuality(QualityRank.LEGENDARY, 1))
                .requirement(Requirements.existencePoints(20_000_000D))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 35.34D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 23.56D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.89D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.71D)
                .modifier(ETAttributes.SMITHING_SKILL, AttributeModifier.Operation.ADD_VALUE, 9.43D)
                .modifier(ETAttributes.QUALITY_CHANCE, AttributeModifier.Operation.ADD_VALUE, 0.18D)
                .modifier(ETAttributes.FORGING_SPEED, AttributeModifier.Operation.ADD_VALUE, 1.18D)
                .modifier(ETAttributes.CRITICAL_FORGE_CHANCE, AttributeModifier.Operation.ADD_VALUE, 0.12D)
                .modifier(ETAttributes.ENCHANTING_POWER, AttributeModifier.Operation.ADD_VALUE, 1.18D)
                .modifier(ETAttributes.RUNE_CAPACITY, AttributeModifier.Operation.ADD_VALUE, 2.36D)
                .modifier(ETAttributes.RUNE_POTENCY, AttributeModifier.Operation.ADD_VALUE, 1.18D)
                .tags("crafting", "knowledge", "magic")
                .build();
    }

    /**
     * Ends the crafting chain and calls hidden() with no argument. It needs 80,000,000 existence
     * points and five MYTHICAL forgings. The flat SMITHING_SKILL is replaced by
     * SMITHING_SKILL_MULTIPLIER at 0.52.
     */
    private static TitleData buildGrandRunesmith() {
        return TitleData.builder("grand_runesmith", "Grand Runesmith")
                .rarity(TitleRarity.MYTHIC)
                .requirement(Requirements.titleUnlocked("grand_forgemaster"))
                .requirement(Requirements.existencePoints(80_000_000D))
                .requirement(Requirements.forgedOfQuality(QualityRank.MYTHICAL, 5))
                .hidden()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 31.29D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.5D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.34D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.34D)
                .modifier(ETAttributes.SMITHING_SKILL_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.52D)
                .modifier(ETAttributes.QUALITY_CHANCE, AttributeModifier.Operation.ADD_VALUE, 0.16D)
                .modifier(ETAttributes.FORGING_SPEED, AttributeModifier.Operation.ADD_VALUE, 1.04D)
                .modifier(ETAttributes.CRITICAL_FORGE_CHANCE, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .modifier(ETAttributes.ENCHANTING_POWER, AttributeModifier.Operation.ADD_VALUE, 1.04D)
                .modifier(ETAttributes.RUNE_CAPACITY, AttributeModifier.Operation.ADD_VALUE, 2.09D)
                .modifier(ETAttributes.RUNE_POTENCY, AttributeModifier.Operation.ADD_VALUE, 1.04D)
                .tags("crafting", "knowledge", "magic")
                .build();
    }

    /**
     * Starts the daemon chain daemon_hunter, daemon_purger, archbane. This entry needs only
     * fifteen lesser_daemon kills. Later steps list their kill requirement before titleUnlocked.
     */
    private static TitleData buildDaemonHunter() {
        return TitleData.builder("daemon_hunter", "Daemon Hunter")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.kills("tensura:lesser_daemon", 15L))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 12.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.0D)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .nextTitle("daemon_purger")
                .tags("slayer", "combat", "holy", "monster")
                .build();
    }

    /**
     * Needs twenty greater_daemon kills and daemon_hunter through titleUnlocked. Health rises to
     * 20 and armor to 10.
     */
    private static TitleData buildDaemonPurger() {
        return TitleData.builder("daemon_purger", "Daemon Purger")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.kills("tensura:greater_daemon", 20L))
                .requirement(Requirements.titleUnlocked("daemon_hunter"))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .nextTitle("archbane")
                .tags("slayer", "combat", "holy", "monster")
                .build();
    }

    /**
     * Needs twelve arch_daemon kills and daemon_purger. It adds knockback resistance of 0.4 and
     * names no successor, so it ends the daemon chain.
     */
    private static TitleData buildArchbane() {
        return TitleData.builder("archbane", "Archbane")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.kills("tensura:arch_daemon", 12L))
                .requirement(Requirements.titleUnlocked("daemon_purger"))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 30.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 13.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.4D)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 0.1D)
                .tags("slayer", "combat", "holy", "monster")
                .build();
    }

    /**
     * Starts the serpent chain scale_breaker, basilisk_bane, wyrm_reaver, charybdis_slayer with
     * ten tempest_serpent kills. Each later step names its kill count before the title check.
     */
    private static TitleData buildScaleBreaker() {
        return TitleData.builder("scale_breaker", "Scale Breaker")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.kills("tensura:tempest_serpent", 10L))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 12.0D)
                .nextTitle("basilisk_bane")
                .tags("slayer", "combat", "monster", "dragon")
                .build();
    }

    /**
     * Needs fifteen basilisk kills and scale_breaker. It grants 12 armor, 8 toughness and 20
     * health.
     */
    private static TitleData buildBasiliskBane() {
        return TitleData.builder("basilisk_bane", "Basilisk Bane")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.kills("tensura:basilisk", 15L))
                .requirement(Requirements.titleUnlocked("scale_breaker"))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.0D)
                .nextTitle("wyrm_reaver")
                .tags("slayer", "combat", "monster", "dragon")
                .build();
    }

    /**
     * Needs twenty feathered_serpent kills and basilisk_bane. It adds knockback resistance 0.4.
     */
    private static TitleData buildWyrmReaver() {
        return TitleData.builder("wyrm_reaver", "Wyrm Reaver")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.kills("tensura:feathered_serpent", 20L))
                .requirement(Requirements.titleUnlocked("basilisk_bane"))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 14.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 10.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 26.0D)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.4D)
                .nextTitle("charybdis_slayer")
                .tags("slayer", "combat", "monster", "dragon")
                .build();
    }

    /**
     * Needs three charybdis kills and wyrm_reaver, and is flagged hidden(). Movement +0.012 on a
     * 0.1 base is 12% faster.
     */
    private static TitleData buildCharybdisSlayer() {
        return TitleData.builder("charybdis_slayer", "Charybdis Slayer")
                .rarity(TitleRarity.LEGENDARY)
                .requirement(Requirements.kills("tensura:charybdis", 3L))
                .requirement(Requirements.titleUnlocked("wyrm_reaver"))
                .hidden()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 40.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 15.0D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.6D)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.012D)
                .tags("slayer", "combat", "monster", "dragon")
                .build();
    }

    /**
     * Starts the predator chain with fifteen horned_rabbit kills. Movement +0.006 on a 0.1 base is
     * 6% faster. It names fang_collector.
     */
    private static TitleData buildRabbitCuller() {
        return TitleData.builder("rabbit_culler", "Rabbit Culler")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.kills("tensura:horned_rabbit", 15L))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.006D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .nextTitle("fang_collector")
                .tags("slayer", "combat", "monster", "predator", "nature")
                .build();
    }

    /**
     * Needs 25 direwolf kills, 25 hound_dog kills and rabbit_culler. Movement +0.016 gives 0.116.
     */
    private static TitleData buildFangCollector() {
        return TitleData.builder("fang_collector", "Fang Collector")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.kills("tensura:direwolf", 25L))
                .requirement(Requirements.kills("tensura:hound_dog", 25L))
                .requirement(Requirements.titleUnlocked("rabbit_culler"))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.016D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 16.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.0D)
                .nextTitle("alpha_eater")
                .tags("slayer", "combat", "monster", "predator", "nature")
                .build();
    }

    /**
     * Ends the predator chain: twenty blade_tiger kills, fifteen giant_bear kills and
     * fang_collector. Movement +0.024 is 24% over a 0.1 base.
     */
    private static TitleData buildAlphaEater() {
        return TitleData.builder("alpha_eater", "Alpha Eater")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.kills("tensura:blade_tiger", 20L))
                .requirement(Requirements.kills("tensura:giant_bear", 15L))
                .requirement(Requirements.titleUnlocked("fang_collector"))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.024D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 24.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.0D)
                .tags("slayer", "combat", "monster", "predator", "nature")
                .build();
    }

    /**
     * Needs twenty giant_ant kills and names swarm_breaker, whose factory requires this id through
     * hasTitle.
     */
    private static TitleData buildNestStomper() {
        return TitleData.builder("nest_stomper", "Nest Stomper")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.kills("tensura:giant_ant", 20L))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .nextTitle("swarm_breaker")
                .tags("slayer", "combat", "monster", "survival", "nature")
                .build();
    }

    // --- Swarm slayer chain ---

    private static TitleData swarmBreakerTitle() {
        // Needs thirty army_wasp kills through killCount and nest_stomper through hasTitle. The
        // successor is set with nextTier rather than nextTitle.
        return TitleData.builder("swarm_breaker", "Swarm Breaker")
                .rarity(TitleRarity.UNCOMMON)
                .requirement(Requirements.killCount("tensura:army_wasp", 30L))
                .requirement(Requirements.hasTitle("nest_stomper"))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .nextTier("hivebane")
                .tags("slayer", "combat", "monster", "survival", "nature")
                .build();
    }

    /**
     * Needs twenty hell_caterpillar kills, fifteen hell_moth kills and swarm_breaker, and names
     * centipede_scourge through nextTier.
     */
    private static TitleData hivebaneTitle() {
        return TitleData.builder("hivebane", "Hivebane")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.killCount("tensura:hell_caterpillar", 20L))
                .requirement(Requirements.killCount("tensura:hell_moth", 15L))
                .requirement(Requirements.hasTitle("swarm_breaker"))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 8.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.0)
                .nextTier("centipede_scourge")
                .tags("slayer", "combat", "monster", "survival", "nature")
                .build();
    }

    /**
     * Ends the swarm chain: five evil_centipede kills and hivebane. Its +38 health is the highest
     * in that chain.
     */
    private static TitleData centipedeScourgeTitle() {
        return TitleData.builder("centipede_scourge", "Centipede Scourge")
                .rarity(TitleRarity.EPIC)
                .requirement(Requirements.killCount("tensura:evil_centipede", 5L))
                .requirement(Requirements.hasTitle("hivebane"))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 14.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 38.0)
                .tags("slayer", "combat", "monster", "survival", "nature")
                .build();
    }

    // --- War titles ---

    private static TitleData warConquerorTitle() {
        // grantOnly() followed by broadcast(), with no requirements or modifiers: only rarity and
        // tags are set, so holding it grants no attribute.
        return TitleData.builder("war_conqueror", "War Conqueror")
                .rarity(TitleRarity.EPIC).grantOnly().broadcast()
                .tags("combat", "leadership", "demonic")
                .build();
    }

    /**
     * grantOnly without broadcast and without modifiers. It carries only combat and survival tags.
     */
    private static TitleData warVanquishedTitle() {
        return TitleData.builder("war_vanquished", "The Vanquished")
                .rarity(TitleRarity.UNCOMMON).grantOnly()
                .tags("combat", "survival")
                .build();
    }

    /**
     * A RARE grant-only war title with no modifiers; only its rarity differs from war_vanquished.
     */
    private static TitleData warVeteranTitle() {
        return TitleData.builder("war_veteran", "War Veteran")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("combat", "survival")
                .build();
    }

    /**
     * Grant-only, with a single leadership tag and no attribute bonus.
     */
    private static TitleData warAllyTitle() {
        return TitleData.builder("war_ally", "Steadfast Ally")
                .rarity(TitleRarity.UNCOMMON).grantOnly()
                .tags("leadership")
                .build();
    }

    /**
     * LEGENDARY, grant-only and broadcast. Its tags span both demonic and heroic.
     */
    private static TitleData sovereignVictorTitle() {
        return TitleData.builder("sovereign_victor", "Sovereign Victor")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("combat", "leadership", "demonic", "heroic")
                .build();
    }

    // --- Event titles ---

    private static TitleData wintersChosenTitle() {
        // A grant-only event title with three flat defensive bonuses: 49.66 health, 13.24 armor
        // and 6.62 toughness.
        return TitleData.builder("event_winters_chosen", "Winter's Chosen")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 49.66)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 13.24)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.62)
                .tags("event", "survival", "ice")
                .build();
    }

    /**
     * Attack speed uses ADD_MULTIPLIED_TOTAL 0.42, so a player's 4.0 becomes 5.68 after all
     * additions. It also grants flat health and luck.
     */
    private static TitleData newYearHarbingerTitle() {
        return TitleData.builder("event_new_year_harbinger", "Harbinger of the New Year")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 56.47)
                .modifier(Attributes.ATTACK_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.42)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 5.65)
                .tags("event", "knowledge", "holy")
                .build();
    }

    /**
     * Movement speed uses ADD_MULTIPLIED_TOTAL 0.0738, so 0.1 becomes 0.10738. The percentage
     * scales with any other speed additions, unlike flat ADD_VALUE.
     */
    private static TitleData springSovereignTitle() {
        return TitleData.builder("event_spring_sovereign", "Sovereign of Spring")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 22.15)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.0738)
                .tags("event", "nature", "survival")
                .build();
    }

    /**
     * A grant-only event title with +41.38 flat attack and +6.62 armor.
     */
    private static TitleData midsummerFlamebearerTitle() {
        return TitleData.builder("event_midsummer_flamebearer", "Midsummer Flamebearer")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 41.38)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.62)
                .tags("event", "combat", "fire")
                .build();
    }

    /**
     * A flat +80 health takes a 20-health player to 100. It also grants luck 4.
     */
    private static TitleData harvestKingTitle() {
        return TitleData.builder("event_harvest_king", "Harvest King")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 80.0)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .tags("event", "nature", "wealth")
                .build();
    }

    /**
     * Grant-only, tagged cursed, but with positive bonuses only: 34.29 attack and 27.43 health.
     */
    private static TitleData hallowsRevenantTitle() {
        return TitleData.builder("event_hallows_revenant", "Hallows' Revenant")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 34.29)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.43)
                .tags("event", "undead", "cursed")
                .build();
    }

    /**
     * The id event_anniversary_founder differs from the display name, so grants must use the id.
     * LEGENDARY and broadcast.
     */
    private static TitleData foundingCitizenTitle() {
        return TitleData.builder("event_anniversary_founder", "Founding Citizen")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 48.63)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.39)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 7.29)
                .tags("event", "leadership", "knowledge")
                .build();
    }

    /**
     * Knockback resistance +0.91 is flat, alongside armor 18.11 and toughness 10.87.
     */
    private static TitleData yuleGuardianTitle() {
        return TitleData.builder("event_yule_guardian", "Yule Guardian")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 18.11)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 10.87)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.91)
                .tags("event", "survival", "holy", "ice")
                .build();
    }

    /**
     * The id event_tournament_champion differs from the display name. It grants +49.6 attack.
     */
    private static TitleData arenaSovereignTitle() {
        return TitleData.builder("event_tournament_champion", "Arena Sovereign")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 49.6)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 24.8)
                .tags("event", "combat", "heroic")
                .build();
    }

    /**
     * The id event_tournament_finalist. EPIC, with no broadcast, unlike the champion.
     */
    private static TitleData arenaFinalistTitle() {
        return TitleData.builder("event_tournament_finalist", "Arena Finalist")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 34.91)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 26.18)
                .tags("event", "combat")
                .build();
    }

    /**
     * Grant-only: 48 health and 24 attack.
     */
    private static TitleData bloodmoonSurvivorTitle() {
        return TitleData.builder("event_bloodmoon_survivor", "Bloodmoon Survivor")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 48.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 24.0)
                .tags("event", "survival", "cursed")
                .build();
    }

    /**
     * Movement multiplied by 1.0768 through ADD_MULTIPLIED_TOTAL: 0.1 becomes 0.10768.
     */
    private static TitleData walpurgisGuestTitle() {
        return TitleData.builder("event_walpurgis_guest", "Honored Guest of Walpurgis")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 19.2)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.0768)
                .tags("event", "leadership", "demonic")
                .build();
    }

    /**
     * RARE event title: 41.21 health, 0.62 knockback resistance and 2.06 luck.
     */
    private static TitleData storytellerTitle() {
        return TitleData.builder("event_storyteller", "The Storyteller")
                .rarity(TitleRarity.RARE).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 41.21)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.62)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 2.06)
                .tags("event", "knowledge")
                .build();
    }

    /**
     * The id event_builders_mark differs from the display name. Its single bonus is +68 health.
     */
    private static TitleData architectOfLegendsTitle() {
        return TitleData.builder("event_builders_mark", "Architect of Legends")
                .rarity(TitleRarity.RARE).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 68.0)
                .tags("event", "crafting", "knowledge")
                .build();
    }

    /**
     * LEGENDARY and broadcast: 45.37 health, 30.24 attack and 9.07 armor.
     */
    private static TitleData communityPillarTitle() {
        return TitleData.builder("event_community_pillar", "Pillar of the Community")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 45.37)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.24)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 9.07)
                .tags("event", "leadership", "heroic")
                .build();
    }

    // --- Titles gated on tracked progress values ---

    private static TitleData nexusWardenTitle() {
        // Not grant-only: it is earned through gameDays(180) even though it is tagged event.
        // Movement is multiplied by 1.02 after additions.
        return TitleData.builder("nexus_warden", "Nexus Warden")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.gameDays(180))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 30.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.02)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.5)
                .tags("combat", "leadership", "event")
                .build();
    }

    /**
     * Gated by difficultyLevel(3). Its four modifiers exactly match nexus_warden's.
     */
    private static TitleData starTouchedTitle() {
        return TitleData.builder("star_touched", "Star-Touched")
                .rarity(TitleRarity.RARE)
                .requirement(Requirements.difficultyLevel(3))
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 30.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.0)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.02)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.5)
                .tags("exploration", "elemental", "event")
                .build();
    }

    // --- Patron tier titles, from Blessed up to Divine ---
    private static TitleData patronBlessedTitle() {
        // First of four patron tiers. All four share hiddenPotentialChance 2.0, toughness 1.0,
        // PRESENCE_SENSE 0.5 and hidden(). Health and attack rise 43/22, 51/24, 63/30, 75/36, and
        // this tier has no armor.
        return TitleData.builder("aldrics_blessed", "Aldric's Blessed")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 43.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 22.0)
                .modifier(ETAttributes.hiddenPotentialChance, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 1.0)
                .modifier(TensuraAttributes.PRESENCE_SENSE, AttributeModifier.Operation.ADD_VALUE, 0.5)
                .hidden()
                .tags("event", "heroic", "holy")
                .build();
    }

    /**
     * Second patron tier, LEGENDARY, adding +8 armor.
     */
    private static TitleData patronFavoredTitle() {
        return TitleData.builder("aldrics_favored", "Aldric's Favored")
                .rarity(TitleRarity.LEGENDARY).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 51.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 24.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 8.0)
                .modifier(ETAttributes.hiddenPotentialChance, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 1.0)
                .modifier(TensuraAttributes.PRESENCE_SENSE, AttributeModifier.Operation.ADD_VALUE, 0.5)
                .hidden()
                .tags("event", "heroic", "holy")
                .build();
    }

    /**
     * Third patron tier, MYTHIC; armor rises to 10.
     */
    private static TitleData patronChosenTitle() {
        return TitleData.builder("aldrics_chosen", "Aldric's Chosen")
                .rarity(TitleRarity.MYTHIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 63.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 30.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .modifier(ETAttributes.hiddenPotentialChance, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 1.0)
                .modifier(TensuraAttributes.PRESENCE_SENSE, AttributeModifier.Operation.ADD_VALUE, 0.5)
                .hidden()
                .tags("event", "heroic", "holy")
                .build();
    }

    /**
     * Top patron tier, UNIQUE and broadcast; armor rises to 12.
     */
    private static TitleData patronDivineTitle() {
        return TitleData.builder("aldrics_divine", "Aldric's Divine")
                .rarity(TitleRarity.UNIQUE).grantOnly().broadcast()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 75.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 36.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .modifier(ETAttributes.hiddenPotentialChance, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 1.0)
                .modifier(TensuraAttributes.PRESENCE_SENSE, AttributeModifier.Operation.ADD_VALUE, 0.5)
                .hidden()
                .tags("event", "heroic", "holy")
                .build();
    }

    /**
     * Chains grantOnly().hidden() directly and grants twelve modifiers. These include
     * RESISTANCE_DEGRADATION 2, PRESENCE_CONCEALMENT 0.5 and this mod's qualityMult 30 and
     * minQuality 5.
     */
    private static TitleData primordialTitle() {
        return TitleData.builder("primordial", "Primordial")
                .rarity(TitleRarity.UNIQUE).grantOnly().hidden()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 100.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 50.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 20.0)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.5)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_VALUE, 3.5)
                .modifier(TensuraAttributes.RESISTANCE_DEGRADATION, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .modifier(TensuraAttributes.PRESENCE_SENSE, AttributeModifier.Operation.ADD_VALUE, 2.5)
                .modifier(TensuraAttributes.PRESENCE_CONCEALMENT, AttributeModifier.Operation.ADD_VALUE, 0.5)
                .modifier(ETAttributes.hiddenPotentialChance, AttributeModifier.Operation.ADD_VALUE, 1.0)
                .modifier(ETAttributes.qualityMult, AttributeModifier.Operation.ADD_VALUE, 30.0)
                .modifier(ETAttributes.minQuality, AttributeModifier.Operation.ADD_VALUE, 5.0)
                .tags("combat", "magic", "event", "leadership")
                .build();
    }

    // --- Chronicler titles ---

    private static TitleData chroniclerBronzeTitle() {
        // First of three chronicler tiers rising RARE, EPIC, LEGENDARY. None grants modifiers, and
        // none names another through nextTitle.
        return TitleData.builder("chronicler_bronze", "Chronicler (Bronze)")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "knowledge")
                .build();
    }

    /**
     * EPIC chronicler tier with the same tags as bronze.
     */
    private static TitleData chroniclerSilverTitle() {
        return TitleData.builder("chronicler_silver", "Chronicler (Silver)")
                .rarity(TitleRarity.EPIC).grantOnly()
                .tags("event", "knowledge")
                .build();
    }

    /**
     * Only the gold chronicler broadcasts, and it adds the sage tag.
     */
    private static TitleData chroniclerGoldTitle() {
        return TitleData.builder("chronicler_gold", "Chronicler (Gold)")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "knowledge", "sage")
                .build();
    }

    /**
     * EPIC, broadcast, no modifiers.
     */
    private static TitleData wrathbreakerTitle() {
        return TitleData.builder("wrathbreaker", "Wrathbreaker")
                .rarity(TitleRarity.EPIC).grantOnly().broadcast()
                .tags("event", "combat", "heroic")
                .build();
    }

    /**
     * RARE grant-only title without modifiers.
     */
    private static TitleData droughtBlessedTitle() {
        return TitleData.builder("drought_blessed", "Drought-Blessed")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "survival", "magic")
                .build();
    }

    /**
     * RARE grant-only title tagged wealth.
     */
    private static TitleData ironStewardTitle() {
        return TitleData.builder("iron_steward", "Iron Steward")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "leadership", "wealth")
                .build();
    }

    /**
     * EPIC and broadcast, tagged monster.
     */
    private static TitleData worldbreakerTitle() {
        return TitleData.builder("worldbreaker", "Worldbreaker")
                .rarity(TitleRarity.EPIC).grantOnly().broadcast()
                .tags("event", "combat", "monster")
                .build();
    }

    /**
     * RARE grant-only title tagged speed, with no attribute change.
     */
    private static TitleData relentlessTitle() {
        return TitleData.builder("relentless", "Relentless")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "knowledge", "speed")
                .build();
    }

    /**
     * LEGENDARY and broadcast, tagged heroic.
     */
    private static TitleData calamitysBaneTitle() {
        return TitleData.builder("calamitys_bane", "Calamity's Bane")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "combat", "heroic")
                .build();
    }

    /**
     * RARE grant-only title with two tags and no modifiers.
     */
    private static TitleData weaveHardenedTitle() {
        return TitleData.builder("weave_hardened", "Weave-Hardened")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "magic")
                .build();
    }

    /**
     * LEGENDARY and broadcast, tagged leadership.
     */
    private static TitleData siegebreakerTitle() {
        return TitleData.builder("siegebreaker", "Siegebreaker")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "combat", "leadership")
                .build();
    }

    /**
     * LEGENDARY and broadcast, with only the event and combat tags.
     */
    private static TitleData tidebreakerTitle() {
        return TitleData.builder("tidebreaker", "Tidebreaker")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "combat")
                .build();
    }

    /**
     * EPIC grant-only title tagged crafting and fire.
     */
    private static TitleData emberwroughtTitle() {
        return TitleData.builder("emberwrought", "Emberwrought")
                .rarity(TitleRarity.EPIC).grantOnly()
                .tags("event", "crafting", "fire")
                .build();
    }

    /**
     * LEGENDARY and broadcast, tagged ascendant.
     */
    private static TitleData secondDawnTitle() {
        return TitleData.builder("second_dawn", "Second Dawn")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "ascendant", "heroic")
                .build();
    }

    /**
     * Calls no tags method. It grants +20 health and +10 armor.
     */
    private static TitleData seasonedTitle() {
        return TitleData.builder("seasoned", "Seasoned")
                .rarity(TitleRarity.RARE).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .build();
    }

    /**
     * No tags. SUBMERGED_MINING_SPEED +0.8 flat on the vanilla base of 0.2 gives 1.0, full mining
     * speed underwater. It also grants learning and mastery gain of 12.
     */
    private static TitleData eternalWitnessTitle() {
        return TitleData.builder("eternal_witness", "Eternal Witness")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(TensuraAttributes.ABILITY_LEARNING_GAIN, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .modifier(TensuraAttributes.ABILITY_MASTERY_GAIN, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 2.0)
                .modifier(Attributes.SUBMERGED_MINING_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.8)
                .build();
    }

    /**
     * No tags. The last entry in allTitles, granting attack 8, health 12 and luck 3.
     */
    private static TitleData legacyBearerTitle() {
        return TitleData.builder("legacy_bearer", "Legacy Bearer")
                .rarity(TitleRarity.LEGENDARY).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 8.0)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 12.0)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 3.0)
                .build();
    }
}
