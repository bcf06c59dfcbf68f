/*
 * Builds the in-code catalogue of six nation wonders, each with three stages that set a cost, the
 * items to deliver and a build time. builtinWonders assembles a new list on every call and reads
 * the wonder config as it goes. Two small helpers turn id strings into ResourceLocation values for
 * items and bonus attributes. The NationWonder arguments follow the same order
 * NationWonderSerializer uses for JSON-defined wonders: id, display name, description, stages,
 * bonuses, the server-unique flag and the minimum nation level.
 */
package com.raldatia.elitetensura.nation.wonder.builtin;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.bonus.AttributeNationBonus;
import com.raldatia.elitetensura.nation.wonder.ItemRequirement;
import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.nation.wonder.WonderStage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class BuiltinNationWonders {

    /**
     * Holds only static factories, so the private constructor keeps it from being instantiated.
     */
    private BuiltinNationWonders() {}

    /** All built-in wonders. */
    public static List<NationWonder> builtinWonders() {
        // A fresh mutable list is returned on each call, so a caller that adds or removes entries
        // does not change what later calls return. Each stage is WonderStage(cost, items,
        // seconds), and the cost matches the cost_cents field in JSON, so 50_000_000L is a cost in
        // cents. Within every wonder, each stage costs more than the one before it.
        List<NationWonder> out = new ArrayList<>();
        // Build times are counted in seconds, so 6 * HOUR is 21,600 and 24 * HOUR is 86,400. The
        // two server-unique wonders start at 12 hours instead of 6.
        final long HOUR = 3600L;
        // The config is read once per call, so a changed epGainBonus only reaches wonders built by
        // a later call. Only Hall of Records uses it, as an ADD_MULTIPLIED_BASE modifier on both
        // tensura:magicule_gain and tensura:aura_gain. With ep = 0.1, each gain attribute rises by
        // 10% of its base value.
        double ep = ETNationConfig.wonders().epGainBonus;

        // ── Grand Forge — crafting bonus ─────────────────────────────
        out.add(new NationWonder("grand_forge", "Grand Forge",
            "A nation-scale forge. Members roll bonus crit-upgrades on the anvil.",
            List.of(
                new WonderStage(50_000_000L, List.of(
                    itemRequirement("tensura:low_magisteel_ingot", 64),
                    itemRequirement("minecraft:blast_furnace", 4)
                ), 6 * HOUR),
                new WonderStage(75_000_000L, List.of(
                    itemRequirement("tensura:mithril_ingot", 32),
                    itemRequirement("tensura:magic_stone", 32)
                ), 12 * HOUR),
                new WonderStage(100_000_000L, List.of(
                    itemRequirement("tensura:adamantite_ingot", 16),
                    itemRequirement("tensura:hihiirokane_ingot", 4)
                ), 24 * HOUR)
            ), List.of(), false, 3));

        // ── Aether Spire — skill bonus ───────────────────────────────
        out.add(new NationWonder("aether_spire", "Aether Spire",
            "A spire of condensed magicules. Doubles the reach and strength of the Nation Core aura.",
            List.of(
                new WonderStage(60_000_000L, List.of(
                    itemRequirement("tensura:magic_stone", 64),
                    itemRequirement("minecraft:amethyst_block", 32)
                ), 6 * HOUR),
                new WonderStage(90_000_000L, List.of(
                    itemRequirement("tensura:high_quality_magic_crystal", 16),
                    itemRequirement("tensura:high_magisteel_ingot", 32)
                ), 12 * HOUR),
                new WonderStage(120_000_000L, List.of(
                    itemRequirement("tensura:element_core_space", 2),
                    itemRequirement("tensura:hihiirokane_ingot", 4)
                ), 24 * HOUR)
            ), List.of(), false, 3));

        // ── War Academy — PvP bonus ──────────────────────────────────
        out.add(new NationWonder("war_academy", "War Academy",
            "Drills every member for war. Kill points in wars are increased.",
            List.of(
                new WonderStage(50_000_000L, List.of(
                    itemRequirement("minecraft:iron_block", 64),
                    itemRequirement("tensura:silver_ingot", 32)
                ), 6 * HOUR),
                new WonderStage(80_000_000L, List.of(
                    itemRequirement("tensura:high_magisteel_ingot", 48),
                    itemRequirement("tensura:monster_leather_b", 32)
                ), 12 * HOUR),
                new WonderStage(120_000_000L, List.of(
                    itemRequirement("tensura:adamantite_ingot", 16),
                    itemRequirement("tensura:daemon_core", 4)
                ), 24 * HOUR)
            ), List.of(), false, 4));

        // ── Hall of Records — faster growth ──────────────────────────
        out.add(new NationWonder("hall_of_records", "Hall of Records",
            "An archive of every deed. Members gain an extra synergy slot and grow stronger from each kill.",
            List.of(
                new WonderStage(60_000_000L, List.of(
                    itemRequirement("minecraft:bookshelf", 64),
                    itemRequirement("minecraft:lapis_block", 16)
                ), 6 * HOUR),
                new WonderStage(90_000_000L, List.of(
                    itemRequirement("tensura:magic_stone", 48),
                    itemRequirement("minecraft:enchanting_table", 2)
                ), 12 * HOUR),
                new WonderStage(150_000_000L, List.of(
                    itemRequirement("tensura:high_quality_magic_crystal", 8),
                    itemRequirement("tensura:hihiirokane_ingot", 4)
                ), 24 * HOUR)
            ), List.of(
                new AttributeNationBonus(tensuraId("magicule_gain"),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE, ep),
                new AttributeNationBonus(tensuraId("aura_gain"),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE, ep)
            ), false, 4));

        // ── Sanctum of the World — SERVER-UNIQUE ─────────────────────
        out.add(new NationWonder("sanctum_of_the_world", "Sanctum of the World",
            "SERVER-UNIQUE. A holy site that quickens magicule and aura regeneration for "
            + "everyone in the world while its keeper nation stands.",
            List.of(
                new WonderStage(150_000_000L, List.of(
                    itemRequirement("tensura:high_quality_magic_crystal", 32),
                    itemRequirement("minecraft:diamond_block", 16)
                ), 12 * HOUR),
                new WonderStage(250_000_000L, List.of(
                    itemRequirement("tensura:hihiirokane_ingot", 16),
                    itemRequirement("tensura:element_core_water", 2)
                ), 24 * HOUR),
                new WonderStage(400_000_000L, List.of(
                    itemRequirement("tensura:element_core_space", 4),
                    itemRequirement("minecraft:nether_star", 2)
                ), 24 * HOUR)
            ), List.of(), true, 5));

        // ── Eternal Beacon — SERVER-UNIQUE ───────────────────────────
        out.add(new NationWonder("eternal_beacon", "Eternal Beacon",
            "SERVER-UNIQUE. A beacon that blunts the fury of calamity bosses for every "
            + "player in the world.",
            List.of(
                new WonderStage(150_000_000L, List.of(
                    itemRequirement("minecraft:beacon", 1),
                    itemRequirement("tensura:low_magisteel_ingot", 64)
                ), 12 * HOUR),
                new WonderStage(250_000_000L, List.of(
                    itemRequirement("tensura:adamantite_ingot", 32),
                    itemRequirement("tensura:daemon_core", 8)
                ), 24 * HOUR),
                new WonderStage(400_000_000L, List.of(
                    itemRequirement("tensura:hihiirokane_ingot", 16),
                    itemRequirement("minecraft:nether_star", 2)
                ), 24 * HOUR)
            ), List.of(), true, 5));

        // Sanctum of the World and Eternal Beacon are the only entries flagged server-unique, and
        // both carry an empty bonus list. Their effects come from WonderEffectHandler, which finds
        // them by the ids sanctum_of_the_world and eternal_beacon, so those ids must stay in step
        // with it. Both also need nation level 5, where the others need 3 or 4.
        return out;
    }

    /**
     * Puts an attribute path under the tensura namespace, so magicule_gain becomes
     * tensura:magicule_gain.
     */
    private static ResourceLocation tensuraId(String id) {
        return ResourceLocation.fromNamespaceAndPath("tensura", id);
    }

    /**
     * The id must carry its own namespace, such as minecraft:bookshelf. ResourceLocation.parse
     * throws on a malformed id, so a typo here fails the whole builtinWonders call. The JSON
     * loader, by contrast, uses tryParse and drops the bad item.
     */
    private static ItemRequirement itemRequirement(String id, int count) {
        return new ItemRequirement(ResourceLocation.parse(id), count);
    }
}
