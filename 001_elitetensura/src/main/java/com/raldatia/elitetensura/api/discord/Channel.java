package com.raldatia.elitetensura.api.discord;

import com.raldatia.elitetensura.api.PublicApi;

/**
 * Public mirror of the DiscordManager's channel routing. Add a new constant
 * here AND a matching {@link com.raldatia.elitetensura.discord.DiscordCategory}
 * entry of the same name to route a new channel.
 */
@PublicApi
public enum Channel {
	/**
	 * Names must match DiscordCategory exactly, because DiscordApi maps them with valueOf.
	 */
	WORLD,
	NATION,
	MILESTONE,
	CHAT,
	DEATH
}
