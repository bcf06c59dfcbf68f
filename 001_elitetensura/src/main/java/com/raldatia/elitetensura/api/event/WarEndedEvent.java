/*
 * Event payload closing a war: it names both sides by nation id, optionally a winner and a loser,
 * and an EndReason; all fields are final and set once.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.UUID;

import net.neoforged.bus.api.Event;

import org.jetbrains.annotations.Nullable;

/**
 * Posted when a war closes. Winner and loser may be {@code null};
 * {@link #getReason()} tells why the war ended.
 */
@PublicApi
public final class WarEndedEvent extends Event {

	/** Why the war closed. */
	public enum EndReason {
		RESOLVED,
		FORCED,
		PEACE,
		CANCELLED
	}

	private final UUID attackerNationId;
	private final UUID defenderNationId;
	/**
	 * Winner and loser are nullable, so listeners must null-check them and can read reason to
	 * interpret a missing result.
	 */
	@Nullable private final UUID winnerNationId;
	@Nullable private final UUID loserNationId;
	private final EndReason reason;

	/**
	 * Attacker, defender, winner and loser are four UUID parameters in a row, so the compiler
	 * cannot catch them passed in the wrong order.
	 */
	public WarEndedEvent(UUID attackerNationId, UUID defenderNationId,
			@Nullable UUID winnerNationId, @Nullable UUID loserNationId, EndReason reason) {
		this.attackerNationId = attackerNationId;
		this.defenderNationId = defenderNationId;
		this.winnerNationId = winnerNationId;
		this.loserNationId = loserNationId;
		this.reason = reason;
	}

	public UUID getAttackerNationId() {
		return attackerNationId;
	}

	public UUID getDefenderNationId() {
		return defenderNationId;
	}

	@Nullable
	public UUID getWinnerNationId() {
		return winnerNationId;
	}

	@Nullable
	public UUID getLoserNationId() {
		return loserNationId;
	}

	public EndReason getReason() {
		return reason;
	}
}
