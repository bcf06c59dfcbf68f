/*
 * Event payload for a defeated calamity boss, holding the boss's entity id and the top damager's
 * UUID in final fields set once by the constructor.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.UUID;

import net.neoforged.bus.api.Event;

import org.jetbrains.annotations.Nullable;

/** Posted when the calamity boss is defeated. */
@PublicApi
public final class CalamityDefeatedEvent extends Event {

	private final String bossEntityId;
	/**
	 * May be null, so listeners must check it before use.
	 */
	@Nullable private final UUID topDamager;

	public CalamityDefeatedEvent(String bossEntityId, @Nullable UUID topDamager) {
		this.bossEntityId = bossEntityId;
		this.topDamager = topDamager;
	}

	public String getBossEntityId() {
		return bossEntityId;
	}

	@Nullable
	public UUID getTopDamager() {
		return topDamager;
	}
}
