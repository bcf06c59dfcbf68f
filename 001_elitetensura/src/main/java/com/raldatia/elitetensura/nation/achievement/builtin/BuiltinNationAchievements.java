/*
 * Builds the mod's fixed set of nation achievements as a fresh list on every call. Each entry
 * follows the same builder chain: an id and display name, a rarity tier, one or more
 * NationMetricCondition thresholds on a nation metric, and lore text, finished by build(). Entries
 * sharing a metric form ladders of rising thresholds and rarer tiers, while a few entries join
 * conditions on different metrics. No state is shared between calls, so callers may change the
 * returned list without affecting later results.
 */
package com.raldatia.elitetensura.nation.achievement.builtin;

import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;
import com.raldatia.elitetensura.record.data.RecordRarity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Built-in nation achievements that ship with the mod.
 */
public final class BuiltinNationAchievements {

    /**
     * The private constructor keeps the class from being instantiated, so createAchievements is
     * reached only statically.
     */
    private BuiltinNationAchievements() {}

    // -------------------------------------------------------------------------
    // Vanilla attribute ResourceLocations (currently unused)
    // -------------------------------------------------------------------------
    private static final ResourceLocation MAX_HEALTH =
            ResourceLocation.parse("minecraft:generic.max_health");
    private static final ResourceLocation ATTACK_DAMAGE =
            ResourceLocation.parse("minecraft:generic.attack_damage");

    /**
     * Returns the achievements in the order they are added below, so list position follows the
     * section layout rather than rarity or threshold. All 28 ids are distinct lowercase snake_case
     * strings, so each entry can be told apart by id. Icon, hidden and worldFirst are never set
     * here, so those fields keep whatever the builder leaves them as.
     */
    public static List<NationAchievement> createAchievements() {
        // A new ArrayList is made per call, so callers own their copy and adding to or removing
        // from it does not leak into the next call.
        List<NationAchievement> list = new ArrayList<>();

        // ============================================================
        // Core milestones
        // ============================================================

        list.add(NationAchievement.builder("first_settlement", "First Settlement")
                .rarity(RecordRarity.COMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TERRITORY, 10))
                .lore("Stake the first claim of a new nation.")
                .build());

        // Calling condition twice adds two conditions to one achievement, here territory 50 and
        // population 3. The population 3 threshold matches humble_beginnings, so any nation
        // meeting this entry also meets that entry's population condition.
        list.add(NationAchievement.builder("growing_realm", "Growing Realm")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TERRITORY, 50))
                .condition(new NationMetricCondition(NationMetricCondition.Metric.POPULATION, 3))
                .lore("A realm whose borders are beginning to matter.")
                .build());

        // This is the first step of the LEVEL ladder, which continues with established_power at 10
        // and great_power at 15.
        list.add(NationAchievement.builder("rising_power", "Rising Power")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.LEVEL, 5))
                .lore("A nation the world has begun to notice.")
                .build());

        // The threshold 2 matches the lore's "two or more". The paired HERO entry below uses the
        // same rarity and count, so the two read as mirror goals.
        list.add(NationAchievement.builder("court_of_demon_lords", "Court of Demon Lords")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.DEMON_LORD, 2))
                .lore("Two or more True Demon Lords under one banner.")
                .build());

        // This mirrors court_of_demon_lords on the HERO metric with the same threshold of 2 and
        // the same EPIC tier.
        list.add(NationAchievement.builder("bastion_of_heroes", "Bastion of Heroes")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.HERO, 2))
                .lore("Two or more True Heroes sworn to one nation.")
                .build());

        // Two conditions are joined here: LEVEL 15, the top of the level ladder, and TERRITORY
        // 200, which sits between territorial_ambition at 100 and dominion at 300. Both thresholds
        // are set on the one LEGENDARY entry.
        list.add(NationAchievement.builder("great_power", "Great Power")
                .rarity(RecordRarity.LEGENDARY)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.LEVEL, 15))
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TERRITORY, 200))
                .lore("A dominion that shapes the age.")
                .build());

        // ============================================================
        // Crafting
        // ============================================================

        list.add(NationAchievement.builder("smoke_over_the_city", "Smoke over the City")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.CRAFTING, 100))
                .lore("One hundred works drawn from the nation's forges.")
                .build());

        // The CRAFTING ladder has two steps: 100 at UNCOMMON in smoke_over_the_city, then 1000
        // here at EPIC, a tenfold jump.
        list.add(NationAchievement.builder("forge_dynasty", "Forge Dynasty")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.CRAFTING, 1000))
                .lore("A thousand crafts — smithing has become the nation's soul.")
                .build());

        // ============================================================
        // Population milestones
        // ============================================================

        list.add(NationAchievement.builder("humble_beginnings", "Humble Beginnings")
                .rarity(RecordRarity.COMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.POPULATION, 3))
                .lore("The first few souls to call this place home.")
                .build());

        // Population steps run 3, 10, 25, 50, with rarity climbing COMMON, UNCOMMON, RARE, EPIC.
        // Each step's number matches the figure quoted in its lore.
        list.add(NationAchievement.builder("crowded_hall", "Crowded Hall")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.POPULATION, 10))
                .lore("Ten members beneath one banner.")
                .build());

        // The 25-member step sits at RARE, between crowded_hall at 10 and vast_empire at 50.
        list.add(NationAchievement.builder("nation_of_many", "Nation of Many")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.POPULATION, 25))
                .lore("Strength in numbers — the nation grows beyond a simple guild.")
                .build());

        // The 50-member threshold is the largest POPULATION value in the list and the top of the
        // population ladder.
        list.add(NationAchievement.builder("vast_empire", "Vast Empire")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.POPULATION, 50))
                .lore("Fifty souls united. History will remember this name.")
                .build());

        // ============================================================
        // Territory milestones
        // ============================================================

        list.add(NationAchievement.builder("territorial_ambition", "Territorial Ambition")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TERRITORY, 100))
                .lore("A hundred chunks claimed — expansion is well underway.")
                .build());

        // The single-metric territory steps are 10, 100, 300 and 600. The multi-condition entries
        // add 50 and 200, so the full set of territory thresholds is 10, 50, 100, 200, 300, 600.
        list.add(NationAchievement.builder("dominion", "Dominion")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TERRITORY, 300))
                .lore("Borders stretch across the horizon.")
                .build());

        // The value 600 is the highest TERRITORY threshold in the list, and it sits at EPIC rather
        // than LEGENDARY.
        list.add(NationAchievement.builder("the_land_is_ours", "The Land Is Ours")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TERRITORY, 600))
                .lore("Few places on this world fall outside the nation's reach.")
                .build());

        // ============================================================
        // Awakened members
        // ============================================================

        list.add(NationAchievement.builder("awakening_nation", "Awakening Nation")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.AWAKENED, 1))
                .lore("The first among them has transcended mortal limits.")
                .build());

        // The AWAKENED ladder runs 1, 5, 15 across UNCOMMON, RARE and EPIC. Singularity also uses
        // this metric, at 6.
        list.add(NationAchievement.builder("council_of_the_awakened", "Council of the Awakened")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.AWAKENED, 5))
                .lore("Five awakened members — power the world cannot ignore.")
                .build());

        // The value 15 is the largest AWAKENED threshold anywhere in the list.
        list.add(NationAchievement.builder("army_of_the_awakened", "Army of the Awakened")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.AWAKENED, 15))
                .lore("Fifteen awakened march as one. No force dares oppose this nation.")
                .build());

        // ============================================================
        // Total EP (combined magicule energy)
        // ============================================================

        list.add(NationAchievement.builder("power_rising", "Power Rising")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TOTAL_EP, 1_000_000))
                .lore("Combined magicule energy surpasses one million.")
                .build());

        // The TOTAL_EP thresholds grow a hundredfold, from 1_000_000 to 100_000_000. Both are int
        // literals well below Integer.MAX_VALUE of 2,147,483,647, so neither overflows.
        list.add(NationAchievement.builder("ep_supremacy", "EP Supremacy")
                .rarity(RecordRarity.LEGENDARY)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.TOTAL_EP, 100_000_000))
                .lore("A hundred million EP — strength that warps reality itself.")
                .build());

        // ============================================================
        // Records
        // ============================================================

        list.add(NationAchievement.builder("record_keepers", "Record Keepers")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.RECORDS, 10))
                .lore("Ten feats of legend etched into the world's memory.")
                .build());

        // The RECORDS ladder runs 10, 50, 100 with rarity UNCOMMON, RARE, EPIC, following the same
        // step pattern as the other single-metric ladders.
        list.add(NationAchievement.builder("legendary_chroniclers", "Legendary Chroniclers")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.RECORDS, 50))
                .lore("Fifty records — this nation's deeds fill entire volumes.")
                .build());

        // The value 100 is the top RECORDS threshold. Its lore's claim about other nations is only
        // flavour text, since the condition itself only checks this nation's own metric.
        list.add(NationAchievement.builder("world_record_holders", "World Record Holders")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.RECORDS, 100))
                .lore("A hundred records. No other nation has achieved this.")
                .build());

        // ============================================================
        // World events survived
        // ============================================================

        list.add(NationAchievement.builder("battle_tested", "Battle Tested")
                .rarity(RecordRarity.UNCOMMON)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.WORLD_EVENTS, 3))
                .lore("Three world events survived. These warriors are no strangers to chaos.")
                .build());

        // WORLD_EVENTS has just two steps, 3 at UNCOMMON and 10 at RARE, with no EPIC or LEGENDARY
        // tier.
        list.add(NationAchievement.builder("veterans_of_chaos", "Veterans of Chaos")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.WORLD_EVENTS, 10))
                .lore("Ten calamities endured. They no longer fear what the world throws at them.")
                .build());

        // ============================================================
        // Level milestones
        // ============================================================

        list.add(NationAchievement.builder("established_power", "Established Power")
                .rarity(RecordRarity.RARE)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.LEVEL, 10))
                .lore("Level 10 — midpoint of the ascent.")
                .build());

        // ============================================================
        // Combined / composite conditions
        // ============================================================

        list.add(NationAchievement.builder("balance_of_power", "Balance of Power")
                .rarity(RecordRarity.EPIC)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.DEMON_LORD, 1))
                .condition(new NationMetricCondition(NationMetricCondition.Metric.HERO, 1))
                .lore("A True Demon Lord and a True Hero stand under the same flag. " +
                   "An uneasy peace — or something far more dangerous.")
                .build());

        // Singularity carries three conditions, on DEMON_LORD, HERO and AWAKENED, which is the
        // most of any entry in the list. It raises balance_of_power's one-of-each pairing to three
        // of each.
        list.add(NationAchievement.builder("singularity", "Singularity")
                .rarity(RecordRarity.LEGENDARY)
                .condition(new NationMetricCondition(NationMetricCondition.Metric.DEMON_LORD, 3))
                .condition(new NationMetricCondition(NationMetricCondition.Metric.HERO,       3))
                .condition(new NationMetricCondition(NationMetricCondition.Metric.AWAKENED,   6))
                .lore("Three Demon Lords. Three Heroes. Ten Awakened. This nation has no equal.")
                .build());

        // The list is returned as built, with nothing filtered and no duplicate check on ids.
        return list;
    }
}
