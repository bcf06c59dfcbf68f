/*
 * Final-field event payload reporting whether a siege succeeded, a wave number, and the ids of the
 * players who contributed.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Set;
import java.util.UUID;

import net.neoforged.bus.api.Event;

/** Posted when a siege ends. */
@PublicApi
public final class SiegeEndEvent extends Event {

	private final boolean success;
	private final int wave;
	private final Set<UUID> contributors;

	public SiegeEndEvent(boolean success, int wave, Set<UUID> contributors) {
		this.success = success;
		this.wave = wave;
		// Copied into an unmodifiable set so listeners see a fixed snapshot; a null set or null
		// element throws.
		this.contributors = Set.copyOf(contributors);
	}

	public boolean isSuccess() {
		return success;
	}

	public int getWave() {
		return wave;
	}

	public Set<UUID> getContributors() {
		return contributors;
	}
}
