/*
 * Advances wars once per second on the server: every 20th post-tick it loads WarStorage and walks
 * a snapshot of all wars, moving each one through WARMUP, ACTIVE, RESOLUTION and COOLDOWN using
 * configured durations measured from phaseStartTick. Every change to an entry is followed by
 * storage.addWar so the store is marked dirty. Exceptions are caught per war, so one broken entry
 * does not stop the others. After the loop it removes wars whose cooldown has run out, then syncs
 * the war map every 2nd pass and ticks peace terms every 60th pass.
 */
package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.war.map.WarMapSync;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusManager;
import com.raldatia.elitetensura.nation.war.terms.PeaceTermsManager;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "elitetensura")
public final class WarTickHandler {

    private WarTickHandler() {}

    /**
     * These counters are static and not saved, so they restart at zero when the server starts.
     */
    private static int tickCounter = 0;

    private static int mapPollCounter = 0;
    private static int termsCounter = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Incrementing before the check makes every 20th tick pass, which is about one second at
        // 20 ticks per second.
        if (++tickCounter < 20) return;
        tickCounter = 0;

        MinecraftServer server = event.getServer();
        if (server == null) return;

        WarStorage storage = WarStorage.get(server);
        // Overworld game time is the single clock compared against every phase deadline below.
        long time = server.overworld().getGameTime();
        ETWarConfig.Settings pt = ETWarConfig.settings();

        // Coleta as guerras que terminaram COOLDOWN para remoção em lote ao fim
        // do loop, evitando remove() durante a iteração.
        List<WarEntry> finishedWars = new ArrayList<>();

        // Iterates a copy so that calls made here which add or remove wars cannot disturb the
        // loop.
        for (WarEntry entry : new ArrayList<>(storage.getWars().values())) {
            try {
                switch (entry.phase) {

                    case WARMUP -> {
                        // With phaseStartTick 1000 and warmupTicks 6000, the war turns ACTIVE at
                        // the first pass at or after tick 7000. The transition can lag by up to 19
                        // ticks.
                        if (time >= entry.phaseStartTick + pt.warmupTicks) {
                            entry.setPhase(WarPhase.ACTIVE, time);
                            entry.killWindowStart = time;
                            storage.addWar(entry);
                            NationVoiceAnnouncer.announceBattleBegins(server,
                                    NationAccess.getTeamNameOrUnknown(entry.attackerId),
                                    NationAccess.getTeamNameOrUnknown(entry.defenderId));
                            LeyNexusManager.placeNexuses(server, entry);
                        }
                    }

                    case ACTIVE -> {
                        // Every killWindowTicks the kill window restarts and the per-window kill
                        // list is emptied.
                        if (time >= entry.killWindowStart + pt.killWindowTicks) {
                            entry.killWindowStart = time;
                            entry.windowKills.clear();
                            storage.addWar(entry);
                        }

                        WarBountyManager.rotateBounty(server, storage, entry, time);

                        // Isolado: um bug aqui NÃO pode matar o resto do tick da guerra.
                        try {
                            // Runs inside its own try, so a nexus failure is only logged and the
                            // duration check below still runs.
                            LeyNexusManager.updateNexuses(server, storage, entry, time);
                        } catch (Exception ex) {
                            EliteTensuraAddon.LOGGER.warn("[Nexus] tick failed for war {}", entry.warId, ex);
                        }

                        if (time >= entry.phaseStartTick + pt.warDurationTicks) {
                            // Equal scores end in a draw. Otherwise the lower score loses; for
                            // example, attacker 5 and defender 3 make the defender the loser.
                            if (entry.attackerScore == entry.defenderScore) {
                                WarManager.endWarInDraw(server, entry);
                            } else {
                                entry.loserId = entry.attackerScore > entry.defenderScore ? entry.defenderId : entry.attackerId;
                                entry.setPhase(WarPhase.RESOLUTION, time);
                                storage.addWar(entry);
                            }
                        }
                    }

                    case RESOLUTION -> {
                        // WarManager is called on each pass while the entry stays in RESOLUTION.
                        WarManager.resolveWar(server, entry);
                    }

                    case COOLDOWN -> {
                        // Nexus removal is retried on every pass for as long as nexusSites is not
                        // empty.
                        if (!entry.nexusSites.isEmpty()) {
                            LeyNexusManager.removeNexuses(server, entry);
                        }
                        if (time >= entry.phaseStartTick + pt.warCooldownTicks) {
                            finishedWars.add(entry);
                        }
                    }
                }
            } catch (Exception ex) {
                EliteTensuraAddon.LOGGER.error("[War] tick failed for war {} in phase {}", entry.warId, entry.phase, ex);
            }
        }

        // Remove guerras terminadas AGORA, fora da iteração do for anterior.
        for (WarEntry finished : finishedWars) {
            // Removal happens after the loop, so entries are dropped only once every war has been
            // processed for this pass.
            storage.removeWar(finished.warId);
        }

        // Every 2nd pass, about every 40 ticks.
        if (++mapPollCounter >= 2) {
            mapPollCounter = 0;
            try {
                WarMapSync.syncAll(server);
            } catch (Exception ex) {
                EliteTensuraAddon.LOGGER.warn("[WarMap] poll failed", ex);
            }
        }

        // Every 60th pass, about every 1200 ticks, using the storage instance loaded above.
        if (++termsCounter >= 60) {
            termsCounter = 0;
            try {
                PeaceTermsManager.tickTerms(server, storage);
            } catch (Exception ex) {
                EliteTensuraAddon.LOGGER.warn("[Terms] tick failed", ex);
            }
        }
    }
}
