package com.raldatia.elitetensura.title.builtin;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Built-in title definitions. Ids are plain strings matched by hasTitle and nextTitle in other
 * titles. Renaming an id means updating every string that points at it, since nothing at compile
 * time links them.
 */
public final class BuiltinTitles {

	/**
	 * Modifier call order does not change the result under vanilla's attribute calculation. It
	 * groups modifiers by operation: all ADD_VALUE first, then ADD_MULTIPLIED_BASE, then
	 * ADD_MULTIPLIED_TOTAL.
	 */
	private static TitleData buildStormDragonTitle() {
		// nextTitle names veldora_tempest, whose own requirement is hasTitle("storm_dragon"), so
		// these two ids have to change together.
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
	 * veldora_tempest sets no nextTitle, so this title is reached only through the hasTitle
	 * requirement below. Its power threshold is twice veldora_tempest's (2E08 vs 1E08).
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
	 * Entry point of two branches. one_who_dominates is named as nextTitle, and a_grade requires
	 * this id through hasTitle.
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

	private static TitleData buildAGradeTitle() {
		// awakened_being's nextTitle is one_who_dominates, so this branch is reached only through
		// the hasTitle requirement below.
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
	 * a_grade, sss_grade, ascendant and transcendent form one chain, each nextTitle matching the
	 * next title's hasTitle string.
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
	 * Unlike calamity_slayer, this sets eventTitle without manualOnly and carries its own
	 * requirements: holding calamity_slayer plus eventCount(5).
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
		// ADD_MULTIPLIED_TOTAL multiplies the final value by (1 + amount) after flat and
		// base-percentage terms. So -0.75 on MAX_HEALTH leaves a quarter: 20 health becomes 5, and
		// 20 with a +57 flat bonus becomes 19.25. The -0.6 regeneration terms leave 0.4 of the
		// value, and -0.2 armor leaves 0.8. The result is then clamped to the attribute's allowed
		// range.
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
	 * MAGICULE_REGENERATION_MULTIPLIER uses ADD_MULTIPLIED_BASE here but ADD_MULTIPLIED_TOTAL in
	 * Bloodlust. Base-percentage terms add up: two -0.6 terms take away 1.2 times the
	 * pre-percentage value. Total terms compound: two -0.6 terms leave 0.4 × 0.4 = 0.16. Switching
	 * the operation changes how this stacks with other modifiers on the same attribute.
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
	 * Same flat +62 attack and quarter health as Bloodlust. MAGICULE_GAIN is also multiplied by
	 * 0.25, so a value of 1.0 becomes 0.25.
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
		// For ADD_MULTIPLIED_BASE, vanilla takes "base" as the base value plus all ADD_VALUE
		// modifiers, so flat bonuses on the same attribute are cut too. 20 health with a +27.2
		// flat bonus gives 47.2, and removing 75% leaves 11.8.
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
		// With no other modifiers, a player's attack speed base of 4.0 drops to 1.0. MAX_HEALTH is
		// multiplied by 0.4, turning 20 into 8, and ARMOR by 0.8. If another total multiplier of
		// -0.2 also hits ARMOR, the two compound to 0.64.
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
}
