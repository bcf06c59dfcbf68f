/*
 * Event payload carrying just the ended season's number, fixed at construction and read through
 * its getter.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.neoforged.bus.api.Event;

/** Posted when a season ends. */
@PublicApi
public final class SeasonEndEvent extends Event {

	private final int seasonNumber;

	public SeasonEndEvent(int seasonNumber) {
		this.seasonNumber = seasonNumber;
	}

	public int getSeasonNumber() {
		return seasonNumber;
	}
}
