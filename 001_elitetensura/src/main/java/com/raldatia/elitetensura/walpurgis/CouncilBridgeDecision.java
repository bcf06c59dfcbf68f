package com.raldatia.elitetensura.walpurgis;

/**
 * Pure decision logic for turning a <em>passed</em> Walpurgis motion into a
 * diplomacy action.
 *
 * <p>A motion files an action only when it names a known country, that country is
 * seated on the Council and quorum is met; war, alliance and rescinding also need a
 * supermajority. Everything else falls back to per-player ratification.
 *
 * <p>No Minecraft or diplomacy state here &#8212; {@link #resolveAction} is a pure
 * function.
 */
public final class CouncilBridgeDecision {

    private CouncilBridgeDecision() {}

    /** What kind of passed motion this is, as far as the bridge cares. */
    public enum Motion {
        /** Declare a country an enemy. */
        ENEMY,
        /** Form a treaty with a country. */
        TREATY,
        /** Grant a territorial claim. */
        CLAIM,
        /** Declare neutral. */
        NEUTRAL,
        /** Any other motion. */
        OTHER
    }

    /** What the bridge should do with a passed motion. */
    public enum Action {
        /** File a war against the named country. */
        FILE_WAR,
        /** File an alliance with the named country. */
        FILE_ALLIANCE,
        /** Grant the claim. */
        GRANT_CLAIM,
        /** Rescind a prior stance toward the named country. */
        RESCIND,
        /** Leave the motion to per-player ratification. */
        PER_PLAYER
    }

    /**
     * Resolve the bridge action for a passed motion.
     *
     * @param motion               the motion's kind
     * @param namesKnownCountry    the target resolves to a known country
     * @param targetIsCouncilMember the target is seated on the council
     * @param quorumMet            votes cast reach the quorum
     * @param supermajority        the ayes reach a supermajority
     * @return the action to take
     */
    public static Action resolveAction(Motion motion,
                                       boolean namesKnownCountry,
                                       boolean targetIsCouncilMember,
                                       boolean quorumMet,
                                       boolean supermajority) {
        // Without a known, seated target and quorum, leave it to the players.
        if (!namesKnownCountry || !targetIsCouncilMember || !quorumMet) {
            // Checked before the motion kind, so even a claim needs a known, seated country and
            // quorum.
            return Action.PER_PLAYER;
        }
        // A switch expression over every Motion constant with no default, so adding a constant
        // fails to compile until it has a case.
        return switch (motion) {
            case ENEMY   -> supermajority ? Action.FILE_WAR      : Action.PER_PLAYER;
            case TREATY  -> supermajority ? Action.FILE_ALLIANCE : Action.PER_PLAYER;
            // The only motion that ignores the supermajority flag.
            case CLAIM   -> Action.GRANT_CLAIM; // granted without a supermajority
            // A passed neutral motion becomes RESCIND, not a separate neutral action.
            case NEUTRAL -> supermajority ? Action.RESCIND       : Action.PER_PLAYER;
            // Passes the gate but never files anything.
            case OTHER   -> Action.PER_PLAYER;
        };
    }
}
