package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * War bounties have two layers:
 *
 * <ol>
 *   <li><b>War bounties</b> — rotating objectives that grant bonus points to the
 *       first side to fulfil them.</li>
 *   <li><b>Player bounties</b> — treasury-funded tribute placed by a sovereign on
 *       a specific enemy. Claimed by any kill of that player from the placing
 *       nation's side.</li>
 * </ol>
 */
public final class WarBountyManager {

    private WarBountyManager() {
    }

    /** The rotation order — cycled deterministically. */
    public static final List<String> BOUNTY_TYPES =
            List.of("regicide", "first_blood", "rampage");

    /**
     * Rotate the active war bounty once the rotation interval has elapsed;
     * no-op otherwise.
     */
    public static void rotateBounty(MinecraftServer server, WarStorage storage,
                                     WarEntry war, long currentTick) {
        ETWarConfig.Settings settings = ETWarConfig.settings();
        // A null bountyType skips the interval check, so the first call always picks a bounty.
        if (war.bountyType != null && currentTick < war.bountyTick + settings.bountyRotationTicks) {
            return;
        }
        // The index comes from the absolute tick, not the previous bounty, so a late rotation can
        // repeat or skip a type. For example, with a 6000-tick interval, tick 13000 gives
        // 13000/6000 = 2, so "rampage". Math.max keeps a zero interval from dividing by zero.
        int index = (int) ((currentTick / Math.max(1, settings.bountyRotationTicks))
                % BOUNTY_TYPES.size());
        String chosen = BOUNTY_TYPES.get(index);
        war.bountyType = chosen;
        war.bountyTick = currentTick;
        // A new bounty starts unclaimed for both sides with no rampage progress carried over.
        war.attackerClaimed = false;
        war.defenderClaimed = false;
        war.rampageKills.clear();
        storage.addWar(war);
        NationVoiceAnnouncer.announceWarObjective(server, describe(chosen));
    }

    /**
     * Advance one step to the next bounty in rotation order, regardless of the
     * rotation interval.
     */
    public static void advanceBounty(MinecraftServer server, WarStorage storage,
                                      WarEntry war, long currentTick) {
        // A null or unrecognised type gives -1, so the step lands on index 0 ("regicide"). From
        // "rampage" (index 2) it wraps to 0 as well.
        int currentIndex = war.bountyType == null ? -1 : BOUNTY_TYPES.indexOf(war.bountyType);
        String next = BOUNTY_TYPES.get((currentIndex + 1) % BOUNTY_TYPES.size());
        war.bountyType = next;
        war.bountyTick = currentTick;
        war.attackerClaimed = false;
        war.defenderClaimed = false;
        war.rampageKills.clear();
        storage.addWar(war);
        NationVoiceAnnouncer.announceWarObjective(server, describe(next));
    }

    /**
     * Score a single player kill against the war's active bounty and any player
     * bounty on the victim. Returns the bonus points earned; claimed bounties are
     * marked so they cannot be farmed repeatedly.
     */
    public static int scoreKill(MinecraftServer server, WarEntry war, ServerPlayer killer,
                                 ServerPlayer victim, UUID killerNationId, UUID victimNationId) {
        ETWarConfig.Settings settings = ETWarConfig.settings();
        int bonus = 0;
        boolean killerIsAttacker = war.isAttackerSide(killerNationId);

        if (war.bountyType != null) {
            // Regicide and rampage are claimed per side. First blood ignores this flag and checks
            // both sides, so only one side can ever take it.
            boolean claimed = killerIsAttacker ? war.attackerClaimed : war.defenderClaimed;
            switch (war.bountyType) {
                case "regicide" -> {
                    // This pays only when the victim holds the SOVEREIGN role in their own nation.
                    if (!claimed && isLeaderOf(victim, victimNationId)) {
                        bonus += settings.leaderBountyPoints;
                        markClaimed(war, killerIsAttacker);
                    }
                }
                case "first_blood" -> {
                    if (!war.attackerClaimed && !war.defenderClaimed) {
                        bonus += settings.firstBloodPoints;
                        markClaimed(war, killerIsAttacker);
                    }
                }
                case "rampage" -> {
                    if (!claimed) {
                        // Progress is kept per killer as a set of distinct victims, so killing the
                        // same player again adds nothing. A third distinct victim claims the
                        // bounty for the killer's whole side.
                        Set<UUID> seen = war.rampageKills.computeIfAbsent(
                                killer.getUUID(), id -> new HashSet<>());
                        seen.add(victim.getUUID());
                        if (seen.size() >= 3) {
                            bonus += settings.rampagePoints;
                            markClaimed(war, killerIsAttacker);
                        }
                    }
                }
                default -> {}
            }
        }

        // Player bounty tribute — any killer on the placing nation's side claims
        // a standing tribute by killing the named player. The treasury was
        // debited on placement, so a claim just clears the entry, credits the
        // killer's personal purse, and pays a war-point nudge.
        WarEntry.PlayerBounty tribute = war.playerBounties.get(victim.getUUID());
        // The tribute pays only a killer on the placing nation's side. A kill from the other side
        // leaves the entry standing.
        if (tribute != null && war.isAttackerSide(tribute.teamId()) == killerIsAttacker) {
            war.playerBounties.remove(victim.getUUID());
            // With the economy off, the entry is still removed and the points still paid, but no
            // money is credited.
            if (NationEconomyManager.isEconomyEnabled()) {
                NationEconomyManager.creditPlayer(
                        killer.getUUID(), tribute.amount(), "War bounty");
            }
            bonus += settings.playerBountyPoints;
            NationVoiceAnnouncer.announceBountyClaimed(server,
                    killer.getGameProfile().getName(),
                    victim.getGameProfile().getName());
        }
        return bonus;
    }

    /** Request a sovereign-funded bounty on a specific enemy player. */
    public static WarManager.WarResult placeBounty(ServerPlayer placer,
                                                   ServerPlayer target,
                                                   long amount) {
        Optional<Team> nationOpt = NationManager.findPlayerNation(placer);
        if (nationOpt.isEmpty()) {
            return WarManager.WarResult.NOT_IN_NATION;
        }
        NationRole role = NationAccess.getNationRole(nationOpt.get(), placer.getUUID());
        if (role != NationRole.SOVEREIGN) {
            return WarManager.WarResult.NOT_LEADER;
        }
        // A disabled economy is reported as INSUFFICIENT_TREASURY.
        if (!NationEconomyManager.isEconomyEnabled()) {
            return WarManager.WarResult.INSUFFICIENT_TREASURY;
        }
        ETWarConfig.Settings settings = ETWarConfig.settings();
        if (amount < settings.minPlayerBountyCents) {
            return WarManager.WarResult.INSUFFICIENT_TRIBUTE;
        }
        UUID ourId = nationOpt.get().getId();
        WarStorage storage = WarStorage.get(placer.server);
        WarEntry war = storage.getPrimaryWarOf(ourId);
        // Bounties can be placed during WARMUP as well as ACTIVE, although kills only score in
        // ACTIVE.
        if (war == null || (war.phase != WarPhase.ACTIVE && war.phase != WarPhase.WARMUP)) {
            return WarManager.WarResult.NO_PENDING;
        }
        Optional<Team> enemyOpt = NationManager.findPlayerNation(target);
        // The target must belong to a nation in this war on the side opposite the placer's nation.
        if (enemyOpt.isEmpty() || !war.involves(enemyOpt.get().getId())
                || war.isAttackerSide(enemyOpt.get().getId()) == war.isAttackerSide(ourId)) {
            return WarManager.WarResult.TARGET_NOT_NATION;
        }
        // The treasury is charged before anything is written. A failed charge leaves the bounty
        // map untouched.
        if (!NationEconomyManager.chargeTreasury(
                nationOpt.get(), amount, "war_bounty_placed", placer.getGameProfile().getName())) {
            return WarManager.WarResult.INSUFFICIENT_TREASURY;
        }
        WarEntry.PlayerBounty existing = war.playerBounties.get(target.getUUID());
        // Amounts stack on an existing bounty: 500 already placed plus 300 gives 800. The whole
        // total is re-owned by this nation, so any refund of it goes here.
        long total = amount + (existing == null ? 0 : existing.amount());
        war.playerBounties.put(target.getUUID(),
                new WarEntry.PlayerBounty(ourId, total));
        storage.addWar(war);
        NationVoiceAnnouncer.announceBountyPlaced(placer.server,
                nationOpt.get().getName().getString(),
                target.getGameProfile().getName(),
                total);
        return WarManager.WarResult.SUCCESS;
    }

    /** Clear every player bounty (called on war end), refunding unclaimed
     *  tribute when the economy is enabled. */
    public static void refundBounties(MinecraftServer server, WarEntry war) {
        // With the economy off, bounties are dropped without refunds.
        if (!NationEconomyManager.isEconomyEnabled()) {
            war.playerBounties.clear();
            return;
        }
        // Any unclaimed tribute is returned to the placing nation's treasury.
        war.playerBounties.forEach((victimId, bounty) ->
                NationAccess.getTeamById(bounty.teamId()).ifPresent(team ->
                        NationEconomyManager.depositToNationTreasury(
                                team, bounty.amount(), "war_bounty_refund", "")));
        // The map is cleared after the forEach, not during it, so iteration is not disturbed.
        war.playerBounties.clear();
    }

    private static void markClaimed(WarEntry war, boolean attacker) {
        if (attacker) {
            war.attackerClaimed = true;
        } else {
            war.defenderClaimed = true;
        }
    }

    private static boolean isLeaderOf(ServerPlayer player, UUID nationId) {
        // This returns false when the nation cannot be found.
        return NationAccess.getTeamById(nationId)
                .map(team -> NationAccess.getNationRole(team, player.getUUID()) == NationRole.SOVEREIGN)
                .orElse(false);
    }

    /**
     * Announce to {@code self} the standing player bounties placed by their
     * nation, and any bounty placed on {@code self}.
     */
    public static void announceBounties(ServerPlayer self) {
        Optional<Team> nationOpt = NationManager.findPlayerNation(self);
        if (nationOpt.isEmpty()) {
            return;
        }
        UUID ourId = nationOpt.get().getId();
        WarEntry war = WarStorage.get(self.server).getPrimaryWarOf(ourId);
        if (war == null || war.playerBounties.isEmpty()) {
            return;
        }
        for (var entry : war.playerBounties.entrySet()) {
            UUID victim = entry.getKey();
            WarEntry.PlayerBounty tribute = entry.getValue();
            // A bounty this nation placed is reported as active. A bounty on the player from
            // another nation is reported only when it is not one of this nation's own.
            if (tribute.teamId().equals(ourId)) {
                String targetName = PlayerNames.name(self.server, victim, "Unknown");
                NationVoiceAnnouncer.announceActiveBounty(self,
                        nationOpt.get().getName().getString(), targetName, tribute.amount());
            } else if (victim.equals(self.getUUID())) {
                String placerName = NationAccess.getTeamNameOrUnknown(tribute.teamId());
                NationVoiceAnnouncer.announceBountyOnPlayer(self, placerName, tribute.amount());
            }
        }
    }

    /** Human-readable one-liner used when announcing a fresh bounty. */
    public static String describe(String bountyType) {
        // Unknown types fall back to the raw type string.
        return switch (bountyType) {
            case "regicide" -> "Regicide — slay the enemy Sovereign";
            case "first_blood" -> "First Blood — first kill of this rotation";
            case "rampage" -> "Rampage — slay 3 distinct enemies";
            default -> bountyType;
        };
    }
}
