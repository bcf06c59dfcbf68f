package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.Alignment;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Two title chains are built here: the "dl_" demon lord chain and the hunter chain that starts at
 * "wanderers_mark". Each link is a plain string id that appears in three places: the builder id,
 * the previous title's nextTitle, and the next title's title requirement. Renaming an id means
 * changing all three, and the compiler will not catch a mismatch.
 */
public final class BuiltinTitles {


    /**
     * First step of the demon lord chain shown here. It requires "dl_king_of_monsters" as a prior
     * title, so it is not an entry point. Every later demon lord step repeats the MAJIN alignment
     * requirement instead of relying on the earlier title, so alignment is checked again at each
     * step.
     */
    private static TitleData buildInfernalSovereign() {
        // The magicule thresholds along this chain rise 350M, 500M, 750M, 1B, 1.5B, 2B. Keep them
        // increasing, or a later step becomes easier to reach than the step before it.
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
     * MYTHIC tier. Mastered ULTIMATE skills go up from 1 to 2 here. worldThreat() takes no
     * argument, unlike the other requirements here.
     */
    private static TitleData buildThreatToWorld() {
        // MAGICULE_GAIN and AURA_GAIN are given the same amount in every demon lord title (0.0685
        // here). Change them together to keep them matched.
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
     * This is the only demon lord step with a specific kill requirement: 8 kills of
     * "minecraft:wither". Entity ids are free strings, so a misspelt id still compiles.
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
     * ABILITY_LEARNING_GAIN first appears at this step and stays on for the rest of the chain:
     * 2.79, then 3.5, then 3.89.
     */
    private static TitleData buildDemonLordAwakened() {
        // Mastered ULTIMATE skills go up to 3 here. bossKills(15) takes an int, while kills(...)
        // and existencePoints(...) take longs.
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
     * Rarity goes up to UNIQUE here, even though this is not the end of the chain. This and the
     * final title are the only ones tagged "hidden".
     */
    private static TitleData buildCrownedInDespair() {
        // Mastered ULTIMATE skills peak at 4 here. The final title does not raise this count
        // again; it asks for aura, advancements, level and existence points instead.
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
     * End of the demon lord chain, flagged as the pinnacle. It is the only demon lord step with an
     * existencePoints requirement (20,000,000).
     */
    private static TitleData buildTrueDemonLord() {
        // A 2,000,000,000.0 magicule threshold is written as a double literal, so it does not
        // depend on int range.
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
     * Entry point of the hunter chain: it has no title requirement. It needs only 1,000 existence
     * points and a few early kills. All of its modifiers are ADD_VALUE, so 6.0 MAX_HEALTH adds
     * three hearts.
     */
    private static TitleData buildWanderersMark() {
        // This id is required by "greenhorn". Renaming it breaks that link.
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
     * This is the first hunter title with a skill requirement: one EXTRA-type skill. Later steps
     * ask for 2 EXTRA skills at "pathfinder" and 3 at "cartographer_of_the_wilds".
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
     * Existence point thresholds along the hunter chain: 1k, 5k, 12k, 25k, 50k, 150k, 250k, 500k,
     * 700k. Steps without an existencePoints requirement leave the previous value as the effective
     * floor, but only while the earlier titles are held.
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
     * This is the first UNCOMMON title. Its bonuses jump compared with the COMMON tier; for
     * example, MAX_HEALTH goes from 6.0 to 22.86.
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
     * Pillager kill targets go up 20, 50, 100 across this title, "contract_taker" and
     * "settlement_guardian". Zombie targets go from 10 to 50.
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
     * This is the first hunter title with a boss kill requirement (1). Later steps need 3 at
     * "monster_tracker" and 5 at "guildless_knight".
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
     * This is the first RARE title and the first hunter title with a level requirement (4). Later
     * level requirements are 10 and 13.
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
     * structures takes an array, so more than one structure id can be listed in a single
     * requirement. Only the stronghold is listed here.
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
     * This is the only title here that combines an advancements count with an EXTRA skill count.
     * The advancement targets on this chain are 1, 4, 10, 25.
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
     * Each biome is a separate requirement. All three are listed individually, not passed together
     * in one call.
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
     * This is the first hunter title to add ABILITY_MASTERY_GAIN (8.5). "renowned_wanderer" adds
     * it again (6.0).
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
     * This is the first EPIC title. The kill requirements move to Nether mobs here (wither
     * skeletons and piglin brutes).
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
     * There are no kill requirements at this step. Progress is gated on level 10, 5 boss kills and
     * 25 advancements.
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
     * A single elder guardian kill (1L) is required. A count of 1 still goes through kills(...),
     * just like the larger counts.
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
     * This is the last hunter step built in this class. Its nextTitle is "sworn_blade", so
     * whichever title declares that id must require "renowned_wanderer" to keep the chain linked.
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

}
