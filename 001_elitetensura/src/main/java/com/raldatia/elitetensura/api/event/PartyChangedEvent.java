/*
 * Final-field event payload giving a party's founder, its member set and the kind of change.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Set;
import java.util.UUID;

import net.neoforged.bus.api.Event;

/** Posted when a party's membership or leader changes. */
@PublicApi
public final class PartyChangedEvent extends Event {

	/** Party change classification. */
	public enum Change {
		JOINED,
		LEFT,
		DISBANDED,
		LEADER_CHANGED
	}

	private final UUID founder;
	private final Set<UUID> members;
	private final Change change;

	public PartyChangedEvent(UUID founder, Set<UUID> members, Change change) {
		this.founder = founder;
		// Set.copyOf takes an unmodifiable snapshot, so later edits to the caller's set never
		// reach listeners; a null set or null member throws.
		this.members = Set.copyOf(members);
		this.change = change;
	}

	public UUID getFounder() {
		return founder;
	}

	public Set<UUID> getMembers() {
		return members;
	}

	public Change getChange() {
		return change;
	}
}
