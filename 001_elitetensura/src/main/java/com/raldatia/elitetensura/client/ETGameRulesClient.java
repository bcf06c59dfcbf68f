package com.raldatia.elitetensura.client;

/**
 * The server game rules the client reads, as last sent by SyncGameRulesPacket. Each starts at
 * the rule's server default until the first sync arrives.
 */
public final class ETGameRulesClient {

    private ETGameRulesClient() {}

    /** ETTitleSystem: titles show on nameplates and in the tab list. */
    public static volatile boolean titleNameplates = false;
    /** ETNationSystem: nations exist, so the Codex shows its nation tab. */
    public static volatile boolean nationSystem = false;
    /** ETPartySystem: the party button appears on the Tensura main screen. */
    public static volatile boolean partyEnabled = false;
    /** ETOuroborosProvideLoseSkill: providing through Ouroboros takes the skill from the giver. */
    public static volatile boolean ouroborosProvideLoseSkill = false;
    /** ETSkillProvideLoseSkill: providing through any other skill takes it from the giver. */
    public static volatile boolean skillProvideLoseSkill = false;
}
