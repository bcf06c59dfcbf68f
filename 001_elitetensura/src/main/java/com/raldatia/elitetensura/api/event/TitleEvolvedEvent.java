/*
 * Event payload recording one title evolution for a server player: the title id it evolved from
 * and the id it became, all held in final fields set by the constructor.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** Posted when a player's title evolves from {@code predecessorId} into {@code successorId}. */
@PublicApi
public final class TitleEvolvedEvent extends Event {

	private final ServerPlayer player;
	private final String predecessorId;
	private final String successorId;

	public TitleEvolvedEvent(ServerPlayer player, String predecessorId, String successorId) {
		this.player = player;
		this.predecessorId = predecessorId;
		this.successorId = successorId;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	/**
	 * Title id before the evolution; getSuccessorId gives the id after it.
	 */
	public String getPredecessorId() {
		return predecessorId;
	}

	public String getSuccessorId() {
		return successorId;
	}
}
