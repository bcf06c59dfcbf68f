/*
 * Event payload for a war declaration, giving each side's nation id and name so listeners can show
 * the names without a lookup.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.UUID;

import net.neoforged.bus.api.Event;

/**
 * Posted when an attacker nation declares war on a defender nation.
 */
@PublicApi
public final class WarDeclaredEvent extends Event {

	private final UUID attackerNationId;
	private final String attackerName;
	private final UUID defenderNationId;
	private final String defenderName;

	/**
	 * Both ids are UUIDs and both names are Strings, so swapped arguments still compile and
	 * silently swap attacker and defender; keep the attacker pair first.
	 */
	public WarDeclaredEvent(UUID attackerNationId, String attackerName,
			UUID defenderNationId, String defenderName) {
		this.attackerNationId = attackerNationId;
		this.attackerName = attackerName;
		this.defenderNationId = defenderNationId;
		this.defenderName = defenderName;
	}

	public UUID getAttackerNationId() {
		return attackerNationId;
	}

	public String getAttackerName() {
		return attackerName;
	}

	public UUID getDefenderNationId() {
		return defenderNationId;
	}

	public String getDefenderName() {
		return defenderName;
	}
}
