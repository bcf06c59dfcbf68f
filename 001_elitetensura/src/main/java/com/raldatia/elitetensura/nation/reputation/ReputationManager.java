package com.raldatia.elitetensura.nation.reputation;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.war.WarStorage;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Adds, sets, applies decay to, and reads nation Reputation.
 *
 * <p>Tiers are derived from the stored reputation value by {@link ReputationTier}.
 */
public final class ReputationManager {

    /** Hard reputation bounds. */
    public static final int MIN_REPUTATION = -1_000;
    public static final int MAX_REPUTATION =  1_000;

    private ReputationManager() {}

    /**
     * Current view of the reputation config section, read from
     * {@link com.raldatia.elitetensura.configs.ETNationConfig#reputation()}.
     */
    private static ETNationConfig.Reputation cfg() {
        return ETNationConfig.reputation();
    }

    // -------------------------------------------------------------------------
    //  Helpers
    // -------------------------------------------------------------------------

    private static int clamp(int value) {
        // Example: clamp(1_250) gives 1_000 and clamp(-1_400) gives -1_000.
        return Math.max(MIN_REPUTATION, Math.min(MAX_REPUTATION, value));
    }

    // -------------------------------------------------------------------------
    //  Core mutation
    // -------------------------------------------------------------------------

    /**
     * Adds {@code delta} reputation to a team and updates the nation tag.
     * The reputation is clamped to [{@value #MIN_REPUTATION}, {@value #MAX_REPUTATION}].
     * No-op if the team does not exist or no nation is founded.
     *
     * @param server  the current server
     * @param teamId  UUID of the target team
     * @param delta   amount to add (negative = reputation loss)
     * @param reason  reason shown in the debug log
     */
    public static void addReputation(MinecraftServer server, UUID teamId,
                                     int delta, String reason) {
        // A zero delta can never change the value, so it returns before the team lookup.
        if (server == null || teamId == null || delta == 0) return;
        NationAccess.getTeamById(teamId)
                .filter(NationManager::isNationFounded)
                .ifPresent(team -> {
                    NationData data = NationManager.getNationData(team);
                    int oldRep = data.getReputation();
                    int newRep = clamp(oldRep + delta);
                    // Already at a bound, for example 1_000 plus 5, so skip the tag write and
                    // sync.
                    if (newRep == oldRep) return;

                    // Store the value first, then rewrite the tag from the data, then sync, so the
                    // tag and the clients both see the new value.
                    data.setReputation(newRep);
                    NationAccess.setNationTag(team, data.toTagString());
                    NationAccess.syncNationData(team, data);

                    if (ETNationConfig.settings().debug) {
                        // The plus sign is added by hand; negative deltas already print their own
                        // minus sign.
                        EliteTensuraAddon.LOGGER.info("[Rep] {} {}{} ({}) -> {}",
                                team.getName().getString(),
                                delta >= 0 ? "+" : "", delta, reason, newRep);
                    }
                });
    }

    /**
     * Directly sets the reputation value for a team, clamped to bounds.
     *
     * @param server  the current server
     * @param teamId  UUID of the target team
     * @param rep     the new reputation value
     */
    public static void setReputation(MinecraftServer server, UUID teamId, int rep) {
        // No early return here: unlike addReputation, an unchanged value is still written and
        // synced.
        NationAccess.getTeamById(teamId)
                .filter(NationManager::isNationFounded)
                .ifPresent(team -> {
                    NationData data = NationManager.getNationData(team);
                    data.setReputation(clamp(rep));
                    NationAccess.setNationTag(team, data.toTagString());
                    NationAccess.syncNationData(team, data);
                });
    }

    /**
     * Returns the current reputation of a team, or 0 if the team doesn't exist.
     */
    public static int getReputation(MinecraftServer server, UUID teamId) {
        // The founded check is skipped here; a missing team reads as 0.
        return NationAccess.getTeamById(teamId)
                .map(team -> NationManager.getNationData(team).getReputation())
                .orElse(0);
    }

    /** Returns the {@link ReputationTier} for a reputation value. */
    public static ReputationTier tierFor(int reputation) {
        return ReputationTier.fromValue(reputation);
    }

    // -------------------------------------------------------------------------
    //  Tier predicate & gating helpers
    // -------------------------------------------------------------------------

    /** True if this team's reputation is at or below rogueThreshold. */
    public static boolean isRogue(MinecraftServer server, UUID teamId) {
        // A missing team reads as 0, so it counts as rogue whenever rogueThreshold is 0 or more.
        return getReputation(server, teamId) <= cfg().rogueThreshold;
    }

    /** Slot cap for a team based on its Reputation tier. */
    public static int getSlotCap(MinecraftServer server, UUID teamId) {
        ETNationConfig.Reputation r = cfg();
        // This switch expression covers every tier, so adding a tier to the enum will not compile
        // until it gets a case here.
        return switch (tierFor(getReputation(server, teamId))) {
            case REVILED   -> r.slotCapReviled;
            case INFAMOUS  -> r.slotCapInfamous;
            case DISTRUSTED -> r.slotCapDistrusted;
            case NEUTRAL   -> r.slotCapNeutral;
            case RESPECTED -> r.slotCapRespected;
            case HONORED   -> r.slotCapHonored;
            case EXALTED   -> r.slotCapExalted;
        };
    }

    // -------------------------------------------------------------------------
    //  Decay tick
    // -------------------------------------------------------------------------

    /**
     * Called once per decay interval by {@link ReputationTickHandler}.
     * For every founded nation:
     * <ol>
     *   <li>Adds {@link ETNationConfig.Reputation#allyHonorRep} per ally.</li>
     *   <li>Decays rep by decayStep toward 0 (positive rep does not decay for
     *       nations with the honored flag).</li>
     * </ol>
     */
    public static void decayReputations(MinecraftServer server) {
        if (server == null) return;
        ETNationConfig.Reputation r = cfg();
        // Loaded once per pass and shared by every team in the loop.
        WarStorage warStorage = WarStorage.get(server);

        for (Team team : NationAccess.getAllTeams()) {
            if (!NationManager.isNationFounded(team)) continue;

            NationData data = NationManager.getNationData(team);
            int oldRep = data.getReputation();
            int newRep = oldRep;

            // Apply ally honor gain before decay
            int allyCount = warStorage.getAllies(team.getId()).size();
            // Ally gain is applied and clamped before decay, so each pass changes rep by allyGain
            // minus decayStep. Example: 990 with 3 allies at 5 each becomes 1_000, then 990 after
            // a decay step of 10.
            int allyGain  = r.allyHonorRep * allyCount;
            newRep = clamp(newRep + allyGain);

            // Decay toward zero; positive rep is kept when the honored flag is set.
            if (newRep > 0 && !data.hasPerk("honored_name")) {
                // Decay stops at zero and never crosses it. Example: 3 with a step of 10 becomes
                // 0.
                newRep = Math.max(0, newRep - r.decayStep);
            } else if (newRep < 0) {
                // Negative rep recovers toward zero even for honored nations.
                newRep = Math.min(0, newRep + r.decayStep);
            }

            // Only teams whose value changed get a tag rewrite and sync.
            if (newRep == oldRep) continue;

            data.setReputation(newRep);
            NationAccess.setNationTag(team, data.toTagString());
            NationAccess.syncNationData(team, data);
        }
    }
}
