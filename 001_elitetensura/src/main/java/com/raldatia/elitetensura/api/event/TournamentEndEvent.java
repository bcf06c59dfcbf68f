package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Set;
import java.util.UUID;

import net.neoforged.bus.api.Event;

import org.jetbrains.annotations.Nullable;

/**
 * Posted when a tournament closes, including cancellations - check
 * {@link #isCancelled()} to distinguish.
 */
@PublicApi
public final class TournamentEndEvent extends Event {

	/**
	 * May be null; listeners check it before use.
	 */
	@Nullable private final UUID championTeamId;
	private final Set<UUID> championMembers;
	/**
	 * Plain string; listeners compare it as text.
	 */
	private final String format;
	private final boolean cancelled;

	public TournamentEndEvent(@Nullable UUID championTeamId, Set<UUID> championMembers,
			String format, boolean cancelled) {
		this.championTeamId = championTeamId;
		// Set.copyOf gives an unmodifiable snapshot and rejects null elements with
		// NullPointerException. An empty set is accepted.
		this.championMembers = Set.copyOf(championMembers);
		this.format = format;
		this.cancelled = cancelled;
	}

	/** Champion side's team id; may be {@code null}. */
	@Nullable
	public UUID getChampionTeamId() {
		return championTeamId;
	}

	/** Members of the champion side. */
	public Set<UUID> getChampionMembers() {
		return championMembers;
	}

	public String getFormat() {
		return format;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
