/*
 * Holds an immutable summary of a finished war: the attacker, defender and winner IDs with their
 * display names, and an end timestamp. It converts to and from an NBT compound using the same keys
 * in both directions.
 */
package com.raldatia.elitetensura.nation.war;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Archived record of a completed war.
 */
public final class WarRecord {

    public final UUID attacker;
    public final UUID defender;
    public final UUID winner;
    public final String attackerName;
    public final String defenderName;
    public final String winnerName;
    public final long endedAt;

    public WarRecord(UUID attacker, UUID defender, UUID winner,
                     String attackerName, String defenderName, String winnerName,
                     long endedAt) {
        this.attacker = attacker;
        this.defender = defender;
        this.winner = winner;
        this.attackerName = attackerName;
        this.defenderName = defenderName;
        this.winnerName = winnerName;
        this.endedAt = endedAt;
    }

    /**
     * Only the attacker and defender fields are tested, and the winner field is never consulted,
     * so a nation counts only if it was one of the two principal sides.
     */
    public boolean involves(UUID nationId) {
        return attacker.equals(nationId) || defender.equals(nationId);
    }

    /**
     * Writes seven entries whose key strings must stay identical to those read in fromTag;
     * renaming a key on one side breaks loading of records already saved.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("attacker", attacker);
        tag.putUUID("defender", defender);
        tag.putUUID("winner", winner);
        tag.putString("attackerName", attackerName);
        tag.putString("defenderName", defenderName);
        tag.putString("winnerName", winnerName);
        tag.putLong("ended", endedAt);
        return tag;
    }

    public static WarRecord fromTag(CompoundTag tag) {
        return new WarRecord(
                tag.getUUID("attacker"),
                tag.getUUID("defender"),
                tag.getUUID("winner"),
                tag.getString("attackerName"),
                tag.getString("defenderName"),
                tag.getString("winnerName"),
                tag.getLong("ended"));
    }
}
