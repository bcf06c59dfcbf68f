/*
 * Builds the fixed catalogue of record definitions as RecordData values, with one private factory
 * method per record, and exposes them only through allRecords, which calls every factory and packs
 * the results into an immutable list. Each factory chains the RecordData builder with a snake_case
 * key and a title, a rarity, a category, exactly one condition object carrying its threshold, a
 * description and, for some records, a hidden flag and attribute bonuses. Bonuses come from small
 * helpers that pair an attribute id in the minecraft, tensura or elitetensura namespace with an
 * AttributeModifier operation and an amount; every bonus attached to a record here uses ADD_VALUE.
 * The static fields are final and hold immutable values, so no mutable state is shared and calls
 * can come in any order; each call to allRecords runs all the factories again.
 */
package com.raldatia.elitetensura.record.builtin;

import com.raldatia.elitetensura.nation.record.IsNationFounderCondition;
import com.raldatia.elitetensura.nation.record.NationLevelCondition;
import com.raldatia.elitetensura.record.bonus.AttributeRecordBonus;
import com.raldatia.elitetensura.record.bonus.RecordBonus;
import com.raldatia.elitetensura.record.condition.BiomeDiscoveredCondition;
import com.raldatia.elitetensura.record.condition.BiomesDiscoveredCountCondition;
import com.raldatia.elitetensura.record.condition.CalamityDamageCondition;
import com.raldatia.elitetensura.record.condition.CalamitySlainCondition;
import com.raldatia.elitetensura.record.condition.DeathCountCondition;
import com.raldatia.elitetensura.record.condition.DistanceTraveledCondition;
import com.raldatia.elitetensura.record.condition.EpReachedCondition;
import com.raldatia.elitetensura.record.condition.ForgeCraftedCountCondition;
import com.raldatia.elitetensura.record.condition.ForgeQualityCondition;
import com.raldatia.elitetensura.record.condition.FtbChunksClaimedCondition;
import com.raldatia.elitetensura.record.condition.IsDemonLordCondition;
import com.raldatia.elitetensura.record.condition.IsHigherBeingCondition;
import com.raldatia.elitetensura.record.condition.IsTrueHeroCondition;
import com.raldatia.elitetensura.record.condition.KillCountCondition;
import com.raldatia.elitetensura.record.condition.KillEntityCondition;
import com.raldatia.elitetensura.record.condition.NexusMinutesCondition;
import com.raldatia.elitetensura.record.condition.SingleHitDamageCondition;
import com.raldatia.elitetensura.record.condition.SkillProvidedCondition;
import com.raldatia.elitetensura.record.condition.SkillTypeCountCondition;
import com.raldatia.elitetensura.record.condition.StarfallWitnessedCondition;
import com.raldatia.elitetensura.record.condition.StructuresDiscoveredCountCondition;
import com.raldatia.elitetensura.record.condition.TitlesUnlockedCondition;
import com.raldatia.elitetensura.record.condition.WalpurgisAttendedCondition;
import com.raldatia.elitetensura.record.condition.WarKillCountCondition;
import com.raldatia.elitetensura.record.condition.WarsWonCondition;
import com.raldatia.elitetensura.record.data.RecordCategory;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.data.RecordRarity;

import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Definitions for the built-in records that ship with the mod.
 */
public final class BuiltinRecords {

    /**
     * Private constructor so the class cannot be instantiated; everything is reached statically
     * through allRecords.
     */
    private BuiltinRecords() {}

    // Ids of the vanilla attributes used by the common bonus helpers.
    private static final ResourceLocation attackDamageAttribute =
            ResourceLocation.parse("minecraft:generic.attack_damage");
    /**
     * Parsed once during static initialization. ResourceLocation.parse throws on malformed text,
     * so a typo in any of these ids would surface as a failure to initialize the class, not later
     * when a bonus is built.
     */
    private static final ResourceLocation armorAttribute =
            ResourceLocation.parse("minecraft:generic.armor");
    /**
     * Read only by maxHealthBonus, which only councilImmortalRecord calls.
     */
    private static final ResourceLocation maxHealthAttribute =
            ResourceLocation.parse("minecraft:generic.max_health");
    /**
     * Operation used by every helper that takes no explicit operation. With ADD_VALUE the amount
     * is added to the attribute's base before any multiplied modifiers, so armorBonus(8.0) on
     * vanilla armor's base of 0 gives 8 points.
     */
    private static final AttributeModifier.Operation addValueOperation = AttributeModifier.Operation.ADD_VALUE;

    /**
     * Used by nine records, with amounts from 5.0 (demonLordRoseRecord and trueHeroBornRecord) up
     * to 25.0 (godOfDestructionRecord).
     */
    private static RecordBonus attackDamageBonus(double value) {
        return new AttributeRecordBonus(attackDamageAttribute, addValueOperation, value);
    }

    /**
     * Amounts passed by callers range from 5.0 to 10.0; sovereignRecord and firstVanquisherRecord
     * both add 8.0.
     */
    private static RecordBonus armorBonus(double value) {
        return new AttributeRecordBonus(armorAttribute, addValueOperation, value);
    }

    /**
     * Same shape as the two helpers above, bound to the vanilla max-health attribute.
     */
    private static RecordBonus maxHealthBonus(double value) {
        return new AttributeRecordBonus(maxHealthAttribute, addValueOperation, value);
    }

    // Returns all built-in record definitions.
    public static List<RecordData> allRecords() {
        // List.of returns an unmodifiable list and throws NullPointerException if any factory
        // returns null, so every factory must return a built record. It does not check for
        // repeated keys, so the builder keys are kept unique by hand. The comment headings only
        // aid reading: each record's category comes from its own category call, so
        // firstNationFoundedRecord sits among the social entries yet declares NATION, and the
        // calamity and starfall records declare WORLD_EVENT. List order also differs from
        // declaration order, for example zombieHunterRecord is declared after the social section
        // but listed under Combat.
        return List.of(
                // Combat
                firstBloodRecord(),
                warriorRecord(),
                veteranWarriorRecord(),
                battleHardenedRecord(),
                slaughterLordRecord(),
                apexPredatorRecord(),
                incarnationOfBattleRecord(),
                undyingRecord(),
                phoenixRecord(),
                unkillableRecord(),
                boneBreakerRecord(),
                godOfDestructionRecord(),
                zombieHunterRecord(),
                creeperNemesisRecord(),
                enduranceFighterRecord(),
                beastOfWarRecord(),
                eternalSoldierRecord(),
                ironWillRecord(),
                temperedSoulRecord(),
                wyvernBaneRecord(),
                stormSlayerRecord(),
                singleStrikeLegendRecord(),
                catastrophicForceRecord(),
                lichSlayerRecord(),
                // Exploration
                wandererRecord(),
                cartographerRecord(),
                worldWalkerRecord(),
                eternalPilgrimRecord(),
                firstStepsRecord(),
                roadOfThousandsRecord(),
                endlessJourneyRecord(),
                ruinFinderRecord(),
                archaeologistRecord(),
                loreKeeperRecord(),
                horizonSeekerRecord(),
                dimensionWalkerRecord(),
                worldConquerorRecord(),
                relicHunterRecord(),
                ancientWitnessRecord(),
                deepDiverRecord(),
                netherTravelerRecord(),
                continentalDrifterRecord(),
                // Crafting
                apprenticeSmithRecord(),
                journeymanSmithRecord(),
                masterSmithRecord(),
                grandSmithRecord(),
                legendaryCraftsmanRecord(),
                mythicalArtisanRecord(),
                divineForgerRecord(),
                noviceCrafterRecord(),
                veteranForgerRecord(),
                exceptionalCraftRecord(),
                legendaryCraftRecord(),
                // Nation
                territoryClaimerRecord(),
                landBaronRecord(),
                warlordRecord(),
                nationBuilderRecord(),
                sovereignRecord(),
                walpurgisInitiateRecord(),
                councilElderRecord(),
                landClaimantRecord(),
                estateHolderRecord(),
                nationRisingRecord(),
                nationPowerRecord(),
                councilVeteranRecord(),
                apexSovereignRecord(),
                councilImmortalRecord(),
                firstWarWonRecord(),
                warlordOfTheRealmRecord(),
                battlefieldReaperRecord(),
                nexusWardenRecord(),
                leyKeeperRecord(),
                worldFirstConquerorRecord(),
                // Social and world events
                skillSharerRecord(),
                generousLordRecord(),
                demonLordRoseRecord(),
                trueHeroBornRecord(),
                beyondMortalityRecord(),
                calamityWitnessRecord(),
                calamityVanquisherRecord(),
                calamityHunterRecord(),
                calamityBaneRecord(),
                worldGuardianRecord(),
                firstVanquisherRecord(),
                firstNationFoundedRecord(),
                stargazerRecord(),
                starChaserRecord(),
                // Social — progression milestones
                epAwakeningRecord(),
                epAwakenedRecord(),
                epLordRecord(),
                epTranscendenceRecord(),
                titleSeekerRecord(),
                titleCollectorRecord(),
                titleMasterRecord(),
                skillCollectorRecord(),
                skillMentorRecord(),
                firstUltimateBearerRecord()
        );
    }

    //  COMBAT RECORDS                                             

    private static RecordData firstBloodRecord() {
        // Lowest rung of the total-kill ladder. The ladder continues 100, 500, 1,000, 10,000,
        // 50,000, 100,000, 1,000,000, 5,000,000 and 10,000,000; enduranceFighterRecord,
        // beastOfWarRecord and eternalSoldierRecord, declared further down, fill the 500, 50,000
        // and 5,000,000 rungs.
        return RecordData.builder("first_blood", "First Blood")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(1))
                .description("Your first kill. The world takes note.")
                .build();
    }

    /**
     * Still COMMON at 100 kills; rarity first rises to UNCOMMON at enduranceFighterRecord's 500,
     * so the two lowest kill thresholds share a rarity.
     */
    private static RecordData warriorRecord() {
        return RecordData.builder("warrior", "Warrior")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(100))
                .description("A hundred enemies have fallen before you.")
                .build();
    }

    /**
     * The underscores in 1_000 are only Java digit separators and leave the value at one thousand.
     * This is the second UNCOMMON kill record, after the 500-kill one.
     */
    private static RecordData veteranWarriorRecord() {
        return RecordData.builder("veteran_warrior", "Veteran Warrior")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(1_000))
                .description("The world has marked this individual's combat record. One thousand confirmed kills.")
                .build();
    }

    /**
     * Ten times the previous decade rung, and the only RARE kill record, since the next threshold,
     * 50,000 in beastOfWarRecord, is already EPIC.
     */
    private static RecordData battleHardenedRecord() {
        return RecordData.builder("battle_hardened", "Battle-Hardened")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(10_000))
                .description("Ten thousand kills. Forged by endless battle.")
                .build();
    }

    /**
     * Second EPIC kill rung, exactly double beastOfWarRecord's 50,000.
     */
    private static RecordData slaughterLordRecord() {
        return RecordData.builder("slaughter_lord", "Slaughter Lord")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(100_000))
                .description("One hundred thousand. The name alone brings dread.")
                .build();
    }

    /**
     * The only LEGENDARY kill record. The ladder then jumps straight to MYTHIC at
     * eternalSoldierRecord's 5,000,000.
     */
    private static RecordData apexPredatorRecord() {
        return RecordData.builder("apex_predator", "Apex Predator")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(1_000_000))
                .description("A million dead. There is nothing left to hunt that does not fear you.")
                .build();
    }

    /**
     * Top of the kill ladder. 10_000_000 sits well inside the int range of about 2.1 billion, so
     * the literal needs no L suffix, whereas the distance records pass long literals.
     */
    private static RecordData incarnationOfBattleRecord() {
        return RecordData.builder("incarnation_of_battle", "Incarnation of Battle")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(10_000_000))
                .description("Ten million. War itself has taken form and walks among the living.")
                .build();
    }

    /**
     * Start of the death-count ladder 1, 10, 50, 100, 500; ironWillRecord (50) and
     * temperedSoulRecord (500) are declared further down but listed in the Combat group.
     */
    private static RecordData undyingRecord() {
        return RecordData.builder("undying", "Undying")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.COMBAT)
                .condition(new DeathCountCondition(1))
                .description("Death is not the end. You have proven it.")
                .build();
    }

    /**
     * Second death rung. It is UNCOMMON, like ironWillRecord's 50, so deaths 10 and 50 share a
     * rarity.
     */
    private static RecordData phoenixRecord() {
        return RecordData.builder("phoenix", "Phoenix")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.COMBAT)
                .condition(new DeathCountCondition(10))
                .description("Ten deaths. Each time, you rose again — stronger.")
                .build();
    }

    /**
     * Third death rung by value, after ironWillRecord's 50, and the only RARE death record;
     * temperedSoulRecord's 500 is EPIC.
     */
    private static RecordData unkillableRecord() {
        return RecordData.builder("unkillable", "Unkillable")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.COMBAT)
                .condition(new DeathCountCondition(100))
                .description("A hundred deaths and you still breathe. Some forces cannot be extinguished.")
                .build();
    }

    /**
     * Entry point of the single-hit damage ladder 500, 1,000, 5,000, 10,000. The threshold is a
     * double literal, unlike the whole-number count conditions.
     */
    private static RecordData boneBreakerRecord() {
        return RecordData.builder("bone_breaker", "Bone Breaker")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.COMBAT)
                .condition(new SingleHitDamageCondition(500.0))
                .description("Five hundred damage in a single strike. The world trembled.")
                .build();
    }

    /**
     * Top of the single-hit ladder. Its +25 attack damage is the largest attack amount any record
     * here grants, and unlike catastrophicForceRecord one rung below it carries no armor bonus.
     */
    private static RecordData godOfDestructionRecord() {
        return RecordData.builder("god_of_destruction", "God of Destruction")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.COMBAT)
                .condition(new SingleHitDamageCondition(10_000.0))
                .hidden(true)
                .description("Ten thousand damage. No creature should survive such force.")
                .bonus(attackDamageBonus(25.0))
                .build();
    }

    /**
     * Needs one kill of an entity in the mod's own elitetensura namespace. The entity is named by
     * a plain namespaced string, not a typed reference, so a renamed entity id would not be caught
     * at compile time. Declared before the exploration section and listed last in the Combat
     * group.
     */
    private static RecordData lichSlayerRecord() {
        return RecordData.builder("lich_slayer", "Lich Slayer")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.COMBAT)
                .condition(new KillEntityCondition("elitetensura:lich_boss", 1))
                .description("The Hollow Sovereign fell to your hand. Death itself could not keep it standing.")
                .build();
    }

    //  EXPLORATION RECORDS                                        

    private static RecordData wandererRecord() {
        // First rung of the biome-count ladder 1, 5, 10, 25, 50, 75; dimensionWalkerRecord (5) and
        // worldConquerorRecord (75) are declared further down.
        return RecordData.builder("wanderer", "Wanderer")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomesDiscoveredCountCondition(1))
                .description("A new horizon. The world opens before you.")
                .build();
    }

    /**
     * UNCOMMON at 10 biomes, the same rarity as dimensionWalkerRecord's 5.
     */
    private static RecordData cartographerRecord() {
        return RecordData.builder("cartographer", "Cartographer")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomesDiscoveredCountCondition(10))
                .description("Ten biomes mapped. Your knowledge of the land grows.")
                .build();
    }

    /**
     * The only RARE biome-count record; the next rung, 50, is EPIC.
     */
    private static RecordData worldWalkerRecord() {
        return RecordData.builder("world_walker", "World Walker")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomesDiscoveredCountCondition(25))
                .description("Twenty-five biomes. You have walked more of this world than most ever will.")
                .build();
    }

    /**
     * EPIC at 50 biomes; only worldConquerorRecord's 75 lies above it.
     */
    private static RecordData eternalPilgrimRecord() {
        return RecordData.builder("eternal_pilgrim", "Eternal Pilgrim")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomesDiscoveredCountCondition(50))
                .description("Fifty biomes. You carry the whole world within you.")
                .build();
    }

    /**
     * Start of the distance ladder 1,000, 10,000, 100,000, 1,000,000, 10,000,000, each rung ten
     * times the last. horizonSeekerRecord and continentalDrifterRecord, declared further down,
     * fill the 10,000 and 10,000,000 rungs. The L suffix makes each literal a long.
     */
    private static RecordData firstStepsRecord() {
        return RecordData.builder("first_steps", "First Steps")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new DistanceTraveledCondition(1_000L))
                .description("A thousand blocks walked. Every journey begins somewhere.")
                .build();
    }

    /**
     * Third distance rung at 100,000; horizonSeekerRecord's 10,000 falls between this and
     * firstStepsRecord's 1,000.
     */
    private static RecordData roadOfThousandsRecord() {
        return RecordData.builder("road_of_thousands", "Road of Thousands")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new DistanceTraveledCondition(100_000L))
                .description("A hundred thousand blocks. Worn boots and unwavering will.")
                .build();
    }

    /**
     * One million, and the only RARE distance record.
     */
    private static RecordData endlessJourneyRecord() {
        return RecordData.builder("endless_journey", "Endless Journey")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.EXPLORATION)
                .condition(new DistanceTraveledCondition(1_000_000L))
                .description("One million blocks. The road never ends for those who seek.")
                .build();
    }

    /**
     * First rung of the structure-count ladder 1, 5, 10, 25, 50, with relicHunterRecord (5) and
     * ancientWitnessRecord (50) declared later.
     */
    private static RecordData ruinFinderRecord() {
        return RecordData.builder("ruin_finder", "Ruin Finder")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new StructuresDiscoveredCountCondition(1))
                .description("The first ruin. History whispers from the stone.")
                .build();
    }

    /**
     * UNCOMMON at 10, sharing its rarity with relicHunterRecord's 5.
     */
    private static RecordData archaeologistRecord() {
        return RecordData.builder("archaeologist", "Archaeologist")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new StructuresDiscoveredCountCondition(10))
                .description("Ten ruins unearthed. You read the world like an open scroll.")
                .build();
    }

    /**
     * The only RARE structure record; the next rung, 50, is EPIC.
     */
    private static RecordData loreKeeperRecord() {
        return RecordData.builder("lore_keeper", "Lore Keeper")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.EXPLORATION)
                .condition(new StructuresDiscoveredCountCondition(25))
                .description("Twenty-five structures discovered. The world's secrets belong to you now.")
                .build();
    }

    /**
     * Second distance rung by value, yet COMMON like firstStepsRecord. In allRecords it is listed
     * after the structure records even though its threshold falls between firstStepsRecord's and
     * roadOfThousandsRecord's.
     */
    private static RecordData horizonSeekerRecord() {
        return RecordData.builder("horizon_seeker", "Horizon Seeker")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new DistanceTraveledCondition(10_000L))
                .description("Ten thousand blocks. The horizon keeps retreating.")
                .build();
    }

    /**
     * Uses the same biome-count condition as wandererRecord with a threshold of five, making it
     * the second biome rung by value.
     */
    private static RecordData dimensionWalkerRecord() {
        return RecordData.builder("dimension_walker", "Dimension Walker")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomesDiscoveredCountCondition(5))
                .description("Five biomes. The world is larger than it first appeared.")
                .build();
    }

    /**
     * Top biome rung at 75, LEGENDARY; it is neither hidden nor given a bonus.
     */
    private static RecordData worldConquerorRecord() {
        return RecordData.builder("world_conqueror", "World Conqueror")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomesDiscoveredCountCondition(75))
                .description("Seventy-five biomes. You have walked every corner of this world.")
                .build();
    }

    /**
     * Second structure rung by value, five; it sits between ruinFinderRecord's 1 and
     * archaeologistRecord's 10.
     */
    private static RecordData relicHunterRecord() {
        return RecordData.builder("relic_hunter", "Relic Hunter")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new StructuresDiscoveredCountCondition(5))
                .description("Five structures uncovered. The old world hides its secrets poorly.")
                .build();
    }

    /**
     * Top of the structure ladder at 50, EPIC, twice loreKeeperRecord's 25.
     */
    private static RecordData ancientWitnessRecord() {
        return RecordData.builder("ancient_witness", "Ancient Witness")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.EXPLORATION)
                .condition(new StructuresDiscoveredCountCondition(50))
                .description("Fifty ancient structures. You have witnessed more history than most historians ever will.")
                .build();
    }

    /**
     * Tied to one biome by its namespaced id rather than to a count; minecraft:deep_ocean is the
     * vanilla deep-ocean biome id.
     */
    private static RecordData deepDiverRecord() {
        return RecordData.builder("deep_diver", "Deep Diver")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomeDiscoveredCondition("minecraft:deep_ocean"))
                .description("The deep ocean holds no mystery for you now.")
                .build();
    }

    /**
     * Same single-biome form with the vanilla minecraft:nether_wastes id; no other Nether biome is
     * named in this condition.
     */
    private static RecordData netherTravelerRecord() {
        return RecordData.builder("nether_traveler", "Nether Traveler")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.EXPLORATION)
                .condition(new BiomeDiscoveredCondition("minecraft:nether_wastes"))
                .description("You stepped through the portal and survived.")
                .build();
    }

    /**
     * Top distance rung at 10,000,000, EPIC, ten times endlessJourneyRecord's threshold.
     */
    private static RecordData continentalDrifterRecord() {
        return RecordData.builder("continental_drifter", "Continental Drifter")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.EXPLORATION)
                .condition(new DistanceTraveledCondition(10_000_000L))
                .description("Ten million blocks. You have circled this world more times than memory can hold.")
                .build();
    }

    //  CRAFTING RECORDS                                           

    private static RecordData apprenticeSmithRecord() {
        // First rung of the forge-count ladder 1, 10, 50, 200, 500, 1,000, 2,000, 5,000.
        // noviceCrafterRecord, veteranForgerRecord and divineForgerRecord, declared later, fill
        // the 10, 500 and 2,000 rungs.
        return RecordData.builder("apprentice_smith", "Apprentice Smith")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(1))
                .description("Your first forge creation. The hammer has spoken.")
                .build();
    }

    /**
     * Fifty crafts, and the only UNCOMMON forge-count record.
     */
    private static RecordData journeymanSmithRecord() {
        return RecordData.builder("journeyman_smith", "Journeyman Smith")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(50))
                .description("Fifty crafts. The forge recognizes a familiar hand.")
                .build();
    }

    /**
     * Two hundred crafts, RARE, the same rarity as veteranForgerRecord's 500.
     */
    private static RecordData masterSmithRecord() {
        return RecordData.builder("master_smith", "Master Smith")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(200))
                .description("Two hundred crafts. Your work is sought by warriors and nobles alike.")
                .build();
    }

    /**
     * One thousand crafts, EPIC; divineForgerRecord's 2,000 sits between this and
     * legendaryCraftsmanRecord's 5,000.
     */
    private static RecordData grandSmithRecord() {
        return RecordData.builder("grand_smith", "Grand Smith")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(1_000))
                .description("A thousand crafts. Legends carry your blades.")
                .build();
    }

    /**
     * Highest forge-count threshold, 5,000. It is visible and grants nothing, whereas
     * divineForgerRecord at the lower 2,000 is hidden and grants +20 attack damage.
     */
    private static RecordData legendaryCraftsmanRecord() {
        return RecordData.builder("legendary_craftsman", "Legendary Craftsman")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(5_000))
                .description("Five thousand crafts. The forge itself bows to your mastery.")
                .build();
    }

    /**
     * The quality is passed as an uppercase name string. The two forge bonuses go to the mod's own
     * forge attributes through elitetensuraBonus, so they also use ADD_VALUE: +4 failure reduction
     * and +5 flat quality.
     */
    private static RecordData mythicalArtisanRecord() {
        // Top step of the three quality records (EXCEPTIONAL, LEGENDARY, MYTHICAL); only this one
        // is hidden or carries bonuses, and its +10 attack damage goes through the vanilla
        // attribute alongside the two forge bonuses.
        return RecordData.builder("mythical_artisan", "Mythical Artisan")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeQualityCondition("MYTHICAL"))
                .hidden(true)
                .description("The first MYTHICAL-quality creation. The world remembers the hand that made it.")
                .bonus(attackDamageBonus(10.0))
                .bonus(forgeFailureReductionBonus(4.0))
                .bonus(forgeQualityFlatBonus(5.0))
                .build();
    }

    /**
     * The only hidden forge-count record. Its +20 attack damage ties worldGuardianRecord for the
     * second-largest attack amount here, after godOfDestructionRecord's 25.
     */
    private static RecordData divineForgerRecord() {
        return RecordData.builder("divine_forger", "Divine Forger")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(2_000))
                .hidden(true)
                .description("Two thousand forge creations. Your devotion transcends the material world.")
                .bonus(attackDamageBonus(20.0))
                .build();
    }

    /**
     * Second forge rung, ten crafts, COMMON like apprenticeSmithRecord.
     */
    private static RecordData noviceCrafterRecord() {
        return RecordData.builder("novice_crafter", "Novice Crafter")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(10))
                .description("Ten forge creations. The fire is starting to feel familiar.")
                .build();
    }

    /**
     * Five hundred crafts, RARE, between masterSmithRecord's 200 and grandSmithRecord's 1,000.
     */
    private static RecordData veteranForgerRecord() {
        return RecordData.builder("veteran_forger", "Veteran Forger")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeCraftedCountCondition(500))
                .description("Five hundred crafts. The forge has shaped not just metal — but you.")
                .build();
    }

    /**
     * Lowest of the three quality records. The quality is a plain string, so a misspelling here is
     * not caught at compile time.
     */
    private static RecordData exceptionalCraftRecord() {
        return RecordData.builder("exceptional_craft", "Exceptional Craft")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeQualityCondition("EXCEPTIONAL"))
                .description("Your first EXCEPTIONAL quality creation. The difference is palpable.")
                .build();
    }

    /**
     * Middle quality step. The LEGENDARY string is the condition's quality name and has no tie to
     * RecordRarity.LEGENDARY; this record's own rarity is RARE.
     */
    private static RecordData legendaryCraftRecord() {
        return RecordData.builder("legendary_craft", "Legendary Craft")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.CRAFTING)
                .condition(new ForgeQualityCondition("LEGENDARY"))
                .description("LEGENDARY quality. Warriors seek your work from across the realm.")
                .build();
    }

    //  NATION RECORDS                                             

    private static RecordData territoryClaimerRecord() {
        // First rung of the claimed-chunk ladder 1, 4, 16, 64, 128, 256, 1,024; apart from
        // estateHolderRecord's 128, every rung is a power of four.
        return RecordData.builder("territory_claimer", "Territory Claimer")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(1))
                .description("A single claimed chunk. The first stone of an empire.")
                .build();
    }

    /**
     * Sixteen chunks, and the only UNCOMMON chunk rung.
     */
    private static RecordData landBaronRecord() {
        return RecordData.builder("land_baron", "Land Baron")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(16))
                .description("Sixteen chunks. Your territory grows.")
                .build();
    }

    /**
     * Sixty-four chunks, RARE. Its key warlord is distinct from warlordOfTheRealmRecord's key
     * wars_won_5 despite the similar titles.
     */
    private static RecordData warlordRecord() {
        return RecordData.builder("warlord", "Warlord")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(64))
                .description("Sixty-four chunks. A domain that commands respect and fear.")
                .build();
    }

    /**
     * 256 chunks, EPIC, four times warlordRecord's 64.
     */
    private static RecordData nationBuilderRecord() {
        return RecordData.builder("nation_builder", "Nation Builder")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(256))
                .description("Two hundred fifty-six chunks. A nation rises from nothing.")
                .build();
    }

    /**
     * Top chunk rung at 1,024, four times nationBuilderRecord. Hidden, and grants +8 armor through
     * the vanilla armor attribute, the same amount as firstVanquisherRecord.
     */
    private static RecordData sovereignRecord() {
        return RecordData.builder("sovereign", "Sovereign")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(1024))
                .hidden(true)
                .description("One thousand twenty-four chunks. The first sovereign of this world.")
                .bonus(armorBonus(8.0))
                .build();
    }

    /**
     * First rung of the council-attendance ladder 1, 5, 10, 50; councilVeteranRecord and
     * councilImmortalRecord are declared further down. Unlike most ladders here it starts at RARE.
     */
    private static RecordData walpurgisInitiateRecord() {
        return RecordData.builder("walpurgis_initiate", "Walpurgis Initiate")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.NATION)
                .condition(new WalpurgisAttendedCondition(1))
                .description("You have sat at the council. The great lords took note.")
                .build();
    }

    /**
     * Five attendances, EPIC, the same rarity as councilVeteranRecord's 10.
     */
    private static RecordData councilElderRecord() {
        return RecordData.builder("council_elder", "Council Elder")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new WalpurgisAttendedCondition(5))
                .description("Five councils attended. Your voice carries weight among the mighty.")
                .build();
    }

    /**
     * Second chunk rung, four chunks, still COMMON; allRecords lists it after the attendance
     * records.
     */
    private static RecordData landClaimantRecord() {
        return RecordData.builder("land_claimant", "Land Claimant")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(4))
                .description("Four chunks staked. Property lines drawn in the dirt.")
                .build();
    }

    /**
     * 128 chunks, RARE, between warlordRecord's 64 and nationBuilderRecord's 256.
     */
    private static RecordData estateHolderRecord() {
        return RecordData.builder("estate_holder", "Estate Holder")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.NATION)
                .condition(new FtbChunksClaimedCondition(128))
                .description("One hundred twenty-eight chunks. An estate that demands acknowledgement.")
                .build();
    }

    /**
     * First rung of the nation-level ladder 3, 10, 20; its condition class comes from the nation
     * package, not record.condition.
     */
    private static RecordData nationRisingRecord() {
        return RecordData.builder("nation_rising", "Nation Rising")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.NATION)
                .condition(new NationLevelCondition(3))
                .description("Level 3 nation. The world begins to take notice.")
                .build();
    }

    /**
     * Level 10, RARE; half of apexSovereignRecord's 20, matching the halfway wording in the
     * description.
     */
    private static RecordData nationPowerRecord() {
        return RecordData.builder("nation_power", "Nation Power")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.NATION)
                .condition(new NationLevelCondition(10))
                .description("Level 10 nation. Halfway to the pinnacle.")
                .build();
    }

    private static RecordData councilVeteranRecord() {
        return RecordData.builder("council_veteran", "Council Veteran")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new WalpurgisAttendedCondition(10))
                .description("Ten councils attended. Your name is known among every great lord.")
                .build();
    }

    /**
     * The key given to the builder is first_max_nation, not a form of the method name. Grants +2.0
     * to both the tensura ability learning gain and ability mastery gain attributes through
     * ADD_VALUE.
     */
    private static RecordData apexSovereignRecord() {
        return RecordData.builder("first_max_nation", "Apex Sovereign")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.NATION)
                .condition(new NationLevelCondition(20))
                .hidden(true)
                .description("The first nation to reach level 20. An empire without equal.")
                .bonus(abilityLearningGainBonus(2.0))
                .bonus(abilityMasteryGainBonus(2.0))
                .build();
    }

    /**
     * Top attendance rung at 50, hidden. The only record using maxHealthBonus: 20.0 health points
     * are ten hearts, on top of +10 armor.
     */
    private static RecordData councilImmortalRecord() {
        return RecordData.builder("council_immortal", "Council Immortal")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.NATION)
                .condition(new WalpurgisAttendedCondition(50))
                .hidden(true)
                .description("Fifty councils. You have sat at the table longer than any other lord in history.")
                .bonus(maxHealthBonus(20.0))
                .bonus(armorBonus(10.0))
                .build();
    }

    /**
     * First of the wars-won ladder 1, 5. worldFirstConquerorRecord uses an identical condition and
     * differs only in key, title, rarity, the hidden flag and description.
     */
    private static RecordData firstWarWonRecord() {
        return RecordData.builder("first_war_won", "First Blood of Nations")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.NATION)
                .condition(new WarsWonCondition(1))
                .description("Your nation's first war won. The map is redrawn in your favor.")
                .build();
    }

    /**
     * Key wars_won_5 carries the threshold instead of following the method name.
     */
    private static RecordData warlordOfTheRealmRecord() {
        return RecordData.builder("wars_won_5", "Warlord of the Realm")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new WarsWonCondition(5))
                .description("Five wars won. Rival lords speak your name in hushed tones.")
                .build();
    }

    /**
     * Counts kills through WarKillCountCondition, a separate condition from the KillCountCondition
     * of the total-kill ladder; its key is war_kills_50.
     */
    private static RecordData battlefieldReaperRecord() {
        return RecordData.builder("war_kills_50", "Battlefield Reaper")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new WarKillCountCondition(50))
                .description("Fifty enemies cut down on the field of nations. The front line follows where you walk.")
                .build();
    }

    /**
     * Same WarsWonCondition(1) as firstWarWonRecord. Nothing in this definition limits it to a
     * single holder; what sets it apart here is the LEGENDARY rarity, the hidden flag and the
     * text.
     */
    private static RecordData worldFirstConquerorRecord() {
        return RecordData.builder("world_first_conqueror", "The First Conqueror")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.NATION)
                .condition(new WarsWonCondition(1))
                .hidden(true)
                .description("The first nation to triumph in war on this world. Conquest begins with you.")
                .build();
    }

    /**
     * Condition takes no threshold. Category is NATION although allRecords lists it among the
     * social and world-event entries. Its bonus calls come before description; learning gain +1.0
     * is half of apexSovereignRecord's, and mastery gain +2.0 matches it.
     */
    private static RecordData firstNationFoundedRecord() {
        return RecordData.builder("first_nation_founded", "First Nation Founded")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new IsNationFounderCondition())
                .hidden(true)
                .bonus(abilityLearningGainBonus(1.0))
                .bonus(abilityMasteryGainBonus(2.0))
                .description("Founded a nation recognized across the world.")
                .build();
    }

    /**
     * NexusMinutesCondition takes minutes, so 60 is one hour, as the description says.
     */
    private static RecordData nexusWardenRecord() {
        return RecordData.builder("nexus_warden", "Nexus Warden")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.NATION)
                .condition(new NexusMinutesCondition(60))
                .description("An hour on the ley line, and the war bent around you.")
                .build();
    }

    /**
     * 600 minutes is ten hours, ten times nexusWardenRecord's threshold.
     */
    private static RecordData leyKeeperRecord() {
        return RecordData.builder("ley_keeper", "Ley Keeper")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.NATION)
                .condition(new NexusMinutesCondition(600))
                .description("Ten hours holding ground nobody else could keep.")
                .build();
    }

    //  SOCIAL RECORDS                                             

    private static RecordData skillSharerRecord() {
        // First rung of the skill-giving ladder 1, 10, 25; skillMentorRecord finishes it from the
        // progression group.
        return RecordData.builder("skill_sharer", "Skill Sharer")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.SOCIAL)
                .condition(new SkillProvidedCondition(1))
                .description("You gave a piece of yourself to another. Power is not hoarded — it grows when shared.")
                .build();
    }

    /**
     * Ten skills given, RARE, between skillSharerRecord's 1 and skillMentorRecord's 25.
     */
    private static RecordData generousLordRecord() {
        return RecordData.builder("generous_lord", "Generous Lord")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.SOCIAL)
                .condition(new SkillProvidedCondition(10))
                .description("Ten skills gifted. A lord whose subordinates grow strong under their banner.")
                .build();
    }

    /**
     * Condition takes no threshold. Hidden, with +5 attack and +5 armor, the same pair and amounts
     * as trueHeroBornRecord.
     */
    private static RecordData demonLordRoseRecord() {
        return RecordData.builder("demon_lord_rose", "A Demon Lord Has Risen")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.SOCIAL)
                .condition(new IsDemonLordCondition())
                .hidden(true)
                .description("The first True Demon Lord of this world. Darkness takes a seat at the throne.")
                .bonus(attackDamageBonus(5.0))
                .bonus(armorBonus(5.0))
                .build();
    }

    /**
     * Built like demonLordRoseRecord but with IsTrueHeroCondition; same rarity, hidden flag and
     * bonuses.
     */
    private static RecordData trueHeroBornRecord() {
        return RecordData.builder("true_hero_born", "A True Hero Has Awakened")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.SOCIAL)
                .condition(new IsTrueHeroCondition())
                .hidden(true)
                .description("The first True Hero of this world. Light answers the call of darkness.")
                .bonus(attackDamageBonus(5.0))
                .bonus(armorBonus(5.0))
                .build();
    }

    /**
     * A no-threshold condition like the two records above, but neither hidden nor given a bonus.
     */
    private static RecordData beyondMortalityRecord() {
        return RecordData.builder("beyond_mortality", "Beyond Mortality")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.SOCIAL)
                .condition(new IsHigherBeingCondition())
                .description("You have crossed the threshold that mortals cannot reach.")
                .build();
    }

    /**
     * Uses CalamityDamageCondition, a different condition from the slain counts that follow; the
     * category is WORLD_EVENT.
     */
    private static RecordData calamityWitnessRecord() {
        return RecordData.builder("calamity_witness", "Calamity Witness")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new CalamityDamageCondition(1))
                .description("You stood against a calamity and struck true. Survival is its own reward.")
                .build();
    }

    /**
     * First rung of the calamity-slain ladder 1, 10, 50, 100. firstVanquisherRecord uses the same
     * CalamitySlainCondition(1).
     */
    private static RecordData calamityVanquisherRecord() {
        return RecordData.builder("calamity_vanquisher", "Calamity Vanquisher")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new CalamitySlainCondition(1))
                .description("A calamity falls. The world breathes easier.")
                .build();
    }

    /**
     * Ten calamities slain, EPIC.
     */
    private static RecordData calamityHunterRecord() {
        return RecordData.builder("calamity_hunter", "Calamity Hunter")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new CalamitySlainCondition(10))
                .description("Ten calamities defeated. You have made catastrophe your quarry.")
                .build();
    }

    /**
     * Fifty slain, LEGENDARY, visible and without a bonus.
     */
    private static RecordData calamityBaneRecord() {
        return RecordData.builder("calamity_bane", "Calamity's Bane")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new CalamitySlainCondition(50))
                .description("Fifty calamities slain. The great disasters dare not stir while you live.")
                .build();
    }

    /**
     * Top slain rung at 100, hidden. +20 attack and +10 armor, the largest combined bonus among
     * the calamity records.
     */
    private static RecordData worldGuardianRecord() {
        return RecordData.builder("world_guardian", "World Guardian")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new CalamitySlainCondition(100))
                .hidden(true)
                .description("One hundred calamities vanquished. The first guardian this world has ever known.")
                .bonus(attackDamageBonus(20.0))
                .bonus(armorBonus(10.0))
                .build();
    }

    /**
     * Same threshold of one as calamityVanquisherRecord. Here it is MYTHIC and hidden with +10
     * attack and +8 armor; nothing in the definition limits it to one holder.
     */
    private static RecordData firstVanquisherRecord() {
        return RecordData.builder("first_vanquisher", "The First Vanquisher")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new CalamitySlainCondition(1))
                .hidden(true)
                .description("The very first to slay a calamity on this world. History will not forget.")
                .bonus(attackDamageBonus(10.0))
                .bonus(armorBonus(8.0))
                .build();
    }

    /**
     * First of the starfall ladder 1, 5, in the WORLD_EVENT category.
     */
    private static RecordData stargazerRecord() {
        return RecordData.builder("stargazer", "Stargazer")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new StarfallWitnessedCondition(1))
                .description("You saw the sky break. You will not forget it.")
                .build();
    }

    /**
     * Five witnessed starfalls, RARE.
     */
    private static RecordData starChaserRecord() {
        return RecordData.builder("star_chaser", "Star-Chaser")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.WORLD_EVENT)
                .condition(new StarfallWitnessedCondition(5))
                .description("Five stars fell, and five times you were there before the iron cooled.")
                .build();
    }

    /**
     * Declared here but listed in the Combat group. Counts only the single entity id
     * minecraft:zombie, 100 times; no other zombie variant id is named in this condition.
     */
    private static RecordData zombieHunterRecord() {
        return RecordData.builder("zombie_hunter", "Zombie Hunter")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillEntityCondition("minecraft:zombie", 100))
                .description("One hundred zombies. The undead have learned to fear you.")
                .build();
    }

    /**
     * Same per-entity form with minecraft:creeper and 100 kills, COMMON like zombieHunterRecord.
     */
    private static RecordData creeperNemesisRecord() {
        return RecordData.builder("creeper_nemesis", "Creeper Nemesis")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillEntityCondition("minecraft:creeper", 100))
                .description("A hundred creepers defused. By force.")
                .build();
    }

    /**
     * 500 kills, the rung between warriorRecord's 100 and veteranWarriorRecord's 1,000.
     */
    private static RecordData enduranceFighterRecord() {
        return RecordData.builder("endurance_fighter", "Endurance Fighter")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(500))
                .description("Five hundred kills. Just warming up.")
                .build();
    }

    /**
     * 50,000 kills, the first EPIC kill rung, half of slaughterLordRecord's 100,000.
     */
    private static RecordData beastOfWarRecord() {
        return RecordData.builder("beast_of_war", "Beast of War")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(50_000))
                .description("Fifty thousand. Battlefields collapse in your wake.")
                .build();
    }

    /**
     * 5,000,000 kills, the first MYTHIC kill rung, half of incarnationOfBattleRecord's value.
     */
    private static RecordData eternalSoldierRecord() {
        return RecordData.builder("eternal_soldier", "Eternal Soldier")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.COMBAT)
                .condition(new KillCountCondition(5_000_000))
                .description("Five million dead. War itself cannot outlast you.")
                .build();
    }

    /**
     * 50 deaths, between phoenixRecord's 10 and unkillableRecord's 100.
     */
    private static RecordData ironWillRecord() {
        return RecordData.builder("iron_will", "Iron Will")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.COMBAT)
                .condition(new DeathCountCondition(50))
                .description("Fifty deaths. And yet you remain.")
                .build();
    }

    /**
     * Top death rung at 500, EPIC.
     */
    private static RecordData temperedSoulRecord() {
        return RecordData.builder("tempered_soul", "Tempered Soul")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.COMBAT)
                .condition(new DeathCountCondition(500))
                .description("Five hundred deaths. You have been broken and reforged so many times that death itself grows weary of you.")
                .build();
    }

    /**
     * One kill of the entity id minecraft:ender_dragon; the key and title use a different
     * creature's name than the id they check.
     */
    private static RecordData wyvernBaneRecord() {
        return RecordData.builder("wyvern_bane", "Wyvern's Bane")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillEntityCondition("minecraft:ender_dragon", 1))
                .description("The Ender Dragon falls. That which ruled the End bows to your blade.")
                .build();
    }

    /**
     * One kill of minecraft:wither, UNCOMMON like wyvernBaneRecord.
     */
    private static RecordData stormSlayerRecord() {
        return RecordData.builder("storm_slayer", "Storm Slayer")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.COMBAT)
                .condition(new KillEntityCondition("minecraft:wither", 1))
                .description("You tore apart a walking storm with your bare hands.")
                .build();
    }

    /**
     * 1,000 damage, the second single-hit rung, twice boneBreakerRecord's 500.
     */
    private static RecordData singleStrikeLegendRecord() {
        return RecordData.builder("single_strike_legend", "Single-Strike Legend")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.COMBAT)
                .condition(new SingleHitDamageCondition(1000.0))
                .description("A thousand damage in one blow. The earth cracked.")
                .build();
    }

    /**
     * 5,000 damage, hidden; +15 attack and +5 armor, while godOfDestructionRecord at 10,000 grants
     * 25 attack and no armor.
     */
    private static RecordData catastrophicForceRecord() {
        return RecordData.builder("catastrophic_force", "Catastrophic Force")
                .rarity(RecordRarity.MYTHIC)
                .category(RecordCategory.COMBAT)
                .condition(new SingleHitDamageCondition(5000.0))
                .hidden(true)
                .description("Five thousand damage. A single moment that reshaped reality. The first to achieve it.")
                .bonus(attackDamageBonus(15.0))
                .bonus(armorBonus(5.0))
                .build();
    }


    /**
     * First rung of the EP ladder 10,000, 1,000,000, 100,000,000, 1,000,000,000: each step
     * multiplies by 100 except the last, which multiplies by 10. Thresholds are doubles, and all
     * four values are exact in a double.
     */
    private static RecordData epAwakeningRecord() {
        return RecordData.builder("ep_awakening", "EP Awakening")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.SOCIAL)
                .condition(new EpReachedCondition(10_000.0))
                .description("Ten thousand EP. Magicule energy begins to build within you.")
                .build();
    }

    /**
     * One million EP, UNCOMMON, one hundred times epAwakeningRecord.
     */
    private static RecordData epAwakenedRecord() {
        return RecordData.builder("ep_awakened", "EP Awakened")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.SOCIAL)
                .condition(new EpReachedCondition(1_000_000.0))
                .description("One million EP. Others can feel the pressure from across the room.")
                .build();
    }

    /**
     * One hundred million EP, RARE, one hundred times epAwakenedRecord.
     */
    private static RecordData epLordRecord() {
        return RecordData.builder("ep_lord", "EP Lord")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.SOCIAL)
                .condition(new EpReachedCondition(100_000_000.0))
                .description("One hundred million EP. A reservoir of power that defies understanding.")
                .build();
    }

    /**
     * Top EP rung, hidden. Both regeneration multiplier attributes get +1.0 through ADD_VALUE, so
     * the amount is added to the attribute's value rather than multiplying it: a multiplier at 1.0
     * would read 2.0. Also adds 50 max spiritual health.
     */
    private static RecordData epTranscendenceRecord() {
        return RecordData.builder("ep_transcendence", "EP Transcendence")
                .rarity(RecordRarity.LEGENDARY)
                .category(RecordCategory.SOCIAL)
                .condition(new EpReachedCondition(1_000_000_000.0))
                .hidden(true)
                .description("One billion EP. The first to reach this point. The world itself bends around you.")
                .bonus(magiculeRegenerationMultiplierBonus(1.0))
                .bonus(auraRegenerationMultiplierBonus(1.0))
                .bonus(maxSpiritualHealthBonus(50.0))
                .build();
    }

    /**
     * First rung of the titles ladder 1, 10, 25.
     */
    private static RecordData titleSeekerRecord() {
        return RecordData.builder("title_seeker", "Title Seeker")
                .rarity(RecordRarity.COMMON)
                .category(RecordCategory.SOCIAL)
                .condition(new TitlesUnlockedCondition(1))
                .description("Your first title. The world has begun to recognize your deeds.")
                .build();
    }

    /**
     * Ten titles, UNCOMMON.
     */
    private static RecordData titleCollectorRecord() {
        return RecordData.builder("title_collector", "Title Collector")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.SOCIAL)
                .condition(new TitlesUnlockedCondition(10))
                .description("Ten titles earned. Your reputation takes many forms.")
                .build();
    }

    /**
     * Twenty-five titles, RARE, the top of the title ladder.
     */
    private static RecordData titleMasterRecord() {
        return RecordData.builder("title_master", "Title Master")
                .rarity(RecordRarity.RARE)
                .category(RecordCategory.SOCIAL)
                .condition(new TitlesUnlockedCondition(25))
                .description("Twenty-five titles. There are few things in this world you have not accomplished.")
                .build();
    }

    /**
     * Counts skills whose type is UNIQUE in Tensura's Skill.SkillType enum, with a threshold of
     * one.
     */
    private static RecordData skillCollectorRecord() {
        return RecordData.builder("skill_collector", "Skill Collector")
                .rarity(RecordRarity.UNCOMMON)
                .category(RecordCategory.SOCIAL)
                .condition(new SkillTypeCountCondition(Skill.SkillType.UNIQUE, 1))
                .description("Your first Unique skill. The world begins to see what you truly are.")
                .build();
    }

    /**
     * Top of the skill-giving ladder at 25, EPIC, though listed among the progression entries.
     */
    private static RecordData skillMentorRecord() {
        return RecordData.builder("skill_mentor", "Skill Mentor")
                .rarity(RecordRarity.EPIC)
                .category(RecordCategory.SOCIAL)
                .condition(new SkillProvidedCondition(25))
                .description("Twenty-five skills gifted. Your strength multiplies through those you empower.")
                .build();
    }

    /**
     * The only DIVINE record. Needs one ULTIMATE skill, is hidden, and grants +10 attack and +3
     * ability mastery gain, the largest mastery amount here.
     */
    private static RecordData firstUltimateBearerRecord() {
        return RecordData.builder("first_ultimate_bearer", "First Ultimate Bearer")
                .rarity(RecordRarity.DIVINE)
                .category(RecordCategory.SOCIAL)
                .condition(new SkillTypeCountCondition(Skill.SkillType.ULTIMATE, 1))
                .hidden(true)
                .description("The first on this world to wield an Ultimate skill. A threshold that changes everything.")
                .bonus(attackDamageBonus(10.0))
                .bonus(abilityMasteryGainBonus(3.0))
                .build();
    }

    // ── Bonus helpers ─────────────────────────────────────────────────────────────

    private static ResourceLocation tensuraLocation(String path) {
        // fromNamespaceAndPath validates the path and throws on characters a resource path does
        // not allow; the namespace is fixed to tensura, so callers pass only the path.
        return ResourceLocation.fromNamespaceAndPath("tensura", path);
    }

    /**
     * Every tensura attribute bonus attached to a record passes through here with ADD_VALUE; for
     * example abilityMasteryGainBonus(3.0) becomes +3.0 on tensura:ability_mastery_gain.
     */
    private static RecordBonus tensuraBonus(String path, double value) {
        return new AttributeRecordBonus(tensuraLocation(path), addValueOperation, value);
    }

    private static RecordBonus tensuraBonusWithOperation(String path,
                                                          AttributeModifier.Operation operation,
                                                          double value) {
        return new AttributeRecordBonus(tensuraLocation(path), operation, value);
    }

    /**
     * Called by epTranscendenceRecord with 50.0, giving +50 on tensura:max_spiritual_health.
     */
    private static RecordBonus maxSpiritualHealthBonus(double value) {
        return tensuraBonus("max_spiritual_health", value);
    }

    /**
     * Called only by epTranscendenceRecord with 1.0. Because it goes through tensuraBonus, the
     * amount is added to tensura:magicule_regeneration_multiplier and does not scale it.
     */
    private static RecordBonus magiculeRegenerationMultiplierBonus(double value) {
        return tensuraBonus("magicule_regeneration_multiplier", value);
    }

    /**
     * Called only by epTranscendenceRecord, paired with the magicule version and the same 1.0
     * amount.
     */
    private static RecordBonus auraRegenerationMultiplierBonus(double value) {
        return tensuraBonus("aura_regeneration_multiplier", value);
    }

    private static RecordBonus spiritualHealthRegenerationBonus(double value) {
        return tensuraBonus("spiritual_health_regeneration", value);
    }

    /**
     * Callers pass 2.0 (apexSovereignRecord and firstNationFoundedRecord) and 3.0
     * (firstUltimateBearerRecord).
     */
    private static RecordBonus abilityMasteryGainBonus(double value) {
        return tensuraBonus("ability_mastery_gain", value);
    }

    /**
     * Callers pass 2.0 (apexSovereignRecord) and 1.0 (firstNationFoundedRecord).
     */
    private static RecordBonus abilityLearningGainBonus(double value) {
        return tensuraBonus("ability_learning_gain", value);
    }

    private static RecordBonus auraGainBonus(double value) {
        return tensuraBonus("aura_gain", value);
    }

    private static RecordBonus magiculeGainBonus(double value) {
        return tensuraBonus("magicule_gain", value);
    }

    private static RecordBonus forgeXpMultiplierBonus(double value) {
        return elitetensuraBonus("forge_xp_mult", value);
    }

    /**
     * Resolves to elitetensura:forge_quality_flat. mythicalArtisanRecord adds 5.0 to it.
     */
    private static RecordBonus forgeQualityFlatBonus(double value) {
        return elitetensuraBonus("forge_quality_flat", value);
    }

    /**
     * Resolves to elitetensura:forge_failure_reduction. mythicalArtisanRecord adds 4.0 to it.
     */
    private static RecordBonus forgeFailureReductionBonus(double value) {
        return elitetensuraBonus("forge_failure_reduction", value);
    }

    /**
     * Same validation as tensuraLocation, with the namespace fixed to elitetensura, the namespace
     * also used in lichSlayerRecord's entity id.
     */
    private static ResourceLocation elitetensuraLocation(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }

    private static RecordBonus elitetensuraBonus(String path, double value) {
        return new AttributeRecordBonus(elitetensuraLocation(path), addValueOperation, value);
    }

    private static RecordBonus elitetensuraBonusWithOperation(String path,
                                                               AttributeModifier.Operation operation,
                                                               double value) {
        return new AttributeRecordBonus(elitetensuraLocation(path), operation, value);
    }

    private static ResourceLocation neoforgeLocation(String path) {
        return ResourceLocation.fromNamespaceAndPath("neoforge", path);
    }

    private static RecordBonus neoforgeBonus(String path, double value) {
        return new AttributeRecordBonus(neoforgeLocation(path), addValueOperation, value);
    }

    private static RecordBonus neoforgeBonusWithOperation(String path,
                                                            AttributeModifier.Operation operation,
                                                            double value) {
        return new AttributeRecordBonus(neoforgeLocation(path), operation, value);
    }

    private static RecordBonus swimSpeedBonus(double value) {
        return neoforgeBonus("swim_speed", value);
    }

    private static RecordBonus nametagDistanceBonus(double value) {
        return neoforgeBonus("nametag_distance", value);
    }

    private static RecordBonus creativeFlightBonus(double value) {
        return neoforgeBonus("creative_flight", value);
    }
}
