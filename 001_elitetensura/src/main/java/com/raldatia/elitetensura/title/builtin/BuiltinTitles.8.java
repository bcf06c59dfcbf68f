package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.registry.attributes.ETAttributes;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Each factory builds a fresh TitleData on every call. The first builder argument is the id that
 * requirements and nextTier refer to; the second is only the display name. The two often differ,
 * as with event_tournament_champion shown as "Arena Sovereign", so never derive one from the
 * other.
 */
public final class BuiltinTitles {

    // --- Swarm slayer chain ---

    private static TitleData swarmBreakerTitle() {
        // First link of the slayer chain. The hasTitle and nextTier ids are plain strings matched
        // against the first builder argument of other titles, and nothing in this file checks that
        // they line up. Renaming any chain id means editing every place that names it by hand.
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
     * Middle link. It requires swarm_breaker, and swarm_breaker's nextTier points back here, so
     * both strings must stay in step whenever either id changes.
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
     * Last link: having no nextTier call is what ends the chain here. Per tier the flat stats rise
     * as armor 8, 12, 14; toughness 4, 8, 10; max health 12, 20, 38.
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
        // War titles set no requirement and no modifiers, so only rarity, flags and tags tell them
        // apart. Broadcast is picked per title, not by rarity: the EPIC war_conqueror broadcasts
        // while the RARE war_veteran does not.
        return TitleData.builder("war_conqueror", "War Conqueror")
                .rarity(TitleRarity.EPIC).grantOnly().broadcast()
                .tags("combat", "leadership", "demonic")
                .build();
    }

    private static TitleData warVanquishedTitle() {
        return TitleData.builder("war_vanquished", "The Vanquished")
                .rarity(TitleRarity.UNCOMMON).grantOnly()
                .tags("combat", "survival")
                .build();
    }

    private static TitleData warVeteranTitle() {
        return TitleData.builder("war_veteran", "War Veteran")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("combat", "survival")
                .build();
    }

    private static TitleData warAllyTitle() {
        return TitleData.builder("war_ally", "Steadfast Ally")
                .rarity(TitleRarity.UNCOMMON).grantOnly()
                .tags("leadership")
                .build();
    }

    private static TitleData sovereignVictorTitle() {
        return TitleData.builder("sovereign_victor", "Sovereign Victor")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("combat", "leadership", "demonic", "heroic")
                .build();
    }

    // --- Event titles ---

    private static TitleData wintersChosenTitle() {
        // Every event title is grantOnly with no requirement. Within this block only the three
        // LEGENDARY titles call broadcast(); EPIC and RARE ones never do.
        return TitleData.builder("event_winters_chosen", "Winter's Chosen")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 49.66)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 13.24)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 6.62)
                .tags("event", "survival", "ice")
                .build();
    }

    /**
     * ADD_MULTIPLIED_TOTAL scales the final value by one plus the amount, after base and flat
     * additions. So 0.42 turns a total attack speed of 4.0 into 5.68, not 4.42.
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
     * The small fraction is the whole bonus, not a percent figure. 0.0738 multiplies total
     * movement speed by 1.0738, so a total of 0.1 becomes 0.10738.
     */
    private static TitleData springSovereignTitle() {
        return TitleData.builder("event_spring_sovereign", "Sovereign of Spring")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 22.15)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.0738)
                .tags("event", "nature", "survival")
                .build();
    }

    private static TitleData midsummerFlamebearerTitle() {
        return TitleData.builder("event_midsummer_flamebearer", "Midsummer Flamebearer")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 41.38)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 6.62)
                .tags("event", "combat", "fire")
                .build();
    }

    private static TitleData harvestKingTitle() {
        return TitleData.builder("event_harvest_king", "Harvest King")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 80.0)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 4.0)
                .tags("event", "nature", "wealth")
                .build();
    }

    private static TitleData hallowsRevenantTitle() {
        return TitleData.builder("event_hallows_revenant", "Hallows' Revenant")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 34.29)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 27.43)
                .tags("event", "undead", "cursed")
                .build();
    }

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
     * Knockback resistance runs from 0 to 1, so 0.91 is already 91 percent. Any further bonus
     * beyond 0.09 from other sources is lost at the cap.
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
     * The tournament pair shares the "event_tournament_" id prefix; only the LEGENDARY champion
     * broadcasts.
     */
    private static TitleData arenaSovereignTitle() {
        return TitleData.builder("event_tournament_champion", "Arena Sovereign")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 49.6)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 24.8)
                .tags("event", "combat", "heroic")
                .build();
    }

    private static TitleData arenaFinalistTitle() {
        return TitleData.builder("event_tournament_finalist", "Arena Finalist")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 34.91)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 26.18)
                .tags("event", "combat")
                .build();
    }

    private static TitleData bloodmoonSurvivorTitle() {
        return TitleData.builder("event_bloodmoon_survivor", "Bloodmoon Survivor")
                .rarity(TitleRarity.EPIC).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 48.0)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 24.0)
                .tags("event", "survival", "cursed")
                .build();
    }

    /**
     * Same multiplicative form as the spring title: 0.0768 scales total movement speed by 1.0768,
     * so 0.1 becomes 0.10768.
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
     * 0.62 knockback resistance is 62 percent of the 0 to 1 range; another 0.38 from elsewhere
     * reaches the cap.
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

    private static TitleData architectOfLegendsTitle() {
        return TitleData.builder("event_builders_mark", "Architect of Legends")
                .rarity(TitleRarity.RARE).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 68.0)
                .tags("event", "crafting", "knowledge")
                .build();
    }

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
        // Not grantOnly, so its requirement alone gates it even though it carries the "event" tag.
        // It has exactly the same modifiers as star_touched (30 health, 6 armor, movement speed
        // times 1.02, 1.5 luck). Changing one does not change the other.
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
     * Differs from nexus_warden only in its requirement and tags; keep the shared modifier values
     * in step by hand if they are meant to match.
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
        // Patron tiers raise health, attack and armor (43/22/none, 51/24/8, 63/30/10, 75/36/12).
        // Hidden potential chance 2.0, toughness 1.0 and presence sense 0.5 stay the same in every
        // tier. This lowest tier has no armor modifier at all. All four tiers are hidden().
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
     * Only the top patron tier calls broadcast(); the LEGENDARY and MYTHIC tiers below it do not.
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
     * The only UNIQUE title here that is hidden and does not broadcast. Its hidden potential
     * chance is 1.0, half the value every patron tier uses.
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
        // This title and the ones after it up to second_dawn carry no modifiers. Chronicler tiers
        // step RARE, EPIC, LEGENDARY, and only gold broadcasts and adds the "sage" tag.
        return TitleData.builder("chronicler_bronze", "Chronicler (Bronze)")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "knowledge")
                .build();
    }

    private static TitleData chroniclerSilverTitle() {
        return TitleData.builder("chronicler_silver", "Chronicler (Silver)")
                .rarity(TitleRarity.EPIC).grantOnly()
                .tags("event", "knowledge")
                .build();
    }

    /**
     * Gold is the only chronicler tier with broadcast(); bronze and silver are set the same way
     * apart from rarity.
     */
    private static TitleData chroniclerGoldTitle() {
        return TitleData.builder("chronicler_gold", "Chronicler (Gold)")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "knowledge", "sage")
                .build();
    }

    private static TitleData wrathbreakerTitle() {
        return TitleData.builder("wrathbreaker", "Wrathbreaker")
                .rarity(TitleRarity.EPIC).grantOnly().broadcast()
                .tags("event", "combat", "heroic")
                .build();
    }

    private static TitleData droughtBlessedTitle() {
        return TitleData.builder("drought_blessed", "Drought-Blessed")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "survival", "magic")
                .build();
    }

    private static TitleData ironStewardTitle() {
        return TitleData.builder("iron_steward", "Iron Steward")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "leadership", "wealth")
                .build();
    }

    private static TitleData worldbreakerTitle() {
        return TitleData.builder("worldbreaker", "Worldbreaker")
                .rarity(TitleRarity.EPIC).grantOnly().broadcast()
                .tags("event", "combat", "monster")
                .build();
    }

    private static TitleData relentlessTitle() {
        return TitleData.builder("relentless", "Relentless")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "knowledge", "speed")
                .build();
    }

    private static TitleData calamitysBaneTitle() {
        return TitleData.builder("calamitys_bane", "Calamity's Bane")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "combat", "heroic")
                .build();
    }

    private static TitleData weaveHardenedTitle() {
        return TitleData.builder("weave_hardened", "Weave-Hardened")
                .rarity(TitleRarity.RARE).grantOnly()
                .tags("event", "magic")
                .build();
    }

    private static TitleData siegebreakerTitle() {
        return TitleData.builder("siegebreaker", "Siegebreaker")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "combat", "leadership")
                .build();
    }

    private static TitleData tidebreakerTitle() {
        return TitleData.builder("tidebreaker", "Tidebreaker")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "combat")
                .build();
    }

    private static TitleData emberwroughtTitle() {
        return TitleData.builder("emberwrought", "Emberwrought")
                .rarity(TitleRarity.EPIC).grantOnly()
                .tags("event", "crafting", "fire")
                .build();
    }

    private static TitleData secondDawnTitle() {
        return TitleData.builder("second_dawn", "Second Dawn")
                .rarity(TitleRarity.LEGENDARY).grantOnly().broadcast()
                .tags("event", "ascendant", "heroic")
                .build();
    }

    /**
     * Seasoned and the two titles after it are the only ones here with no tags() call. Anything
     * that groups titles by tag sees nothing for them.
     */
    private static TitleData seasonedTitle() {
        return TitleData.builder("seasoned", "Seasoned")
                .rarity(TitleRarity.RARE).grantOnly()
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 20.0)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 10.0)
                .build();
    }

    /**
     * Submerged mining speed has a vanilla base of 0.2, so adding 0.8 brings the total to 1.0.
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
     * LEGENDARY yet never broadcast, unlike most other LEGENDARY titles in this file.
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
