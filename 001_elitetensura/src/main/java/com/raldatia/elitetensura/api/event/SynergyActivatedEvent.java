/*
 * Event payload naming the server player whose synergy activated and the synergy's id; both
 * references are final and set once in the constructor.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** Posted when a synergy activates for {@link #getPlayer()}. */
@PublicApi
public final class SynergyActivatedEvent extends Event {

	private final ServerPlayer player;
	private final String synergyId;

	public SynergyActivatedEvent(ServerPlayer player, String synergyId) {
		this.player = player;
		this.synergyId = synergyId;
	}

	/**
	 * Returns the live player object held by the event, not a copy.
	 */
	public ServerPlayer getPlayer() {
		return player;
	}

	public String getSynergyId() {
		return synergyId;
	}
}
