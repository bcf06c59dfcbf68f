package com.raldatia.elitetensura.title.builtin;

import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.registry.attributes.ETAttributes;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.Requirements;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Defines the built-in titles, one private builder method per title. The first argument to
 * TitleData.builder is the id that titleUnlocked(...) and nextTitle(...) refer to as a plain
 * string. Renaming an id therefore means renaming every such string by hand, because the compiler
 * checks none of them. Every modifier here uses ADD_VALUE, which Minecraft adds to the attribute's
 * base value before any multiplied modifiers apply.
 */
public final class BuiltinTitles {

    private static TitleData buildTheWorldsEdge() {
        // Needs archivist_of_the_unknown and leads to legendary_explorer. Max health is counted in
        // half-hearts, so 48.71 is about 24.4 extra hearts. Vanilla clamps armor at 30 and
        // toughness at 20 after all modifiers, so these bonuses add to, and can saturate against,
        // equipment.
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

    private static TitleData buildLegendaryExplorer() {
        // Raises each threshold it shares with the_worlds_edge: structure types from 18 to 20,
        // biomes from 60 to 80, and distance from 3,500,000 to 5,000,000. It also adds
        // minLevel(15).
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

    private static TitleData buildLoneWolf() {
        // Opens the lone_wolf, wandering_sovereign, unbound chain and has no title prerequisite.
        // The player's base movement speed is 0.1, so adding 0.02 gives 0.12, about 20% faster.
        // The next two steps add 0.03 (30%) and 0.04 (40%).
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

    private static TitleData buildWanderingSovereign() {
        // Middle step of its chain. It swaps lone_wolf's armor bonus for a 0.9 flat addition to
        // MAGICULE_REGENERATION_MULTIPLIER.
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

    private static TitleData buildUnbound() {
        // End of its chain. It requires wandering_sovereign, 90 days survived and 10 dimensions
        // visited.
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

    private static TitleData buildSpellApprentice() {
        // Kill counts are passed as long (10L) and existence points as double (1_000D), matching
        // the Requirements parameter types.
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

    private static TitleData buildRunicScholar() {
        // new String[]{...} is the same varargs call to visitedStructure with a single id.
        // runic_tinkerer uses the same stronghold requirement.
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

    private static TitleData buildForgeNovice() {
        // Opens the forging chain, whose rarity rises one rank per step: COMMON, UNCOMMON, RARE,
        // EPIC, LEGENDARY, MYTHIC. visitedStructure takes a varargs list of namespaced structure
        // ids, here the five vanilla village variants.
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

    private static TitleData buildIronworker() {
        // Second forging step. It needs forge_novice, 10,000 existence points and 5 iron golem
        // kills, and it adds MATERIAL_EFFICIENCY for the first time.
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

    private static TitleData buildRunicTinkerer() {
        // Third forging step. It is the first to add QUALITY_CHANCE and FORGING_SPEED, and it
        // shares the stronghold requirement with runic_scholar.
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

    private static TitleData buildArcaneArtificer() {
        // forgedOfQuality takes a rank and a count. The forging chain asks for 5 MASTERWORK items
        // here, then 1 LEGENDARY, then 5 MYTHICAL. The existence-point gates along the chain grow
        // 500, 10,000, 100,000, 5,000,000, 20,000,000, 80,000,000.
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

    private static TitleData buildGrandForgemaster() {
        // Needs a single LEGENDARY-quality forged item plus 20,000,000 existence points. It
        // introduces the rune and enchanting attributes that grand_runesmith also carries.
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

    private static TitleData buildGrandRunesmith() {
        // Top of the forging chain, marked hidden like charybdis_slayer. It requires
        // grand_forgemaster, but grand_forgemaster sets no nextTitle, so the two are linked only
        // through this requirement. This is the only forging title that uses
        // SMITHING_SKILL_MULTIPLIER instead of SMITHING_SKILL.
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

    private static TitleData buildDaemonHunter() {
        // Opens the daemon chain: 15 lesser, then 20 greater, then 12 arch daemons. Kill targets
        // are full namespaced entity ids. Aura and magicule gain stay at 0.1 at every step, while
        // health and armor grow.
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

    private static TitleData buildDaemonPurger() {
        // Second daemon step. It needs 20 greater daemon kills and daemon_hunter.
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

    private static TitleData buildArchbane() {
        // End of the daemon chain. A knockback resistance of 0.4 is 40% under the vanilla 0..1
        // range, and 13 armor stays under the cap of 30 on its own.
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

    private static TitleData buildScaleBreaker() {
        // Opens the serpent chain: 10 tempest serpents, then 15 basilisks, 20 feathered serpents
        // and 3 charybdis. Armor grows 8, 12, 14, 15.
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

    private static TitleData buildBasiliskBane() {
        // Second serpent step. It needs 15 basilisk kills and scale_breaker.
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

    private static TitleData buildWyrmReaver() {
        // The first step of its chain to add knockback resistance, at 0.4, which is 40%.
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

    private static TitleData buildCharybdisSlayer() {
        // Last step of the scale_breaker chain and marked hidden. Vanilla clamps knockback
        // resistance to 0..1, so 0.6 means 60%. The 0.012 speed bonus is 12% over the player base
        // of 0.1.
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

    private static TitleData buildRabbitCuller() {
        // Opens the rabbit_culler, fang_collector, alpha_eater chain. The 0.006 speed bonus is 6%
        // over the player base of 0.1, and 6 health is 3 hearts.
        return TitleData.builder("rabbit_culler", "Rabbit Culler")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.kills("tensura:horned_rabbit", 15L))
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.006D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .nextTitle("fang_collector")
                .tags("slayer", "combat", "monster", "predator", "nature")
                .build();
    }

    private static TitleData buildFangCollector() {
        // Holds two separate kill counts of 25 each, one per entity id, plus the rabbit_culler
        // prerequisite. Its 0.016 speed bonus is 16% over the player base of 0.1.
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

    private static TitleData buildAlphaEater() {
        // End of the predator chain, with two kill counts on different entity ids. The 0.024 speed
        // bonus is 24% over the player base of 0.1.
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

    private static TitleData buildNestStomper() {
        // Opens its chain with only a kill count of 20 giant ants, and it has no title
        // prerequisite.
        return TitleData.builder("nest_stomper", "Nest Stomper")
                .rarity(TitleRarity.COMMON)
                .requirement(Requirements.kills("tensura:giant_ant", 20L))
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .nextTitle("swarm_breaker")
                .tags("slayer", "combat", "monster", "survival", "nature")
                .build();
    }
}
