/*
 * Defines the built-in catalogue of synergies, each produced by its own private factory that
 * drives the SynergyData builder with an id, a display name, a rarity, tag requirements, stat
 * modifiers and flavour text. allSynergies calls every factory and gathers the results into one
 * list. The requirements set here are the values SynergyMatcher reads when it tests a worn set:
 * required tags with a match mode, a minimum number of worn titles carrying a required tag, and
 * per-tag depth thresholds. Modifiers use vanilla Minecraft and Tensura attributes. Under
 * Minecraft's rules, ADD_VALUE adds a flat amount, ADD_MULTIPLIED_BASE adds a share of the base
 * value, and ADD_MULTIPLIED_TOTAL scales the running total by one plus the amount.
 */
package com.raldatia.elitetensura.title.synergy.builtin;

import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The built-in synergy definitions.
 */
public final class BuiltinSynergies {
    /**
     * Private, so the class serves only as a holder for its static factories and cannot be
     * instantiated.
     */
    private BuiltinSynergies() {
    }

    /**
     * Every call runs each factory again and so builds new SynergyData objects. The list comes
     * from List.of, so it is unmodifiable: adding or removing entries throws, and a factory that
     * returned null would make this call throw.
     */
    public static List<SynergyData> allSynergies() {
        // The rarity headings only group entries for reading. The tag-themed block at the end
        // mixes rarities from uncommon to mythic, so list position does not follow rarity.
        return List.of(
                // --- COMMON ---
                buildBloodedNovice(),
                buildWayfarer(),
                buildApprenticeHand(),
                // --- UNCOMMON ---
                buildFrontlineVeteran(),
                buildPathfinder(),
                buildBeastHunter(),
                // --- RARE ---
                buildWarlordsPresence(),
                buildArcaneScholar(),
                buildSurvivorsInstinct(),
                buildHeroResolve(),
                buildDemonsFooting(),
                // --- EPIC ---
                buildChampionOfThePeople(),
                buildCalamitysShadow(),
                buildMasterArtisan(),
                buildWorldwalker(),
                buildGrandMagus(),
                // --- LEGENDARY ---
                buildDemonLordsAura(),
                buildSaintsRadiance(),
                buildApexPredator(),
                buildLoremasterEternal(),
                buildEventSynergy(),
                // --- MYTHIC ---
                buildTheUnbroken(),
                buildSovereignOfRuin(),
                buildArchmageOfCreation(),
                // --- UNIQUE, MYTHIC and CURSED ---
                buildTheVoicesChosen(),
                buildDevourerOfWorlds(),
                buildTheFinalSage(),
                buildHeroOfLegend(),
                buildTheForsakenCrown(),
                // --- tag-themed ---
                buildElementalist(),
                buildEmberborn(),
                buildSanctified(),
                buildTrailblazer(),
                buildSoulbound(),
                buildDragonsworn(),
                buildUndyingMarch(),
                buildStormcaller(),
                buildCrownOfRuin(),
                buildHallowedChampion(),
                buildApexOfTheHunt(),
                buildCalamityBearer(),
                buildAscensionIncarnate()
        );
    }

    // ------------------- COMMON -------------------

    private static SynergyData buildBloodedNovice() {
        // In ALL mode the worn set must show both combat and monster at least once, and three
        // separate titles must each carry one of them. A single title tagged with both counts only
        // once toward the three, because SynergyMatcher counts titles, not tag hits.
        return SynergyData.builder("blooded_novice", "Blooded Novice")
                .rarity(TitleRarity.COMMON)
                .tags(new String[]{"combat", "monster"})
                .matchAll().minTitles(3)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 1.5D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 3.0D)
                .description("You have spilled blood and survived the spilling. The world marks you — barely.")
                .build();
    }

    /**
     * Same shape as Blooded Novice, on exploration and survival. For example, titles tagged
     * {exploration}, {survival} and {exploration} satisfy it, while two titles that each carry
     * both tags fall short of three titles.
     */
    private static SynergyData buildWayfarer() {
        // The single speed modifier multiplies the total, so 0.06 scales movement speed by 1.06
        // after any flat additions.
        return SynergyData.builder("wayfarer", "Wayfarer")
                .rarity(TitleRarity.COMMON)
                .tags(new String[]{"exploration", "survival"})
                .matchAll().minTitles(3)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.06D)
                .description("Your feet have learned roads the maps forgot.")
                .build();
    }

    /**
     * Needs crafting and knowledge each present, plus three titles carrying at least one of them.
     * Both rewards are flat additions, one to luck and one to armor.
     */
    private static SynergyData buildApprenticeHand() {
        return SynergyData.builder("apprentice_hand", "Apprentice Hand")
                .rarity(TitleRarity.COMMON)
                .tags(new String[]{"crafting", "knowledge"})
                .matchAll().minTitles(3)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 1.0D)
                .description("Clumsy hands grow deliberate. The work begins to listen.")
                .build();
    }

    // ------------------- UNCOMMON -------------------

    private static SynergyData buildFrontlineVeteran() {
        // No required tags are set, so the gate here is tag depth. SynergyMatcher counts combat
        // once for each worn title that lists it, and that count must reach two.
        return SynergyData.builder("frontline_veteran", "Frontline Veteran")
                .rarity(TitleRarity.UNCOMMON)
                .minTagCount("combat", 2)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 3.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 3.0D)
                .description("Two battles bought what no lesson could: the habit of not dying.")
                .build();
    }

    /**
     * matchAny(3) over exactly three tags leaves no slack: exploration, survival and knowledge
     * must all appear, so here it behaves like matchAll.
     */
    private static SynergyData buildPathfinder() {
        // Three titles carrying any of these tags are also needed. One title holding all three
        // tags passes the distinct-tag test but fails the title count.
        return SynergyData.builder("pathfinder", "Pathfinder")
                .rarity(TitleRarity.UNCOMMON)
                .tags(new String[]{"exploration", "survival", "knowledge"})
                .matchAny(3).minTitles(3)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.08D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.0D)
                .description("You no longer wander. You arrive.")
                .build();
    }

    /**
     * Two separate tests combine here: both combat and monster must appear, and monster must be
     * counted on at least two titles. {combat, monster} plus {monster} passes, while {combat} plus
     * {monster} fails on depth.
     */
    private static SynergyData buildBeastHunter() {
        return SynergyData.builder("beast_hunter", "Beast Hunter")
                .rarity(TitleRarity.UNCOMMON)
                .tags(new String[]{"combat", "monster"})
                .matchAll().minTagCount("monster", 2)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 3.5D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.0D)
                .description("The monsters have begun to learn your name. They flee it.")
                .build();
    }

    // ------------------- RARE -------------------

    private static SynergyData buildWarlordsPresence() {
        // Requires combat and leadership both present across at least three qualifying titles. The
        // attack speed bonus is flat, so it is added before any multiplier applies.
        return SynergyData.builder("warlords_presence", "Warlord's Presence")
                .rarity(TitleRarity.RARE)
                .tags(new String[]{"combat", "leadership"})
                .matchAll().minTitles(3)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .modifier(Attributes.ATTACK_SPEED, AttributeModifier.Operation.ADD_VALUE, 0.15D)
                .description("Where you stand, others form ranks. This is not a thing you asked for.")
                .build();
    }

    /**
     * Both magic and knowledge must be worn, and magic needs a depth of two. One title tagged
     * {magic, knowledge} plus one tagged {magic} passes all three tests.
     */
    private static SynergyData buildArcaneScholar() {
        // The regeneration bonus adds a flat 0.21 to Tensura's magicule regeneration multiplier
        // attribute; it uses ADD_VALUE, not a percentage operation.
        return SynergyData.builder("arcane_scholar", "Arcane Scholar")
                .rarity(TitleRarity.RARE)
                .tags(new String[]{"magic", "knowledge"})
                .matchAll().minTagCount("magic", 2)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.21D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.5D)
                .description("You have read past the point where reading ends and knowing begins.")
                .build();
    }

    /**
     * Relies on depth alone: survival must be counted on three worn titles.
     */
    private static SynergyData buildSurvivorsInstinct() {
        // The health bonus is flat: 18 points, which is nine hearts at two points per heart.
        return SynergyData.builder("survivors_instinct", "Survivor's Instinct")
                .rarity(TitleRarity.RARE)
                .minTagCount("survival", 3)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 18.0D)
                .description("Three times the world tried to close over you. Three times it failed.")
                .build();
    }

    /**
     * Pairs heroic with combat in ALL mode and asks for three titles carrying either tag. This is
     * the same gate as Warlord's Presence with a different tag pair.
     */
    private static SynergyData buildHeroResolve() {
        return SynergyData.builder("heros_resolve", "Hero's Resolve")
                .rarity(TitleRarity.RARE)
                .tags(new String[]{"heroic", "combat"})
                .matchAll().minTitles(3)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 5.5D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 7.0D)
                .description("Someone, somewhere, is alive because you refused to kneel.")
                .build();
    }

    /**
     * Same gate again, on demonic and combat. Its single reward is the largest flat damage bonus
     * among the rare entries.
     */
    private static SynergyData buildDemonsFooting() {
        return SynergyData.builder("demons_footing", "Demon's Footing")
                .rarity(TitleRarity.RARE)
                .tags(new String[]{"demonic", "combat"})
                .matchAll().minTitles(3)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 9.0D)
                .description("The dark has stopped testing you. It has started obeying.")
                .build();
    }

    // ------------------- EPIC -------------------

    private static SynergyData buildChampionOfThePeople() {
        // matchAny(3) across three tags needs heroic, leadership and combat all present, and four
        // titles must carry at least one of them.
        return SynergyData.builder("champion_of_the_people", "Champion of the People")
                .rarity(TitleRarity.EPIC)
                .tags(new String[]{"heroic", "leadership", "combat"})
                .matchAny(3).minTitles(4)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 8.0D)
                .description("They do not follow your strength. They follow the proof that strength can be kind.")
                .build();
    }

    /**
     * Same structure as Champion of the People, on demonic, monster and combat, but the reward
     * multiplies. An amount of 0.3 on ADD_MULTIPLIED_TOTAL scales attack damage by 1.3, so 10
     * becomes 13 when no other multiplier applies.
     */
    private static SynergyData buildCalamitysShadow() {
        return SynergyData.builder("calamitys_shadow", "Calamity's Shadow")
                .rarity(TitleRarity.EPIC)
                .tags(new String[]{"demonic", "monster", "combat"})
                .matchAny(3).minTitles(4)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.3D)
                .description("The villages have a new word for the weather when you travel.")
                .build();
    }

    /**
     * Depth only: crafting must be counted on four worn titles. Both rewards are flat additions.
     */
    private static SynergyData buildMasterArtisan() {
        return SynergyData.builder("master_artisan", "Master Artisan")
                .rarity(TitleRarity.EPIC)
                .minTagCount("crafting", 4)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 3.5D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, 3.5D)
                .description("Your hands have made a thing the world did not have. Then four more.")
                .build();
    }

    /**
     * Depth only, on exploration across four titles. The 0.24 amount scales movement speed by 1.24
     * after flat changes.
     */
    private static SynergyData buildWorldwalker() {
        return SynergyData.builder("worldwalker", "Worldwalker")
                .rarity(TitleRarity.EPIC)
                .minTagCount("exploration", 4)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.24D)
                .description("There is no longer a horizon you have not made into a memory.")
                .build();
    }

    /**
     * Same tags as Arcane Scholar, with the magic depth raised to four. Knowledge still has to
     * appear at least once because of ALL mode.
     */
    private static SynergyData buildGrandMagus() {
        return SynergyData.builder("grand_magus", "Grand Magus")
                .rarity(TitleRarity.EPIC)
                .tags(new String[]{"magic", "knowledge"})
                .matchAll().minTagCount("magic", 4)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.30D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 2.0D)
                .description("Magic was a language you learned. Now it is one you write.")
                .build();
    }

    // ------------------- LEGENDARY -------------------

    private static SynergyData buildDemonLordsAura() {
        // Needs demonic, leadership and combat all present, and five titles carrying any of them.
        // The 0.38 amount scales attack damage by 1.38.
        return SynergyData.builder("demon_lords_aura", "Demon Lord's Aura")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"demonic", "leadership", "combat"})
                .matchAny(3).minTitles(5)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.38D)
                .description("The lesser dark bends its knee. You did not ask. You did not have to.")
                .build();
    }

    /**
     * Needs heroic, magic and leadership all present across five titles. Health is scaled by 1.21,
     * while luck gains a flat 2.
     */
    private static SynergyData buildSaintsRadiance() {
        return SynergyData.builder("saints_radiance", "Saint's Radiance")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"heroic", "magic", "leadership"})
                .matchAny(3).minTitles(5)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.21D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 2.0D)
                .description("Light does not follow you. It is what you leave behind.")
                .build();
    }

    /**
     * The gate mixes tests: all three of monster, combat and survival must appear, and monster
     * alone needs a depth of four. minTitles is not called here.
     */
    private static SynergyData buildApexPredator() {
        // Knockback resistance is added flat. The vanilla attribute is capped at 1, so 0.35 gives
        // only partial resistance.
        return SynergyData.builder("apex_predator", "Apex Predator")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"monster", "combat", "survival"})
                .matchAny(3).minTagCount("monster", 4)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.25D)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.35D)
                .description("You are no longer counted among the hunters. You are the reason for the count.")
                .build();
    }

    /**
     * Knowledge must be counted on five titles, and magic must be present at least once.
     */
    private static SynergyData buildLoremasterEternal() {
        return SynergyData.builder("loremaster_eternal", "Loremaster Eternal")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"knowledge", "magic"})
                .matchAll().minTagCount("knowledge", 5)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.5D)
                .description("You have learned the last fact. Now you learn what it was hiding.")
                .build();
    }

    /**
     * Fires when two worn titles carry the "event" tag: +75% magicule gain and +75% aura gain.
     */
    private static SynergyData buildEventSynergy() {
        // ADD_MULTIPLIED_BASE adds 0.75 times each attribute's base value, so a base of 1.0 gains
        // 0.75. These amounts are summed before any ADD_MULTIPLIED_TOTAL modifier scales the
        // result.
        return SynergyData.builder("event_synergy", "Event Synergies")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"event"})
                .matchAll()
                .minTitles(2)
                .modifier(TensuraAttributes.MAGICULE_GAIN,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE, 0.75D)
                .modifier(TensuraAttributes.AURA_GAIN,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE, 0.75D)
                .description("You have done Events. Now you reap the rewards.")
                .build();
    }

    // ------------------- MYTHIC -------------------

    private static SynergyData buildTheUnbroken() {
        // Needs survival, combat and heroic all present across six titles. Besides scaling health
        // by 1.3, it adds six points of absorption capacity flat.
        return SynergyData.builder("the_unbroken", "The Unbroken")
                .rarity(TitleRarity.MYTHIC)
                .tags(new String[]{"survival", "combat", "heroic"})
                .matchAny(3).minTitles(6)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.3D)
                .modifier(Attributes.MAX_ABSORPTION, AttributeModifier.Operation.ADD_VALUE, 6.0D)
                .description("The world has run out of ways to end you. It has begun, quietly, to hope.")
                .build();
    }

    /**
     * Uses the varargs form of tags instead of an array. matchAny(4) over four tags still means
     * every one of them must appear.
     */
    private static SynergyData buildSovereignOfRuin() {
        return SynergyData.builder("sovereign_of_ruin", "Sovereign of Ruin")
                .rarity(TitleRarity.MYTHIC)
                .tags("demonic", "monster", "leadership", "combat")
                .matchAny(4).minTitles(6)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.45D)
                .description("Four crowns of ash. You wear them as if they weighed nothing. To you, now, they do.")
                .build();
    }

    /**
     * Needs all three of magic, knowledge and crafting, plus a magic depth of four. Since the
     * depth test already demands four titles with magic, the other two tags can sit on those same
     * titles.
     */
    private static SynergyData buildArchmageOfCreation() {
        return SynergyData.builder("archmage_of_creation", "Archmage of Creation")
                .rarity(TitleRarity.MYTHIC)
                .tags(new String[]{"magic", "knowledge", "crafting"})
                .matchAny(3).minTagCount("magic", 4)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.60D)
                .description("You no longer cast spells. You decide what was always true.")
                .build();
    }

    // ------------------- UNIQUE, MYTHIC and CURSED -------------------

    private static SynergyData buildTheVoicesChosen() {
        // Apart from hidden() and exclusive(), it needs heroic, demonic and leadership all
        // present, and five titles carrying at least one of them. Damage and health both scale by
        // 1.23.
        return SynergyData.builder("the_voices_chosen", "The Voice's Chosen")
                .rarity(TitleRarity.UNIQUE)
                .hidden()
                .exclusive()
                .tags(new String[]{"heroic", "demonic", "leadership"})
                .matchAll()
                .minTitles(5)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.23D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.23D)
                .description("Hero and demon are not two roads. They are one road, and you are the first to look back and see it.")
                .build();
    }

    /**
     * Demonic and combat must each appear once, while monster must be counted on six titles.
     * minTitles is not called here.
     */
    private static SynergyData buildDevourerOfWorlds() {
        return SynergyData.builder("devourer_of_worlds", "Devourer of Worlds")
                .rarity(TitleRarity.MYTHIC)
                .hidden()
                .exclusive()
                .tags(new String[]{"monster", "demonic", "combat"})
                .matchAll()
                .minTagCount("monster", 6)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.45D)
                .description("WARNING. A predator has exceeded the bounds of its category. The world advises: do not be nearby.")
                .build();
    }

    /**
     * Two depth thresholds apply together, both checked against the same tag tally: knowledge at
     * six and magic at four. A title tagged with both counts toward each, so six titles can meet
     * both.
     */
    private static SynergyData buildTheFinalSage() {
        return SynergyData.builder("the_final_sage", "The Final Sage")
                .rarity(TitleRarity.UNIQUE)
                .hidden()
                .exclusive()
                .tags(new String[]{"knowledge", "magic"})
                .matchAll()
                .minTagCount("knowledge", 6)
                .minTagCount("magic", 4)
                .modifier(TensuraAttributes.AURA_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.35D)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.35D)
                .description("You asked the last question. The world, for the first time, asked you one back.")
                .build();
    }

    /**
     * Heroic needs a depth of six, while leadership and combat only need to be present once each
     * under ALL mode.
     */
    private static SynergyData buildHeroOfLegend() {
        return SynergyData.builder("hero_of_legend", "Hero of Legend")
                .rarity(TitleRarity.UNIQUE)
                .hidden()
                .exclusive()
                .tags(new String[]{"heroic", "leadership", "combat"})
                .matchAll()
                .minTagCount("heroic", 6)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.23D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.23D)
                .description("Songs are no longer written about what you did. They are written about what you are.")
                .build();
    }

    /**
     * Strong attack damage bonus in exchange for max health, armor and armor toughness penalties.
     */
    private static SynergyData buildTheForsakenCrown() {
        // Because cursed is one of the required tags, matchAll means the set must contain a cursed
        // title alongside demonic and leadership ones, across five qualifying titles. Damage
        // scales by 1.5, and each -0.50 ADD_MULTIPLIED_TOTAL halves its attribute: 20 max health
        // becomes 10 when no other multiplier applies.
        return SynergyData.builder("the_forsaken_crown", "The Forsaken Crown")
                .rarity(TitleRarity.CURSED)
                .hidden()
                .exclusive()
                .tags(new String[]{"demonic", "leadership", "cursed"})
                .matchAll()
                .minTitles(5)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.50D)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.50D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.50D)
                .modifier(Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.50D)
                .description("Power has a price and you have stopped reading the receipts. The crown is heavy. It is also yours, forever.")
                .build();
    }

    // ------------------- TAG-THEMED -------------------

    private static SynergyData buildElementalist() {
        // matchAny(2) over four element tags means two distinct ones must appear, and three titles
        // must carry any of them. {fire}, {fire}, {ice} passes, while {fire}, {fire}, {fire} fails
        // the distinct-tag count.
        return SynergyData.builder("elementalist", "Elementalist")
                .rarity(TitleRarity.UNCOMMON)
                .tags(new String[]{"fire", "ice", "storm", "elemental"})
                .matchAny(2).minTitles(3)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.10D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 2.5D)
                .description("Two elements answer you. Neither has agreed to share.")
                .build();
    }

    /**
     * Depth only: fire must be counted on two titles.
     */
    private static SynergyData buildEmberborn() {
        // An amount of -0.51 on ADD_MULTIPLIED_TOTAL multiplies burning time by 0.49, so the
        // wearer burns for roughly half as long.
        return SynergyData.builder("emberborn", "Emberborn")
                .rarity(TitleRarity.UNCOMMON)
                .minTagCount("fire", 2)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 3.5D)
                .modifier(Attributes.BURNING_TIME, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, -0.51D)
                .description("Fire stopped being something that happened to you.")
                .build();
    }

    /**
     * Holy must be counted on three titles, and both rewards are flat.
     */
    private static SynergyData buildSanctified() {
        return SynergyData.builder("sanctified", "Sanctified")
                .rarity(TitleRarity.RARE)
                .minTagCount("holy", 3)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, 9.0D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 4.5D)
                .description("Three times you stood where the light was thin, and three times it thickened.")
                .build();
    }

    /**
     * The tags here are explorer and hunter, which are different strings from the exploration tag
     * used above. SynergyMatcher looks tags up by string equality, so an exploration title does
     * not count here. Both tags must be present, across four titles.
     */
    private static SynergyData buildTrailblazer() {
        return SynergyData.builder("trailblazer", "Trailblazer")
                .rarity(TitleRarity.RARE)
                .tags(new String[]{"explorer", "hunter"})
                .matchAll()
                .minTitles(4)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.12D)
                .modifier(Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, 1.5D)
                .description("You find the thing, and then you find the thing it was hiding from.")
                .build();
    }

    /**
     * Needs soul and void both present across three titles. One reward is a flat regeneration
     * multiplier increase and the other is absorption capacity.
     */
    private static SynergyData buildSoulbound() {
        return SynergyData.builder("soulbound", "Soulbound")
                .rarity(TitleRarity.RARE)
                .tags(new String[]{"soul", "void"})
                .matchAll().minTitles(3)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.20D)
                .modifier(Attributes.MAX_ABSORPTION, AttributeModifier.Operation.ADD_VALUE, 4.5D)
                .description("The empty place learned your name. It says it back when you are quiet.")
                .build();
    }

    /**
     * Depth only: dragon must be counted on two titles. Damage scales by 1.21, and knockback
     * resistance gains a flat 0.25.
     */
    private static SynergyData buildDragonsworn() {
        return SynergyData.builder("dragonsworn", "Dragonsworn")
                .rarity(TitleRarity.EPIC)
                .minTagCount("dragon", 2)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.21D)
                .modifier(Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, 0.25D)
                .description("Twice something ancient looked at you and did not look away.")
                .build();
    }

    /**
     * Needs undead and slayer both present across four titles. It mixes a multiplicative health
     * bonus with a flat damage bonus.
     */
    private static SynergyData buildUndyingMarch() {
        return SynergyData.builder("undying_march", "Undying March")
                .rarity(TitleRarity.EPIC)
                .tags(new String[]{"undead", "slayer"})
                .matchAll().minTitles(4)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.16D)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE, 4.0D)
                .description("The dead keep standing up. You have made a discipline of sitting them back down.")
                .build();
    }

    /**
     * Depth only: storm must be counted on two titles. Both modifiers multiply totals, speed by
     * 1.16 and attack speed by 1.20.
     */
    private static SynergyData buildStormcaller() {
        return SynergyData.builder("stormcaller", "Stormcaller")
                .rarity(TitleRarity.EPIC)
                .minTagCount("storm", 2)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.16D)
                .modifier(Attributes.ATTACK_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.20D)
                .description("The sky no longer warns you. It waits to see what you intend.")
                .build();
    }

    /**
     * Only two of demon_lord, tyrant and sovereign need to appear, so one may be absent, and six
     * titles must carry any of them. Aura gain adds 0.07 of its base value.
     */
    private static SynergyData buildCrownOfRuin() {
        return SynergyData.builder("crown_of_ruin", "Crown of Ruin")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"demon_lord", "tyrant", "sovereign"})
                .matchAny(2).minTitles(6)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.36D)
                .modifier(TensuraAttributes.AURA_GAIN, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, 0.07D)
                .description("Rule was never given to you. You simply stopped asking who it belonged to.")
                .build();
    }

    /**
     * Same pattern with holy, hero and true_hero. Hero is a separate string from the heroic tag
     * used by the earlier synergies.
     */
    private static SynergyData buildHallowedChampion() {
        return SynergyData.builder("hallowed_champion", "Hallowed Champion")
                .rarity(TitleRarity.LEGENDARY)
                .tags(new String[]{"holy", "hero", "true_hero"})
                .matchAny(2).minTitles(6)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.20D)
                .modifier(Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, 5.0D)
                .description("You were held up as an example. You have spent every year since deserving it.")
                .build();
    }

    /**
     * Depth only: hunter must be counted on four titles, and no required tags are set.
     */
    private static SynergyData buildApexOfTheHunt() {
        return SynergyData.builder("apex_of_the_hunt", "Apex of the Hunt")
                .rarity(TitleRarity.LEGENDARY)
                .minTagCount("hunter", 4)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.26D)
                .modifier(Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.09D)
                .description("Four quarries taught you the same lesson from four directions. You were always the ending.")
                .build();
    }

    /**
     * Needs calamity and awakening both present across six titles. Magicule gain adds 0.06 of its
     * base value.
     */
    private static SynergyData buildCalamityBearer() {
        return SynergyData.builder("calamity_bearer", "Calamity Bearer")
                .rarity(TitleRarity.MYTHIC)
                .tags(new String[]{"calamity", "awakening"})
                .matchAll().minTitles(6)
                .modifier(Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.43D)
                .modifier(TensuraAttributes.MAGICULE_GAIN, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, 0.06D)
                .description("What woke in you did not arrive. It was always there, waiting to be afforded.")
                .build();
    }

    /**
     * Any two of ascendant, transcendent and pinnacle must appear, and six titles must carry at
     * least one of them.
     */
    private static SynergyData buildAscensionIncarnate() {
        return SynergyData.builder("ascension_incarnate", "Ascension Incarnate")
                .rarity(TitleRarity.MYTHIC)
                .tags(new String[]{"ascendant", "transcendent", "pinnacle"})
                .matchAny(2).minTitles(6)
                .modifier(Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.19D)
                .modifier(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, 0.30D)
                .description("There is a line where a person stops being a measurement. You are on the far side of it.")
                .build();
    }
}
