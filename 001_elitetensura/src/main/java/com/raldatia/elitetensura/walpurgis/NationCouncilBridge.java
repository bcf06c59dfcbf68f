package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.war.WarManager;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Bridges granted agenda motions into the nation system.
 *
 * <p>Each motion type that touches foreign policy is translated into the real
 * backend call, executed by the Demon Lord council instead of a single seat
 * holder. Whether a motion is applied here is decided by
 * {@link CouncilBridgeDecision}.
 *
 * <p>Standing changes go through {@link ReputationManager}. A motion that is
 * not applied here, or whose application fails, falls back to narrative
 * handling at the call site.
 */
public final class NationCouncilBridge {

    private NationCouncilBridge() {}

    /**
     * Applies a granted motion to the nation backend. Returns true if the
     * motion was handled here; false if it should fall through to per-player
     * narrative handling.
     */
    public static boolean applyMotion(MinecraftServer server, AgendaItem item) {
        // Agenda types with no foreign-policy meaning map to OTHER, so the decision can route them
        // back to per-player handling.
        CouncilBridgeDecision.Motion motion = toMotion(item.getType());
        boolean nationServers = ETGameRules.isNationSystem(server.overworld());
        boolean warIntegration = ETNationConfig.settings().walpurgisBridgeEnabled;

        // The proposer counts only if their team is a founded nation; an unfounded team is treated
        // the same as having no team.
        Optional<Team> procTeam = NationAccess.getTeamByPlayerId(item.getProposerId())
                .filter(NationManager::isNationFounded);
        // Sovereign means the proposer holds the SOVEREIGN role in that founded nation. Holding
        // any other role leaves this false.
        boolean procSovereign = procTeam.isPresent()
                && NationAccess.getNationRole(procTeam.get(), item.getProposerId()) == NationRole.SOVEREIGN;
        // A motion with no target id gets an empty target, so it reports no target nation to the
        // decision.
        Optional<Team> targetTeam = item.getTargetId() == null ? Optional.empty()
                : NationAccess.getTeamByPlayerId(item.getTargetId())
                .filter(NationManager::isNationFounded);

        var action = CouncilBridgeDecision.resolveAction(motion, nationServers, warIntegration,
                procSovereign, targetTeam.isPresent());

        // Every case except PER_PLAYER calls get() on procTeam, and all but GRANT_CLAIM also on
        // targetTeam. These cases depend on resolveAction choosing them only when those teams are
        // present; otherwise get() throws NoSuchElementException.
        return switch (action) {
            case PER_PLAYER -> false;
            case FILE_WAR -> declareWar(server, procTeam.get(), targetTeam.get());
            case RESCIND -> rescindEnemy(server, procTeam.get(), targetTeam.get());
            case FILE_ALLIANCE -> proposeTreaty(server, procTeam.get(), targetTeam.get());
            case GRANT_CLAIM -> recognizeClaim(server, procTeam.get());
        };
    }

    private static CouncilBridgeDecision.Motion toMotion(AgendaItem.Type type) {
        return switch (type) {
            case DECLARE_ENEMY -> CouncilBridgeDecision.Motion.ENEMY;
            case DECLARE_NEUTRAL -> CouncilBridgeDecision.Motion.NEUTRAL;
            case TREATY -> CouncilBridgeDecision.Motion.TREATY;
            case TERRITORIAL_CLAIM -> CouncilBridgeDecision.Motion.CLAIM;
            default -> CouncilBridgeDecision.Motion.OTHER;
        };
    }

    // ----- enacted motions -----

    /** A declared enemy motion becomes a war declaration against the target's nation. */
    private static boolean declareWar(MinecraftServer server, Team proposer, Team target) {
        var result = WarManager.declareWarBetween(server, proposer.getId(), target.getId(), false);
        // Standing is changed and the war is announced only on SUCCESS. Any other result is
        // broadcast and returns false, so the narrative DECLARE_ENEMY handling still runs.
        if (result == WarManager.WarResult.SUCCESS) {
            // The enemy standing change goes to the target's team, not the proposer's.
            ReputationManager.addReputation(server, target.getId(),
                    ETNationConfig.reputation().councilEnemyRep, "council enemy");
            broadcast(server, "The council declares war upon " + target.getName().getString()
                    + " on behalf of " + proposer.getName().getString() + "!");
            return true;
        }
        broadcast(server, "The council's war mandate against " + target.getName().getString()
                + " could not be enforced (" + result + ").");
        return false;
    }

    /** A treaty motion files an alliance proposal between the two nations. */
    private static boolean proposeTreaty(MinecraftServer server, Team proposer, Team target) {
        var result = WarManager.proposeAllianceBetween(server, proposer.getId(), target.getId());
        // As with war, standing is touched only on SUCCESS. A failed filing falls through to the
        // narrative TREATY handling.
        if (result == WarManager.AllianceResult.SUCCESS) {
            ReputationManager.addReputation(server, proposer.getId(),
                    ETNationConfig.reputation().councilTreatyRep, "council treaty");
            broadcast(server, "The council proposes a treaty between " + proposer.getName().getString()
                    + " and " + target.getName().getString() + ".");
            return true;
        }
        broadcast(server, "The council's treaty between " + proposer.getName().getString() + " and "
                + target.getName().getString() + " could not be filed (" + result + ").");
        return false;
    }

    /** A territorial claim is recognized with extra claim-chunk budget. */
    private static boolean recognizeClaim(MinecraftServer server, Team proposer) {
        // The configured bonus is applied and broadcast without checking any result, so this path
        // always reports the motion as handled.
        int bonus = ETNationConfig.settings().councilClaimBudgetBonus;
        // The bonus is kept with the nation, and resetting its own level sets the claim budget to
        // its level's worth plus all bonus chunks.
        NationData data = NationManager.getNationData(proposer);
        data.addCouncilClaimChunks(bonus);
        NationAccess.setNationTag(proposer, data.toTag());
        NationManager.setNationLevel(server, proposer, data.getLevel());
        ReputationManager.addReputation(server, proposer.getId(),
                ETNationConfig.reputation().councilClaimRep, "council claim");
        broadcast(server, "The council recognizes the territorial claim of "
                + proposer.getName().getString() + " (+" + bonus + " claim chunks).");
        return true;
    }

    /** A declared enemy's rescission becomes a standing adjustment. */
    private static boolean rescindEnemy(MinecraftServer server, Team proposer, Team target) {
        // Only the proposer's standing changes here. Returning false on purpose lets the narrative
        // DECLARE_NEUTRAL handling clear the enemy entry and announce it.
        ReputationManager.addReputation(server, proposer.getId(),
                ETNationConfig.reputation().councilNeutralRep, "council neutral");
        return false; // still announce the stance shift narratively via the fall-through path
    }

    private static void broadcast(MinecraftServer server, String message) {
        // Uses the same "[Walpurgis]" prefix as the narrative messages. Passing false sends the
        // message to chat rather than the action bar.
        server.getPlayerList().broadcastSystemMessage(Component.literal("[Walpurgis] " + message), false);
    }
}
