package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;

import io.github.manasmods.manascore.attribute.api.ManasCoreAttributes;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.Alignment;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Factory methods for the built-in titles. The first string passed to TitleData.builder is the
 * title's id, and ofTitle(...) and next(...) refer to titles by that id. Ids must therefore stay
 * unique, and a rename has to be repeated at every place that uses the id.
 */
public final class BuiltinTitles {
    /**
     * Modifiers with the same operation on one attribute are summed before they apply. The -0.75
     * on max health therefore adds to any other ADD_MULTIPLIED_BASE health modifier. Two of them
     * reach -1.5, and health drops to the attribute's floor of 1. The multiplier acts on the base
     * plus all flat additions, so 20 health becomes 20 + 20 * -0.75 = 5. Any flat health bonus is
     * cut by 75% as well. Armor uses ADD_MULTIPLIED_TOTAL instead, which applies after every flat
     * and base-multiplied armor modifier. So 20 armor from worn pieces becomes 20 * (1 - 0.75) =
     * 5, and percentage armor boosts are reduced too. The flat +62 attack damage raises the
     * player's base of 1 to 63.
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
     * A player's armor, toughness, knockback resistance and luck all start at 0. These
     * ADD_MULTIPLIED_BASE penalties therefore only shrink what flat modifiers such as worn armor
     * add. With nothing equipped they change nothing. For example, 20 armor from worn pieces drops
     * to 5, and 1.0 flat luck drops to 0.6. Armor here is base-multiplied, unlike Eternal Burden.
     * Any ADD_MULTIPLIED_TOTAL armor boost is still applied afterwards at full strength.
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
     * The health penalty works as in Eternal Burden, so 20 becomes 5. MAGICULE_GAIN loses 30% of
     * its base plus flat additions. The flat +62 attack damage is applied before either multiplier
     * and is not reduced by them.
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
     * The -0.50 attack penalty also applies to flat weapon damage, because main-hand weapon
     * modifiers are ADD_VALUE on the same attribute. For example, base 1 + 6 from a weapon = 7,
     * which becomes 3.5. Health uses a flat +124, giving 20 + 124 = 144 before any multipliers
     * from elsewhere.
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
     * Every penalty here is ADD_VALUE, so it subtracts a fixed amount however high the stat is.
     * For example, 20 health becomes 19 and 10 armor becomes 9.75. Results are still clamped to
     * each attribute's range, so armor never goes below 0 and health never goes below 1.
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
     * The prior title, the resource and both kill targets are named by string id. Renaming any of
     * them elsewhere needs the same change here. All bonuses are flat ADD_VALUE and do not scale
     * with other modifiers.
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
        // First link of the heroic chain. Each link passes the id of the following title to
        // next(...), and that following title lists this id in ofTitle(...). The two strings must
        // change together. Every link also requires Alignment.HOLY.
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

    private static TitleData buildHeroVillageGuardian() {
        // Reached only through hero_aspirant, which names this id in next(...). The structure
        // requirement lists five village ids.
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

    private static TitleData buildHeroSwornShield() {
        // First UNCOMMON step. ofScope and of(...) requirements start here and reappear with
        // larger arguments further up the chain.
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

    private static TitleData buildHeroBulwark() {
        // First step to add ofCount. Its argument rises along the chain: 6, 15, 20, 30, 40.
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

    private static TitleData buildHeroChampionOfLight() {
        // First RARE step. Its biome and blaze kills move the chain's requirements into the
        // Nether.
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

    private static TitleData buildHeroNetherCrusader() {
        // Blaze and wither skeleton kill counts are set higher than in the step before. ofTotal
        // here uses 50_000L, against 5_000L in hero_aspirant.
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

    private static TitleData buildHeroSovereignSentinel() {
        // First step to use ofTier. Its argument rises along the chain: 3, 5, 8, 10, 12, 15, 18.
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

    private static TitleData buildHeroBladeOfValor() {
        // Mixes ofKind, ofTier and ofCount with an enderman kill count. The alignment requirement
        // is listed before the kill requirement here, unlike the other steps.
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

    private static TitleData buildHeroCandidate() {
        // First EPIC step. It requires one ender_dragon kill, the_end biome and an end_city
        // structure.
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

    private static TitleData buildHeroVoiceChosen() {
        // ofScope jumps from 3 in hero_sovereign_sentinel to 10 here.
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

    private static TitleData buildHeroOfThePeople() {
        // Requires one wither kill and the deep_dark biome, together with tier 10.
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

    private static TitleData buildHeroKnightOfProvidence() {
        // First LEGENDARY step. The single stronghold id is passed as an explicit one-element
        // array.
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

    private static TitleData buildHeroLightSovereign() {
        // ofAmount rises to 40_000_000.0, and ofScope to 25.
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

    private static TitleData buildHeroUndyingWill() {
        // First step to require ofSkill with Skill.SkillType.UNIQUE, and the first to add flat
        // AURA_GAIN.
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

    private static TitleData buildHeroWorldChampion() {
        // Raises the ofSkill argument from 2 to 3. It needs three wither kills and one warden kill
        // in addition to ofTotal(300_000L).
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

    private static TitleData buildHeroVoiceTouched() {
        // The only step with ofFlag(). It also adds flat ABILITY_MASTERY_GAIN, and its next(...)
        // points to "hero_herald_of_hope".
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

}
