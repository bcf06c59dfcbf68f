package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * This class holds one static factory per built-in title, plus allTitles, which gathers them into
 * one list.
 */
public final class BuiltinTitles {

    /**
     * The constructor is private, so the class is never instantiated; everything is reached
     * through static methods.
     */
    private BuiltinTitles() {}

    /** Returns all built-in title definitions. */
    public static List<TitleData> allTitles() {
        // The returned list is unmodifiable and keeps the array's order. List.of throws
        // NullPointerException if any element is null, so every factory listed here must return a
        // built TitleData. Ids named through nextTitle and Requirements.title are plain strings,
        // so each one has to match, character for character, an id passed to TitleData.builder.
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
                buildAwakeningTitle(),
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
                buildIronkladWanderer(),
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
                creatorsBlessedTitle(),
                creatorsFavoredTitle(),
                creatorsChosenTitle(),
                creatorsDivineTitle(),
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
     * ADD_VALUE adds a flat amount to the attribute's base value before any multiplied modifiers
     * apply. A player's base movement speed is 0.1, so the extra 0.002 makes it 0.102, about two
     * percent faster. The tag list repeats the rarity name, so keep the two in step if the rarity
     * changes.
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
     * Kill requirements name entities by namespaced id string, such as "minecraft:zombie" or
     * "tensura:orc". The compiler does not check these strings, so a misspelt id still builds.
     */
    private static TitleData zombieBaneTitle() {
        // This title is the entry point of the zombie line, and its nextTitle leads to
        // zombie_slayer. It needs 25 zombie kills and a minValue of 5,000.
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
     * This title requires creeper kills together with a minCount, and it has no nextTitle. The 6
     * added max health equals three hearts.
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
     * The skeleton kill count here is 100. Skeleton King, a separate title, asks for 250, but
     * neither title names the other.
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
     * The entity id here is in the tensura namespace rather than minecraft. Armor and toughness
     * are added in a roughly 2:1 ratio, 3.43 to 1.71.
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
     * This title starts the orc line, and its nextTitle must stay equal to orc_warrior's id. The 6
     * attack damage raises a player's base of 1 to 7.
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
     * This title requires zombie_bane as well as 100 zombie kills, against zombie_bane's 25.
     * Unlike zombie_bane, it sets no minValue threshold. A flat 20 attack damage on a player's
     * base of 1 gives 21 before any weapon is counted.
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
     * The wanderer ids form one chain. wanderer_1's nextTitle names wanderer_2, wanderer_2
     * requires wanderer_1 and names wanderer_3, and wanderer_3 requires wanderer_2. Changing any
     * of these ids means editing all three factories.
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
     * In the orc line, each step requires the previous title and raises the orc kill count: 50 for
     * orc_footsoldier, 200 here and 400 for orc_general. From orc_lord on, the kill count gives
     * way to minValue thresholds of 5,000,000 and then 10,000,000.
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
     * This title starts the storm line through nextTitle "storm_lord". storm_lord's title
     * requirement points back at "storm_herald".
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
     * Here minValue is listed before kills. The two-point-one chain continues through archmage to
     * arcane_tyrant and then great_sage.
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
     * The 20 added max health doubles a player's base of 20, giving ten extra hearts. This title
     * has no nextTitle.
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
     * Both this title and soul_eater count enderman kills, at 100 and 200 respectively, yet they
     * belong to separate lines. Phantom Blade requires this title by id.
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
     * The wither kill count here is only 5. The 17.55 armor is the largest armor bonus among the
     * titles defined in this file.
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
     * This is the last wanderer step, and it has no nextTitle. It adds the Tensura ability
     * learning gain and aura regeneration attributes, each with ADD_VALUE.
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
     * This title requires orc_warrior and 400 orc kills. Its nextTitle leads on to orc_lord.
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
     * This title requires storm_herald and a minValue of 50,000. The 42.5 max health is a little
     * over 21 hearts.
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
     * A single ender dragon kill is enough here, together with a minValue of 50,000.
     * dragon_sovereign requires this title by id.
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
     * This title requires phantom_striker plus 300 enderman kills, three times phantom_striker's
     * 100. Its nextTitle names shadow_sovereign.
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
     * Enderman kills here sit at 200, between phantom_striker's 100 and void_walker's 500. Health
     * and attack damage get equal amounts, 22.67 each.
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
     * Three titles point at this id: zombie_slayer's nextTitle names it, and it is the title
     * prerequisite of slime_sovereign. Renaming "demon_lord_candidate" means updating both of
     * those factories. Its own nextTitle points on to dl_true_demon_lord.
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
     * This title requires orc_general and a minValue of 5,000,000, with no kill count. Its
     * nextTitle names orc_disaster.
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
     * This title ends the storm line, since it has no nextTitle. It requires storm_lord and a
     * minValue of 10,000,000.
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
     * This title requires dark_mage and a minValue of 2,000,000. arcane_tyrant requires it by id.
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
     * This title ends the phantom line, since it has no nextTitle. It requires phantom_blade and a
     * minValue of 5,000,000.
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
     * This title needs 500 blaze kills and a minValue of 3,000,000. infernal_monarch requires it
     * by id.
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
     * This title is marked hidden. Its only requirement is a single kill of the
     * "elitetensura:lich_boss" entity, with no minValue threshold. Only these two tags are given,
     * with none naming the rarity.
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
     * This title has a single attribute, armor toughness, and no nextTitle.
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
     * This title requires orc_lord and a minValue of 10,000,000. Its nextTitle names
     * chaos_eruption.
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
     * This title takes the dragon_slayer title, a minValue of 1,575,000 and
     * Requirements.special(). That same special requirement also appears on infernal_monarch. Its
     * nextTitle leads to storm_dragon.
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
     * This title needs flame_tyrant plus Requirements.special(). Its minValue of 15,750,000 is ten
     * times dragon_sovereign's 1,575,000.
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
     * This title requires archmage and a minValue of 10,000,000. Its nextTitle names great_sage.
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
     * This title requires demon_lord_candidate and a minValue of 10,000,000. The 124.08 max health
     * equals about 62 hearts on top of the base 20.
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


}
