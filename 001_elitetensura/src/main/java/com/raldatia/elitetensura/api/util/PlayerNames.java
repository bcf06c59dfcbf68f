package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;

/**
 * Resolves a {@link UUID} to a display name — online players resolve to their current
 * name, offline players are looked up in the server's {@link GameProfileCache}.
 */
@PublicApi
public final class PlayerNames {
	private PlayerNames() {}

	/**
	 * Resolves {@code uuid} to a display name. Online players are read by their current
	 * name; offline players are looked up in the server's {@link GameProfileCache}.
	 * Returns {@code fallback} if neither resolves.
	 */
	public static String name(MinecraftServer server, UUID uuid, String fallback) {
		// A null server or UUID returns the fallback instead of throwing.
		if (server == null || uuid == null) return fallback;
		ServerPlayer online = server.getPlayerList().getPlayer(uuid);
		// Online players are looked up first, so their current name wins over any cached profile
		// name.
		if (online != null) return online.getName().getString();
		GameProfileCache cache = server.getProfileCache();
		// The profile cache can be absent. In that case offline players resolve to the fallback.
		if (cache == null) return fallback;
		return cache.get(uuid).map(GameProfile::getName).orElse(fallback);
	}

	/**
	 * Resolves {@code uuid} to a name, falling back to the first 8 chars of the UUID;
	 * a {@code null} UUID yields {@code "?"}.
	 */
	public static String name(MinecraftServer server, UUID uuid) {
		if (uuid == null) return "?";
		// The first 8 characters of the UUID string are its first hex group, for example
		// "123e4567".
		return name(server, uuid, uuid.toString().substring(0, 8));
	}

	/**
	 * Finds the {@link UUID} for {@code name}, checking online players first and then the
	 * server's {@link GameProfileCache}. Returns empty if neither resolves.
	 */
	public static Optional<UUID> uuidByName(MinecraftServer server, String name) {
		// Null or blank names are rejected before any lookup.
		if (server == null || name == null || name.isBlank()) return Optional.empty();
		ServerPlayer online = server.getPlayerList().getPlayerByName(name);
		if (online != null) return Optional.of(online.getUUID());
		GameProfileCache cache = server.getProfileCache();
		if (cache == null) return Optional.empty();
		return cache.get(name).map(GameProfile::getId);
	}
}
