package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Posted server-side when a player opens a crate. Companion mods can attach
 * achievements, advancements, bonuses or logging.
 */
@PublicApi
public final class CrateOpenedEvent extends Event {

	private final ServerPlayer player;
	private final String crateId;
	private final String rewardId;
	private final String rarity;

	/**
	 * All four values are stored unchecked. Rarity is a plain string, so listeners match it by
	 * text rather than against an enum.
	 */
	public CrateOpenedEvent(ServerPlayer player, String crateId, String rewardId, String rarity) {
		this.player = player;
		this.crateId = crateId;
		this.rewardId = rewardId;
		this.rarity = rarity;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public String getCrateId() {
		return crateId;
	}

	public String getRewardId() {
		return rewardId;
	}

	public String getRarity() {
		return rarity;
	}
}
