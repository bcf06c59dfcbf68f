/*
 * Final-field event payload reporting a raid's outcome, the summoning nation if one is given, and
 * the contributing players' ids.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Set;
import java.util.UUID;

import net.neoforged.bus.api.Event;

import org.jetbrains.annotations.Nullable;

/** Posted when a raid ends. */
@PublicApi
public final class RaidEndEvent extends Event {

	private final boolean success;
	/**
	 * May be null; listeners must check it before use.
	 */
	@Nullable private final UUID summonerNation;
	private final Set<UUID> contributors;

	public RaidEndEvent(boolean success, @Nullable UUID summonerNation, Set<UUID> contributors) {
		this.success = success;
		this.summonerNation = summonerNation;
		// Unmodifiable copy, so the caller can keep changing its own set; a null set or null
		// element throws.
		this.contributors = Set.copyOf(contributors);
	}

	/** {@code true} if the raid succeeded. */
	public boolean isSuccess() {
		return success;
	}

	@Nullable
	public UUID getSummonerNation() {
		return summonerNation;
	}

	public Set<UUID> getContributors() {
		return contributors;
	}
}
