package com.raldatia.elitetensura.nation.war.nexus;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.block.LeyNexusBlock;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarManager;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Lifecycle of a war's Ley Nexus sites: placement, the per-check capture/payout loop with its
 * boss bars, and removal.
 */
public final class LeyNexusManager {
    private LeyNexusManager() {
    }

    /** Ticks a site must be held for one payout — one minute. */
    private static final long payoutTicks = 1200L;
    /** One meter unit of time in ticks (checks run every second). */
    private static final long meterStep = 20L;
    /** Re-broadcast cooldown per nexus site (ticks) — five minutes. */
    private static final long announceCooldownTicks = 6000L;

    /** Active boss bar per "war:nexus site" key. */
    private static final Map<String, ServerBossEvent> bossBars = new HashMap<>();

    // ==================== Placement ====================

    /**
     * Places a war's nexus sites and registers them on the war. If the war already carries sites,
     * nothing happens. Any error is logged but never propagated.
     */
    public static void placeNexuses(MinecraftServer server, WarEntry entry) {
        ETWarConfig.Settings settings = ETWarConfig.settings();
        // The non-empty check means a second call for the same war places nothing.
        if (!settings.nexusEnabled || !entry.nexusSites.isEmpty()) {
            return;
        }
        try {
            // Sites of every other war are passed as taken so the picker can avoid them.
            List<LeyNexusSite> taken = new ArrayList<>();
            for (WarEntry other : WarStorage.get(server).getWars().values()) {
                if (other != entry) {
                    taken.addAll(other.nexusSites);
                }
            }
            int tier = nexusTier(server, settings, entry);
            List<LeyNexusSite> sites = LeyNexusSitePicker.pickSites(server, entry, tier, taken);
            ServerLevel level = server.overworld();
            long now = level.getGameTime();
            for (LeyNexusSite site : sites) {
                // Capturing a site resets this as well, so payout minutes never count from
                // placement.
                site.lastPayoutTime = now;
                // The shift turns block coordinates into chunk coordinates and floors negatives:
                // blockX -17 >> 4 = -2.
                level.getChunk(site.blockX >> 4, site.blockZ >> 4); // ensure the chunk is loaded
                placeBlock(level, site);
                entry.nexusSites.add(site);
            }
            // The war is saved even when the picker returned no sites.
            WarStorage.get(server).addWar(entry);
            if (!sites.isEmpty()) {
                NationVoiceAnnouncer.announceLeyNexusSurge(server,
                        NationAccess.getTeamNameOrUnknown(entry.attackerId),
                        NationAccess.getTeamNameOrUnknown(entry.defenderId), sites);
            }
            EliteTensuraAddon.LOGGER.info("[Nexus] war {}: {} site(s) placed", entry.warId, sites.size());
        } catch (Exception e) {
            // A failed placement must never abort the surrounding war timer.
            EliteTensuraAddon.LOGGER.warn("[Nexus] placement failed for war {}", entry.warId, e);
        }
    }

    /** Number of sites by the two nations' combined claimed chunks: 1 / 2 / 3. */
    private static int nexusTier(MinecraftServer server, ETWarConfig.Settings settings, WarEntry war) {
        ServerLevel overworld = server.overworld();
        int chunks = LeyNexusSitePicker.claimedChunkCount(overworld, war.attackerId)
                + LeyNexusSitePicker.claimedChunkCount(overworld, war.defenderId);
        // Both checks are inclusive. With 40,120: 39 chunks gives 1 site, 40 gives 2, 120 or more
        // gives 3.
        int[] thresholds = parseThresholds(settings.nexusSiteThresholds);
        int tier = 1;
        if (chunks >= thresholds[0]) {
            tier = 2;
        }
        if (chunks >= thresholds[1]) {
            tier = 3;
        }
        return tier;
    }

    /** Parses "low,high" from the config; on bad/missing input: 40 / 120. */
    private static int[] parseThresholds(String raw) {
        try {
            String[] parts = raw.split(",");
            int low = Integer.parseInt(parts[0].trim());
            int high = Integer.parseInt(parts[1].trim());
            // High is raised to at least low: "100,50" becomes [100,100], so tier 3 starts at 100
            // and tier 2 never applies. Parts after the second are ignored. A missing part, a
            // non-number or null input falls to the catch.
            return new int[]{low, Math.max(low, high)};
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.warn("[Nexus] bad nexusSiteThresholds '{}', using 40,120", raw);
            return new int[]{40, 120};
        }
    }

    // ==================== Tick loop ====================

    /**
     * One capture check + possible payout for every nexus site of the war.
     *
     * @param now the current server game time in ticks
     */
    public static void updateNexuses(MinecraftServer server, WarStorage storage, WarEntry war, long now) {
        if (war.nexusSites.isEmpty()) {
            return;
        }
        ETWarConfig.Settings settings = ETWarConfig.settings();
        // Switching the feature off in config mid-war removes the blocks and bars on the next
        // check.
        if (!settings.nexusEnabled) {
            removeNexuses(server, war);
            return;
        }
        int capSeconds = captureTicks(settings);
        // Comparing squared distances avoids a square root. The cast comes before the multiply so
        // a large radius cannot overflow int.
        double radiusSq = (double) settings.nexusRadiusBlocks * settings.nexusRadiusBlocks;
        boolean changed = false;
        for (LeyNexusSite site : war.nexusSites) {
            ServerLevel level = findLevel(server, site.dimension);
            // A site whose dimension is not loaded keeps its meter and controller untouched this
            // check.
            if (level == null) {
                removeBossBar(war.warId + ":" + site.index);
                continue;
            }
            List<ServerPlayer> attackers = new ArrayList<>();
            List<ServerPlayer> defenders = new ArrayList<>();
            List<ServerPlayer> spectators = new ArrayList<>();
            for (ServerPlayer player : level.players()) {
                if (!player.isAlive() || player.isSpectator()) {
                    continue;
                }
                // Distance is measured from the centre of the nexus block.
                if (player.distanceToSqr(site.blockX + 0.5, site.blockY + 0.5, site.blockZ + 0.5) > radiusSq) {
                    continue;
                }
                UUID nation = NationManager.findPlayerNation(player).map(Team::getId).orElse(null);
                // && binds tighter than ||. Spectators are players without a nation, or whose
                // nation is on neither side.
                if (nation == null || !war.isAttackerSide(nation) && !war.isDefenderSide(nation)) {
                    // Players outside the war only see the boss bar.
                    spectators.add(player);
                    continue;
                }
                // The attacker side is tested first, so a nation counted on both sides is treated
                // as an attacker.
                if (war.isAttackerSide(nation)) {
                    attackers.add(player);
                } else {
                    defenders.add(player);
                }
            }
            // --- 1. Advance the capture meter ---
            int oldMeter = site.meter;
            NexusControl oldController = site.controller;
            // Only the sign of the head-count difference matters: 5 against 1 pushes as fast as 1
            // against 0. Equal numbers, including nobody, freeze the meter; it never decays.
            int pressure = Integer.signum(attackers.size() - defenders.size());
            if (pressure != 0) {
                // Clamped to ±capSeconds. With cap 600, meter 590 plus 20 stops at 600.
                site.meter = Math.max(-capSeconds, Math.min(capSeconds, site.meter + pressure * (int) meterStep));
            }
            // Capture needs the full meter, but a hold is only lost when the meter crosses back to
            // 0. Between those points the controller does not change. A defender hold at meter 0
            // also falls to NEUTRAL.
            if (site.meter >= capSeconds && site.controller != NexusControl.ATTACKER) {
                site.controller = NexusControl.ATTACKER;
                site.lastPayoutTime = now; // never pay back-time from a neutral phase
                // The flags 1 and 2 match the seizedFlags bits in LeyNexusSite.
                announceSeized(server, war, site, war.attackerId, 1, now);
            } else if (site.meter <= -capSeconds && site.controller != NexusControl.DEFENDER) {
                site.controller = NexusControl.DEFENDER;
                site.lastPayoutTime = now;
                announceSeized(server, war, site, war.defenderId, 2, now);
            } else if (site.controller == NexusControl.ATTACKER && site.meter <= 0) {
                site.controller = NexusControl.NEUTRAL; // meter fell back, the hold is lost
                announceLost(server, site, war.attackerId);
            } else if (site.controller == NexusControl.DEFENDER && site.meter >= 0) {
                site.controller = NexusControl.NEUTRAL;
                announceLost(server, site, war.defenderId);
            }
            // --- 2. Minute payout to the controlling contingent ---
            if (site.controller != NexusControl.NEUTRAL) {
                List<ServerPlayer> holders = site.controller == NexusControl.ATTACKER ? attackers : defenders;
                if (holders.isEmpty()) {
                    // No holder on the site: no payout.
                    if (now - site.lastPayoutTime > meterStep) {
                        changed = true;
                    }
                    site.lastPayoutTime = now; // holding an empty site does not bank minutes
                } else if (now - site.lastPayoutTime >= payoutTicks) {
                    UUID nation = site.controller == NexusControl.ATTACKER ? war.attackerId : war.defenderId;
                    // Score is added once per site per minute, however many holders are in range.
                    WarManager.adjustWarScore(server, war, nation, settings.nexusPointsPerMinute,
                            site.getDisplayName());
                    for (ServerPlayer player : holders) {
                        // Every holder in range gets one minute per payout.
                        war.nexusMinutes.merge(player.getUUID(), 1, Integer::sum);
                        RecordApi.increment(player, RecordStat.NEXUS_MINUTES);
                    }
                    if (site.controller == NexusControl.ATTACKER) {
                        site.attackerMinutes++;
                    } else {
                        site.defenderMinutes++;
                    }
                    site.lastPayoutTime = now;
                    changed = true;
                }
            }
            if (site.meter != oldMeter || site.controller != oldController) {
                // Any meter or controller change saves the war, so a contested site saves every
                // check.
                changed = true;
            }
            // Runs every check, so a broken or changed block is restored once its chunk is loaded.
            syncBlock(level, site);
            updateBossBar(war, site, attackers, defenders, spectators, capSeconds);
        }
        if (changed) {
            storage.addWar(war);
        }
    }

    /** Announces a capture (with a cooldown) and records it in the nation history once per side. */
    private static void announceSeized(MinecraftServer server, WarEntry war, LeyNexusSite site,
                                       UUID nation, int flag, long now) {
        String nationName = NationAccess.getTeamNameOrUnknown(nation);
        // Voice captions are cooldown-limited; the history entry is written only once per side.
        if (now - site.lastAnnounceTime >= announceCooldownTicks) {
            site.lastAnnounceTime = now;
            NationVoiceAnnouncer.announceNexusSeized(server, nationName,
                    site.getDisplayName(), site.blockX, site.blockZ);
        }
        if ((site.seizedFlags & flag) == 0) {
            site.seizedFlags |= flag;
            NationHistory.recordByUuid(server, nation, NationHistoryKind.WAR,
                    "Seized " + site.getDisplayName());
        }
        EliteTensuraAddon.LOGGER.info("[Nexus] {} seized {} of war {}", nationName, site.getDisplayName(), war.warId);
    }

    /** Announces a lost hold (no history entry, no payout). */
    private static void announceLost(MinecraftServer server, LeyNexusSite site, UUID nation) {
        NationVoiceAnnouncer.announceNexusHoldLost(server,
                NationAccess.getTeamNameOrUnknown(nation), site.getDisplayName());
    }

    // ==================== Block ====================

    /** Sets the site's block. flags=3 triggers a normal client update. */
    private static void placeBlock(ServerLevel level, LeyNexusSite site) {
        BlockState state = ETBlocks.leyNexus.get().defaultBlockState()
                .setValue(LeyNexusBlock.CONTROLLER, site.controller);
        level.setBlock(new BlockPos(site.blockX, site.blockY, site.blockZ), state, 3);
    }

    /** Syncs the block against the site's data — e.g. recreates it if it was broken. */
    private static void syncBlock(ServerLevel level, LeyNexusSite site) {
        BlockPos pos = new BlockPos(site.blockX, site.blockY, site.blockZ);
        if (!level.isLoaded(pos)) {
            return; // chunk not loaded — nothing to sync against
        }
        BlockState state = level.getBlockState(pos);
        // Whatever block stands at the position is overwritten by the nexus block.
        if (!state.is(ETBlocks.leyNexus.get())) {
            placeBlock(level, site);
        } else if (state.getValue(LeyNexusBlock.CONTROLLER) != site.controller) {
            level.setBlock(pos, state.setValue(LeyNexusBlock.CONTROLLER, site.controller), 3);
        }
    }

    // ==================== Boss bars ====================

    /**
     * Rebuilds the boss bar of one site: shown to attackers, defenders and spectators — it only
     * exists while at least one of them is in range.
     */
    private static void updateBossBar(WarEntry war, LeyNexusSite site, List<ServerPlayer> attackers,
                                      List<ServerPlayer> defenders, List<ServerPlayer> spectators,
                                      int capSeconds) {
        String key = war.warId + ":" + site.index;
        if (attackers.isEmpty() && defenders.isEmpty() && spectators.isEmpty()) {
            removeBossBar(key);
            return;
        }
        // Colour, name and progress are overwritten below on every call, so only the overlay style
        // set here lasts.
        ServerBossEvent bar = bossBars.computeIfAbsent(key, ignored -> new ServerBossEvent(
                Component.literal(site.getDisplayName()), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_6));
        String owner = switch (site.controller) {
            case ATTACKER -> "Held by " + NationAccess.getTeamNameOrUnknown(war.attackerId);
            case DEFENDER -> "Held by " + NationAccess.getTeamNameOrUnknown(war.defenderId);
            default -> "Neutral";
        };
        if (!attackers.isEmpty() && !defenders.isEmpty()) {
            owner += " (contested)";
        }
        bar.setName(Component.literal(site.getDisplayName() + " — " + owner));
        // Red means the meter leans to the attacker, blue to the defender, white means even.
        bar.setColor(site.meter > 0 ? BossEvent.BossBarColor.RED
                : site.meter < 0 ? BossEvent.BossBarColor.BLUE : BossEvent.BossBarColor.WHITE);
        // Fill is |meter| / cap: meter -300 with cap 600 gives 0.5.
        bar.setProgress((float) Math.min(1.0, Math.abs(site.meter) / (double) capSeconds));
        // Visibility = exactly the players in range, so players who left the radius drop out.
        List<ServerPlayer> audience = new ArrayList<>(attackers);
        audience.addAll(defenders);
        audience.addAll(spectators);
        // Iterates a copy because removePlayer changes the bar's player set.
        for (ServerPlayer player : new ArrayList<>(bar.getPlayers())) {
            if (!audience.contains(player)) {
                bar.removePlayer(player);
            }
        }
        for (ServerPlayer player : audience) {
            if (!bar.getPlayers().contains(player)) {
                bar.addPlayer(player);
            }
        }
    }

    /** Removes one boss bar from the client and from tracking (no-op if absent). */
    private static void removeBossBar(String key) {
        ServerBossEvent bar = bossBars.remove(key);
        if (bar != null) {
            bar.removeAllPlayers();
        }
    }

    /** Clears all boss bars. */
    public static void clearBossBars() {
        for (ServerBossEvent bar : bossBars.values()) {
            bar.removeAllPlayers();
        }
        bossBars.clear();
    }

    // ==================== Removal ====================

    /**
     * Removes a war's nexus sites: block (if it is still our block) and boss bar, then clears the
     * list and saves the war. Does nothing if the war has no sites.
     */
    public static void removeNexuses(MinecraftServer server, WarEntry war) {
        if (war.nexusSites.isEmpty()) {
            return;
        }
        for (LeyNexusSite site : war.nexusSites) {
            // The bar is removed before the dimension lookup, so it goes even when the level is
            // missing.
            removeBossBar(war.warId + ":" + site.index);
            ServerLevel level = findLevel(server, site.dimension);
            if (level == null) {
                continue; // dimension gone — nothing to remove
            }
            try {
                // Load the chunk so the block can be checked.
                level.getChunk(site.blockX >> 4, site.blockZ >> 4);
                BlockPos pos = new BlockPos(site.blockX, site.blockY, site.blockZ);
                // Only remove our own block — whatever else stands there is left alone.
                if (level.getBlockState(pos).is(ETBlocks.leyNexus.get())) {
                    level.removeBlock(pos, false);
                }
            } catch (Exception e) {
                // A failed removal must never abort the surrounding war cleanup.
                EliteTensuraAddon.LOGGER.warn("[Nexus] could not remove {} at {}, {}, {}",
                        site.getDisplayName(), site.blockX, site.blockY, site.blockZ, e);
            }
        }
        war.nexusSites.clear();
        WarStorage.get(server).addWar(war); // persist the emptied list
    }

    /** Resolves a site's dimension id to a loaded level, or null if unknown. */
    @Nullable
    private static ServerLevel findLevel(MinecraftServer server, String dimensionId) {
        // Matches the "namespace:path" string stored in the site. The result is null when no
        // loaded level has that id.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.dimension().location().toString().equals(dimensionId)) {
                return level;
            }
        }
        return null;
    }

    /** Meter ticks needed to capture a site (at least one second). */
    public static int captureTicks(ETWarConfig.Settings settings) {
        // Returns ticks, not seconds: 30 seconds gives 600. Zero or negative seconds gives the
        // minimum of 20.
        return Math.max(20, settings.nexusCaptureSeconds * 20);
    }
}
