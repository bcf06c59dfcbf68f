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
 * Builds the title definitions for two chains. The hero chain needs HOLY alignment and the "dl_"
 * chain needs MAJIN. In both, a tier's next id must equal the id of the following tier's builder,
 * and the hasTitle id in that tier must point back to the tier before it. Renaming one id without
 * the other two breaks the chain.
 */
public final class BuiltinTitles {

    /**
     * First hero tier shown. It is unlocked only by holding "hero_voice_touched", and it hands off
     * to "hero_eternal_sentinel".
     */
    private static TitleData buildHeraldOfHopeTitle() {
        // The first argument is the id that other tiers use in hasTitle and next. The second is
        // the display name.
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
     * Second hero tier. This is the first hero tier to require a playtime.
     */
    private static TitleData buildEternalSentinelTitle() {
        // This id is the one named by next in buildHeraldOfHopeTitle.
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
     * Third hero tier. It leads into the single final hero title.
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
     * End of the hero chain. It sets no next id and is marked as the final tier.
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
     * Entry point of the "dl_" chain. It has no hasTitle requirement, so no earlier title is
     * needed.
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
     * Second "dl_" tier. It is the first one gated on holding the previous title.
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
     * Third "dl_" tier. It is the first to require subordinates.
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
     * Fourth "dl_" tier. It is the first in the chain to add MAGICULE_GAIN.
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
     * Fifth "dl_" tier. It adds a biome condition.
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
     * Sixth "dl_" tier. It is the first to require souls.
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
     * Seventh "dl_" tier. It is gated on a structure as well as souls and subordinates.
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
     * Eighth "dl_" tier. It asks for a single boss kill.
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
     * Ninth "dl_" tier. Existence points jump to 8,000,000 here.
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
     * Tenth "dl_" tier. It adds the candidacy check, which takes no argument.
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
     * Eleventh "dl_" tier, and the first LEGENDARY one.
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
     * Twelfth "dl_" tier. It combines a warden kill count with a deep dark biome condition.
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
     * Thirteenth "dl_" tier. It is the only one in this class that needs a specific skill.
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
     * Fourteenth "dl_" tier shown. Unlike the True Hero title, it still hands off through next.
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
}
