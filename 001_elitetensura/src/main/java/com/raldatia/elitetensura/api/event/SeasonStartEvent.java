/*
 * Event payload pairing the starting season's number with a track id string; both are final and
 * set once by the constructor, so every listener sees the same values.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.neoforged.bus.api.Event;

/** Posted when a season starts. */
@PublicApi
public final class SeasonStartEvent extends Event {

	private final int seasonNumber;
	private final String trackId;

	public SeasonStartEvent(int seasonNumber, String trackId) {
		this.seasonNumber = seasonNumber;
		this.trackId = trackId;
	}

	public int getSeasonNumber() {
		return seasonNumber;
	}

	public String getTrackId() {
		return trackId;
	}
}
