package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Hooks {@link LivingDeathEvent} to credit player kills against an active war.
 * Only scores during {@link WarPhase#ACTIVE}.
 *
 * <p>Scoring rules:</p>
 * <ul>
 *   <li>Each kill adds {@link ETWarConfig.Settings#killPoints} to the matching
 *       side's war score.</li>
 *   <li>Kills made inside an FTB Chunks claim of the victim's side get an extra
 *       multiplier.</li>
 *   <li>Repeat kills against the same victim compound by the second- and
 *       third-kill multipliers.</li>
 *   <li>When the score gap hits {@link ETWarConfig.Settings#warningGap} a single
 *       brink-of-defeat warning fires.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "elitetensura")
public final class WarScoreHandler {

    private WarScoreHandler() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }
        // Only player-on-player kills score, and self-kills are excluded.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer) || killer == victim) {
            return;
        }
        MinecraftServer server = victim.getServer();
        if (server == null) {
            return;
        }
        Optional<Team> killerNationOpt = NationManager.findPlayerNation(killer);
        Optional<Team> victimNationOpt = NationManager.findPlayerNation(victim);
        if (killerNationOpt.isEmpty() || victimNationOpt.isEmpty()) {
            return;
        }
        UUID killerNationId = killerNationOpt.get().getId();
        UUID victimNationId = victimNationOpt.get().getId();
        // Kills within one nation never score.
        if (killerNationId.equals(victimNationId)) {
            return;
        }

        WarStorage storage = WarStorage.get(server);
        // The war is looked up from the killer's side. A victim whose nation is only in some other
        // war yields no score.
        WarEntry war = storage.getPrimaryWarOf(killerNationId);
        if (war == null || war.phase != WarPhase.ACTIVE) {
            return;
        }
        // The killer and victim must be on opposite sides of this war.
        if (!war.involves(victimNationId) || !areAtWar(war, killerNationId, victimNationId)) {
            return;
        }

        ETWarConfig.Settings settings = ETWarConfig.settings();
        double pointsBase = settings.killPoints;
        // Multipliers compound in order: territory, focus-fire, perk, wonder, then doctrine, with
        // a single rounding at the end. For example, 10 points × 1.5 territory × 1.25 second kill
        // = 18.75, which rounds to 19 at a doctrine multiplier of 1.0.
        if (isInEnemyTerritory(war, victim, victimNationId)) {
            pointsBase *= settings.enemyTerritoryMultiplier;
        }

        // Focus-fire compounds per (killer, victim) pair within the war.
        Map<UUID, Integer> perKiller = war.killCounts.computeIfAbsent(
                killer.getUUID(), id -> new HashMap<>());
        // merge returns the new count, so subtracting 1 gives the prior kills: 0 on the first
        // kill. From the third kill on, thirdKillMultiplier replaces the second-kill one rather
        // than stacking with it.
        int priorKills = perKiller.merge(victim.getUUID(), 1, Integer::sum) - 1;
        if (priorKills == 1) {
            pointsBase *= settings.secondKillMultiplier;
        } else if (priorKills >= 2) {
            pointsBase *= settings.thirdKillMultiplier;
        }

        // A defending killer's nation with the Defender's Resolve perk gets a
        // kill-point bonus.
        NationData killerData = NationManager.getNationData(killerNationOpt.get());
        if (war.isDefenderSide(killerNationId)
                && killerData.hasPerk("defenders_resolve")) {
            // Clamping at zero keeps a negative config value from turning the bonus into a
            // penalty.
            pointsBase *= 1.0 + Math.max(0.0, ETNationConfig.perks().defenderKillPointBonus);
        }
        // War Academy wonder bonus.
        if (killerData.hasWonder("war_academy")) {
            pointsBase *= 1.0 + Math.max(0.0, ETNationConfig.wonders().warPointBonus);
        }
        // Every qualifying kill is worth at least 1 point, even if the multipliers round it to 0.
        int gained = Math.max(1, (int) Math.round(pointsBase
                * Doctrines.killPointMultiplier(killerData)));
        // Tack on any war or player bounty that this kill satisfied — the helper
        // marks it claimed so it can't be farmed.
        gained += WarBountyManager
                .scoreKill(server, war, killer, victim, killerNationId, victimNationId);

        // Bounty points are added after rounding, so no multiplier applies to them.
        if (war.isAttackerSide(killerNationId)) {
            war.attackerScore += gained;
        } else {
            war.defenderScore += gained;
        }
        war.playerScores.merge(killer.getUUID(), gained, Integer::sum);
        storage.addWar(war);

        // Personal war-kills counter.
        RecordApi.increment(killer, RecordStat.WAR_KILLS);

        // Brink-of-defeat warning.
        int gap = Math.abs(war.attackerScore - war.defenderScore);
        // warningSent makes the warning fire once per war. Nothing here clears it, even if the gap
        // closes.
        if (!war.warningSent && gap >= settings.warningGap) {
            war.warningSent = true;
            storage.addWar(war);
            // Announce the leading and trailing nations with their scores.
            boolean attackerLeading = war.attackerScore >= war.defenderScore;
            UUID leader = attackerLeading ? war.attackerId : war.defenderId;
            UUID trailer = attackerLeading ? war.defenderId : war.attackerId;
            NationVoiceAnnouncer.announceBrinkOfDefeat(server,
                    NationAccess.getTeamNameOrUnknown(leader),
                    NationAccess.getTeamNameOrUnknown(trailer),
                    Math.max(war.attackerScore, war.defenderScore),
                    Math.min(war.attackerScore, war.defenderScore));
        }
    }

    private static boolean isInEnemyTerritory(WarEntry war, ServerPlayer victim, UUID victimNationId) {
        // Any failure from FTB Chunks, an unloaded manager or an unclaimed chunk all mean no
        // territory bonus.
        try {
            if (!FTBChunksAPI.api().isManagerLoaded()) {
                return false;
            }
            ChunkDimPos pos = new ChunkDimPos(victim.level(), victim.blockPosition());
            ClaimedChunk chunk = FTBChunksAPI.api().getManager().getChunk(pos);
            if (chunk == null) {
                return false;
            }
            UUID owner = chunk.getTeamData().getTeam().getId();
            // Extra only when the chunk belongs to a nation on the victim's side,
            // i.e. the killer struck inside enemy territory.
            return war.involves(owner) && war.isAttackerSide(owner) == war.isAttackerSide(victimNationId);
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean areAtWar(WarEntry war, UUID a, UUID b) {
        return (war.isAttackerSide(a) && war.isDefenderSide(b))
                || (war.isDefenderSide(a) && war.isAttackerSide(b));
    }
}
