package com.raldatia.elitetensura.nation.core;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.bonus.AttributeNationBonus;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Core aura: a tier-scaled attribute bonus for governing nation members standing on territory
 * their nation claims within the core's radius. The bonus is Tensura's magicule and aura
 * regeneration multipliers plus vanilla armor, applied under the key "{team-uuid}/core".
 * Presence is re-evaluated once per second.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class NationCoreAuraHandler {

    /**
     * Suffix of the modifier source key "{team-uuid}/core".
     */
    public static final String TEAM_CORE_SUFFIX = "/core";

    /**
     * Last applied aura key per player, so the bonuses are only re-applied when it changes.
     */
    private static final Map<UUID, Integer> activeBonuses = new HashMap<>();

    private NationCoreAuraHandler() {
    }

    /**
     * Forgets the cached aura key of a player.
     */
    public static void clearPlayer(UUID playerId) {
        // Only the cache entry is dropped; if the player is still in range, the next evaluation
        // sees no key and applies the bonuses again.
        activeBonuses.remove(playerId);
    }

    public static void clearAll() {
        activeBonuses.clear();
    }

    /**
     * Aura bonuses for a core tier. The regeneration bonus is scaled by the Aether Spire and the
     * doctrine multiplier, the armor bonus by the doctrine multiplier only.
     */
    public static List<AttributeNationBonus> createAuraBonuses(int tier, boolean spire, double doctrineMultiplier) {
        // The spire scales regeneration only. Regen 0.2 with a 1.5 spire multiplier and a 1.2
        // doctrine gives 0.2 × 1.5 × 1.2 = 0.36, while armor gets only the 1.2.
        double regen = CoreTiers.auraRegenForTier(tier);
        if (spire) {
            regen *= ETNationConfig.wonders().spireAuraMultiplier;
        }
        regen *= doctrineMultiplier;
        return List.of(
                new AttributeNationBonus(
                        ResourceLocation.fromNamespaceAndPath("tensura", "magicule_regeneration_multiplier"),
                        AttributeModifier.Operation.ADD_VALUE,
                        regen
                ),
                new AttributeNationBonus(
                        ResourceLocation.fromNamespaceAndPath("tensura", "aura_regeneration_multiplier"),
                        AttributeModifier.Operation.ADD_VALUE,
                        regen
                ),
                new AttributeNationBonus(
                        ResourceLocation.fromNamespaceAndPath("minecraft", "generic.armor"),
                        AttributeModifier.Operation.ADD_VALUE,
                        CoreTiers.auraArmorForTier(tier) * doctrineMultiplier
                )
        );
    }

    /** "{team-uuid}/core" — the source key the core's modifiers are made under. */
    public static String teamCoreKey(Team team) {
        return team.getId().toString() + TEAM_CORE_SUFFIX;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Re-evaluate the aura once per second.
        if (server.getTickCount() % 20 != 0) {
            return;
        }

        ETNationConfig.Core config = ETNationConfig.core();
        if (!config.enabled) {
            return;
        }
        // The core and its aura stay dormant unless the world runs the nation system.
        if (!ETGameRules.isNationSystem(server.overworld())) {
            return;
        }

        // Boss bars tick on every evaluation, before and apart from the per-player loop.
        NationCoreManager.tickBossBars(server);

        // Sync each nation's core state once, however many of its members are online.
        Set<UUID> synced = new HashSet<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Optional<Team> teamOpt = NationManager.findPlayerNation(player);
            if (teamOpt.isEmpty()) {
                continue;
            }
            Team team = teamOpt.get();
            NationData nation = NationManager.getNationData(team);
            // HashSet.add is true only the first time, so the first online member of each nation
            // triggers the sync.
            if (synced.add(team.getId())) {
                NationCoreManager.syncCoreState(server, team, nation);
            }
            boolean spire = nation.hasWonder("aether_spire");
            int tier = nation.getCoreTier();
            // A negative configured radius becomes 0, which still covers the core's own chunk
            // because the check below uses <=.
            int tierRadius = Math.max(0, CoreTiers.auraRadiusForTier(tier));
            // The Aether Spire widens the aura beyond the tier's radius.
            int effectiveRadius = spire
                    ? (int) Math.round(tierRadius * ETNationConfig.wonders().spireAuraMultiplier)
                    : tierRadius;
            double auraMult = Doctrines.auraMultiplier(nation);
            // Cache key packing the tier, the spire and whether a doctrine multiplier applies.
            int presence = tier * 4 + (spire ? 2 : 0) + (auraMult != 1.0 ? 1 : 0);
            // A suspended economy only switches the aura off while the economy system is enabled.
            boolean effective = nation.hasCore()
                    && !nation.isCoreShattered()
                    && (!NationEconomyManager.isEconomyEnabled() || !nation.isInDebt());
            // The dimension is matched as the string form of its resource location against the
            // stored core dimension.
            boolean inRadius = effective
                    && NationManager.isGoverningRole(com.raldatia.elitetensura.nation.NationAccess.getNationRole(team, player.getUUID()))
                    && player.level().dimension().location().toString().equals(nation.getCoreDimension())
                    && chunkDistance(player.blockPosition(), nation) <= effectiveRadius
                    && com.raldatia.elitetensura.nation.NationAccess.isChunkClaimedBy(player.level(), player.blockPosition(), team);
            Integer memory = activeBonuses.get(player.getUUID());
            String sharedKey = teamCoreKey(team);
            if (inRadius) {
                // Re-apply only when the cached key no longer matches.
                if (!Integer.valueOf(presence).equals(memory)) {
                    activeBonuses.put(player.getUUID(), presence);
                    for (AttributeNationBonus modifier : createAuraBonuses(tier, spire, auraMult)) {
                        modifier.apply(player, sharedKey);
                    }
                }
            } else {
                // Removal runs on every evaluation while out of range, including for players who
                // never had the bonus.
                activeBonuses.remove(player.getUUID());
                for (AttributeNationBonus modifier : createAuraBonuses(tier, spire, auraMult)) {
                    modifier.remove(player, sharedKey);
                }
            }
        }
    }

    /** Chebyshev distance from a block to the core's position, in chunks. */
    private static int chunkDistance(BlockPos pos, NationData nation) {
        // >> 4 floor-divides, so negative blocks map correctly: x = -1 is chunk -1. Block x 35
        // against a core at x 0 is 2 chunks away.
        return Math.max(Math.abs((pos.getX() >> 4) - (nation.getCoreX() >> 4)),
                Math.abs((pos.getZ() >> 4) - (nation.getCoreZ() >> 4)));
    }
}
