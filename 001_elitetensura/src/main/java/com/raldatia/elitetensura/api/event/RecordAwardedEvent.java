package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Posted server-side when a player is awarded a record. Companion mods
 * receive it to chain proclamations, achievements, or other follow-ups.
 */
@PublicApi
public final class RecordAwardedEvent extends Event {

	private final ServerPlayer player;
	private final String recordId;
	/**
	 * Set by whoever posts the event; this class does not decide whether the record is a world
	 * first.
	 */
	private final boolean worldFirst;

	public RecordAwardedEvent(ServerPlayer player, String recordId, boolean worldFirst) {
		this.player = player;
		this.recordId = recordId;
		this.worldFirst = worldFirst;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public String getRecordId() {
		return recordId;
	}

	public boolean isWorldFirst() {
		return worldFirst;
	}
}
