package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.utils.Refs;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Chat message helpers. */
@PublicApi
public final class ChatUtil {
	private ChatUtil() {}

	/** Sends a message prefixed with {@link Refs#aquaColorCode} to a player. */
	public static void SendMessage(Player player, String text) {
		player.displayClientMessage(Component.literal(Refs.aquaColorCode + text), false);
	}

	/** Sends a message with an explicit color prefix (e.g. "§c", "§a"). */
	public static void send(ServerPlayer player, String text, String colorPrefix) {
		// The overlay flag false sends the text to the chat log, not the action bar. The colour
		// prefix is plain text added in front of the literal.
		player.displayClientMessage(Component.literal(colorPrefix + text), false);
	}
}
