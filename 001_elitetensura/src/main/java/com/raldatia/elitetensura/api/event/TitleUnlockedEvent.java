/*
 * Event payload naming the server player who gained a title and that title's id, both final fields
 * set in the constructor and exposed through getters.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** Posted when a player acquires a title. */
@PublicApi
public final class TitleUnlockedEvent extends Event {

	private final ServerPlayer player;
	private final String titleId;

	public TitleUnlockedEvent(ServerPlayer player, String titleId) {
		this.player = player;
		this.titleId = titleId;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public String getTitleId() {
		return titleId;
	}
}
